/*
 * Stand-in for the varbit table that object variants read: it holds no entries.
 */
package com.sytetec.cache.config.variables;

public final class VarbitTable {

	public static final VarbitDefinition[] entries = new VarbitDefinition[0];
}
