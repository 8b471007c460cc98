package com.sytetec;

import com.sytetec.ui.menu.TabController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsListener implements ActionListener {

	SettingsListener(MainFrame mainFrame) {
	}

	/**
	 * Handles settings button clicks
	 * @param e the action event
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		TabController.setTab(1);
	}

}
