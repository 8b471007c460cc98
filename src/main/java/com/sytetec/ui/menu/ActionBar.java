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

/**
 * Top strip of the title screen. It shows the logo by default, and the world list with back,
 * refresh and login buttons when showWorldList is set.
 */
final class ActionBar extends Element {
    private int hoveredButton = -1;
    private int previousHoveredButton = -1;

    ActionBar(WorldListScreen screen, int x, int y, int width, int height) {
        // The passed position and size are ignored. The bar is always 101, 0, 563 x 225, the
        // values WorldListScreen lays its other panels out from.
        super(101, 0, 563, 225);
    }

    @Override
    public final void prepareDraw() {
        // The negated position draws just this bar's slice of the shared background.
        WorldListScreen.drawBackground(-x, -y);

        if (StateManager.getState() != GameState.TITLE) return;

        if (WorldListScreen.showWorldList) {
            Console.drawSpriteCentered(WorldListScreen.worldButtonSprites[0], width / 2, 90);

            //
            // BUTTON: back
            Console.drawButtonSprite(Client.buttonSprites[(hoveredButton == -100 ? 1 : 0)], 40, 75);
            Client.fonts[15].drawText("Back", 84, 92, hoveredButton == -100 ? 0xd3d3d3 : WorldListScreen.defaultTextColor, true);
            //
            // BUTTON: refresh
            Console.drawButtonSprite(Client.buttonSprites[(hoveredButton == -101 ? 1 : 0)], 135, 75);
            Client.fonts[15].drawText("Refresh", 179, 92, hoveredButton == -101 ? 0xd3d3d3 : WorldListScreen.defaultTextColor, true);

            final int boxCenterX = width / 2;
            final int boxTopY = 65;
            final int boxStartX = 0;
            final int boxStartY = boxTopY + 43;
            // With width 563, boxCenterX is 281, so rows span x 27 to 536 and ids draw at 75 + 46
            // = 121.
            int idColumnX = (boxCenterX - 214 + 8);
            int yOffset = 0;

            //
            // GROUP: primary and secondary world lists

            Iterator<Integer> internalIterator = PlayerSlots.getPrimaryIds().iterator();
            // Rows are 20 tall on a 19 px pitch, so adjacent outlines overlap by one pixel.
            // yOffset runs on across both groups and each header takes one index. With three
            // primary worlds, the header is 0, the rows are 1 to 3 and the secondary header is 4.
            // handleInput must advance yOffset the same way or hover ids miss their rows.
            Canvas2D.fillRect(boxStartX + boxCenterX - 214 - 40, boxStartY, 509, 281, 0x000000, 75);

            if (!PlayerSlots.getPrimaryIds().isEmpty()) {
                Client.fonts[5].drawText(AppInfo.NAME + " Worlds", boxStartX + (boxCenterX), boxStartY + 14, (ClientProperties.isSoulspawn() ? 0xe0e0e0 : 0xf3b13f), true);
                yOffset++;
                while (internalIterator.hasNext()) {
                    final Integer worldId = internalIterator.next();
                    // Every id in the id lists needs an entry in getSlots(); a missing one leaves
                    // slot null and the row throws.
                    PlayerSlot slot = (PlayerSlot) PlayerSlots.getSlots().get(worldId);
                    int lineColor = 0;
                    // color specific selection
                    if (slot.isOnline()) {
                        // Online rows are always red, lighter when selected. Offline rows are
                        // orange when selected, grey when hovered and black otherwise.
                        lineColor = PlayerSlots.getSelected() != null && PlayerSlots.getSelected() == slot ? 0xfa8080 : 0xff0000;
                    } else {
                        lineColor = PlayerSlots.getSelected() != null && PlayerSlots.getSelected() == slot ? 0xff9933 : WorldListScreen.hoveredEntry == yOffset ? (slot.isOnline() ? 0xfa8080 : 0x848484) : 0x000000;
                    }
                    // Alpha alternates between 150 on even rows and 125 on odd rows.
                    Canvas2D.fillRect(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 509, 20, lineColor, 100 + (yOffset % 2 == 0 ? 50 : 25));

                    // outline
                    final int lineX = boxStartX + (boxCenterX) - 214 - 40;
                    final int lineY = boxStartY + (yOffset * 19);
                    final int lineWidth = 509;
                    final int lineHeight = 20;
                    Canvas2D.drawOutline(lineX, lineY, lineWidth, lineHeight, WorldUtil.isAvailable(slot.region) ? 0xe0e0e0 : 0xf3b13f, 50);

                    // button: favorite
                    if (PlayerSlots.favoriteId == slot.id) {
                        // The favorite row shows the remove sprites (4, 5) and other rows the add
                        // sprites (2, 3). hoveredEntry equal to -2 - yOffset picks the hover
                        // variant.
                        Console.drawButtonSprite(WorldListScreen.worldButtonSprites[(WorldListScreen.hoveredEntry == (-2 - yOffset)) ? 5 : 4], boxStartX + (30), boxStartY + (yOffset * 19) + 4);
                    } else {
                        Console.drawButtonSprite(WorldListScreen.worldButtonSprites[(WorldListScreen.hoveredEntry == (-2 - yOffset)) ? 3 : 2], boxStartX + (30), boxStartY + (yOffset * 19) + 4);
                    }

                    // While refreshing, id, name and location are replaced by a single
                    // placeholder.
                    if (!PlayerSlots.isLoading()) {
                        // text: id
                        Client.fonts[15].drawText(slot.id + "", boxStartX + idColumnX + 46, boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.region) ? 0xe0e0e0 : 0xf3b13f, true);
                        // text: name
                        Client.fonts[15].drawText(slot.name, boxStartX + (boxCenterX), boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.region) ? 0xe0e0e0 : 0xf3b13f, true);
                        // text: location
                        Client.fonts[15].drawText(slot.location, boxStartX + (boxCenterX) + 139 + 20, boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.region) ? 0xe0e0e0 : 0xf3b13f, true);
                    } else {
                        Client.fonts[15].drawText("Refreshing...", boxStartX + (boxCenterX), boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.region) ? 0xe0e0e0 : 0xf3b13f, true);
                    }
                    yOffset++;
                }
            }

            Iterator<Integer> externalIterator = PlayerSlots.getSecondaryIds().iterator();
            if (!PlayerSlots.getSecondaryIds().isEmpty()) {
                // The secondary header names the other edition and uses the opposite color.
                Client.fonts[5].drawText((ClientProperties.isSoulspawn() ? "SyteTec" : "SoulSpawn") + " Worlds", boxStartX + (boxCenterX), (boxStartY + 14) + (yOffset * 19), (!ClientProperties.isSoulspawn() ? 0xe0e0e0 : 0xf3b13f), true);
                yOffset++;
                while (externalIterator.hasNext()) {
                    final Integer worldId = externalIterator.next();
                    PlayerSlot slot = (PlayerSlot) PlayerSlots.getSlots().get(worldId);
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
                    Canvas2D.drawOutline(lineX, lineY, lineWidth, lineHeight, WorldUtil.isAvailable(slot.region) ? 0xe0e0e0 : 0xf3b13f, 50);

                    // button: favorite
                    if (PlayerSlots.favoriteId == slot.id) {
                        Console.drawButtonSprite(WorldListScreen.worldButtonSprites[(WorldListScreen.hoveredEntry == (-2 - yOffset)) ? 5 : 4], boxStartX + (30), boxStartY + (yOffset * 19) + 4);
                    } else {
                        Console.drawButtonSprite(WorldListScreen.worldButtonSprites[(WorldListScreen.hoveredEntry == (-2 - yOffset)) ? 3 : 2], boxStartX + (30), boxStartY + (yOffset * 19) + 4);
                    }

                    if (!PlayerSlots.isLoading()) {
                        // text: id
                        Client.fonts[15].drawText(slot.id + "", boxStartX + idColumnX + 46, boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.region) ? 0xe0e0e0 : 0xf3b13f, true);
                        // text: name
                        Client.fonts[15].drawText(slot.name, boxStartX + (boxCenterX), boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.region) ? 0xe0e0e0 : 0xf3b13f, true);
                        // text: location
                        Client.fonts[15].drawText(slot.location, boxStartX + (boxCenterX) + 139 + 20, boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.region) ? 0xe0e0e0 : 0xf3b13f, true);
                    } else {
                        Client.fonts[15].drawText("Refreshing...", boxStartX + (boxCenterX), boxStartY + 15 + (yOffset * 19), WorldUtil.isAvailable(slot.region) ? 0xe0e0e0 : 0xf3b13f, true);
                    }
                    yOffset++;
                }
            }
            //
            // BUTTON: login
            Console.drawButtonSprite(Client.buttonSprites[(hoveredButton == -102 ? 1 : 0)], width - 128, 75);
            Client.fonts[15].drawText("Login", (width - 128) + (44), 92, hoveredButton == -102 ? 0xd3d3d3 : WorldListScreen.defaultTextColor, true);
        } else {
            Console.drawSpriteCentered(WorldListScreen.logoSprite, (width / 2), (height / 2 + 5));
        }
    }

    @Override
    public final void handleInput() {
        // Input is ignored unless the list is shown, assets are loaded and no refresh is running.
        if (WorldListScreen.showWorldList && Assets.isLoaded() && !PlayerSlots.isLoading()) {
            // hit
            previousHoveredButton = hoveredButton;
            hoveredButton = -1;

            //
            // BUTTON: back (hit)
            if (isHovered(40, 75, 89, 28)) {
                hoveredButton = -100;
            }
            if (isClicked(40, 75, 89, 28)) {
                WorldListScreen.showWorldList = false;
                WorldListScreen.getActiveScreen().update();
            }

            //
            // BUTTON: refresh (hit)
            if (isHovered(135, 75, 89, 28)) {
                hoveredButton = -101;
            }
            if (isClicked(135, 75, 89, 28)) {
                PlayerSlots.refresh();
                WorldListScreen.getActiveScreen().update();
            }

            //
            // BUTTON: login (hit)
            if (isHovered(width - 128, 75, 89, 28)) {
                hoveredButton = -102;
            }
            // The list is hidden before logging in with the entered name and password.
            if (isClicked(width - 128, 75, 89, 28)) {
                WorldListScreen.showWorldList = false;
                WorldListScreen.getActiveScreen().update();
                // login
                Assets.login(Client.inputText, Client.password, false);
            }

            //
            // WORLD: select (hit)
            final int boxCenterX = width / 2;
            final int boxTopY = 37;
            final int boxStartX = 0;
            final int boxStartY = boxTopY + 43;
            int yOffset = 0;

            if (!PlayerSlots.isLoading()) {
                WorldListScreen.previousHoveredEntry = WorldListScreen.hoveredEntry;
                WorldListScreen.hoveredEntry = -1;

                Iterator<Integer> internalIterator = PlayerSlots.getPrimaryIds().iterator();
                if (!PlayerSlots.getPrimaryIds().isEmpty()) {
                    yOffset++;
                    while (internalIterator.hasNext()) {
                        final Integer worldId = internalIterator.next();
                        PlayerSlot slot = (PlayerSlot) PlayerSlots.getSlots().get(worldId);
                        // The left 20x20 square is tested before the full row. The else-if keeps a
                        // click there from also selecting the world.
                        if (isHovered(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 20, 20)) {
                            // hoveredEntry is -1 for none, yOffset for a row, or -2 - yOffset (at
                            // most -3) for that row's favorite square.
                            WorldListScreen.hoveredEntry = -2 - yOffset;
                        } else if (isHovered(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 509, 20)) {
                            WorldListScreen.hoveredEntry = yOffset;
                        }
                        if (isClicked(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 20, 20)) {
                            PlayerSlots.favoriteId = slot.id;
                            // The favorite is persisted under "favorite-world".
                            ClientProperties.set("favorite-world", PlayerSlots.favoriteId);
                            WorldListScreen.updateScreen();
                        } else if (isClicked(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 509, 20)) {
                            PlayerSlots.select(slot);
                            WorldListScreen.updateScreen();
                        }
                        yOffset++;
                    }
                }

                Iterator<Integer> externalIterator = PlayerSlots.getSecondaryIds().iterator();
                if (!PlayerSlots.getSecondaryIds().isEmpty()) {
                    yOffset++;
                    while (externalIterator.hasNext()) {
                        final Integer worldId = externalIterator.next();
                        PlayerSlot slot = (PlayerSlot) PlayerSlots.getSlots().get(worldId);
                        if (isHovered(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 20, 20)) {
                            WorldListScreen.hoveredEntry = -2 - yOffset;
                        } else if (isHovered(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 509, 20)) {
                            WorldListScreen.hoveredEntry = yOffset;
                        }
                        if (isClicked(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 20, 20)) {
                            PlayerSlots.favoriteId = slot.id;
                            ClientProperties.set("favorite-world", PlayerSlots.favoriteId);
                            WorldListScreen.updateScreen();
                        } else if (isClicked(boxStartX + (boxCenterX) - 214 - 40, boxStartY + (yOffset * 19), 509, 20)) {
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
                // Drains queued keys. Backspace (8) trims inputText whether or not it is allowed.
                // An allowed digit selects the world with that id, so '3' (51) selects 3; other
                // allowed keys are skipped. The first disallowed key ends the loop, leaving later
                // keys unread for this call.
                while ((keyChar = KeyboardState.readChar()) != -1) {
                    boolean flag = false;

                    for (int charIndex = 0; charIndex < Client.allowedChars.length(); charIndex++) {
                        if (keyChar == Client.allowedChars.charAt(charIndex)) {
                            flag = true;
                            break;
                        }
                    }

                    if (keyChar == 8 && Client.inputText.length() > 0) {
                        Client.inputText = Client.inputText.substring(0, Client.inputText.length() - 1);
                    }

                    if (flag) {
                        // digit keys select the world with that id
                        if (keyChar < 48 || keyChar > 57 || PlayerSlots.getSlots().get(keyChar - 48) == null) {
                            continue;
                        }
                        PlayerSlots.selectById(keyChar - 48);
                        WorldListScreen.activeScreen.update();
                        continue;
                    }
                    break;
                }
            }

            // change
            if (previousHoveredButton != hoveredButton) {
                // Setting visible queues this bar for the next drawPendingWidgets pass.
                visible = true;
            }
        }
    }
}
