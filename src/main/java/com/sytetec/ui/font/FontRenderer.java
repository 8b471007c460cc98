/*
 * Rasterizes text with an AWT font into per-character alpha masks and blends them straight into
 * the shared Canvas2D pixel array, clipped to its clip rectangle. The constructor sizes one
 * scratch cell from the font's largest character bounds and wraps an int array as the backing
 * store of an ARGB image, so Java2D drawing into that image lands in the array. getGlyph renders
 * each character into the cell once, crops it to its inked pixels and caches the result. draw and
 * getStringWidth both walk the text through getGlyph and add up advances, so their widths agree.
 * After finalize marks the renderer disposed, every character yields an empty glyph.
 */
package com.sytetec.ui.font;

import com.sytetec.graphics.Canvas2D;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.util.Hashtable;

public final class FontRenderer {

	private static final GlyphImage EMPTY_GLYPH = new GlyphImage(new byte[0], 0, 0, 0, 0, 0, 0);

	private boolean disposed;
	private GlyphImage[][] glyphCache;
	private int cellWidth;
	private int cellHeight;
	/**
	 * Backs the image's raster, so anything drawn through graphics appears here; createGlyph
	 * clears and reads it for each new character, so all glyph creation shares this one scratch
	 * cell.
	 */
	private int[] buffer;
	private int bufferSize;
	private int ascent;
	private Graphics2D graphics;
	private BufferedImage image;
	private FontMetrics fontMetrics;
	private Font font;

	public FontRenderer(Component component, String name, int style, int size, boolean antialias) {
		this(component, new Font(name, style, size), antialias);
	}

	public FontRenderer(Component component, Font baseFont, int size, boolean antialias) {
		// The font is derived at size + 4 points, so a size of 12 gives a 16pt font.
		this(component, baseFont.deriveFont(size + 4.0f), antialias);
	}

	private FontRenderer(Component component, Font font, boolean antialias) {
		if ((component == null) || (font == null)) {
			throw new IllegalArgumentException();
		}

		this.font = font;

		fontMetrics = component.getFontMetrics(font);
		if (fontMetrics == null) {
			throw new RuntimeException();
		}

		ascent = fontMetrics.getAscent();
		Rectangle rect = font.getMaxCharBounds(fontMetrics.getFontRenderContext()).getBounds();
		cellWidth = rect.width;
		cellHeight = rect.height;

		// Every glyph is rendered into a cell of this size, so a zero or negative dimension leaves
		// no room to render and construction fails.
		if ((cellWidth <= 0) || (cellHeight <= 0)) {
			throw new RuntimeException();
		}

		bufferSize = (cellWidth * cellHeight);
		buffer = new int[bufferSize];

		// Pixels are packed ARGB; only the alpha byte is later read back as glyph coverage.
		DirectColorModel cm = new DirectColorModel(32, 0xff0000, 0xff00, 0xff, 0xff000000);
		image = new BufferedImage(cm, Raster.createWritableRaster(cm.createCompatibleSampleModel(cellWidth, cellHeight),
				new DataBufferInt(buffer, (cellWidth * cellHeight)), null), false, new Hashtable());
		graphics = image.createGraphics();
		if (graphics == null)
			throw new RuntimeException();

		graphics.setFont(font);
		if (antialias) {
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		}
		// Opaque white, so the alpha channel of each rendered pixel carries the antialiased
		// coverage.
		graphics.setColor(new Color(-1, true));

		// The outer index is the high byte of a char, giving at most 256 blocks of 256 glyphs;
		// blocks are created on first use.
		glyphCache = new GlyphImage[256][];
	}

	public final int drawString(String text, int x, int y, int color, boolean useAlpha) {
		return drawString(text, x, y, color, 256, useAlpha);
	}

	public final int drawString(String text, int x, int y, int color, int alpha, boolean useAlpha) {
		// Centers the text on x by shifting left by half its advance width, e.g. a width of 40
		// drawn at x = 100 starts at 80; it always draws with a shadow.
		return draw(text, x - getStringWidth(text) / 2, y, color, alpha, false, true);
	}

	public final int draw(String text, int x, int y, int color, boolean useAlpha) {
		// Alpha 256 leaves mask coverage unchanged in alphaBlend: 255 * 257 >>> 8 = 255.
		return draw(text, x, y, color, 256, false, true);
	}

	public final int draw(String text, int x, int y, int color, int alpha, boolean shadow) {
		return draw(text, x, y, color, alpha, false, shadow);
	}

	private int draw(String text, int x, int y, int color, int alpha, boolean useAlpha, boolean shadow) {
		if (shadow) {
			// The black shadow is drawn first, one pixel right and down, so the main text lands on
			// top of it; for null text the recursive call returns at once.
			draw(text, x + 1, y + 1, 0, alpha, useAlpha, false);
		}

		if (text == null) {
			return 0;
		}

		if (!useAlpha) {
			color |= 0xff000000;
		}

		int textLength = text.length();
		int position = 0;

		for (int i = 0; i != textLength; ++i) {
			int oldPosition = position;
			GlyphImage glyphImage = getGlyph(text.charAt(i));

			byte[] mask = glyphImage.pixels;
			int width = glyphImage.width;
			int height = glyphImage.height;
			// y is the baseline: the cell's top sits ascent rows above it, and offsetX/offsetY
			// shift to the cropped mask's top-left corner.
			int drawX = glyphImage.offsetX + (oldPosition + x);
			int drawY = glyphImage.offsetY + y - ascent;

			if ((width > 0) && (height > 0) && (Canvas2D.pixels != null)) {
				int startX = 0;
				int startY = 0;
				int drawWidth = width;
				int drawHeight = height;

				// Trims the mask against the clip rectangle; e.g. drawX = -3 with clipLeft 0 skips
				// three mask columns, narrows the width by three and starts at column 0.
				if (drawX < Canvas2D.clipLeft) {
					startX += Canvas2D.clipLeft - drawX;
					drawWidth -= Canvas2D.clipLeft - drawX;
					drawX = Canvas2D.clipLeft;
				}

				if (drawY < Canvas2D.clipTop) {
					startY += Canvas2D.clipTop - drawY;
					drawHeight -= Canvas2D.clipTop - drawY;
					drawY = Canvas2D.clipTop;
				}

				if (drawX + drawWidth > Canvas2D.clipRight) {
					drawWidth = Canvas2D.clipRight - drawX;
				}

				if (drawY + drawHeight > Canvas2D.clipBottom) {
					drawHeight = Canvas2D.clipBottom - drawY;
				}

				if ((drawWidth > 0) && (drawHeight > 0)) {
					// area indexes the canvas row-major and maskIndex indexes the mask; each pass
					// of the row loop steps both by one row.
					int area = drawX + drawY * Canvas2D.width;
					int maskIndex = startX + width * startY;
					int[] pixels = Canvas2D.pixels;
					for (int row = 0; row != drawHeight; ++row) {
						for (int column = 0; column != drawWidth; ++column) {
							if (((column + area < pixels.length) && (column + maskIndex < mask.length))) {
								// Coverage times alpha gives the blend weight; the stored pixel
								// keeps only its RGB bytes.
								pixels[(column + area)] = (blendPixel(pixels[(column + area)], color,
										alphaBlend(mask[(column + maskIndex)] & 0xff, alpha)) & 0xffffff);
							}
						}

						maskIndex += width;
						area += Canvas2D.width;
					}
				}
			}

			position += glyphImage.advance;
		}

		// Sum of the advances, independent of clipping and of the shadow's extra pixel.
		return position;
	}

	public final int getStringWidth(String text) {
		if (text == null) {
			return 0;
		}

		int width = 0;
		int length = text.length();

		for (int i = 0; i != length; ++i) {
			width += getGlyph(text.charAt(i)).advance;
		}

		return width;
	}

	private GlyphImage getGlyph(char c) {
		if (disposed) {
			return EMPTY_GLYPH;
		}

		// glyphs are cached in blocks of 256 characters
		int blockIdx = c >>> 8;
		// E.g. 'A' (0x41) is block 0, slot 0x41; U+4E2D is block 0x4E, slot 0x2D.
		int codeIdx = c & 0xff;
		GlyphImage[] block;
		GlyphImage imageCached;
		if (((block = glyphCache[blockIdx]) != null) && ((imageCached = block[codeIdx]) != null)) {
			return imageCached;
		}

		GlyphImage imageNew = !font.canDisplay(c) ? null
				: createGlyph(c, buffer, bufferSize, graphics, fontMetrics, cellWidth, cellHeight);

		if (imageNew == null) {
			// Characters the font cannot display are cached as the empty glyph, so they take no
			// width and are not looked up again.
			imageNew = EMPTY_GLYPH;
		}

		if (block == null) {
			block = glyphCache[blockIdx] = new GlyphImage[256];
		}

		block[codeIdx] = imageNew;

		return imageNew;
	}

	private static int alphaBlend(int first, int second) {
		// Scales an 8-bit coverage by an alpha in 0..256 without division; e.g. coverage 255 with
		// alpha 128 gives 255 * 129 >>> 8 = 128.
		return (first * (second + 1)) >>> 8;
	}

	private static int blendPixel(int first, int second, int alpha) {
		if (alpha == 0) {
			return first;
		} else if (alpha == 255) {
			return second;
		} else {
			// Red and blue are weighted together under mask 0xFF00FF because their products cannot
			// spill into each other, and green is weighted separately; the sum is shifted down 8
			// bits and the foreground's alpha byte is kept.
			int c = 255 - alpha;

			return second & 0xFF000000
					| (((second & 0xFF00FF) * alpha + (first & 0xFF00FF) * c) & 0xFF00FF00
							| ((second & 0xFF00) * alpha + (first & 0xFF00) * c)
									& 0xFF0000) >>> 8;
		}
	}

	// Renders the character into the scratch buffer and crops it to the rows and columns that have alpha.
	private static GlyphImage createGlyph(char c, int[] pixels, int size, Graphics2D g2d, FontMetrics fm,
			int cellWidth, int cellHeight) {
		// The shared cell must be cleared first, since drawString paints over whatever the
		// previous character left.
		for (int i = 0; i != size; ++i) {
			pixels[i] = 0;
		}

		// The baseline sits at the max ascent, so the tallest glyph still fits inside the cell.
		g2d.drawString(String.valueOf(c), 0, fm.getMaxAscent());

		// x1 starts at the right edge and x2 at 0, so any inked pixel narrows them; a blank cell
		// such as a space keeps x1 > x2 and ends up 0x0 with its advance intact.
		int x1 = cellWidth;
		int y1 = 0;
		int x2 = 0;
		int y2 = 0;

		int textureIdx = 0;
		for (int row = 0; row != cellHeight; ++row) {
			int firstLeft = cellWidth;
			for (int column = 0; column != cellWidth; ++column) {
				if ((pixels[(textureIdx + column)] & 0xFF000000) != 0) {
					firstLeft = column;
					break;
				}
			}

			textureIdx += cellWidth;

			if (firstLeft != cellWidth) {
				y2 = row + 1;

				int firstRight;
				if ((firstRight = cellWidth - firstLeft - 1) < x2) {
					firstRight = x2;
				}

				for (int shiftTex = 0; shiftTex != firstRight; ++shiftTex) {
					if ((pixels[(textureIdx - shiftTex - 1)] & 0xFF000000) != 0) {
						firstRight = cellWidth - shiftTex;

						break;
					}
				}

				if (x1 > firstLeft) {
					x1 = firstLeft;
				}
				if (x2 < firstRight) {
					x2 = firstRight;
				}
			} else if (y1 == row) {
				// Blank rows above the first inked row push the top edge y1 down; blank rows below
				// it are excluded because y2 is the last inked row + 1.
				y1 = row + 1;
			}
		}

		int width;
		if ((width = x2 - x1) < 0) {
			width = 0;
		}

		int height;
		if ((height = y2 - y1) < 0) {
			height = 0;
		}

		byte[] resizedPixels = new byte[width * height];
		int pos = 0;
		int shiftTex = x1 + y1 * cellWidth;

		for (int y = 0; y != height; ++y) {
			for (int x = 0; x != width; ++x) {
				// Only the alpha byte is kept as coverage; draw reads it back with & 0xff.
				resizedPixels[(pos + x)] = (byte) ((pixels[(shiftTex + x)] & 0xFF000000) >> 24);
			}

			pos += width;

			shiftTex += cellWidth;
		}
		// offsetX and offsetY are the crop's corner within the cell; the advance comes from the
		// font metrics, not from the crop width.
		return new GlyphImage(resizedPixels, width, height, x1, y1, fm.charWidth(c), cellHeight);
	}

	@Override
	protected final void finalize() throws Throwable {
		try {
			if (!disposed) {
				// Setting disposed makes getGlyph return the empty glyph instead of touching the
				// cleared cache.
				disposed = true;
				glyphCache = null;
				buffer = null;
				fontMetrics = null;

				Graphics2D g;
				if ((g = graphics) != null) {
					graphics = null;

					try {
						g.dispose();
					} catch (Exception ignore) {
					}
				}

				BufferedImage i;
				if ((i = image) != null) {
					image = null;

					try {
						i.flush();
					} catch (Exception ignore) {
					}
				}
			}
		} finally {
			super.finalize();
		}
	}
}
