/*
 * Builds the undecorated splash window, sized from the chooser panel with its height one pixel
 * less. The window is centred on screen and shown, and the loading text is set when one is given.
 * Any error is printed.
 */
package com.sytetec;

import java.awt.Dimension;

final class SplashStarter implements Runnable {

	private String text;

	SplashStarter(String text) {
		this.text = text;
	}

	@Override
	public final void run() {
		try {
			SplashScreen.instance = new SplashScreen();
			SplashScreen.instance.setUndecorated(true);
			SplashScreen.instance.setMinimumSize(new Dimension(SplashScreen.chooserPanel.getWidth(), SplashScreen.chooserPanel.getHeight() - 1));
			SplashScreen.instance.pack();
			SplashScreen.instance.setLocationRelativeTo(null);
			SplashScreen.instance.setVisible(true);
			if(text != null)
				SplashScreen.setLoadingText(text);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
