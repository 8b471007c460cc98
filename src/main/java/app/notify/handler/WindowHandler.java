package app.notify.handler;

import app.notify.window.NotificationWindow;

/**
 * Reads and sets a notification window's position for tweens: type 1 is x, type 2 is y.
 */
public final class WindowHandler {

	public float getValue(Object target, int type) {
		NotificationWindow window = (NotificationWindow) target;
		return type == 1 ? window.getX() : window.getY();
	}

	public void setValue(Object target, int type, float value) {
		NotificationWindow window = (NotificationWindow) target;
		if (type == 1) {
			window.setLocation(Math.round(value), window.getY());
		} else {
			window.setLocation(window.getX(), Math.round(value));
		}
	}
}
