/*
 * Stand-in for the 3D scene builder: it keeps the tile heights but builds no scene, and the
 * minimap it draws is empty.
 */
package com.sytetec.world.scene;

public final class SceneBuilder {

	private final int[][][] tileHeights;

	public SceneBuilder(int[][][] tileHeights) {
		this.tileHeights = tileHeights;
	}

	public void drawMinimap(int[] pixels, int plane) {
		java.util.Arrays.fill(pixels, 0);
	}
}
