package com.sytetec.input;

import app.console.Console;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public final class MouseWheelHandler implements MouseWheelListener {
	public final void mouseWheelMoved(MouseWheelEvent e) {
		// Wheel notches add up until the next tick; positive values mean rotation toward the user.
		Console.pendingWheelRotation += e.getWheelRotation();
	}
}
