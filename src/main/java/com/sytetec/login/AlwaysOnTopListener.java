/*
 * Keeps the login window's always-on-top state in step with the menu-bar check box, reading the
 * box's current selection on each click.
 */
package com.sytetec.login;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

final class AlwaysOnTopListener implements ActionListener {
	
	private JCheckBox checkBox;
	private AccountSession frame;

	AlwaysOnTopListener(AccountSession frame, JCheckBox checkBox) {
		this.frame = frame;
		this.checkBox = checkBox;
	}

	@Override public final void actionPerformed(ActionEvent e) {
		frame.setAlwaysOnTop(checkBox.isSelected());
	}

}
