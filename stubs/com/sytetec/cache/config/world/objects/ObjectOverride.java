/*
 * Stand-in for the decoder of the 525 object overrides: entries are found by id, and their
 * attributes are not decoded, so each keeps the defaults of ObjectDefinition.reset.
 */
package com.sytetec.cache.config.world.objects;

import com.sytetec.io.ByteBuffer;

public final class ObjectOverride extends ObjectDefinition {

	public static ByteBuffer buffer;
	public static int count;
	public static int[] offsets;
	public static ObjectOverride[] entries;
	private static final int[] next = {0};

	public static ObjectOverride get(int id) {
		return take(entries, count, next, id);
	}

	/**
	 * The next of a table's entries in turn (next[0] its place), reset and given the id; null for an
	 * id outside the table.
	 */
	static <T extends ObjectDefinition> T take(T[] entries, int count, int[] next, int id) {
		if (entries == null || id < 0 || id >= count) {
			return null;
		}
		T entry = entries[next[0]];
		next[0] = (next[0] + 1) % entries.length;
		entry.reset();
		entry.id = id;
		return entry;
	}
}
