package com.sytetec.input;

import com.sytetec.GameApplet;
import app.console.Console;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public final class MouseButtonHandler implements MouseListener {
	public final void mouseClicked(MouseEvent e) {
	}

	public final void mousePressed(MouseEvent e) {
		GameApplet.resetCounter();
		
		int x = e.getX();
		int y = e.getY();
		boolean metaDown = e.isMetaDown() || e.getButton() == MouseEvent.BUTTON3;
		
		Console.pendingClickX = x;
		Console.pendingClickY = y;
		Console.pendingClickTime = System.currentTimeMillis();
		// The right button (or a meta-click) records 2; any other button records 1.
		Console.mouseButton = Console.pendingClickType = metaDown ? 2 : 1;
	}

	public final void mouseReleased(MouseEvent e) {
		GameApplet.resetCounter();
		// A release clears the held button, whichever button was pressed.
		Console.mouseButton = 0;
		Console.cursorX = 0;
	}

	public final void mouseEntered(MouseEvent e) {
	}

	public final void mouseExited(MouseEvent e) {
		GameApplet.resetCounter();
		
		Console.pointerX = -1;
		Console.pointerY = -1;
		Console.cursorX = 0;
		
	}
}
