package com.sytetec;

import app.console.Console;
import com.sytetec.ui.DevOverlay;
import com.sytetec.ui.StateManager;
import com.sytetec.ui.menu.WorldListScreen;

/**
 * The game loop's work: one logic tick processes input and the current screen; each frame draws
 * the current screen onto the applet.
 */
public final class Telemetry {

	public static void tick() {
		Client.loopCycle++;
		if (!Client.startupComplete) {
			return;
		}
		if (DevOverlay.handleClick(Console.mouseX, Console.mouseY)) {
			return;
		}
		if (!Client.loggedIn) {
			WorldListScreen.processInput();
		}
	}

	/** Asks for the whole screen to be drawn again. */
	public static void redraw() {
		Client.needsRedraw = true;
	}

	public static void endFrame() {
		Client.frameCounter++;
		if (!Client.startupComplete || GameApplet.graphics == null) {
			return;
		}
		if (Client.needsRedraw) {
			Client.needsRedraw = false;
			StateManager.updateAll();
		}
		if (!Client.loggedIn) {
			WorldListScreen.drawPendingWidgets();
		}
	}

	public static void shutdown() {
		Client.loggedIn = false;
	}
}
