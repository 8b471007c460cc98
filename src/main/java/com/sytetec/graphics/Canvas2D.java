/*
 * Every drawing call writes into the one pixel array that setTarget last installed, since all
 * state here is static and shared by every caller. setTarget must run before any drawing, and it
 * resets the clip to the whole target. Rectangles, outlines and straight lines all go through
 * fillRect, which clamps to the clip and either writes or blends each pixel; drawLine checks each
 * plotted point against the clip instead.
 */
package com.sytetec.graphics;

/**
 * The current 2D drawing target: a pixel array with its width, height and clip rectangle (right
 * and bottom exclusive). Colours are 0xRRGGBB; alpha runs 0 to 256.
 */
public class Canvas2D {

	public static int[] pixels;
	public static int width;
	public static int height;
	public static int clipLeft;
	public static int clipTop;
	public static int clipRight;
	public static int clipBottom;

	public static void setTarget(int width, int height, int[] pixels) {
		Canvas2D.pixels = pixels;
		Canvas2D.width = width;
		Canvas2D.height = height;
		setBounds(0, 0, width, height);
	}

	/**
	 * Only clamps to the target edges; if left >= right or top >= bottom, the fill loops run zero
	 * times and nothing is drawn.
	 */
	public static void setBounds(int left, int top, int right, int bottom) {
		clipLeft = Math.max(left, 0);
		clipTop = Math.max(top, 0);
		clipRight = Math.min(right, width);
		clipBottom = Math.min(bottom, height);
	}

	/** Resets the clip to the whole target. */
	public static void resetBounds() {
		setBounds(0, 0, width, height);
	}

	public static void clear() {
		java.util.Arrays.fill(pixels, 0);
	}

	/** The colour rgb laid over dst, blended by alpha (0 to 256). */
	public static int blend(int dst, int rgb, int alpha) {
		int inverse = 256 - alpha;
		// Red and blue share one multiply, green gets its own, and the masks drop bits that spill
		// below the shift. Example: alpha 128, rgb 0xff0000 over 0 gives 0x7f800000, masked to
		// 0x7f000000, shifted to 0x7f0000.
		return ((rgb & 0xff00ff) * alpha + (dst & 0xff00ff) * inverse & 0xff00ff00)
				+ ((rgb & 0xff00) * alpha + (dst & 0xff00) * inverse & 0xff0000) >>> 8;
	}

	public static void fillRect(int x, int y, int w, int h, int rgb) {
		fillRect(x, y, w, h, rgb, 256);
	}

	public static void fillRect(int x, int y, int w, int h, int rgb, int alpha) {
		int x1 = Math.max(x, clipLeft), y1 = Math.max(y, clipTop);
		// Right and bottom are exclusive, so a zero or negative w or h leaves no pixels.
		int x2 = Math.min(x + w, clipRight), y2 = Math.min(y + h, clipBottom);
		for (int row = y1; row < y2; row++) {
			for (int index = x1 + row * width, end = x2 + row * width; index < end; index++) {
				// Alpha 256 or above writes the colour as is, skipping the blend.
				pixels[index] = alpha >= 256 ? rgb : blend(pixels[index], rgb, alpha);
			}
		}
	}

	public static void drawHorizontalLine(int x, int y, int length, int rgb) {
		fillRect(x, y, length, 1, rgb, 256);
	}

	public static void drawHorizontalLineAlpha(int x, int y, int length, int rgb, int alpha) {
		fillRect(x, y, length, 1, rgb, alpha);
	}

	public static void drawVerticalLine(int x, int y, int length, int rgb) {
		fillRect(x, y, 1, length, rgb, 256);
	}

	public static void drawVerticalLineAlpha(int x, int y, int length, int rgb, int alpha) {
		fillRect(x, y, 1, length, rgb, alpha);
	}

	public static void drawRect(int x, int y, int w, int h, int rgb) {
		outlineRect(x, y, w, h, rgb, 256);
	}

	public static void outlineRect(int x, int y, int w, int h, int rgb, int alpha) {
		drawHorizontalLineAlpha(x, y, w, rgb, alpha);
		drawHorizontalLineAlpha(x, y + h - 1, w, rgb, alpha);
		// Starting at y + 1 with length h - 2 keeps corners from being blended twice; with h below
		// 3 these lines draw nothing.
		drawVerticalLineAlpha(x, y + 1, h - 2, rgb, alpha);
		drawVerticalLineAlpha(x + w - 1, y + 1, h - 2, rgb, alpha);
	}

	public static void drawLine(int x1, int y1, int x2, int y2, int rgb) {
		int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
		for (int step = 0; step <= steps; step++) {
			// steps follows the longer axis, so each step moves one pixel along it. Example: (0,0)
			// to (4,2) plots y values 0, 0, 1, 1, 2. steps 0 plots one pixel and avoids dividing
			// by zero.
			int x = steps == 0 ? x1 : x1 + (x2 - x1) * step / steps;
			int y = steps == 0 ? y1 : y1 + (y2 - y1) * step / steps;
			if (x >= clipLeft && x < clipRight && y >= clipTop && y < clipBottom) {
				pixels[x + y * width] = rgb;
			}
		}
	}
}
