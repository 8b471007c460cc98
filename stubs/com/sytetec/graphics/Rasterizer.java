/*
 * Stand-in for the 3D rasterizer: textures are not loaded and no triangles are drawn. The colour
 * table that maps the cache's 16-bit HSL colours to RGB is computed for real.
 */
package com.sytetec.graphics;

import com.sytetec.cache.Archive;

public final class Rasterizer {

	/** RGB for each 16-bit colour: 6 bits hue, 3 bits saturation, 7 bits lightness. */
	public static final int[] palette = new int[65536];
	/** The scanline table in use, and the scanline tables the side panel switches between. */
	public static int[] scanOffsets, activeLayer;
	public static int centerX, centerY;
	public static boolean notTextured = true;
	private static double brightness = 0.8;

	static {
		setBrightness(brightness);
	}

	public static void loadTextures(Archive textures) {
	}

	/** Rebuilds the palette with the given gamma (lower is brighter). */
	public static void setBrightness(double gamma) {
		brightness = gamma;
		for (int colour = 0; colour < 65536; colour++) {
			double hue = (colour >> 10 & 0x3f) / 64.0 + 1.0 / 128.0;
			double saturation = (colour >> 7 & 7) / 8.0 + 1.0 / 16.0;
			double lightness = (colour & 0x7f) / 128.0;
			java.awt.Color rgb = java.awt.Color.getHSBColor((float) hue, (float) saturation, 1f);
			int[] channels = {rgb.getRed(), rgb.getGreen(), rgb.getBlue()};
			int packed = 0;
			for (int channel : channels) {
				double value = lightness < 0.5 ? channel / 255.0 * lightness * 2 : channel / 255.0 + (1 - channel / 255.0) * (lightness * 2 - 1);
				packed = packed << 8 | (int) (Math.pow(value, gamma) * 255.0);
			}
			palette[colour] = packed == 0 ? 1 : packed;
		}
	}

	/** Sets the scanline table for the current Canvas2D target. */
	public static void initialize() {
		resetScanOffsets();
	}

	public static void resetScanOffsets() {
		scanOffsets = new int[Math.max(Canvas2D.height, 1)];
		for (int y = 0; y < scanOffsets.length; y++) {
			scanOffsets[y] = Canvas2D.width * y;
		}
		centerX = Canvas2D.width / 2;
		centerY = Canvas2D.height / 2;
	}
}
