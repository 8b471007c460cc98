/*
 * Auto-hides a notification when its timer fires. If the window is not already hidden, it prepares
 * it for hiding, records it as closing under the windows lock and starts the same slide-out tween
 * a click starts, with SlideOutCallback doing the cleanup.
 */
package app.notify;

import app.easing.BackEase;
import app.notify.window.NotificationWindow;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

final class HideTask implements Runnable {
    private HideScheduler scheduler;

    HideTask(HideScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        NotificationWindow window;
        // This runs on the scheduler thread, not the AWT event thread, so the window's state is
        // read and changed from there.
        if (!(window = scheduler.window).isHidden()) {

            window.prepareHide();
            Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            synchronized (scheduler.manager.windows) {
                scheduler.manager.closingWindows.add(window);
            }
            Tween.to(window, 1, 0.5f)
                    .ease(BackEase.IN)
                    .target(bounds.width)
                    .setCallback(new SlideOutCallback(scheduler.manager, window, bounds))
                    .setCallbackTriggers(TweenCallback.ANY_FORWARD)
                    .start(scheduler.manager.animator);
        }
    }

}
