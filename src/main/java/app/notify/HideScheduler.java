/*
 * Runs once a window has finished sliding in and, for a nonzero duration, schedules a HideTask on
 * the shared single-thread scheduler after that many milliseconds, giving the returned future to
 * the window.
 */
package app.notify;

import app.notify.window.NotificationWindow;

import java.util.concurrent.TimeUnit;

final class HideScheduler implements Runnable {
    /**
     * These two fields are package-visible because HideTask reads them.
     */
    final NotificationWindow window;
    final NotificationManager manager;
    private Notification notification;

    HideScheduler(NotificationManager manager, Notification notification, NotificationWindow window) {
        this.manager = manager;
        this.notification = notification;
        this.window = window;
    }

    @Override
    public final void run() {
        // a duration of 0 keeps the notification until it is clicked
        if (notification.duration != 0) {
            window.setHideFuture(NotificationManager.scheduler.schedule(new HideTask(this), notification.duration, TimeUnit.MILLISECONDS));
        }
    }

}
