package com.sytetec;

import javax.swing.ImageIcon;

/**
 * The launcher's loading view, over the same background as the chooser.
 */
final class PreviewPanel extends ChooserPanel {

	PreviewPanel(SplashScreen splash, ImageIcon background) {
		super(splash, background);
	}
}
