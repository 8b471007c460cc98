/*
 * Stand-in for the decoder of the 667 object definitions: entries are found by id, and their
 * attributes are not decoded, so each keeps the defaults of ObjectDefinition.reset.
 */
package com.sytetec.cache.config.world.objects;

import com.sytetec.io.ByteBuffer;

public final class ObjectDefinitionPartC extends ObjectDefinition {

	public static ByteBuffer buffer;
	public static int count;
	public static int[] offsets;
	public static ObjectDefinitionPartC[] entries;
	public static Object cache, modelCache;
	private static final int[] next = {0};

	public static ObjectDefinitionPartC get(int id) {
		return ObjectOverride.take(entries, count, next, id);
	}
}
