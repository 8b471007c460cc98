package com.sytetec.ui.font;

public final class GlyphImage {

	public final byte[] pixels;
	public final int width;
	public final int height;
	public final int offsetX;
	public final int offsetY;
	public final int advance;

	/**
	 * Negative sizes or a pixel array too short for width*height give a 0x0 glyph. Negative
	 * offsets and advance become 0. cellHeight is not stored.
	 */
	public GlyphImage(byte[] pixels, int width, int height, int offsetX, int offsetY, int advance, int cellHeight) {
		if ((width < 0) || (height < 0) || (pixels == null) || (width * height > pixels.length)) {
			width = height = 0;
		}
		if (pixels == null) {
			pixels = new byte[0];
		}
		if (offsetX < 0) {
			offsetX = 0;
		}
		if (offsetY < 0) {
			offsetY = 0;
		}
		if (advance < 0) {
			advance = 0;
		}

		this.pixels = pixels;
		this.width = width;
		this.height = height;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.advance = advance;
	}

}
