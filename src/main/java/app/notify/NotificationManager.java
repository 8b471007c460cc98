/*
 * Singleton that stacks notification windows upward from the bottom of the usable screen area.
 * show places a new window above the existing ones, queues it in pending if it would go off the
 * top, and otherwise slides it in from the right edge. The slide-in callback then starts the hide
 * timer. windows, closingWindows and pending are shared with the listeners and callbacks and
 * guarded by synchronizing on windows, while an AnimationLoop thread advances every tween.
 */
package app.notify;

import app.easing.BackEase;
import app.notify.handler.WindowHandler;
import app.notify.render.DefaultRenderer;
import app.notify.render.Renderer;
import app.notify.window.NotificationWindow;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class NotificationManager {
    private static final NotificationManager instance;
    static final ScheduledExecutorService scheduler;
    private Renderer renderer;
    final List<NotificationWindow> windows;
    final List<NotificationWindow> closingWindows;
    final Queue<Notification> pending;
    final TweenManager animator;

    static {
        // The accessor is registered before the instance is created, so it is in place before any
        // Tween.to on a NotificationWindow.
        Tween.registerAccessor(NotificationWindow.class, new WindowHandler());
        instance = new NotificationManager();
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    public static void show(Notification notification) {
        instance.display(notification);
    }

    private NotificationManager() {
        this.renderer = new DefaultRenderer();
        this.windows = new LinkedList<>();
        this.closingWindows = new LinkedList<>();
        this.pending = new LinkedList<>();
        this.animator = new TweenManager();
        // The private constructor runs only from the static block, so exactly one animation thread
        // is started.
        new Thread(new AnimationLoop(this)).start();
    }

    private NotificationManager display(Notification notification) {
        Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        synchronized (windows) {
            // Example: with a usable height of 1000 and two windows 80 high, y ends at 1000 - 90 -
            // 90 = 820, and a new window 80 high goes at 730.
            int y = bounds.height;
            // Windows still sliding out remain in windows, so they keep their slot until
            // SlideOutCallback removes them.
            for (NotificationWindow window : windows) {
                y -= window.height() + 10;
            }
            NotificationWindow window = new NotificationWindow(renderer, notification.level, notification.label);
            y = y - (window.getPreferredSize().height + 10);
            // no room left on screen for this window: show it once another window is gone
            if (y < 0) {
                window.dispose();
                pending.add(notification);
                return this;
            }
            // The window starts just past the right edge and is tweened to 10 pixels inside it,
            // measured from its own width.
            window.setLocation(bounds.x + bounds.width, y);
            window.pack();
            window.addMouseListener(new DismissListener(this, window, notification));
            this.windows.add(window);

            Runnable onWindowShown = new HideScheduler(this, notification, window);
            Rectangle targetBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            Tween.to(window, 1, 0.5f)
                    .setCallback(new SlideInCallback(this, window, targetBounds, onWindowShown))
                    .setCallbackTriggers(TweenCallback.ANY_FORWARD)
                    .ease(BackEase.OUT)
                    .target(targetBounds.x + targetBounds.width - (window.width() + 10))
                    .start(animator);
            return this;
        }
    }
}
