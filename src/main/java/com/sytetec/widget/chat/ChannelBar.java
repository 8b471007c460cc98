/*
 * Draws the chat box's row of seven channel tabs and a Report Abuse button, and turns pointer
 * input on them into a chosen channel and filter mode. All bar state sits in static fields shared
 * by every instance: selectedChannel and the public hoveredChannel pick which of four tab sprites
 * is drawn, while the filter modes live in ChatState. A click goes through select, which sets
 * ChatState.channelFilter for the message list. It then goes through setSetting, which stores the
 * tab's next mode in ChatState and GameSettings and sends three of the modes through saveSettings.
 */
package com.sytetec.widget.chat;

import app.console.Console;
import app.widget.ChatState;

import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.ui.Widget;
import com.sytetec.settings.GameSettings;
import com.sytetec.settings.Setting;

public final class ChannelBar extends Widget {

    /**
     * Left margin of the first tab; handleInput starts its hit test at the same x, so clicks line
     * up with what is drawn.
     */
    private static int spacing = 5;
    private static int originY = 0;

    /**
     * Tab index whose filter drives the message list; it changes only through select or
     * setSetting.
     */
    private static int selectedChannel = 0;
    /**
     * -1 when no tab is under the pointer; a value of 7 makes prepareDraw use the Report Abuse
     * hover sprite.
     */
    public static int hoveredChannel;

    private static int tabGap = 0;

    private static String[] channelNames;
    private static String[] filterNames;

    private static int[] filterColors;
    private static Sprite[] channelSprites;
    private static Sprite[] reportSprites;
    private static Sprite background;

    public ChannelBar(int x, int y, int width, int height) {
        super(0, 480, 519, 23);

        String[] spriteNames = new String[]{"default", "clicked", "hover", "clicked hover"};

        channelNames = new String[]{"All", "Game", "Public", "Private", "Clan", "Yell", "Trade"};
        filterNames = new String[]{"On", "Friends", "Off", "Hide", "Filtered"};

        // Indexed by filter mode like filterNames, so mode 2 (Off) is drawn in 0xff0000.
        filterColors = new int[]{0x00ff00, 0xffff00, 0xff0000, 0x00ffff, 0xffff00};

        // Extra pixels between tabs: 0 for the 317 gameframe, 1 for any other.
        tabGap = Setting.GAMEFRAME_VERSION.getCycledValue() == 317 ? 0 : 1;

        // Tab sprites are loaded once per class, in the order default, clicked, hover, clicked
        // hover, which matches the sprite indexes in prepareDraw; dispose nulls them so the next
        // constructor loads them again.
        if (channelSprites == null) {
            channelSprites = new Sprite[spriteNames.length];

            for (int i = 0; i < channelSprites.length; i++) {
                channelSprites[i] = Assets.loadSprite(Integer.toString(Setting.GAMEFRAME_VERSION.getCycledValue()), "channel", spriteNames[i]);
            }
        }

        if (reportSprites == null) {
            reportSprites = new Sprite[]{Assets.loadSprite(Integer.toString(Setting.GAMEFRAME_VERSION.getCycledValue()),"channel", "report"), Assets.loadSprite(Integer.toString(Setting.GAMEFRAME_VERSION.getCycledValue()), "channel", "report hover")};
        }

        if (background == null) {
            background = Assets.loadSprite(5);
        }

        hoveredChannel = -1;

    }

    @Override
    public final void prepareDraw() {
        Console.drawSprite(background, 0, 0);

        if (filterNames == null || channelSprites == null || channelNames == null || filterColors == null) {
            return;
        }

        int x = spacing;
        int y = 0;

        for (int index = 0; index < 7; index++) {
            int spriteIndex = 0;

            // A selected tab uses sprite 1, or 3 if it is also hovered; another tab uses 2 when
            // hovered, else 0. Selected 2 and hovered 2 give 3.
            if (selectedChannel == index) {
                spriteIndex = hoveredChannel == index ? 3 : 1;
            } else {
                spriteIndex = hoveredChannel == index ? 2 : 0;
            }

            // A tab whose sprite did not load is skipped without moving x, so the tabs after it
            // shift left.
            if (channelSprites[spriteIndex] != null) {
                Console.drawSprite(channelSprites[spriteIndex], x, y);

                // The All tab has no filter line because getFilterSetting returns -1 for it, so
                // its name is drawn 4 px lower.
                Client.fontBold12.drawCenteredString(channelNames[index], x + channelSprites[spriteIndex].width / 2, y + 11 + (index == 0 ? 4 : 0), 0xffffff, 0);

                if (getFilterSetting(index) != -1) {
                    Client.fontBold12.drawCenteredString(filterNames[getFilterSetting(index)], x + channelSprites[spriteIndex].width / 2, y + 21, filterColors[getFilterSetting(index)], 0);
                }

                x += channelSprites[spriteIndex].width + tabGap;
            }
        }

        int hoveredIndex = hoveredChannel == 7 ? 1 : 0;

        // The report button starts where the last drawn tab ended.
        Console.drawSprite(reportSprites[hoveredIndex], x, y);

        Client.fontBold12.drawCenteredString("Report Abuse", x + reportSprites[hoveredIndex].width / 2, y + 15, 0xffffff, 0);

    }

    /**
     * Maps a tab to the ChatState.channelFilter code that drawMessages filters on: All 0, Game 5,
     * Public 1, Private 2, Clan 12, Yell 13, Trade 3. An unknown channel is still selected but
     * leaves channelFilter unchanged.
     */
    public static void select(int channel) {
        selectedChannel = channel;

        switch (channel) {
            case 0:
                ChatState.channelFilter = 0;
                break;
            case 1:
                ChatState.channelFilter = 5;
                break;
            case 2:
                ChatState.channelFilter = 1;
                break;
            case 3:
                ChatState.channelFilter = 2;
                break;
            case 4:
                ChatState.channelFilter = 12;
                break;
            case 5:
                ChatState.channelFilter = 13;
                break;
            case 6:
                ChatState.channelFilter = 3;
                break;
        }

        ChatState.refreshPanels(false);

        ChatState.channelBar.setVisible(true);
    }

    /**
     * Hovers the tab under the pointer; a click selects it and moves its filter to the next mode
     * (the Game tab between On and Filtered).
     */
    @Override
    public final void handleInput() {
        int hovered = -1;
        // Hit-tests every tab with the default sprite's width, stepping by the same spacing and
        // tabGap as prepareDraw. Nothing counts as hovered until the sprites are loaded.
        for (int index = 0, x = spacing; index < 7 && channelSprites != null && channelSprites[0] != null; index++) {
            if (Console.isPointerIn(x, x + channelSprites[0].width, y, y + height)) {
                hovered = index;
            }
            x += channelSprites[0].width + tabGap;
        }
        // setVisible is called only when the hover changes, not on every frame the pointer rests.
        if (hovered != hoveredChannel) {
            hoveredChannel = hovered;
            setVisible(true);
        }
        // A click counts only with clickType 1, inside x 0 to 519 and the bar's own y range, and
        // over a tab.
        if (hovered == -1 || Console.clickType != 1 || !Console.isClickIn(0, 519, y, y + height)) {
            return;
        }
        select(hovered);
        int filter = getFilterSetting(hovered);
        // The All tab only selects. Game flips 0 to 4 and any other mode to 0, and Public cycles 0
        // to 3 by %4. The rest cycle 0, 1, 2 by %3, so a Clan mode of 2 goes to 0.
        if (hovered > 0) {
            setSetting(hovered, hovered == 1 ? (filter == 0 ? 4 : 0) : (filter + 1) % (hovered == 2 ? 4 : 3));
        }
    }

    /**
     * Returns the tab's filter mode, an index into filterNames and filterColors. All and any index
     * outside 1 to 6 give -1, which prepareDraw takes as no filter line.
     */
    private static int getFilterSetting(int index) {
        switch (index) {
            default:
                return -1;
            case 1:
                return ChatState.gameFilter;
            case 2:
                return ChatState.publicFilter;
            case 3:
                return ChatState.privateFilter;
            case 4:
                return ChatState.clanFilter;
            case 5:
                return ChatState.yellFilter;
            case 6:
                return ChatState.tradeFilter;
        }
    }

    /**
     * Each channel reads the same GameSettings slot that setSetting writes for it. The bar is then
     * redrawn and the public, private and trade modes are sent.
     */
    public static void loadSettings() {
        ChatState.gameFilter = GameSettings.getChatEffects();
        ChatState.publicFilter = GameSettings.getSplitPrivateChat();
        ChatState.privateFilter = GameSettings.getHitSplatStyle();
        ChatState.clanFilter = GameSettings.getHpBarStyle();
        ChatState.yellFilter = GameSettings.getMenuStyle();
        ChatState.tradeFilter = GameSettings.getHotkeyMode();

        ChatState.channelBar.setVisible(true);

        saveSettings();
    }

    public static void setSetting(int channel, int value) {
        // Also makes the channel the selected tab but leaves ChatState.channelFilter alone;
        // handleInput calls select first so both agree. A channel outside 1 to 6 changes no mode
        // but still redraws and sends.
        selectedChannel = channel;

        switch (channel) {
            case 1:
                ChatState.gameFilter = value;

                GameSettings.setChatEffects(value);
                break;
            case 2:
                ChatState.publicFilter = value;

                GameSettings.setSplitPrivateChat(value);
                break;
            case 3:
                ChatState.privateFilter = value;

                GameSettings.setHitSplatStyle(value);
                break;
            case 4:
                ChatState.clanFilter = value;

                GameSettings.setHpBarStyle(value);
                break;
            case 5:
                ChatState.yellFilter = value;

                GameSettings.setMenuStyle(value);
                break;
            case 6:
                ChatState.tradeFilter = value;

                GameSettings.setHotkeyMode(value);
                break;
        }

        ChatState.channelBar.setVisible(true);

        saveSettings();
    }

    private static void saveSettings() {
        // The packet is opcode 95 followed by one byte each for the public, private and trade
        // modes, in that order. The game, clan and yell modes are not sent.
        Client.outBuffer.putOpcode(95);
        Client.outBuffer.putByte(ChatState.publicFilter);
        Client.outBuffer.putByte(ChatState.privateFilter);
        Client.outBuffer.putByte(ChatState.tradeFilter);
    }

    public final void release() {
        surface = null;
    }

    /**
     * The cleared fields are static, so this affects every bar; prepareDraw draws no tabs until a
     * new bar is built.
     */
    public final void dispose() {
        release();

        filterNames = null;
        filterColors = null;
        channelSprites = null;
        reportSprites = null;
        background = null;
    }
}
