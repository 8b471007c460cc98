package com.sytetec;

import com.sytetec.login.AccountSession;
import com.sytetec.prayer.LoginSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AccountOpenListener implements ActionListener {

	/**
	 * Handles {@link JMenuItem} clicks
	 * @param arg0 the action event
	 */
	@Override
	public final void actionPerformed(final ActionEvent arg0) {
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
