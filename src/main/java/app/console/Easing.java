/*
 * Abstract tween equation whose subclasses map progress through compute.
 */
package app.console;

import aurelienribon.tweenengine.TweenEquation;

public abstract class Easing extends TweenEquation {
    public abstract float compute(float f);
}
