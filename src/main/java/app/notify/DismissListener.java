/*
 * On a mouse press over a window that is not hidden, notifies the notification's listener through
 * onDismiss and then slides the window away. The window is prepared for hiding and recorded in
 * closingWindows under the windows lock. A 0.5 tween then moves it toward the screen width, and
 * SlideOutCallback disposes it and restacks the rest.
 */
package app.notify;

import app.easing.BackEase;
import app.notify.window.NotificationWindow;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DismissListener extends MouseAdapter {
    private NotificationWindow window;
    private Notification notification;
    private NotificationManager manager;

    DismissListener(NotificationManager manager, NotificationWindow window, Notification notification) {
        this.manager = manager;
        this.window = window;
        this.notification = notification;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // Presses on a window that is already hidden are ignored, and the listener is not called
        // for them.
        if (window.isHidden()) {
            return;
        } else {
            if (notification.listener.isPresent()) {
                notification.listener.get().onDismiss();
            }
        }
        if (!window.isHidden()) {
            window.prepareHide();
            Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            // The lock is taken on windows, not on closingWindows, matching every other place that
            // changes closingWindows.
            synchronized (this.manager.windows) {
                this.manager.closingWindows.add(window);
            }
            Tween.to(window, 1, 0.5f)
                    .ease(BackEase.IN)
                    .target(bounds.width)
                    .setCallback(new SlideOutCallback(this.manager, window, bounds))
                    .setCallbackTriggers(TweenCallback.ANY_FORWARD)
                    .start(this.manager.animator);
        }
    }
}
