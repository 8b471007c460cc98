/*
 * Stand-in for com.sun.awt.AWTUtilities, which later JDKs dropped: window shapes go through
 * java.awt.Window.setShape.
 */
package com.sun.awt;

import java.awt.Shape;
import java.awt.Window;

public final class AWTUtilities {

	public static void setWindowShape(Window window, Shape shape) {
		window.setShape(shape);
	}
}
