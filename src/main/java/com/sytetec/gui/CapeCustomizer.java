/*
 * Holds the shared cape colors as static packed RGB ints and starts the color picking. The
 * constructor posts two chat notices, then starts a CapeColorTask on a new thread and returns
 * without waiting for the dialogs.
 */
package com.sytetec.gui;

import com.sytetec.Assets;
import com.sytetec.graphics.Rasterizer;

import java.awt.Color;

/**
 * Handles preferences for re-coloring capes and the like.
 * <p>
 * <b>Still in progress.</b>
 * 
 */
public final class CapeCustomizer {

	/**
	 * Start values are taken from Rasterizer.palette when the class loads.
	 */
	public static int topColor = Rasterizer.palette[0xfebe];
	public static int middleColor = Rasterizer.palette[0xfeb0];
	public static int bottomColor = Rasterizer.palette[0xfea2];
	public static int backgroundColor = Rasterizer.palette[0xf613];

	public CapeCustomizer(int id) {
		Assets.addChatMessage("", "Cape customization is still in progress. This is a temporary solution, and it may be", 0);
		Assets.addChatMessage("", "inaccurate when selecting certain colors.", 0);
		(new Thread(new CapeColorTask(this, id))).start();
	}

	public static String toRgbString(Color color) {
		// A null color falls back to the stored top color. The body runs at most once, since the
		// new Color is never null.
		while (color == null) {
			color = new Color(topColor);
		}
		// Alpha is dropped: Color(255, 128, 0) gives "255,128,0".
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
	}

}
