/*
 * Base rectangle for the items that WidgetGroup holds. The constructor fixes the bounds and
 * creates a pixel surface, and the hit tests take offsets from the element's corner.
 */
package com.sytetec.ui;

import app.console.Console;
import app.console.Resettable;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.graphics.buffer.PixelBuffer;

public class Element {
	public int x, y;
	public int width, height;
	public boolean visible, ready;
	public Resettable surface;
	
	public Element(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		
		surface = PixelBuffer.create(width, height);
		ready = true;
		
		Canvas2D.clear();
	}
	
	public void prepareDraw() {}
	
	public void handleInput() {}
	
	/**
	 * x1 and y1 are offsets from the corner, and x2 and y2 are the width and height; e.g. at
	 * (100,50), isHovered(10,5,30,20) tests x 110..140 and y 55..75.
	 */
	public final boolean isHovered(int x1, int y1, int x2, int y2) {
		return Console.isPointerIn(x + x1, x + x1 + x2, y + y1, y + y1 + y2);
	}
	
	public final boolean isClicked(int x1, int y1, int x2, int y2) {
		return Console.isClickIn(x + x1, x + x1 + x2, y + y1, y + y1 + y2);
	}
}
