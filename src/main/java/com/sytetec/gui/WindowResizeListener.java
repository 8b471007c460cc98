package com.sytetec.gui;

import com.sun.awt.AWTUtilities;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import app.console.Console;

/**
 * Handles resizing of a window.
 *
 */
public final class WindowResizeListener implements ComponentListener {

	private Window window;

	public WindowResizeListener(Window window) {
		this.window = window;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		Rectangle bounds = window.getBounds();
		Rectangle maximumBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		// A window filling the usable screen area has its custom shape removed. At any other size
		// it is passed to Console.setRoundedShape.
		if (bounds.equals(maximumBounds)) {
			AWTUtilities.setWindowShape(window, null);
		} else {
			Console.setRoundedShape(window);
		}
	}

	@Override
	public final void componentMoved(ComponentEvent e) {
	}

	@Override
	public final void componentShown(ComponentEvent e) {
	}

	@Override
	public final void componentHidden(ComponentEvent e) {
	}

}
