/*
 * Draws a small floating panel with an orange border, a dark vertical gradient, a title and three
 * menu buttons for the shop, voting and reclaiming purchases, and passes activation to those
 * buttons. The constructor loads five sprites: the shared button background and its hover sprite,
 * plus one icon per button. draw keeps the position it is given on each call. visible is a plain
 * flag read and set through isVisible and setVisible.
 */
package com.sytetec.widget.extras;

import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.config.AppInfo;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.ui.menu.MenuButton;

public final class ExtrasPanel {

    public int width = 128;
    public int height = 60;

    private int x;
    private int y;
    public boolean visible;

    private Sprite[] sprites = new Sprite[5];
    private MenuButton[] buttons;

    public ExtrasPanel() {
        sprites[0] = Assets.loadSprite("extras", "button");
        sprites[1] = Assets.loadSprite("extras", "button_hover");
        sprites[2] = Assets.loadSprite("extras", "icon 0");
        sprites[3] = Assets.loadSprite("extras", "icon 2");
        sprites[4] = Assets.loadSprite("extras", "icon 3");

        buttons = new MenuButton[3];

        buttons[0] = new MenuButton(sprites[0], sprites[1], sprites[2], 12, AppInfo.NAME + " Shop");
        buttons[1] = new MenuButton(sprites[0], sprites[1], sprites[3], 13, AppInfo.NAME + " Voting");
        buttons[2] = new MenuButton(sprites[0], sprites[1], sprites[4], 14, "Reclaim Shop Purchases");
    }

    public final void draw(int x, int y) {
        if (this.x != x) {
            this.x = x;
        }

        if (this.y != y) {
            this.y = y;
        }

        Canvas2D.drawRect(this.x, this.y, this.width, this.height, 0xd17325);

        int x1 = this.x + 1;
        int y1 = this.y + 1;
        int width = this.width - 2;
        int height = this.height - 2;

        int color1 = 0x0d0d0d;
        int color2 = 0x292929;

        int alpha = 0;
        int alphaStep = 0;

        // Per-row step in 16.16 fixed point: 65536 over 58 rows gives 1129, so alpha reaches 64353
        // on the last row. The panel height must stay above 2 for this division.
        alphaStep = 65536 / height;

        // Vertical gradient fill, clipped to the canvas bounds.
        if (x1 < Canvas2D.clipLeft) {
            width -= Canvas2D.clipLeft - x1;
            x1 = Canvas2D.clipLeft;
        }

        if (y1 < Canvas2D.clipTop) {
            // Rows clipped off the top still advance alpha, so the visible part keeps its place in
            // the gradient.
            alpha += (Canvas2D.clipTop - y1) * alphaStep;
            height -= Canvas2D.clipTop - y1;
            y1 = Canvas2D.clipTop;
        }

        if (x1 + width > Canvas2D.clipRight) {
            width = Canvas2D.clipRight - x1;
        }

        if (y1 + height > Canvas2D.clipBottom) {
            height = Canvas2D.clipBottom - y1;
        }

        // Added after each row to jump from that row's end to the next row's start in the canvas.
        int offset = Canvas2D.width - width;
        // Red and blue are blended in one multiply each: 0x290029 and 0x0d000d hold the red and blue
        // bytes of color2 and color1. This mask keeps each channel's high byte after the weighted
        // sum. Green is blended separately using 0x2900 and 0xd00.
        int trim = ~0xff00ff;
        int pixel = x1 + y1 * Canvas2D.width;

        for (int i = -height; i < 0; i++) {
            // inverse weights color2 and current weights color1, so the top row is 0x292929 and
            // the rows darken towards 0x0d0d0d at the bottom.
            int inverse = 65536 - alpha >> 8;
            int current = alpha >> 8;
            int rgb = (inverse * 0x290029 + current * 0x0d000d & trim) + (inverse * 0x2900 + current * 0xd00 & 0xff0000) >>> 8;

            for (int j = -width; j < 0; j++) {
                Canvas2D.pixels[pixel++] = rgb;
            }

            pixel += offset;
            alpha += alphaStep;
        }

        Client.font.drawCenteredString(AppInfo.NAME + " Extras", this.x + this.width / 2, this.y + 14, 0xd17325, 0);

        for (int i = 0; i < buttons.length; i++) {
            // The buttons start 5 px in from the left and 20 px down, with a 5 px gap after each
            // one.
            buttons[i].draw(this.x + 5 + i * buttons[i].getWidth() + i * 5, this.y + 20);
        }
    }

    public final void setButtonsActive(boolean active) {
        for (MenuButton button : buttons) {
            // Each button first gets handleInput(0, 0). A button still hovered after that is
            // activated when active is true, or has its hover reset when false.
            button.handleInput(0, 0);

            if (button.isHovered()) {
                if (active) {
                    button.activate();
                } else {
                    button.resetHover();
                }
            }
        }
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}
