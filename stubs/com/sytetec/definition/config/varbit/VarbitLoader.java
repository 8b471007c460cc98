/*
 * Stand-in for the varbit definitions of the 3D scene's objects: the table is left unread, nothing
 * is kept.
 */
package com.sytetec.definition.config.varbit;

public final class VarbitLoader {

	public static void load(byte[] data) {
	}
}
