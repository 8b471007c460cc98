/*
 * Base for panels drawn through their own off-screen surface. setBounds or the sized constructor
 * creates the surface and shows the widget. draw initialises the surface, lets the subclass paint
 * through prepareDraw, adds DevOverlay, copies the result to (x, y) and then hides the widget.
 */
package com.sytetec.ui;

import app.console.Console;
import app.console.Resettable;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.graphics.buffer.PixelBuffer;
import com.sytetec.graphics.sprite.Sprite;

public abstract class Widget {
	public Resettable surface;
	public int x, y;
	public int width, height;
	public boolean visible;
	private int frameCount = 0;

	public abstract void prepareDraw();
	public abstract void handleInput();

	public final void draw() {
		if(!visible) {
			return;
		} else if(surface == null) {
			return;
		}
		
		surface.init();
		prepareDraw();

		// the overlay is drawn in this widget's local coordinates
		int xOffset = -x;
		int yOffset = -y;
		DevOverlay.drawOverlay(xOffset, yOffset);

		surface.drawAt(x, y);
		// Because the widget hides itself here, it must be made visible again before each redraw.
		setVisible(false);
		frameCount++;
	}

	public Widget() {}

	private void createSurface(int width, int height, Sprite background) {
		surface = PixelBuffer.create(width, height);

		if(background != null) {
			Canvas2D.clear();
			Console.drawSprite(background, 0, 0);
		}
	}

	public final void setBounds(int x, int y, int width, int height, Sprite background) {
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		
		createSurface(width, height, background);
		visible = true;
	}

	public Widget(int x, int y, int width, int height) {
		// Negative sizes leave surface null, so draw returns at once for such a widget.
		if(width < 0 || height < 0)
			return;

		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		
		createSurface(width, height, null);
		visible = true;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	@Override
	public String toString() {
		String str = super.toString();
		// Drops the @hash suffix of Object.toString; e.g. "pkg.Foo@1b6d" becomes "pkg.Foo".
		return str != null && str.contains("@") ? str.substring(0, str.indexOf("@")) : str;
	}
}
