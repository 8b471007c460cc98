/*
 * Display modes for WindowManager.setWindowState, which applies only FIXED.
 */
package com.sytetec;

public enum WindowState {
	FIXED, RESIZED, FULLSCREEN;
}
