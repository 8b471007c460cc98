package com.sytetec.gui;

import com.sytetec.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the button.
 *
 */
final class RemoveButtonListener implements ActionListener {

	private ScreenshotHistoryFrame frame;

	RemoveButtonListener(ScreenshotHistoryFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(
			ActionEvent event) {
		if (ScreenshotHistoryFrame.selectedIndex == -1) {
			return;
		}
		// Removes by the stored index, which matches the list because the model reads
		// Session.getList() directly.
		Session.getList().remove(ScreenshotHistoryFrame.selectedIndex);
		// Refreshing clears the selection before the shortened list is saved.
		frame.refreshHistory();
		Session.save();
	}
}
