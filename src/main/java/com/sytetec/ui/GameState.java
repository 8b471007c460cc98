/*
 * Ordered client stages; DevOverlay compares ordinals, so declaration order matters.
 */
package com.sytetec.ui;

public enum GameState {
	NONE,
	
	TITLE,
	
	LOGGED_IN;
}
