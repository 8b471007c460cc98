package app.console;

/**
 * Maps a progress value f to an eased value; each subclass defines one curve.
 */
public abstract class Easing {
    public abstract float ease(float f);
}
