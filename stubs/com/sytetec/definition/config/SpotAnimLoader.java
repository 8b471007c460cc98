/*
 * Stand-in for the spot animation definitions of the 3D scene: the table is left unread, nothing is kept.
 */
package com.sytetec.definition.config;

public final class SpotAnimLoader {

	public static void load(byte[] data) {
	}
}
