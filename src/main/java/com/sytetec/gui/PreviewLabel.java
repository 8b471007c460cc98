/*
 * Draws the shared preview image, centered and scaled to fit the label, and never larger than the
 * image itself.
 */
package com.sytetec.gui;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

import imaging.scale.ImageScaler;
import app.scale.RenderQuality;

/**
 * Handles scaling preview.
 *
 */
final class PreviewLabel extends JLabel {
	
	PreviewLabel(ScreenshotHistoryFrame frame) {
	}

	@Override
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		// With no preview, only the label's own text, such as "Loading...", is painted.
		if (ScreenshotHistoryFrame.previewIcon == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		// Each side is capped on its own, so a 1920x1080 image in a 600x400 label gives a 600x400
		// box, while a 300x200 image stays 300x200.
		if (width > ScreenshotHistoryFrame.previewIcon.getIconWidth())
			width = ScreenshotHistoryFrame.previewIcon.getIconWidth();
		if (height > ScreenshotHistoryFrame.previewIcon.getIconHeight())
			height = ScreenshotHistoryFrame.previewIcon.getIconHeight();
		BufferedImage scaledImage = ImageScaler.scale(ImageScaler.toBufferedImage(ScreenshotHistoryFrame.previewIcon.getImage()), RenderQuality.QUALITY, width, height, ImageScaler.mode);
		// Horizontal centering uses the box width, but vertical centering uses the scaled image's
		// real height.
		g.drawImage(scaledImage, getWidth() / 2 - width / 2, getHeight() / 2 - scaledImage.getHeight() / 2, null);
	}
}
