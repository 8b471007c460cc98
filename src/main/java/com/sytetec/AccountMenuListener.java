/*
 * Rebuilds the account popup on every click, choosing its items from the current session state and
 * opening it under the frame's account button.
 */
package com.sytetec;

import com.sytetec.login.AccountSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

final class AccountMenuListener implements ActionListener {
	private MainFrame frame;

	AccountMenuListener(final MainFrame frame) {
		this.frame = frame;
	}

	/**
	 * Handles the menu that displays when the "Account" button is clicked.
	 * @param e the {@link ActionEvent}
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// A new menu replaces the shared one each time, so its items match the session at the
		// moment of the click.
		MainFrame.accountMenu = new JPopupMenu();

		// Reads "Authorize" unless both the session window and its session exist.
		final JMenuItem ssHaxLogMenuItem = new JMenuItem((AccountSession.getInstance() == null || AccountSession.getSession() == null) ? "Authorize" : "Open #SSHAX");
		ssHaxLogMenuItem.addActionListener(new AccountOpenListener());
		MainFrame.accountMenu.add(ssHaxLogMenuItem);

		if(AccountSession.getInstance() != null && AccountSession.getSession() != null) {
			MainFrame.accountMenu.addSeparator();
			final JMenuItem deauthorizeMenuItem = new JMenuItem("Deauthorize");
			deauthorizeMenuItem.addActionListener(new DeauthorizeListener());
			MainFrame.accountMenu.add(deauthorizeMenuItem);
		}

		// Placed at y equal to the button height, so the menu opens just below it.
		MainFrame.accountMenu.show(frame.getAccountButton(), 0, frame.getAccountButton().getHeight());
	}

}
