package app.notify.render;

import app.notify.Level;

import javax.swing.JComponent;

/**
 * Styles a notification window's content for its level.
 */
public interface Renderer {

	void render(JComponent content, Level level);
}
