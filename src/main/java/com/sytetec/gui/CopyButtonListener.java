/*
 * Handles the Copy button by passing a CopyTask to the TaskExecutor pool, so the copy and its
 * one-second pause run off the event thread.
 */
package com.sytetec.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.sytetec.concurrent.TaskExecutor;

/**
 * Listener for the button.
 *
 */
final class CopyButtonListener implements ActionListener {

	final ScreenshotHistoryFrame frame;

	CopyButtonListener(
			ScreenshotHistoryFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(
			ActionEvent event) {
		TaskExecutor.runOnPool(new CopyTask(this));
	}
}
