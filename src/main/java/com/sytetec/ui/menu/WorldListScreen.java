/*
 * Builds the title screen's widget group and runs whichever group is active each frame. The
 * constructor loads sprites into static fields, some of them on Client, then adds five child
 * panels laid out around the action bar, and only after that marks the group initialized.
 * processInput, drawPendingWidgets and updateScreen act on activeScreen and return early while it
 * is null or uninitialized; close clears surfaces and calls onClose, which nulls the sprites.
 * drawWorldList and handleWorldListInput share one row layout: a 19-pixel row pitch, a heading row
 * for each non-empty group, and the hoveredEntry encoding that ties hover state to drawing.
 */
package com.sytetec.ui.menu;

import app.console.Console;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.ClientProperties;
import com.sytetec.config.AppInfo;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.ui.DevOverlay;
import com.sytetec.ui.Element;
import com.sytetec.ui.WidgetGroup;
import com.sytetec.util.TextUtil;
import java.util.Iterator;
import com.sytetec.world.WorldUtil;
import com.sytetec.world.PlayerSlots;
import com.sytetec.world.PlayerSlot;
import com.sytetec.util.KeyboardState;
import com.sytetec.graphics.Canvas2D;

public final class WorldListScreen extends WidgetGroup {
    /**
     * The group that the static per-frame methods operate on; it is set through setActiveScreen,
     * not by the constructor.
     */
    static WidgetGroup activeScreen;
    static int focusedField;
    /**
     * Holds -1 for nothing hovered, a row index n when the row body is hovered, and -2 - n when
     * the favourite box of row n is hovered, so the two ranges never overlap.
     */
    static int hoveredEntry;
    /**
     * Overwritten by the constructor based on ClientProperties.isSoulspawn, and used as the label
     * and button text color.
     */
    static int defaultTextColor = 0xe0e0e0;
    static Sprite logoSprite;
    static Sprite[] networkSprites;
    static Sprite[] worldButtonSprites;

    /**
     * Chooses between the logo layout and the world list layout in ActionBar, and gates its input
     * handling.
     */
    static boolean showWorldList;
    private static Sprite[] backgroundSprites;
    private static Element footerPanel;
    static Element actionBar;

    /**
     * The hoveredEntry value from the previous input pass, compared to request an update only when
     * the hover changes.
     */
    static int previousHoveredEntry;

    static Sprite titleSprite;

    public static WidgetGroup getActiveScreen() {
        return activeScreen;
    }

    public static void setActiveScreen(WidgetGroup widgetGroup) {
        activeScreen = widgetGroup;
    }

    public static void drawPendingWidgets() {

        if (activeScreen == null || !activeScreen.initialized) return;

        for (final Element widget : activeScreen.children) {
            // Only children that asked for a redraw by setting visible are drawn, so unchanged
            // panels cost nothing per frame.
            if (!widget.visible) continue;

            // skip
            if (widget.surface == null) continue;

            // draw/init surface
            widget.surface.init();
            // prepareDraw paints into the surface that init just prepared, using element-local
            // coordinates, before the surface is copied to the screen.
            widget.prepareDraw();

            if (widget.ready) {
                // The overlay gets the negated position, as the background does, so it lines up
                // with the screen behind the element.
                DevOverlay.drawOverlay(-widget.x, -widget.y);
            }
            widget.surface.drawAt(widget.x, widget.y);
            // Clearing the flag makes drawing one-shot: the child stays unchanged on screen until
            // it sets visible again.
            widget.visible = false;
        }
    }

    public static void processInput() {

        if (activeScreen == null || !activeScreen.initialized) return;

        // Every child handles input every frame, whether or not it is flagged visible.
        for (final Element child : activeScreen.children) {
            child.handleInput();
        }
    }

    public static void updateScreen() {
        if (activeScreen == null || !activeScreen.initialized) return;

        activeScreen.update();
    }

    /**
     * Precondition: activeScreen must be non-null. It is marked uninitialized first so draw, input
     * and update return early while surfaces are dropped and onClose releases resources.
     */
    public static void close() {
        activeScreen.setInitialized(false);

        for (final Element element : activeScreen.children) {
            element.surface = null;
        }

        activeScreen.onClose();
        activeScreen = null;
    }

    public WorldListScreen() {

        // The static input state is reset, so nothing left over from an earlier instance carries
        // into this screen.
        focusedField = 0;
        previousHoveredEntry = hoveredEntry = -1;

        logoSprite = Assets.loadSprite(AppInfo.NAME.toLowerCase(), "logo");

        // The text color is chosen once per construction from the client property.
        if (ClientProperties.isSoulspawn()) {
            defaultTextColor = 0xe0e0e0;
        } else {
            defaultTextColor = 0xf3b13f;
        }

        //
        // LOAD: background sprites
        backgroundSprites = new Sprite[4];
        for (int i = 0; i < backgroundSprites.length; i++) {
            backgroundSprites[i] = Assets.loadSprite(AppInfo.NAME.toLowerCase(), "background " + i);
        }

        //
        // UPDATE: active screen
        if (activeScreen != null) {
            // This updates whatever group is active at the moment, since the constructor never
            // sets activeScreen to itself.
            activeScreen.update();
        }

        //
        // LOAD: title sprites
        Client.titleBackdrop = Assets.loadSprite("title", "title 0");
        titleSprite = Assets.loadSprite("title", "title 1");

        networkSprites = new Sprite[4];
        for (int i = 0; i < networkSprites.length; i++) {
            networkSprites[i] = Assets.loadSprite("title", "network " + i);
        }

        // Index layout used by drawWorldList: 0 is the header, 1 the footer, and 2 and 3 are the
        // normal and hover favourite sprites for other rows. 4 and 5 are the normal and hover
        // sprites for the row whose id equals PlayerSlots.favoriteId.
        worldButtonSprites = new Sprite[6];
        worldButtonSprites[0] = Assets.loadSprite("world", "header");
        worldButtonSprites[1] = Assets.loadSprite("world", "footer");
        worldButtonSprites[2] = Assets.loadSprite("world", "add");
        worldButtonSprites[3] = Assets.loadSprite("world", "add_hover");
        worldButtonSprites[4] = Assets.loadSprite("world", "remove");
        worldButtonSprites[5] = Assets.loadSprite("world", "remove_hover");

        Client.buttonSprites = new Sprite[2];
        for (int i = 0; i < Client.buttonSprites.length; i++) {
            Client.buttonSprites[i] = Assets.loadSprite("title", "button " + i);
        }

        Client.inputSprites = new Sprite[3];
        for (int i = 0; i < Client.inputSprites.length; i++) {
            Client.inputSprites[i] = Assets.loadSprite("title", "input " + i);
        }

        // The action bar is created first because the other panels take their positions from its
        // box: x 101, y 0, 563 wide, 225 high.
        actionBar = new ActionBar(this, 101, 0, 563, 225);
        addChild(actionBar);
        // The login panel sits directly under the action bar: x 101, y 225, 563 wide, 250 high.
        footerPanel = new LoginPanel(this, actionBar.x, actionBar.y + actionBar.height, actionBar.width, 250);
        addChild(footerPanel);
        // Left side panel: (765 - 563) / 2 = 101 wide, so it ends where the action bar begins.
        addChild(new ZeroOffsetPanel(this, 0, actionBar.y, (765 - actionBar.width) / 2, 503));
        // Right side panel: it starts at 101 + 563 = 664 and is also 101 wide, filling the
        // 765-wide screen.
        addChild(new OffsetPanel(this, actionBar.x + actionBar.width, actionBar.y, (765 - actionBar.width) / 2, 503));
        // Bottom panel under the login panel: y = 225 + 250 = 475, height 557 - 475 = 82.
        addChild(new SizedPanel(this, footerPanel.x, footerPanel.y + footerPanel.height, footerPanel.width, 557 - (footerPanel.y + footerPanel.height)));

        // set state to ready
        setInitialized(true);
    }

    /**
     * Draws the four background quadrants as a 2x2 grid; quadrant 3 is placed using the width of 2
     * and the height of 1. Callers pass their negated position to draw only their own slice. Valid
     * only between construction and onClose.
     */
    public static void drawBackground(int x, int y) {
        Console.drawSprite(backgroundSprites[0], x, y);
        Console.drawSprite(backgroundSprites[1], x + backgroundSprites[0].width, y);
        Console.drawSprite(backgroundSprites[2], x, y + backgroundSprites[0].height);
        Console.drawSprite(backgroundSprites[3], x + backgroundSprites[2].width, y + backgroundSprites[1].height);
    }

    @Override
    public final void onClose() {
        // All shared sprites and panels are released, so drawBackground, drawInputField and
        // drawWorldList must not run again until a new WorldListScreen is built.
        backgroundSprites = null;
        logoSprite = null;
        titleSprite = null;
        networkSprites = null;
        actionBar = null;
        footerPanel = null;
        Client.buttonSprites = null;
        Client.inputSprites = null;
        Client.titleBackdrop = null;
    }

    static void drawInputField(String label, String text, int x, int y, boolean focused, boolean hovered, boolean masked) {
        // The alpha is 185 when the field is neither focused nor hovered, and 256 otherwise, the
        // same value the label is drawn with.
        int alpha = !focused && !hovered ? 185 : 256;
        Client.fonts[8].draw(label + ":", x, y - 5, defaultTextColor, 256, false);
        Console.drawSpriteAlpha(Client.inputSprites[0], x, y, alpha);

        // tile the middle piece between the two end pieces
        int drawn = 0;
        int drawX = x + Client.inputSprites[0].width;
        // The middle sprite is stamped once per pixel column, advancing one pixel each time, to
        // fill the 173-pixel field between the end caps. For example, caps 6 pixels wide each give
        // 173 - 12 = 161 stamps.
        while (drawn < 173 - (Client.inputSprites[0].width + Client.inputSprites[2].width)) {
            Console.drawSpriteAlpha(Client.inputSprites[1], drawX, y, alpha);
            drawn++;
            drawX++;
        }
        // The right cap is right-aligned so the field is always 173 pixels wide, whatever the cap
        // widths are.
        Console.drawSpriteAlpha(Client.inputSprites[2], x + 173 - Client.inputSprites[2].width, y, alpha);

        // text with a blinking cursor while focused
        Client.fonts[8].draw((masked ? TextUtil.mask(text) : text) + (focused & Client.loopCycle % 40 < 20 && !Client.cursorHidden ? "|" : ""), x + 6, y + 21,
                0xffffff, 256, true);
    }


    /**
     * Draws the world list rows in the current element, whose box starts at x, y there (the top
     * bar has it at 0, 65).
     */
    static void drawWorldList(int x, int y, int width) {
        // Row geometry: the box starts 43 pixels below y and rows are 19 apart with 20-pixel
        // height. With y 65, the box top is 108 and row 1 is at 127.
        final int boxCenterX = width / 2;
        final int boxStartX = x;
        final int boxStartY = y + 43;
        int idColumnX = (boxCenterX - 214 + 8);
        int yOffset = 0;

        //
        // GROUP: primary and secondary world lists

        Iterator<Integer> internalIterator = PlayerSlots.getPrimaryIds().iterator();
        // The shaded backing box is 509 wide and starts 254 pixels left of the centre. For the
        // action bar, width 563 gives 0 + 281 - 254 = 27.
        Canvas2D.fillRect(boxStartX + boxCenterX - 214 - 40, boxStartY, 509, 281, 0x000000, 75);

        // A non-empty group first uses one row for its heading, so world rows start at yOffset 1.
        // handleWorldListInput skips the same row.
        if (!PlayerSlots.getPrimaryIds().isEmpty()) {
            Client.fonts[5].drawString(AppInfo.NAME + " Worlds", boxStartX + (boxCenterX), boxStartY + 14, (ClientProperties.isSoulspawn() ? 0xe0e0e0 : 0xf3b13f), true);
            yOffset++;
            while (internalIterator.hasNext()) {
                final Integer worldId = internalIterator.next();
                // The id from getPrimaryIds is looked up in getSlots(), so every listed id is
                // expected to have a slot there.
                PlayerSlot slot = PlayerSlots.getSlots().get(worldId);
                int lineColor = 0;
                // color specific selection
                if (slot.isOnline()) {
                    // A selected row is matched by reference equality with getSelected().
                    // Otherwise the hover color applies only when hoveredEntry equals this row's
                    // yOffset.
                    lineColor = PlayerSlots.getSelected() != null && PlayerSlots.getSelected() == slot ? 0xfa8080 : 0xff0000;
                } else {
                    lineColor = PlayerSlots.getSelected() != null && PlayerSlots.getSelected() == slot ? 0xff9933 : WorldListScreen.hoveredEntry == yOffset ? (slot.isOnline() ? 0xfa8080 : 0x848484) : 0x000000;
                }
                // The fill alpha alternates between 150 on even rows and 125 on odd rows, giving
                // striped rows.
                Canvas2D.fillRect(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 509, 20, lineColor, 100 + (yOffset % 2 == 0 ? 50 : 25));

                // outline
                final int lineX = boxStartX + (boxCenterX) - 214 - 40;
                final int lineY = boxStartY + (yOffset * 19);
                final int lineWidth = 509;
                final int lineHeight = 20;
                // The outline and all of the row's text use one of two colors, chosen by
                // WorldUtil.isAvailable on the slot's game.
                Canvas2D.outlineRect(lineX, lineY, lineWidth, lineHeight, WorldUtil.isAvailable(slot.game) ? 0xe0e0e0 : 0xf3b13f, 50);

                // button: favorite
                if (PlayerSlots.favoriteId == slot.id) {
                    // This sprite swaps to its hover version when hoveredEntry holds -2 - yOffset,
                    // the favourite-box code set by handleWorldListInput.
                    Console.drawSprite(WorldListScreen.worldButtonSprites[(WorldListScreen.hoveredEntry == (-2 - yOffset)) ? 5 : 4], boxStartX + (30), boxStartY + (yOffset * 19) + 4);
                } else {
                    Console.drawSprite(WorldListScreen.worldButtonSprites[(WorldListScreen.hoveredEntry == (-2 - yOffset)) ? 3 : 2], boxStartX + (30), boxStartY + (yOffset * 19) + 4);
                }

                // While slots are loading, each row shows "Refreshing..." in place of its id, name
                // and location columns.
                if (!PlayerSlots.isLoading()) {
                    // text: id
                    Client.fonts[15].drawString(slot.id + "", boxStartX + idColumnX + 46, boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.game) ? 0xe0e0e0 : 0xf3b13f, true);
                    // text: name
                    Client.fonts[15].drawString(slot.name, boxStartX + (boxCenterX), boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.game) ? 0xe0e0e0 : 0xf3b13f, true);
                    // text: location
                    Client.fonts[15].drawString(slot.location, boxStartX + (boxCenterX) + 139 + 20, boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.game) ? 0xe0e0e0 : 0xf3b13f, true);
                } else {
                    Client.fonts[15].drawString("Refreshing...", boxStartX + (boxCenterX), boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.game) ? 0xe0e0e0 : 0xf3b13f, true);
                }
                yOffset++;
            }
        }

        // The secondary group continues from the current yOffset, so its heading lands directly
        // under the last primary row.
        Iterator<Integer> externalIterator = PlayerSlots.getSecondaryIds().iterator();
        if (!PlayerSlots.getSecondaryIds().isEmpty()) {
            // The heading text and color are chosen from the same isSoulspawn property, with the
            // color mirrored from the primary heading's choice.
            Client.fonts[5].drawString((ClientProperties.isSoulspawn() ? "SyteTec" : "SoulSpawn") + " Worlds", boxStartX + (boxCenterX), (boxStartY + 14) + (yOffset * 19), (!ClientProperties.isSoulspawn() ? 0xe0e0e0 : 0xf3b13f), true);
            yOffset++;
            while (externalIterator.hasNext()) {
                final Integer worldId = externalIterator.next();
                PlayerSlot slot = PlayerSlots.getSlots().get(worldId);
                int lineColor = 0;
                // color specific selection
                if (slot.isOnline()) {
                    lineColor = PlayerSlots.getSelected() != null && PlayerSlots.getSelected() == slot ? 0xfa8080 : 0xff0000;
                } else {
                    lineColor = PlayerSlots.getSelected() != null && PlayerSlots.getSelected() == slot ? 0xff9933 : WorldListScreen.hoveredEntry == yOffset ? (slot.isOnline() ? 0xfa8080 : 0x848484) : 0x000000;
                }
                Canvas2D.fillRect(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 509, 20, lineColor, 100 + (yOffset % 2 == 0 ? 50 : 25));

                // outline
                final int lineX = boxStartX + (boxCenterX) - 214 - 40;
                final int lineY = boxStartY + (yOffset * 19);
                final int lineWidth = 509;
                final int lineHeight = 20;
                Canvas2D.outlineRect(lineX, lineY, lineWidth, lineHeight, WorldUtil.isAvailable(slot.game) ? 0xe0e0e0 : 0xf3b13f, 50);

                // button: favorite
                if (PlayerSlots.favoriteId == slot.id) {
                    Console.drawSprite(WorldListScreen.worldButtonSprites[(WorldListScreen.hoveredEntry == (-2 - yOffset)) ? 5 : 4], boxStartX + (30), boxStartY + (yOffset * 19) + 4);
                } else {
                    Console.drawSprite(WorldListScreen.worldButtonSprites[(WorldListScreen.hoveredEntry == (-2 - yOffset)) ? 3 : 2], boxStartX + (30), boxStartY + (yOffset * 19) + 4);
                }

                if (!PlayerSlots.isLoading()) {
                    // text: id
                    Client.fonts[15].drawString(slot.id + "", boxStartX + idColumnX + 46, boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.game) ? 0xe0e0e0 : 0xf3b13f, true);
                    // text: name
                    Client.fonts[15].drawString(slot.name, boxStartX + (boxCenterX), boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.game) ? 0xe0e0e0 : 0xf3b13f, true);
                    // text: location
                    Client.fonts[15].drawString(slot.location, boxStartX + (boxCenterX) + 139 + 20, boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.game) ? 0xe0e0e0 : 0xf3b13f, true);
                } else {
                    Client.fonts[15].drawString("Refreshing...", boxStartX + (boxCenterX), boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.game) ? 0xe0e0e0 : 0xf3b13f, true);
                }
                yOffset++;
            }
        }
    }

    /**
     * Hover, favourite and selection of the world list rows, placed as in drawWorldList, for the
     * given element, and the digit keys that pick a world.
     */
    static void handleWorldListInput(Element element, int x, int y, int width) {
        //
        // WORLD: select (hit)
        final int boxCenterX = width / 2;
        final int boxStartX = x;
        final int boxStartY = y + 43;
        int yOffset = 0;

        // Nothing here runs while slots are loading, so hoveredEntry keeps its last value and the
        // rows stay unclickable during a refresh.
        if (!PlayerSlots.isLoading()) {
            WorldListScreen.previousHoveredEntry = WorldListScreen.hoveredEntry;
            // hoveredEntry is reset before the rows are tested, so it ends at -1 when no row is
            // under the cursor.
            WorldListScreen.hoveredEntry = -1;

            Iterator<Integer> internalIterator = PlayerSlots.getPrimaryIds().iterator();
            if (!PlayerSlots.getPrimaryIds().isEmpty()) {
                yOffset++;
                while (internalIterator.hasNext()) {
                    final Integer worldId = internalIterator.next();
                    PlayerSlot slot = PlayerSlots.getSlots().get(worldId);
                    // The 20 by 20 favourite box at the row's left edge is tested first, so a hit
                    // there takes the -2 - yOffset code rather than the row-body code.
                    if (element.isHovered(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 20, 20)) {
                        WorldListScreen.hoveredEntry = -2 - yOffset;
                    } else if (element.isHovered(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 509, 20)) {
                        WorldListScreen.hoveredEntry = yOffset;
                    }
                    // A favourite click stores the id both in PlayerSlots.favoriteId and in the
                    // "favorite-world" client property, then updates the screen so the sprites
                    // change.
                    if (element.isClicked(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 20, 20)) {
                        PlayerSlots.favoriteId = slot.id;
                        ClientProperties.set("favorite-world", PlayerSlots.favoriteId);
                        WorldListScreen.updateScreen();
                    } else if (element.isClicked(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 509, 20)) {
                        PlayerSlots.select(slot);
                        WorldListScreen.updateScreen();
                    }
                    yOffset++;
                }
            }

            Iterator<Integer> externalIterator = PlayerSlots.getSecondaryIds().iterator();
            if (!PlayerSlots.getSecondaryIds().isEmpty()) {
                // This matches the heading row that drawWorldList gives the secondary group,
                // keeping hit boxes aligned with the drawn rows.
                yOffset++;
                while (externalIterator.hasNext()) {
                    final Integer worldId = externalIterator.next();
                    PlayerSlot slot = PlayerSlots.getSlots().get(worldId);
                    if (element.isHovered(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 20, 20)) {
                        WorldListScreen.hoveredEntry = -2 - yOffset;
                    } else if (element.isHovered(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 509, 20)) {
                        WorldListScreen.hoveredEntry = yOffset;
                    }
                    if (element.isClicked(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 20, 20)) {
                        PlayerSlots.favoriteId = slot.id;
                        ClientProperties.set("favorite-world", PlayerSlots.favoriteId);
                        WorldListScreen.updateScreen();
                    } else if (element.isClicked(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 509, 20)) {
                        PlayerSlots.select(slot);
                        WorldListScreen.updateScreen();
                    }
                    yOffset++;
                }
            }

            // update
            if (WorldListScreen.hoveredEntry != WorldListScreen.previousHoveredEntry) {
                WorldListScreen.updateScreen();
            }

            //
            // MANAGE: input shortcuts
            int keyChar;
            // Queued key characters are read until readChar returns -1. A character missing from
            // Client.allowedChars ends the loop and leaves any later characters unread.
            while ((keyChar = KeyboardState.readChar()) != -1) {
                boolean allowed = false;

                for (int charIndex = 0; charIndex < Client.allowedChars.length(); charIndex++) {
                    if (keyChar == Client.allowedChars.charAt(charIndex)) {
                        allowed = true;
                        break;
                    }
                }

                // Backspace (8) trims the last character of Client.inputText whether or not 8 is
                // in allowedChars.
                if (keyChar == 8 && Client.inputText.length() > 0) {
                    Client.inputText = Client.inputText.substring(0, Client.inputText.length() - 1);
                }

                if (allowed) {
                    // digit keys select the world with that id
                    if (keyChar < '0' || keyChar > '9' || PlayerSlots.getSlots().get(keyChar - '0') == null) {
                        continue;
                    }
                    PlayerSlots.selectById(keyChar - '0');
                    // This calls update on activeScreen directly, without the null and initialized
                    // check that updateScreen performs.
                    WorldListScreen.activeScreen.update();
                    continue;
                }
                break;
            }
        }
    }
}
