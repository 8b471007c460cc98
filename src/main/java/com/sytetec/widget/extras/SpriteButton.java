/*
 * A widget that shows one sprite at its origin, skipped while Client.hideUi is set, and takes no
 * input. release drops only the drawing surface; dispose also drops the sprite.
 */
package com.sytetec.widget.extras;

import app.console.Console;

import com.sytetec.Client;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.ui.Widget;

public class SpriteButton extends Widget {

    public Sprite sprite;

    public SpriteButton(int x, int y, int width, int height, Sprite sprite) {
        setBounds(x, y, width, height, sprite);
        this.sprite = sprite;
    }

    @Override
    public void prepareDraw() {
        if (!Client.hideUi) {
            Console.drawSprite(sprite, 0, 0);
        }
    }

    public void release() {
        surface = null;
    }

    public void dispose() {
        release();

        sprite = null;
    }

    @Override
    public void handleInput() {

    }
}
