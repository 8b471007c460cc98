/*
 * Sets updateFlags to -1 on every non-null player and NPC slot. The packet length and buffer are
 * never read, and empty slots are skipped.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.scene.entity.actor.NpcList;
import com.sytetec.scene.entity.actor.PlayerList;

public final class ResetEntityFlagsAction implements Resettable {

	@Override
	public final boolean handle(int length, ByteBuffer buffer) {
		for (int i = 0; i < PlayerList.players.length; i++) {
			if (PlayerList.players[i] != null) {
				PlayerList.players[i].updateFlags = -1;
			}
		}
		for (int i = 0; i < NpcList.npcs.length; i++) {
			if (NpcList.npcs[i] != null) {
				NpcList.npcs[i].updateFlags = -1;
			}
		}
		return true;
	}
	
}
