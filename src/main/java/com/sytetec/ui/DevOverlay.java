/*
 * Draws and takes input for a developer overlay whose content depends on the active view. When tab
 * 1 is selected, it shades the area and lays out every persistent setting as a clickable entry:
 * booleans first in a four-column grid, then the rest below. Otherwise it draws the console panel
 * or the debug overlay. Widget.draw calls drawOverlay on each draw. handleClick repeats the same
 * grid stepping, so the hoverIndex it sets picks the entry drawOverlay highlights. Both methods do
 * nothing unless isActive holds, and StateManager.updateAll refreshes panels after changes.
 */
package com.sytetec.ui;

import app.console.Console;
import app.console.GameLoader;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.WindowManager;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.ui.menu.TabController;
import com.sytetec.settings.Feature;
import com.sytetec.settings.Setting;
import com.sytetec.util.NameCodec;

public final class DevOverlay {
	/**
	 * Whether the overlay was active at the previous handleClick call, so that losing activity
	 * triggers a single panel refresh.
	 */
	private static boolean active = false;
	
	/**
	 * True when developer mode, the open console or tab index 1 calls for the overlay, and only
	 * once the state has reached TITLE or LOGGED_IN by ordinal.
	 */
	private static boolean isActive() {
		return (Feature.DEVELOPER_MODE.isEnabled() || Console.open || TabController.getSelectedIndex() == 1) && StateManager.getState().ordinal() >= GameState.TITLE.ordinal();
	}
	
	/**
	 * Index of the entry under the pointer, counted across the boolean settings and then the
	 * non-boolean ones; -1 means none. It is set by handleClick and read by drawOverlay.
	 */
	private static int hoverIndex = -1;
	/**
	 * hoverIndex from the previous handleClick, compared outside the settings tab so that panels
	 * refresh when the hover changes.
	 */
	private static int prevHoverIndex = -1;
	
	public static void drawOverlay(int x, int y) {
		if(!isActive()) {
			return;
		}
		
		if(TabController.getSelectedIndex() == 1) {
			int width = WindowManager.getGameWidth();
     		int height = WindowManager.getGameHeight();
     		
     		// The top of the gradient is opaque 0x4f555c and the bottom is fully transparent
     		// black.
     		int alpha = 255;
     		int shadeColor = 0x4f555c;
     		int alphaBottom = 0;
     		int shadeColorBottom = 0;
     		
     		// vertical gradient from rgbAbove at the top to rgbBelow at the bottom
     		int rgbBelow = alphaBottom << 24 | shadeColorBottom;
     		int rgbAbove = alpha << 24 | shadeColor;
     		int dy = y;
     		int dx = x;
     		int clipY = 0;
     		// Fixed-point step per row for the bottom colour's weight; e.g. a height of 512 gives
     		// 128, so the weight reaches 65536 after the last row.
     		int verticalAlphaStep = 65536 / height;
     		
    		if (dx < Canvas2D.clipLeft) {
    			width -= Canvas2D.clipLeft - dx;
    			dx = Canvas2D.clipLeft;
    		}
    		// Rows cut off above the clip still advance the gradient, so the visible part starts
    		// with the shade it would have had; e.g. dy = -10 with clipTop 0 starts clipY at 10
    		// steps.
    		if (dy < Canvas2D.clipTop) {
    			clipY += (Canvas2D.clipTop - dy) * verticalAlphaStep;
    			height -= Canvas2D.clipTop - dy;
    			dy = Canvas2D.clipTop;
    		}
    		if (dx + width > Canvas2D.clipRight) {
    			width = Canvas2D.clipRight - dx;
    		}
    		if (dy + height > Canvas2D.clipBottom) {
    			height = Canvas2D.clipBottom - dy;
    		}
    		
    		// Index of the first visible pixel; bufferOffset then skips the rest of each canvas
    		// row to reach the start of the next row.
    		int pixelIndex = dx + dy * Canvas2D.width;
    		
    		int bufferOffset = Canvas2D.width - width;

    		// The counters run from minus the count up to zero, giving height rows and width
    		// columns.
    		for (int row = -height; row < 0; row++) {
    			// Both weights lie in 0..256 and sum to about 256; verticalGradient favours the
    			// bottom colour as rows go down, and currentAlphaPercent favours the top.
    			int verticalGradient = (clipY >> 8);
    			int currentAlphaPercent = 65536 - clipY >> 8;
    			clipY += verticalAlphaStep;
    			
    			// Red/blue and green are blended in two masked lanes, so one multiply handles two
    			// channels with room for the 8-bit product. r is the row colour, and a is its
    			// alpha, 255 at the top falling to 0.
    			int r = ((rgbAbove & 0xff00ff) * currentAlphaPercent + (rgbBelow & 0xff00ff) * verticalGradient & 0xff00ff00) + ((rgbAbove & 0xff00) * currentAlphaPercent + (rgbBelow & 0xff00) * verticalGradient & 0xff0000) >>> 8;
    			int a = ((rgbAbove >>> 24) * currentAlphaPercent + (rgbBelow >>> 24) * verticalGradient & 0xff00ff00) >>> 8;
    			
    			for (int column = -width; column < 0; column++) {
    				int colour = Canvas2D.pixels[pixelIndex];
    				// Blends the row colour over the existing pixel with weights a and 256 - a,
    				// using the same two-lane masking.
    				Canvas2D.pixels[pixelIndex++] = ((colour & 0xff00ff) * (256 - a) + (r & 0xff00ff) * a & 0xff00ff00) + ((colour & 0xff00) * (256 - a) + (r & 0xff00) * a & 0xff0000) >>> 8;
    			}
    			
    			pixelIndex += bufferOffset;
    		}
			
			int toggleIndex = 0;
			int xOffset =0;
			int yOffset= 0;
			
			// First pass covers the boolean settings, four per row at 190-pixel columns and
			// 23-pixel rows; e.g. the fifth toggle wraps to xOffset 0, yOffset 23.
			for(int i = 0; i < Setting.values().length; i++) {
				Setting setting = Setting.values()[i];
				
				if(!setting.isPersistent()) 
					continue;
				
				if(!setting.isBoolean()) {
					continue;
				}
				
				String name = NameCodec.capitalize(setting.getName());
				
				// Hovered entries use sprite 3 or 2 and other entries 1 or 0, with the setting's
				// value choosing within the pair. Text turns white on hover instead of 0xff9933.
				if(hoverIndex == toggleIndex) {
					Console.drawSprite(Client.titleSprites[setting.getBooleanValue() ? 3 : 2], x + 5 + xOffset, y + 5 + yOffset);
				} else {
					Console.drawSprite(Client.titleSprites[setting.getBooleanValue() ? 1 : 0], x + 5 + xOffset, y + 5 + yOffset);
				}
				
				Client.fonts[4].draw(name, x + 25 + xOffset, y + 19 + yOffset, hoverIndex == toggleIndex ? 0xffffff : 0xff9933, true);
				
				toggleIndex++;
				
				xOffset += 190;
				
				if (toggleIndex % 4 == 0) {
					xOffset = 0;
					yOffset += 23;
				}
			}
			
			// toggleIndex keeps counting, so hoverIndex spans both lists; rowIndex controls
			// wrapping for this one, which starts on a row of its own.
			if (toggleIndex % 4 != 0) {
				yOffset += 23;
			}
			xOffset = 0;
			int rowIndex = 0;
			
			// Second pass shows the non-boolean settings as text with their current cycled value
			// and no sprite.
			for(int i = 0; i < Setting.values().length; i++) {
				Setting setting = Setting.values()[i];
				
				if(!setting.isPersistent()) 
					continue;
				
				if(setting.isBoolean()) {
					continue;
				}
				
				String name = NameCodec.capitalize(setting.getName());
				
				Client.fonts[4].draw(name + ": " + setting.getCycledValue(), x + 5 + xOffset, y + 19 + yOffset, hoverIndex == toggleIndex ? 0xffffff : 0xff9933, true);
				
				rowIndex++;
				toggleIndex++;
				
				xOffset += 190;
				
				if(rowIndex % 4 == 0) {
					xOffset = 0;
					yOffset += 23;
				}
			}
			
			// The settings tab replaces the console and debug views entirely.
			return;
		}
		
		if (Console.open) {
			// The console panel is 338 pixels tall across the game width; the input row sits in
			// its bottom 21 pixels, below the separator line.
			Canvas2D.fillRect(x, y, WindowManager.getGameWidth(), 338, Console.color, Console.alpha);
			Canvas2D.drawHorizontalLine(x, y + 338 - 21, WindowManager.getGameWidth(), 0xFFFFFF);
			Client.font.drawStyledString("-->", x + 11, y + 338 - 6, 0xFFFFFF, 0);
			// The caret is appended for 10 of every 20 loop cycles, which makes it blink.
			Client.font.drawStyledString(Console.inputLine + (Client.loopCycle % 20 < 10 ? "|" : ""), x + 38, y + 338 - 6, 0xFFFFFF, 0);
			if (Console.open) {
				// Up to 17 history lines are drawn, with index 0 at the bottom (y 308) and each
				// later one 18 pixels higher.
				for (int index = 0, lineY = 308; index < 17; index++, lineY -= 18) {
					if (Console.lines[index] != null) {
						Client.font.drawStyledString(Console.lines[index], x + 9, y + lineY, 0xFFFFFF, 0);
					}
				}
				// A missing or empty newest line runs the cls command through the console.
				if (Console.lines[0] == null || Console.lines[0].length() <= 0) {
					Console.execute("cls");
				}
			}
		} else if (Feature.DEVELOPER_MODE.isEnabled()) {
			GameLoader.drawDebugOverlay(x, y);
		}
	}
	
	/**
	 * Updates hover and applies clicks for the overlay. It returns true when the input is
	 * consumed, and false when the overlay is inactive or not on the settings tab.
	 */
	public static boolean handleClick(int x, int y) {
		if(!isActive()) {
			// What the overlay drew last stays on the panels until they are drawn again.
			if(active) {
				active = false;
				StateManager.updateAll();
			}
			return false;
		}
		active = true;
		
		prevHoverIndex = hoverIndex;
		
		// Only a hit sets hoverIndex again, so moving off every entry clears the highlight.
		hoverIndex = -1;
		
		if(TabController.getSelectedIndex() == 1) {
			int toggleIndex = 0;
			int xOffset =0;
			int yOffset= 0;
			
			// Walks the same grid as drawOverlay's first pass, with each hit box 190 by 20 pixels
			// at offset 5; any change to the order or spacing must be matched in drawOverlay.
			for(int i = 0; i < Setting.values().length; i++) {
				Setting setting = Setting.values()[i];
				
				if(!setting.isPersistent()) 
					continue;
				
				if(!setting.isBoolean()) {
					continue;
				}
				
				// A click takes priority over hover, and the first matching entry ends the walk.
				if(Console.isClickIn(xOffset + 5, xOffset + 190 + 5, yOffset + 5, yOffset + 5 + 20)) {
					setting.next();
					
					StateManager.updateAll();
					
					// For these three settings, while logged in, cached assets are cleared and the
					// minimap tables rebuilt after the change.
					if (setting == Setting.DISPLAY_GROUND_DEC || setting == Setting.DISPLAY_ROOFS || setting == Setting.HD_MINIMAP) {
						if(Client.loggedIn) {
							Assets.clear();
							MinimapTables.rebuild();
						}
					}
					
					return true;
				} else if(Console.isPointerIn(xOffset + 5, xOffset + 190 + 5, yOffset + 5, yOffset + 5 + 20)) {
					hoverIndex = toggleIndex;
					return true;
				}
				
				toggleIndex++;
				
				xOffset += 190;
				
				if (toggleIndex % 4 == 0) {
					xOffset = 0;
					yOffset += 23;
				}
			}
			
			// Same row break as drawOverlay, so the second list's hit boxes line up with what was
			// drawn.
			if (toggleIndex % 4 != 0) {
				yOffset += 23;
			}
			xOffset = 0;
			int rowIndex = 0;
			
			for(int i = 0; i < Setting.values().length; i++) {
				Setting setting = Setting.values()[i];
				
				if(!setting.isPersistent()) 
					continue;
				
				if(setting.isBoolean()) {
					continue;
				}
				
				if(Console.isClickIn(xOffset + 5, xOffset + 190 + 5, yOffset + 5, yOffset + 5 + 20)) {
					setting.next();
					
					StateManager.updateAll();
					return true;
				} else if(Console.isPointerIn(xOffset + 5, xOffset + 190 + 5, yOffset + 5, yOffset + 5 + 20)) {
					hoverIndex = toggleIndex;
					return true;
				}
				
				rowIndex++;
				toggleIndex++;
				
				xOffset += 190;
				
				if(rowIndex % 4 == 0) {
					xOffset = 0;
					yOffset += 23;
				}
			}
			
			// Inside the settings tab, input is consumed even when no entry was hit.
			return true;
		}
		
		// Outside the tab hoverIndex stays -1, so this refreshes only right after a highlight was
		// left.
		if(hoverIndex != prevHoverIndex) {
			StateManager.updateAll();
		}
		
		// Developer mode refreshes panels on every call.
		if(Feature.DEVELOPER_MODE.isEnabled()) {
			StateManager.updateAll();
		}
		
		return false;
	}
}
