/*
 * Stand-in for the decoder of the base object definitions: entries are found by id, and their
 * attributes are not decoded, so each keeps the defaults of ObjectDefinition.reset.
 */
package com.sytetec.cache.config.world.objects;

import com.sytetec.io.ByteBuffer;

public final class ObjectDefinitionPartB extends ObjectDefinition {

	public static ByteBuffer buffer;
	public static int count;
	public static int[] offsets;
	public static ObjectDefinitionPartB[] entries;
	private static final int[] next = {0};

	public static ObjectDefinitionPartB get(int id) {
		return ObjectOverride.take(entries, count, next, id);
	}
}
