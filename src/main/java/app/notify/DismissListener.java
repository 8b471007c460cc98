package app.notify;

import app.console.Resettable;
import app.console.ResettableEntry;
import app.easing.BackEase;
import app.notify.window.NotificationWindow;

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
        if (window.isHidden()) {
            return;
        } else {
            if (notification.listener.isPresent()) {
                ((Resettable) notification.listener.get()).onDismiss();
            }
        }
        if (!window.isHidden()) {
            window.prepareShow();
            Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            // Registered as closing before the animation starts, so SlideOutCallback waits for it
            // before restacking the others.
            synchronized (this.manager.windows) {
                this.manager.closingWindows.add(window);
            }
            ResettableEntry.animate(window, 1, 0.5f)
                    .withEasing(BackEase.IN)
                    .to(bounds.width)
                    .addListener(new SlideOutCallback(this.manager, window, bounds))
                    .atEvent(15)
                    .start(this.manager.animator);
        }
    }
}
