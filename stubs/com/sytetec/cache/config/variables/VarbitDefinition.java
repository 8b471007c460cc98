/*
 * Stand-in for a varbit: a bit range of a config value.
 */
package com.sytetec.cache.config.variables;

public final class VarbitDefinition {

	public int varpIndex, low, high;

	public static VarbitDefinition get(int id) {
		return VarbitTable.entries[id];
	}
}
