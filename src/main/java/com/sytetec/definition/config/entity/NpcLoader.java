package com.sytetec.definition.config.entity;

import com.sytetec.io.ByteBuffer;

/**
 * An NPC definition, and the table of them. npc.idx holds the entry count and each entry's size;
 * npc.dat holds the same count, then the entries as opcodes: 1 name, 2 u16 combat level, 3 no
 * minimap dot, 0 end.
 */
public final class NpcLoader {

	private static NpcLoader[] definitions = new NpcLoader[0];

	public int id;
	public String name;
	public boolean minimapDot = true;
	public boolean enabled = true;
	/** The NPCs this one turns into by a config value; null when it never changes. */
	public int[] transformIds;

	public static void load(byte[] dat, byte[] idx) {
		definitions = ByteBuffer.readTable(idx, dat, NpcLoader[]::new, id -> {
			NpcLoader npc = new NpcLoader();
			npc.id = id;
			return npc;
		}, NpcLoader::decode);
	}

	private void decode(int opcode, ByteBuffer data) {
		if (opcode == 1) {
			name = data.readString();
		} else if (opcode == 2) {
			data.readUnsignedShort();
		} else if (opcode == 3) {
			minimapDot = false;
		}
	}

	public static int count() {
		return definitions.length;
	}

	public static NpcLoader forId(int id) {
		return id >= 0 && id < definitions.length ? definitions[id] : null;
	}

	/** The definition this NPC currently shows as; the first of its variants. */
	public NpcLoader transform() {
		return transformIds == null || transformIds.length == 0 ? null : forId(transformIds[0]);
	}
}
