/*
 * Reads an update type byte and acts on it. Type 1 reads an NPC flag, types 2 to 6 set a fixed
 * offset pair and then read a base position, and type 10 reads a player flag. Any other type reads
 * nothing more.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;
import com.sytetec.scene.entity.actor.NpcList;
import com.sytetec.scene.entity.actor.PlayerList;

public final class CameraOffsetHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        Client.updateType = packetBuffer.readUnsignedByte();
        if (Client.updateType == 1) {
            NpcList.npcFlag = packetBuffer.readShort();
        }

        // Types 2 to 6 pick an offset pair from 0, 64 and 128. For example, type 4 gives offsetX
        // 128 and offsetY 64, and type 5 gives offsetX 64 and offsetY 0.
        if (Client.updateType >= 2 && Client.updateType <= 6) {
            if (Client.updateType == 2) {
                Client.offsetX = 64;
                Client.offsetY = 64;
            }

            if (Client.updateType == 3) {
                Client.offsetX = 0;
                Client.offsetY = 64;
            }

            if (Client.updateType == 4) {
                Client.offsetX = 128;
                Client.offsetY = 64;
            }

            if (Client.updateType == 5) {
                Client.offsetX = 64;
                Client.offsetY = 0;
            }

            if (Client.updateType == 6) {
                Client.offsetX = 64;
                Client.offsetY = 128;
            }

            // After its offsets are chosen, every type from 2 to 6 is stored as 2. Later readers
            // of updateType therefore see only 2 for this group.
            Client.updateType = 2;
            Client.baseX = packetBuffer.readShort();
            Client.baseY = packetBuffer.readShort();
            Client.baseZ = packetBuffer.readUnsignedByte();
        }

        if (Client.updateType == 10) {
            PlayerList.playerFlag = packetBuffer.readShort();
        }

        return true;
    }
}
