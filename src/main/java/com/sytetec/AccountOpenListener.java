/*
 * Opens the account session window, but only while a login session is active, and reuses an
 * existing window instead of building a second one.
 */
package com.sytetec;

import com.sytetec.login.AccountSession;
import com.sytetec.prayer.LoginSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AccountOpenListener implements ActionListener {

	/**
	 * Handles {@link JMenuItem} clicks
	 * @param e the action event
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
        if (!LoginSession.isActive()) {
            return;
        }

        if (AccountSession.getInstance() != null) {
			AccountSession.getInstance().setVisible(true);
		} else {
            new AccountSession();
        }
	}

}
