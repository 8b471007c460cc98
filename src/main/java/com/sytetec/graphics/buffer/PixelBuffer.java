package com.sytetec.graphics.buffer;

import app.console.Resettable;
import com.sytetec.GameApplet;
import com.sytetec.graphics.Canvas2D;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * An off-screen pixel surface. Drawing goes into it while it is the Canvas2D target, and drawAt
 * copies it to the applet's screen.
 */
public final class PixelBuffer implements Resettable {

	public final int width;
	public final int height;
	public final int[] pixels;
	private final BufferedImage image;

	private PixelBuffer(int width, int height) {
		this.width = width;
		this.height = height;
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
	}

	/** A new surface, which also becomes the current Canvas2D target. */
	public static PixelBuffer create(int width, int height) {
		PixelBuffer buffer = new PixelBuffer(width, height);
		buffer.init();
		return buffer;
	}

	@Override
	public void init() {
		Canvas2D.setTarget(width, height, pixels);
	}

	@Override
	public void drawAt(int x, int y) {
		GameApplet applet = GameApplet.getInstance();
		Graphics graphics = applet == null ? null : applet.getGraphics();
		if (graphics != null) {
			graphics.drawImage(image, x, y, null);
			graphics.dispose();
		}
	}
}
