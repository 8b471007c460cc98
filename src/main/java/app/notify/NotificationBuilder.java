/*
 * Collects settings for a Notification, with defaults of level LOG, an empty label, duration 0 and
 * no listener.
 */
package app.notify;

import app.console.Resettable;

import javax.swing.JLabel;

public final class NotificationBuilder {
    public Level level = Level.LOG;
    private JLabel label = new JLabel();
    private long duration = 0;
    public Resettable listener;

    public final NotificationBuilder setText(String value) {
        this.label.setText(value);
        return this;
    }

    public final NotificationBuilder setDuration(long value) {
        this.duration = value;
        return this;
    }

    /**
     * Each build passes the builder's single JLabel, so a later setText also changes notifications
     * that were already built.
     */
    public final Notification build() {
        return new Notification(this.level, this.label, this.duration, this.listener);
    }
}
