/*
 * Stand-in for the animation sequence definitions of the 3D scene: the table is left unread, nothing is kept.
 */
package com.sytetec.definition.config;

public final class SeqLoader {

	public static void load(byte[] data) {
	}
}
