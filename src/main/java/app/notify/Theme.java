/*
 * Holds a background and a foreground color as two public final fields.
 */
package app.notify;

import java.awt.Color;

public final class Theme {
    public final Color background, foreground;

    public Theme(Color background, Color foreground) {
        this.background = background;
        this.foreground = foreground;
    }
}
