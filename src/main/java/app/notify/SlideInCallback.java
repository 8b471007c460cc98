/*
 * Shows the window when the slide-in tween starts and runs the given task, in this package the
 * hide scheduler, when the tween completes.
 */
package app.notify;

import app.notify.window.NotificationWindow;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import java.awt.Rectangle;

final class SlideInCallback implements TweenCallback {
    private NotificationWindow window;
    private Rectangle screenBounds;
    private Runnable onDone;

    SlideInCallback(NotificationManager manager, NotificationWindow window, Rectangle screenBounds, Runnable onDone) {
        this.window = window;
        this.screenBounds = screenBounds;
        this.onDone = onDone;
    }

    @Override
    public final void onEvent(int eventId, BaseTween<?> source) {
        if (eventId == START) {
            window.setVisible(true);
        } else if (eventId == ANY_FORWARD) {
            int screenWidth;
            if ((screenWidth = this.screenBounds.width - 10 - this.window.getX()) <= this.window.width() + 1) {
                this.window.setSize(screenWidth, this.window.height());
            }
        } else if (eventId == COMPLETE) {
            // Because this waits for COMPLETE, the hide timer counts from the end of the slide-in,
            // not from when show was called.
            this.onDone.run();
        }
    }
}
