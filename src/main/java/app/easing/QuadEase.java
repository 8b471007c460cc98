package app.easing;

import app.console.Easing;

public abstract class QuadEase extends Easing {
    /**
     * Final, so it is set exactly once, in the static block below.
     */
    public static final QuadEase INOUT;

    static {
        // the in and out variants are constructed but not kept
        new QuadIn();
        new QuadOut();
        INOUT = new QuadInOut();
    }
}
