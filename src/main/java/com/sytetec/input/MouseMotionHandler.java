package com.sytetec.input;

import com.sytetec.GameApplet;
import app.console.Console;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public final class MouseMotionHandler implements MouseMotionListener {
	public final void mouseDragged(MouseEvent e) {
		GameApplet.resetCounter();
		
		// A drag reports the position the same way a move does, then also sets mouseButton to 3.
		Console.setPointer(e.getX(), e.getY());
		Console.mouseButton = 3;
	}

	public final void mouseMoved(MouseEvent e) {
		GameApplet.resetCounter();
		
		Console.setPointer(e.getX(), e.getY());
	}
}
