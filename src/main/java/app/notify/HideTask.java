package app.notify;

import app.console.ResettableEntry;
import app.easing.BackEase;
import app.notify.window.NotificationWindow;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

final class HideTask implements Runnable {
    private HideScheduler scheduler;

    HideTask(HideScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        // Runs on the scheduler thread and does nothing for a window that already reports hidden.
        NotificationWindow window;
        if (!(window = scheduler.window).isHidden()) {

            window.prepareShow();
            Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            // Marked closing before animating, as in DismissListener, so restacking waits for it.
            synchronized (scheduler.manager.windows) {
                scheduler.manager.closingWindows.add(window);
            }
            ResettableEntry.animate(window, 1, 0.5f)
                    .withEasing(BackEase.IN)
                    .to(bounds.width)
                    .addListener(new SlideOutCallback(scheduler.manager, window, bounds))
                    .atEvent(15)
                    .start(scheduler.manager.animator);
        }
    }

}
