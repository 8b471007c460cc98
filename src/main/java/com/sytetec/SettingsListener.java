package com.sytetec;

import com.sytetec.ui.menu.TabController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SettingsListener implements ActionListener {

	SettingsListener(MainFrame mainFrame) {
	}

	/**
	 * Handles settings button clicks
	 * @param arg0 the action event
	 */
	@Override
	public final void actionPerformed(ActionEvent arg0) {
		TabController.setTab(1);
	}

}
