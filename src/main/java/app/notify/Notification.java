/*
 * Holds a notification's level, label, display duration in milliseconds (0 disables auto-hide) and
 * optional dismiss listener, read directly by the package's manager and tasks.
 */
package app.notify;

import app.console.Resettable;
import java.util.Optional;
import javax.swing.JLabel;

public final class Notification {
    final Level level;
    final JLabel label;
    final long duration;
    final Optional<Resettable> listener;

    public Notification(Level level, JLabel label, long duration, Resettable listener) {
        this.level = level;
        this.label = label;
        this.duration = duration;
        this.listener = Optional.ofNullable(listener);
    }
}
