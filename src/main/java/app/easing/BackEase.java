package app.easing;

import app.console.Easing;

public abstract class BackEase extends Easing {
    public static final BackEase IN = new BackIn();
    public static final BackEase OUT = new BackOut();

    /**
     * Shared by every back curve; larger values swing further past the ends.
     */
    protected float overshoot = 1.70158f;

    static {
        // the in-out variant is constructed but not kept
        new BackInOut();
    }
}
