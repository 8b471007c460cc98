/*
 * Stand-in for the loader of the config archive's remaining 3D tables (identity kits and the
 * like): the stand-in server's archive holds none, so nothing is read.
 */
package com.sytetec.definition.config;

import com.sytetec.cache.Archive;

public final class ConfigLoader {

	public static void load(Archive config) {
	}
}
