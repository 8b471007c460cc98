/*
 * Stand-in for the floor (underlay) definitions of the 3D scene: the table is left unread, nothing is kept.
 */
package com.sytetec.definition.config;

public final class FloLoader {

	public static void load(byte[] data) {
	}
}
