/*
 * Stand-in for the animation frame tables: no frames are loaded, so none is flagged.
 */
package com.sytetec.graphics.scene.animation;

public final class Transforms {

	public static boolean isFlagged(int frame) {
		return false;
	}
}
