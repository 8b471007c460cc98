package com.sytetec.graphics.sprite;

import com.sytetec.cache.Archive;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.render.scene.model.Model;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * A 0xRRGGBB image in which pixel value 0 is transparent. Cache sprites are PNG files: an archive
 * holds sprite group "name", image "index" as the file "name/index".
 */
public class Sprite {

	public int[] pixels;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	/** Extra space a caller leaves around the sprite when laying it out. */
	public int padding;
	/** The size the sprite is laid out in; some callers keep flags here. */
	public int maxWidth, maxHeight;

	public Sprite(int width, int height) {
		this.width = width;
		this.height = height;
		pixels = new int[width * height];
	}

	public Sprite(Archive archive, String name, int index) {
		this(archive.readFile(name + "/" + index));
	}

	/** Decodes PNG data; fully transparent pixels become 0. */
	public Sprite(byte[] png) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(png));
		} catch (IOException e) {
			throw new IllegalArgumentException("bad sprite data", e);
		}
		width = image.getWidth();
		height = image.getHeight();
		pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int argb = image.getRGB(x, y);
				pixels[x + y * width] = (argb >>> 24) == 0 ? 0 : argb & 0xffffff;
			}
		}
	}

	/**
	 * Draws a rotated, zoomed part of the sprite at x, y: row r of the output covers columns
	 * lineStarts[r] to lineStarts[r] + lineWidths[r], centred on centreX, centreY of the sprite.
	 * The angle is in 2048ths of a turn; zoom 256 is 1:1.
	 */
	public void drawRotated(int height, int angle, int[] lineStarts, int zoom, int[] lineWidths, int centreY, int y, int x, int width, int centreX) {
		int sin = Model.sine[angle & 0x7ff] * 256 / zoom, cos = Model.cosine[angle & 0x7ff] * 256 / zoom;
		for (int row = 0; row < height && row < lineStarts.length; row++) {
			int targetY = y + row;
			if (targetY < Canvas2D.clipTop || targetY >= Canvas2D.clipBottom) {
				continue;
			}
			for (int column = lineStarts[row]; column < lineStarts[row] + lineWidths[row]; column++) {
				int targetX = x + column;
				if (targetX < Canvas2D.clipLeft || targetX >= Canvas2D.clipRight) {
					continue;
				}
				int dx = column - width / 2, dy = row - height / 2;
				int sourceX = centreX + (dx * cos + dy * sin >> 16);
				int sourceY = centreY + (dy * cos - dx * sin >> 16);
				if (sourceX >= 0 && sourceY >= 0 && sourceX < this.width && sourceY < this.height) {
					int rgb = pixels[sourceX + sourceY * this.width];
					if (rgb != 0) {
						Canvas2D.pixels[targetX + targetY * Canvas2D.width] = rgb;
					}
				}
			}
		}
	}

	/** Crops the transparent border, keeping the image where it was through offsetX/offsetY. */
	public void trim() {
		int left = width, top = height, right = -1, bottom = -1;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (pixels[x + y * width] != 0) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		if (right < 0) {
			return;
		}
		int newWidth = right - left + 1, newHeight = bottom - top + 1;
		int[] cropped = new int[newWidth * newHeight];
		for (int y = 0; y < newHeight; y++) {
			System.arraycopy(pixels, left + (top + y) * width, cropped, y * newWidth, newWidth);
		}
		pixels = cropped;
		offsetX += left;
		offsetY += top;
		width = newWidth;
		height = newHeight;
	}
}
