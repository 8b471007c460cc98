/*
 * Holds one game name per listener and hands it to SplashScreen.selectGame on each click.
 */
package com.sytetec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Picks a game in the launcher.
 */
class SyteTecAction implements ActionListener {

	private final String game;

	/**
	 * Without a name, the listener selects SyteTec.
	 */
	SyteTecAction(SplashScreen splash) {
		this(splash, "SyteTec");
	}

	SyteTecAction(SplashScreen splash, String game) {
		this.game = game;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		SplashScreen.selectGame(game);
	}
}
