package com.sytetec;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

final class ExitConfirmListener extends WindowAdapter {

	/**
	 * Handles exiting of the application
	 * @param e the window event
	 */
	@Override
	public final void windowClosing(final WindowEvent e) {
		final int result = JOptionPane.showOptionDialog(null, "Are you sure you want to exit?", "Exit Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);

		if (result == 0) {
			if (Client.loggedIn) {
				Assets.clickButton(2458);

				/* wait a little before destroying the applet */
				try {
					Thread.sleep(2000);
				} catch (final InterruptedException ex) {
					ex.printStackTrace();
				}
			}

			GameApplet.getInstance().destroy();
		}
	}

}
