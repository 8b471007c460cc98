/*
 * Stand-in for the 3D scene's update blocks: the players' and NPCs' movement and appearance,
 * and the spawned objects, ground items and effects on tiles. Each is read past and nothing is
 * kept.
 */
package com.sytetec.scene.entity.actor;

import com.sytetec.io.ByteBuffer;
import com.sytetec.packet.PacketHandlerRegistry;

public final class ActorUpdates {

	/** Reads past the update blocks that fill the rest of the body. */
	public static void readBlocks(ByteBuffer buffer, int length) {
		buffer.position = length;
	}

	/** Reads past one tile entry of the given packet type. */
	public static void readEntry(ByteBuffer buffer, int opcode) {
		buffer.position += Math.max(0, PacketHandlerRegistry.packetSizes[opcode]);
	}
}
