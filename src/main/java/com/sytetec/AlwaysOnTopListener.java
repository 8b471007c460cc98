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
	 * @param e the action event
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
        frame.setAlwaysOnTop(alwaysOnTopBox.isSelected());
	}

}
