/*
 * A rounded rectangle at the origin with a fixed 12-pixel arc. Its width and height are read from
 * the window on every call, so the shape follows resizes without being updated.
 */
package com.sytetec.gui;

import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * A rounded rectangle that follows the size of a window, for use as its shape.
 *
 */
public final class WindowShapeRoundRect extends RoundRectangle2D {
	private Window window;

	public WindowShapeRoundRect(Window window) {
		this.window = window;
	}

	@Override
	public final double getArcWidth() {
		return 12.0D;
	}

	@Override
	public final double getArcHeight() {
		return 12.0D;
	}

	@Override
	public final void setRoundRect(double x, double y, double w, double h, double arcWidth, double arcHeight) {
	}

	@Override
	public final double getX() {
		return 0;
	}

	@Override
	public final double getY() {
		return 0;
	}

	@Override
	public final double getWidth() {
		// A 400x300 window gives a 400x300 shape.
		return window.getWidth();
	}

	@Override
	public final double getHeight() {
		return window.getHeight();
	}

	@Override
	public final boolean isEmpty() {
		return false;
	}

	@Override
	public final Rectangle2D getBounds2D() {
		return null;
	}

}
