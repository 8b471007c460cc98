/*
 * Holds the applet and game-view sizes for the current window mode behind static getters.
 * setWindowState applies a mode's sizes, logs the choice and skips repeats; any mode other than
 * FIXED posts a chat message and keeps the current state. The static block applies FIXED when the
 * class loads, and the offsets and margin are always 0.
 */
package com.sytetec;

import java.awt.Toolkit;
import java.util.logging.Logger;

public final class WindowManager {

	private static final Logger logger = Logger.getLogger(WindowManager.class.getName());
	private static final Toolkit toolkit = Toolkit.getDefaultToolkit();
	private static final int screenWidth = (int) toolkit.getScreenSize().getWidth();
	private static final int screenHeight = (int) toolkit.getScreenSize().getHeight();
	/**
	 * Starts null, so the first setWindowState(FIXED) passes the repeat check.
	 */
	private static WindowState windowState;

	static {
		// The size fields below have no initialisers, so the sizes set here stay in place. Giving
		// them initialisers would overwrite these values.
		setWindowState(WindowState.FIXED);
	}
	
	private static int appletWidth, appletHeight, gameWidth, gameHeight;
	public static int getGameWidth() { return gameWidth; }
	public static int getGameHeight() { return gameHeight; }
	public static int getOffsetX() { return 0; }
	public static int getOffsetY() { return 0; }
	public static int getMargin() { return 0; }
	public static int getAppletWidth() { return appletWidth; }
	public static int getAppletHeight() { return appletHeight; }

	public static WindowState getWindowState() {
		return WindowManager.windowState;
	}

	public static void setWindowState(WindowState windowState) {
		if (WindowManager.windowState == windowState) return;
		if (windowState != WindowState.FIXED) {
			// Returns before the assignment, so windowState and the sizes stay as they were.
			Assets.addChatMessage("", "This feature is currently under construction, please be patient :) -<img=6>Mod Orvane", 0);
			return;
		}
		WindowManager.windowState = windowState;
		logger.info("Window state selected: " + windowState);
		switch (windowState) {
		case FIXED:
			// Fixed mode: a 765 x 503 applet with a 512 x 334 game view.
			appletWidth = 765;
			appletHeight = 503;
			gameWidth = 512;
			gameHeight = 334;
			break;
		case RESIZED:
			appletWidth = 0;
			appletHeight = 0;
			gameWidth = 0;
			gameHeight = 0;
			break;
		case FULLSCREEN:
			appletWidth = gameWidth = screenWidth;
			appletHeight = gameHeight = screenHeight;
			break;
		}

	}
}
