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
	public int combatLevel;
	public boolean minimapDot = true;
	public boolean enabled = true;
	/** The NPCs this one turns into by a config value; null when it never changes. */
	public int[] transformIds;

	public static void load(byte[] dat, byte[] idx) {
		ByteBuffer index = new ByteBuffer(idx);
		ByteBuffer data = new ByteBuffer(dat);
		int count = index.readUnsignedShort();
		data.position = 2;
		definitions = new NpcLoader[count];
		for (int id = 0; id < count; id++) {
			int end = data.position + index.readUnsignedShort();
			NpcLoader npc = definitions[id] = new NpcLoader();
			npc.id = id;
			for (int opcode; data.position < end && (opcode = data.readUnsignedByte()) != 0; ) {
				if (opcode == 1) {
					npc.name = data.readString();
				} else if (opcode == 2) {
					npc.combatLevel = data.readUnsignedShort();
				} else if (opcode == 3) {
					npc.minimapDot = false;
				}
			}
			data.position = end;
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
