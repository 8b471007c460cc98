/*
 * Stand-in for the floor (overlay) definitions of the 3D scene: the table is left unread, nothing is kept.
 */
package com.sytetec.definition.config;

public final class Flo2Loader {

	public static void load(byte[] data) {
	}
}
