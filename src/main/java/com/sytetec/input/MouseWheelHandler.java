package com.sytetec.input;

import app.console.Console;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public final class MouseWheelHandler implements MouseWheelListener {
	public final void mouseWheelMoved(MouseWheelEvent e) {
		int rotation = e.getWheelRotation();
		int dir = rotation;
		// Wheel notches add up until the next tick; positive values mean rotation toward the user.
		Console.pendingWheelRotation += dir;
	}
}
