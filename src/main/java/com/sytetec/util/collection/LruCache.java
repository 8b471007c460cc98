package com.sytetec.util.collection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of at most a given number of entries that drops the least recently used one.
 */
public final class LruCache<V> {

	private final Map<Long, V> entries;

	public LruCache(int capacity) {
		entries = new LinkedHashMap<Long, V>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<Long, V> eldest) {
				return size() > capacity;
			}
		};
	}

	public V get(long key) {
		return entries.get(key);
	}

	public void put(long key, V value) {
		entries.put(key, value);
	}

	public void clear() {
		entries.clear();
	}
}
