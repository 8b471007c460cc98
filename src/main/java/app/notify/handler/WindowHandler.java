package app.notify.handler;

import app.notify.window.NotificationWindow;
import aurelienribon.tweenengine.TweenAccessor;

/**
 * Reads and sets a notification window's position for tweens: type 1 is x, type 2 is y.
 */
public final class WindowHandler implements TweenAccessor<NotificationWindow> {

	@Override
	public int getValues(NotificationWindow window, int type, float[] values) {
		values[0] = type == 1 ? window.getX() : window.getY();
		return 1;
	}

	@Override
	public void setValues(NotificationWindow window, int type, float[] values) {
		if (type == 1) {
			window.setLocation(Math.round(values[0]), window.getY());
		} else {
			window.setLocation(window.getX(), Math.round(values[0]));
		}
	}
}
