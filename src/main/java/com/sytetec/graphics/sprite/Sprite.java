package com.sytetec.graphics.sprite;

import com.sytetec.cache.Archive;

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
