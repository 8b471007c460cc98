/*
 * Sets GameApplet's running flag true when focus is gained and false when it is lost. Gaining
 * focus also notifies Assets, and losing it clears every held key so that none stays marked down.
 */
package com.sytetec.input;

import com.sytetec.Assets;
import com.sytetec.GameApplet;
import com.sytetec.util.KeyboardState;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public final class FocusHandler implements FocusListener {
	public final void focusGained(FocusEvent e) {
		GameApplet.setRunning(true);
		Assets.onFocusGained();
	}

	public final void focusLost(FocusEvent e) {
		GameApplet.setRunning(false);
		KeyboardState.releaseAllKeys();
	}
}
