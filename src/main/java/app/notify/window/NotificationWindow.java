package app.notify.window;

import app.notify.Level;
import app.notify.render.Renderer;

import java.util.concurrent.ScheduledFuture;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * The undecorated window of one notification.
 */
public final class NotificationWindow extends JWindow {

	private volatile boolean hidden;
	private ScheduledFuture<?> hideFuture;

	public NotificationWindow(Renderer renderer, Level level, JLabel label) {
		renderer.render(label, level);
		setAlwaysOnTop(true);
		getContentPane().add(label);
		pack();
	}

	/** The window is sliding out, or gone. */
	public boolean isHidden() {
		return hidden;
	}

	/** Marks the window as leaving and cancels its timed hide. */
	public void prepareHide() {
		hidden = true;
		if (hideFuture != null) {
			hideFuture.cancel(false);
		}
	}

	public void setHideFuture(ScheduledFuture<?> future) {
		hideFuture = future;
	}

	public int width() {
		return getWidth();
	}

	public int height() {
		return getHeight();
	}
}
