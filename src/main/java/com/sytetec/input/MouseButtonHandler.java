package com.sytetec.input;

import com.sytetec.GameApplet;
import com.sytetec.WindowState;
import com.sytetec.WindowManager;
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
		
		int i = y;
		int j = x;
		WindowManager.getWindowState();
		WindowState mode = WindowState.FIXED;
		Console.pendingClickX = j;
		Console.pendingClickY = i;
		Console.pendingClickTime = System.currentTimeMillis();
		// The right button (or a meta-click) records 2; any other button records 1.
		Console.mouseButton = Console.pendingClickType = metaDown ? 2 : 1;
	}

	public final void mouseReleased(MouseEvent e) {
		GameApplet.resetCounter();
		int x = e.getX();
		int y = e.getY();
		int j = x;
		WindowManager.getWindowState();
		WindowState mode = WindowState.FIXED;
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
