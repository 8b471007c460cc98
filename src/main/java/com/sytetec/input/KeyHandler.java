/*
 * Turns AWT key presses and releases into updates of KeyboardState's held-key table and
 * typed-character ring buffer, and also handles chat caret movement, console history scrolling and
 * Ctrl+C/V/X clipboard editing. A press checks Ctrl with the arrow keys first, then the console
 * arrows, and each of these returns early so those keys are never recorded. Otherwise the press
 * normalises the character, records it, and then checks the clipboard shortcuts. A release repeats
 * the same normalisation, so the key it clears is the same one the press set.
 */
package com.sytetec.input;

import com.sytetec.GameApplet;
import com.sytetec.util.ClipboardUtil;
import com.sytetec.util.KeyboardState;
import app.console.Console;
import app.widget.ChatState;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public final class KeyHandler implements KeyListener {
	public final void keyTyped(KeyEvent e) {
	}

	public final void keyPressed(KeyEvent e) {
		// Every key and mouse event resets GameApplet's counter, as the mouse listeners also do.
		GameApplet.resetCounter();
		int keyCode = e.getKeyCode();
		char keyChar;
		
		if (e.isControlDown()) {
			// With Ctrl held, up and down do nothing, and left and right move the chat caret.
			switch (keyCode) {
				case KeyEvent.VK_UP:
				case KeyEvent.VK_DOWN:
					return;
				case KeyEvent.VK_LEFT:
					if (ChatState.caretPosition > 0) {
						ChatState.caretPosition--;
						ChatState.chatPanel.requestRefresh(true);
					}
					return;
				case KeyEvent.VK_RIGHT:
					// The caret stays within 0..chatLine.length(), so it can sit just past the
					// last character.
					if (ChatState.caretPosition < ChatState.chatLine.length()) {
						ChatState.caretPosition++;
						ChatState.chatPanel.requestRefresh(true);
					}
					return;
			}
		}
		
		// While the console is open, up scrolls its history by +1 and down by -1, and neither key
		// reaches the character buffer.
		if (Console.open) {
			switch (keyCode) {
				case KeyEvent.VK_UP:
					Console.scrollHistory(1);
					return;
				case KeyEvent.VK_DOWN:
					Console.scrollHistory(-1);
					return;
			}
		}
		
		// Control characters below 30 become 0; a special key mapped below can still replace that
		// value.
		if ((keyChar = e.getKeyChar()) < 30)
			keyChar = 0;
		
		char mappedChar = KeyboardState.keyCodeToChar(keyCode);
		// 65535 is keyCodeToChar's result for an unmapped key. Otherwise the mapped code wins over
		// the typed character, for example 10 for Enter or 1000 for Home.
		if (mappedChar != 65535) {
			keyChar = mappedChar;
		}
		
		// Only codes 1 to 127 fit the 128-entry held-key table, so Home (1000) and the F keys are
		// queued as typed but are never marked held.
		if (keyChar > 0 && keyChar < 128) {
			KeyboardState.setKeyDown(keyChar);
		}
		
		// Codes 1 to 4 are the arrow keys and stay out of the typed buffer. Ctrl (5), Enter, Tab
		// and codes of 1000 and up are queued.
		if (keyChar > 4) {
			KeyboardState.writeChar(keyChar);
		}
		
		// C, V and X each act on the console text when it is open, otherwise on chatLine.
		if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_C) {
			String s = ChatState.chatLine;
			if (Console.open) s = Console.inputLine;
			ClipboardUtil.setClipboardText(s);
		}
		
		if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_V) {
			String s = ClipboardUtil.getClipboardText();
			if (Console.open)
				Console.inputLine = Console.inputLine + s;
			else {
				ChatState.chatLine += s;
				ChatState.chatPanel.requestRefresh(true);
			}
		}
		
		// Cut copies the same text that Ctrl+C would, then empties that line. The chat panel is
		// refreshed, but the console is not.
		if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_X) {
			String s = ChatState.chatLine;
			if (Console.open) {
				s = Console.inputLine;
				Console.inputLine = "";
			} else {
				ChatState.chatLine = "";
				ChatState.chatPanel.requestRefresh(true);
			}
			ClipboardUtil.setClipboardText(s);
		}
	}

	public final void keyReleased(KeyEvent e) {
		GameApplet.resetCounter();
		
		int keyCode = e.getKeyCode();
		char keyChar;
		
		// The release normalises the character exactly as keyPressed does, so a key marked down
		// under its mapped code is cleared under that same code.
		if ((keyChar = e.getKeyChar()) < 30)
			keyChar = 0;
		
		char mappedChar = KeyboardState.keyCodeToChar(keyCode);
		if (mappedChar != 65535) {
			keyChar = mappedChar;
		}
		
		if (keyChar > 0 && keyChar < 128) {
			KeyboardState.setKeyUp(keyChar);
		}
	}
}
