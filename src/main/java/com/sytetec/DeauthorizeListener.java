/*
 * Asks for confirmation and logs the account session out only when the user answers Yes.
 */
package com.sytetec;

import com.sytetec.login.AccountSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class DeauthorizeListener implements ActionListener {

	/**
	 * Handles deauthorize {@link JMenuItem} clicks
	 * @param e the action event
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		final int result = JOptionPane.showConfirmDialog(null, "Are you sure you want to deauthorize?", "Confirm", JOptionPane.YES_NO_OPTION);
		// Closing the dialog gives CLOSED_OPTION, which also aborts.
		if(result != JOptionPane.YES_OPTION) {
			return;
		}
		
		AccountSession.logout();
	}

}
