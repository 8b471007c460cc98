/*
 * Decides what the close button does: with a session stored it only hides the window. Otherwise it
 * asks for confirmation and logs out on Yes, leaving the window open on No or when the dialog is
 * dismissed.
 */
package com.sytetec.login;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

final class ExitConfirmListener extends WindowAdapter {

	@Override
	public final void windowClosing(WindowEvent e) {
		if (AccountSession.getSession() != null) {
			((AccountSession) e.getSource()).setVisible(false);
		} else {
			int response = JOptionPane.showOptionDialog(null, "Are you sure you want to exit?", "Exit Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
			if (response == JOptionPane.YES_OPTION) {
				AccountSession.logout();
			}
		}
	}

}
