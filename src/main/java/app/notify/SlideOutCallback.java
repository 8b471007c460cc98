/*
 * Finishes a slide-out. On COMPLETE it disposes the window and, under the windows lock, drops it
 * from both lists. Once no other window is still closing, it tweens each remaining window down to
 * its stacked position. It then shows one queued notification if any is waiting.
 */
package app.notify;

import app.easing.BackEase;
import app.notify.window.NotificationWindow;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

final class SlideOutCallback implements TweenCallback {
    private NotificationWindow window;
    private Rectangle screenBounds;
    private NotificationManager manager;

    SlideOutCallback(NotificationManager manager, NotificationWindow window, Rectangle screenBounds) {
        this.manager = manager;
        this.window = window;
        this.screenBounds = screenBounds;
    }

    @Override
    public final void onEvent(int eventId, BaseTween<?> source) {
        if (eventId == COMPLETE) {
            this.window.dispose();
            synchronized (this.manager.windows) {
                this.manager.windows.remove(this.window);
                this.manager.closingWindows.remove(this.window);
                // once nothing is sliding out, move the remaining windows down into place
                if (this.manager.closingWindows.isEmpty()) {
                    Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
                    // Example: with a usable height of 1000 and two remaining windows 80 high, the
                    // first is moved to 910 and the second to 820; a window already at its slot
                    // gets no tween.
                    int y = bounds.height;
                    for (NotificationWindow w : this.manager.windows) {
                        y -= w.height() + 10;
                        if (w.getY() != y) {
                            Tween.to(w, 2, 0.5f)
                                    .ease(BackEase.IN)
                                    .target(y)
                                    .start(this.manager.animator);
                        }
                    }
                }
                if (!this.manager.pending.isEmpty()) {
                    // show re-enters display, which takes the windows lock again on this thread;
                    // Java monitors are reentrant, so this does not block, and each finished
                    // slide-out releases at most one pending notification.
                    NotificationManager.show(this.manager.pending.poll());
                }
            }
        } else if (eventId == ANY_FORWARD) {
            this.window.setSize(this.screenBounds.width - this.window.getX(), this.window.height());
        }
    }
}
