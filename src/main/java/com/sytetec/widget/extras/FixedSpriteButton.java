package com.sytetec.widget.extras;

import app.console.Console;

import com.sytetec.graphics.Canvas2D;
import com.sytetec.graphics.sprite.Sprite;

/**
 * Button with fixed bounds that also draws combat and prayer icons below its sprite.
 */
public final class FixedSpriteButton extends SpriteButton {

    /**
     * This field hides SpriteButton.sprite; drawing and release here use this one.
     */
    private Sprite sprite;

    public FixedSpriteButton(int x, int y, int width, int height, Sprite sprite) {
        // Bounds are always 516, 0, 3, 338 whatever is passed in. Only the sprite argument is
        // used.
        super(516, 0, 3, 338, sprite);

        this.sprite = sprite;
    }

    @Override
    public final void prepareDraw() {
        // A blank sprite leaves the surface undrawn, so an overlay drawn there last frame is
        // cleared first.
        Canvas2D.clear();
        Console.drawSprite(sprite, 0, 0);
        Console.drawCombatIcon(0, 46);
        Console.drawPrayerIcon(0, 82);
    }

    @Override
    public final void handleInput() {

    }

    @Override
    public final void release() {
        surface = null;
        sprite = null;
    }
}
