/*
 * Copies the selected history entry's text to the clipboard and shows "Copied!" on the button for
 * about one second.
 */
package com.sytetec.gui;

import com.sytetec.concurrent.Task;
import com.sytetec.util.ClipboardUtil;

import javax.swing.SwingUtilities;

/**
 * Copies the text to clipboard.
 *
 */
final class CopyTask extends Task {
	
	private CopyButtonListener listener;

	CopyTask(CopyButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public final void execute() {
		// With no selection, nothing is copied and the label is left alone.
		if (ScreenshotHistoryFrame.selectedIndex == -1) {
			return;
		}
		SwingUtilities.invokeLater(() -> listener.frame.copyButton.setText("Copied!"));
		ClipboardUtil.setClipboardText(listener.frame.historyList.getSelectedValue().toString());
		try {
			// This sleep runs on the pool thread. Both label changes go through invokeLater so
			// they run on the Swing event thread.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SwingUtilities.invokeLater(() -> listener.frame.copyButton.setText("Copy"));
	}

}
