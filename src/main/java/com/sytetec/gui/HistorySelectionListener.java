/*
 * Keeps the shared selectedIndex in step with the history list and sets the buttons and preview to
 * match. A cleared selection drops the preview and disables Copy, Open and Remove. A new selection
 * shows "Loading..." and starts a LoadPreviewTask on the pool to fetch the image.
 */
package com.sytetec.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.sytetec.concurrent.TaskExecutor;

/**
 * Handles selection changes in the history.
 *
 */
final class HistorySelectionListener implements ListSelectionListener {

	final ScreenshotHistoryFrame frame;

	HistorySelectionListener(ScreenshotHistoryFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void valueChanged(ListSelectionEvent event) {
		// Events that leave the index unchanged are ignored, so a repeated event starts no second
		// load.
		if (ScreenshotHistoryFrame.selectedIndex != frame.historyList.getSelectedIndex()) {
			ScreenshotHistoryFrame.selectedIndex = frame.historyList.getSelectedIndex();
			if (ScreenshotHistoryFrame.selectedIndex == -1) {
				ScreenshotHistoryFrame.previewIcon = null;
				frame.copyButton.setEnabled(false);
				frame.openButton.setEnabled(false);
				frame.removeButton.setEnabled(false);
			} else { // show preview in executor
				// The old image is cleared first so the label shows the loading text, not the
				// previous preview.
				ScreenshotHistoryFrame.previewIcon = null;
				frame.previewLabel.setText("Loading...");
				frame.previewLabel.repaint();
				TaskExecutor.runOnPool(new LoadPreviewTask(this));
				frame.copyButton.setEnabled(true);
				frame.openButton.setEnabled(true);
				frame.removeButton.setEnabled(true);
			}
		}
	}

}
