package com.sytetec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class AlwaysOnTopListener implements ActionListener {
	private JCheckBox alwaysOnTopBox;
	private MainFrame frame;

	AlwaysOnTopListener(MainFrame frame, JCheckBox alwaysOnTopBox) {
		this.frame = frame;
		this.alwaysOnTopBox = alwaysOnTopBox;
	}

	/**
	 * Handles check box selections on the "Always on top" option
	 * @param arg0 the action event
	 */
	@Override
	public final void actionPerformed(ActionEvent arg0) {
        frame.setAlwaysOnTop(alwaysOnTopBox.isSelected());
	}

}
