package app.console;

import com.sytetec.io.ByteBuffer;

/**
 * One callback type for several roles. Each method has a default body, so an implementor
 * overrides only the role it plays: a packet handler, a pixel surface or a notification
 * listener.
 */
public interface Resettable {

	/** Packet handler: reads one packet's body; false ends the session. */
	default boolean handle(int length, ByteBuffer buffer) {
		return true;
	}

	/** Pixel surface: makes this surface the current Canvas2D target. */
	default void init() {
	}

	/** Pixel surface: copies this surface to the screen at x, y. */
	default void drawAt(int x, int y) {
	}

	/** Notification listener: the notification was clicked. */
	default void onDismiss() {
	}
}
