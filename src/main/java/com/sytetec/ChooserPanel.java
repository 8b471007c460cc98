package com.sytetec;

import java.awt.Graphics;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A launcher panel that paints its background image under its children.
 */
class ChooserPanel extends JPanel {

	private final ImageIcon background;

	ChooserPanel(SplashScreen splash, ImageIcon background) {
		this.background = background;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(background.getImage(), 0, 0, this);
	}
}
