/*
 * Opens the selected history entry's text through Assets.openUrl when Open is pressed.
 */
package com.sytetec.gui;

import com.sytetec.Assets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the button.
 *
 */
final class OpenButtonListener implements ActionListener {

	private ScreenshotHistoryFrame frame;

	OpenButtonListener(ScreenshotHistoryFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The stored index decides whether a selection exists, and -1 means none.
		if (ScreenshotHistoryFrame.selectedIndex != -1) {
			Assets.openUrl(frame.historyList.getSelectedValue().toString());
		}
	}

}
