/*
 * Stand-in for the 3D scene builder: it builds and draws no scene, and the minimap it draws is
 * plain ground; the region changes it is told of change nothing.
 */
package com.sytetec.world.scene;

public final class SceneBuilder {

	public SceneBuilder(int[][][] tileHeights) {
	}

	/** The minimap image: plain ground. */
	public void drawMinimap(int[] pixels, int plane) {
		java.util.Arrays.fill(pixels, 0x2a3a1e);
	}

	/** Draws the 3D view into the current 2D target: the stand-in clears it. */
	public void render(int plane) {
		com.sytetec.graphics.Canvas2D.fillRect(0, 0, com.sytetec.graphics.Canvas2D.width, com.sytetec.graphics.Canvas2D.height, 0x1a1a1a);
	}

	/** Copies a region's chunks into the scene (a dynamic region); the stand-in builds none. */
	public void applyRegionUpdate(int region, int size, int chunkX, int rotation, int sizeX, int sizeY) {
	}

	/** A sound or effect at a place in the region; the stand-in plays none. */
	public void setRegionSetting(int firstValue, int firstType, int secondValue, int secondType) {
	}

	/** Drops the ground items drawn on a tile. */
	public void clearTile(int x, int y) {
	}
}
