/*
 * Shows the screenshot history window, creating it on first use and afterwards reusing the one
 * shared through MainFrame.
 */
package com.sytetec;

import com.sytetec.gui.ScreenshotHistoryFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HistoryListener implements ActionListener {

	HistoryListener(MainFrame mainFrame) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (MainFrame.historyWindow != null) {
			MainFrame.historyWindow.setVisible(true);
			// Re-centers on every reopen, even if the user moved it.
			MainFrame.historyWindow.setLocationRelativeTo(null); // always center
		} else {
			MainFrame.historyWindow = new ScreenshotHistoryFrame();
		}
	}

}
