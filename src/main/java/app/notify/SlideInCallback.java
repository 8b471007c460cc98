package app.notify;

import app.console.Resettable;
import app.notify.window.NotificationWindow;

import java.awt.Rectangle;

final class SlideInCallback implements Resettable {
    private NotificationWindow window;
    private Rectangle screenBounds;
    private Runnable onDone;

    SlideInCallback(NotificationManager manager, NotificationWindow window, Rectangle screenBounds, Runnable onDone) {
        this.window = window;
        this.screenBounds = screenBounds;
        this.onDone = onDone;
    }

    @Override
    public final void onEvent(int eventId) {
        if (eventId == 2) {
            window.setVisible(true);
        } else if (eventId == 15) {
            int screenWidth;
            // Keeps the right edge 10 pixels inside the screen. With width 1920 and x 1800, a
            // 200-pixel window is cut to 110.
            if ((screenWidth = this.screenBounds.width - 1 * 10 - this.window.getX()) <= this.window.width() + 1) {
                this.window.setSize(screenWidth, this.window.height());
            }
        } else if (eventId == 8) {
            // In NotificationManager this is a HideScheduler.
            this.onDone.run();
        }
    }
}
