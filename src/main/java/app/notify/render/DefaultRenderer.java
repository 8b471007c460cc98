/*
 * Styles a notification's content: fixed dark background, foreground colour picked by level, and
 * empty-border padding of 10 pixels vertically and 12 horizontally.
 */
package app.notify.render;

import app.notify.Level;
import app.notify.Theme;

import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * Dark notifications, with text coloured by level.
 */
public final class DefaultRenderer implements Renderer {

	@Override
	public void render(JComponent content, Level level) {
		Theme theme = new Theme(new Color(0x2b2b2b), switch (level) {
			case ERROR -> new Color(0xff6b6b);
			case WARNING -> new Color(0xffc66d);
			case SUCCESS -> new Color(0x8fd18f);
			case INFO -> new Color(0x9fc6ff);
			// Any other level gets white text.
			default -> Color.WHITE;
		});
		// Without opaque, the label leaves its background colour unpainted.
		content.setOpaque(true);
		content.setBackground(theme.background);
		content.setForeground(theme.foreground);
		content.setBorder(BorderFactory.createEmptyBorder(10, 12, 10, 12));
	}
}
