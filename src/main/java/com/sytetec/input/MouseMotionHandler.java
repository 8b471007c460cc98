package com.sytetec.input;

import com.sytetec.GameApplet;
import app.console.Console;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public final class MouseMotionHandler implements MouseMotionListener {
	public final void mouseDragged(MouseEvent e) {
		GameApplet.resetCounter();
		
		// A drag reports the position the same way a move does, then also sets maxLines to 3.
		Console.setWindowSize(e.getX(), e.getY());
		Console.maxLines = 3;
	}

	public final void mouseMoved(MouseEvent e) {
		GameApplet.resetCounter();
		
		Console.setWindowSize(e.getX(), e.getY());
	}
}
