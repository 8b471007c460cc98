/*
 * Serves as the top bar of the world list screen. prepareDraw paints this element's slice of the
 * shared background, then shows either the logo or the world list header, three buttons (back,
 * refresh, login) and the rows drawn by WorldListScreen.drawWorldList. handleInput runs only while
 * the list is shown, assets are loaded and player slots are not loading. It records which button
 * is hovered and passes row hits and digit keys to WorldListScreen.handleWorldListInput. When the
 * hovered button changes it sets visible, so drawPendingWidgets redraws the element on its next
 * pass.
 */
package com.sytetec.ui.menu;

import app.console.Console;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.ClientProperties;
import com.sytetec.config.AppInfo;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.ui.Element;
import com.sytetec.ui.GameState;
import com.sytetec.ui.StateManager;
import com.sytetec.util.KeyboardState;
import com.sytetec.world.PlayerSlot;
import com.sytetec.world.PlayerSlots;
import com.sytetec.world.WorldUtil;

import java.util.Iterator;

final class ActionBar extends Element {
    /**
     * Hover code read by prepareDraw: -100 is back, -101 is refresh, -102 is login and -1 is none.
     */
    private int hoveredButton = -1;
    /**
     * The hover code from the previous handleInput call, kept so that a redraw is requested only
     * when the hover code changes.
     */
    private int previousHoveredButton = -1;

    ActionBar(WorldListScreen screen, int x, int y, int width, int height) {
        super(101, 0, 563, 225);
    }

    @Override
    public final void prepareDraw() {
        // The negated position shifts the full-screen background so this surface shows only its
        // own part of it, for example -101, 0 for this bar. It is drawn before the state check, so
        // the background still appears outside the title state.
        WorldListScreen.drawBackground(-x, -y);

        if (StateManager.getState() != GameState.TITLE) return;

        if (WorldListScreen.showWorldList) {
            Console.drawSpriteCentered(WorldListScreen.worldButtonSprites[0], width / 2, 90);

            //
            // BUTTON: back
            Console.drawSprite(Client.buttonSprites[(hoveredButton == -100 ? 1 : 0)], 40, 75);
            Client.fonts[15].drawString("Back", 84, 92, hoveredButton == -100 ? 0xd3d3d3 : WorldListScreen.defaultTextColor, true);
            //
            // BUTTON: refresh
            Console.drawSprite(Client.buttonSprites[(hoveredButton == -101 ? 1 : 0)], 135, 75);
            Client.fonts[15].drawString("Refresh", 179, 92, hoveredButton == -101 ? 0xd3d3d3 : WorldListScreen.defaultTextColor, true);

            // The rows start at 0, 65 inside this element, the same origin that handleInput passes
            // to handleWorldListInput, so drawn rows and hit boxes line up.
            WorldListScreen.drawWorldList(0, 65, width);

            //
            // BUTTON: login
            Console.drawSprite(Client.buttonSprites[(hoveredButton == -102 ? 1 : 0)], width - 128, 75);
            Client.fonts[15].drawString("Login", (width - 128) + (44), 92, hoveredButton == -102 ? 0xd3d3d3 : WorldListScreen.defaultTextColor, true);
        } else {
            // With the list hidden, only the logo is drawn, centred horizontally and 5 pixels
            // below the vertical middle.
            Console.drawSpriteCentered(WorldListScreen.logoSprite, (width / 2), (height / 2 + 5));
        }
    }

    @Override
    public final void handleInput() {
        if (WorldListScreen.showWorldList && Assets.isLoaded() && !PlayerSlots.isLoading()) {
            // hit
            previousHoveredButton = hoveredButton;
            // The code is cleared first, so a frame with no button under the cursor ends at -1.
            hoveredButton = -1;

            //
            // BUTTON: back (hit)
            if (isHovered(40, 75, 89, 28)) {
                hoveredButton = -100;
            }
            if (isClicked(40, 75, 89, 28)) {
                // Back hides the list, and the update lets the group rebuild itself in the logo
                // layout.
                WorldListScreen.showWorldList = false;
                WorldListScreen.getActiveScreen().update();
            }

            //
            // BUTTON: refresh (hit)
            if (isHovered(135, 75, 89, 28)) {
                hoveredButton = -101;
            }
            if (isClicked(135, 75, 89, 28)) {
                // The screen is updated after the refresh starts, so rows can show "Refreshing..."
                // while PlayerSlots reports loading.
                PlayerSlots.refresh();
                WorldListScreen.getActiveScreen().update();
            }

            //
            // BUTTON: login (hit)
            if (isHovered(width - 128, 75, 89, 28)) {
                hoveredButton = -102;
            }
            if (isClicked(width - 128, 75, 89, 28)) {
                WorldListScreen.showWorldList = false;
                WorldListScreen.getActiveScreen().update();
                // login
                Assets.login(Client.username, Client.password, false);
            }

            WorldListScreen.handleWorldListInput(this, 0, 65, width);


            // change
            if (previousHoveredButton != hoveredButton) {
                // visible is the redraw flag: drawPendingWidgets draws this element and then sets
                // it back to false.
                visible = true;
            }
        }
    }
}
