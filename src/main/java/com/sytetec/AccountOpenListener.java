package com.sytetec;

import com.sytetec.account.AccountSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AccountOpenListener implements ActionListener {

	/**
	 * Handles {@link JMenuItem} clicks
	 * @param arg0 the action event
	 */
	@Override
	public final void actionPerformed(final ActionEvent arg0) {
        if (!Client.accountEnabled) {
            return;
        }

        if (AccountSession.getWindow() != null) {
			AccountSession.getWindow().setVisible(true);
		} else {
            new AccountSession();
        }
	}

}
