/*
 * Draws the chat box: an overlay interface when one is open, otherwise the current prompt or
 * dialogue, otherwise the message list with its scroll bar and typing line. It draws only while
 * the static refreshPending flag is set. requestRefresh and setVisible raise that flag, and each
 * prepareDraw clears it unless scrollBy(0) had to move the scroll. drawMessages walks ChatState's
 * parallel per-message arrays and keeps the messages that pass their type's filter mode and
 * ChatState.channelFilter, which ChannelBar.select sets. It stores the list height in
 * MinimapTables.chatHeight, which scrollBy uses to bound MinimapTables.scrollY.
 */
package com.sytetec.widget.chat;

import app.console.Console;
import app.widget.ChatState;
import shared.player.rank.PlayerRank;

import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.WindowManager;
import com.sytetec.WindowState;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.graphics.Rasterizer;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.ui.Widget;
import com.sytetec.settings.Setting;
import com.sytetec.util.NameCodec;

public final class ChatPanel extends Widget {

    public static boolean refreshPending;
    public static Sprite background;

    /**
     * The position and size arguments are ignored; setBounds always gets 7, 345, 505 and 128 with
     * the chat background, and no redraw is pending at first.
     */
    public ChatPanel(int x, int y, int width, int height) {
        background = Assets.loadSprite(4);
        setBounds(7, 345, 505, 128, background);

        refreshPending = false;
    }

    @Override
    public final void prepareDraw() {
        // Set on every call, before the redraw check, so it also happens on frames that draw
        // nothing.
        Rasterizer.scanOffsets = ChatState.offsets;

        if (!refreshPending) {
            return;
        }

        Console.drawSprite(background, 0, 0);

        // An overlay interface fills the box ahead of any prompt or message.
        if (Client.overlayInterfaceId != -1) {
            Assets.drawWidget(0, 0, 0, com.sytetec.ui2.Widget.getWidget(Client.overlayInterfaceId));
        } else {
            boolean promptShown = false;

            // Any open prompt or dialogue replaces the message list. When several are open, the
            // chain below picks the first of: prompt, amount, name, prompt text, dialogue widget,
            // side widget.
            if (ChatState.promptOpen || ChatState.inputDialogState == 1 || ChatState.inputDialogState == 2 || MinimapTables.promptText != null || Client.dialogueWidgetId != -1 || Client.sideWidgetId != -1) {
                promptShown = true;
            }

            if (promptShown) {
                int y = -7;
                int x = -7;

                if (ChatState.promptOpen) {
                    Client.fontBold12.drawCenteredString(ChatState.promptTitle, 252, 53, 0, -1);
                    // The typed text is shown under the title with a trailing "*", in colour 128.
                    Client.fontBold12.drawCenteredString(ChatState.promptInput + "*", 252, 73, 128, -1);
                } else if (ChatState.inputDialogState == 1) {
                    Client.fontBold12.drawCenteredString("Enter amount:", 252, 53, 0, -1);
                    Client.fontBold12.drawCenteredString(Client.inputText + "*", 252, 73, 128, -1);
                } else if (ChatState.inputDialogState == 2) {
                    Client.fontBold12.drawCenteredString("Enter name:", 252, 53, 0, -1);
                    Client.fontBold12.drawCenteredString(Client.inputText + "*", 252, 73, 128, -1);
                } else if (MinimapTables.promptText != null) {
                    Client.fontBold12.drawCenteredString(MinimapTables.promptText, 252, 53, 0, -1);
                    Client.fontBold12.drawCenteredString("Click to continue", 252, 73, 128, -1);
                } else if (Client.dialogueWidgetId != -1) {
                    Assets.drawWidget(13, 13, 0, com.sytetec.ui2.Widget.getWidget(Client.dialogueWidgetId));
                } else if (Client.sideWidgetId != -1) {
                    Assets.drawWidget(13, 13, 0, com.sytetec.ui2.Widget.getWidget(Client.sideWidgetId));
                }
            } else {
                drawMessages(-7, -7);
            }
        }

        // Fewer lines (another filter) bring the position back within them, drawn on the next pass.
        refreshPending = scrollBy(0);
    }

    /**
     * Moves the messages by pixels (towards older lines when positive), kept between the newest
     * line and the oldest; true when they moved.
     */
    public static boolean scrollBy(int pixels) {
        // The upper limit is chatHeight minus 113. With the minimum chatHeight of 111 that is -2,
        // so the result stays 0. With chatHeight 300, scrollY 180 and pixels 20, the sum of 200 is
        // cut to 187 and true is returned.
        int scrollY = Math.max(0, Math.min(MinimapTables.scrollY + pixels, MinimapTables.chatHeight - 113));
        boolean moved = scrollY != MinimapTables.scrollY;
        MinimapTables.scrollY = scrollY;
        return moved;
    }

    public final void requestRefresh(boolean flag) {
        // With flag false the panel is made visible, but prepareDraw still returns early until
        // something raises refreshPending.
        visible = true;
        refreshPending = flag;
    }

    @Override
    public final void handleInput() {
    }

    @Override
    public final void setVisible(boolean flag) {
        // Hiding also drops any pending redraw, and showing always asks for one.
        visible = flag;
        refreshPending = flag;
    }

    /** Where the messages' scroll bar, 114 px high at the top, stands in the chat box. */
    public static int scrollBarX() {
        // Width less 16 (the +7 and -7 cancel), and 8 less again for the 317 gameframe; a width of
        // 505 gives 489, or 481.
        return ChatState.chatPanel.width - 16 + 7 - 7 - (Setting.GAMEFRAME_VERSION.getCycledValue() == 317 ? 8 : 0);
    }

    private static void drawMessages(int x, int y) {
        int messageCount = 0;
        // Starting at -3 puts the first shown message at lineY 70 + 42 + 6 = 118 plus scrollY, and
        // each later shown line sits 14 px higher. The lowest index is therefore at the bottom,
        // and a larger scrollY pushes lines down to bring higher indexes into view.
        int line = -3;

        // Clips text 17 px short of the chat box's right edge and 14 px short of its bottom.
        Canvas2D.setBounds(0, 0, ChatState.chatPanel.width - 7 - 10, ChatState.chatPanel.height - 7 - 7);

        // Walks all 100 slots and skips empty ones. The type blocks below exclude one another
        // (type 0 splits on yells), so each message adds at most one line.
        for (int index = 0; index < 100; index++) {
            if (ChatState.texts[index] != null) {
                int type = ChatState.types[index];
                int lineY = 70 - line * 14 + MinimapTables.scrollY + 6;
                String name = ChatState.names[index];
                String authenticatedUsername = name;
                int iconId = 0;

                if (name != null) {
                    // Strip colour and image tags to get the plain name.
                    if (name.indexOf("@") == 0) {
                        // A leading "@" tag is taken to be 5 characters long, then everything up
                        // to the last ">" is dropped, so "<img=1>Bob" leaves "Bob".
                        name = name.substring(5);
                    }

                    if (name.contains(">")) {
                        name = name.substring(name.lastIndexOf(">") + 1, name.length());
                    }

                    // The part before the plain name, such as "<img=1>", picks the icon id;
                    // without a name the id stays 0.
                    iconId = Assets.getIconId(authenticatedUsername.substring(0, authenticatedUsername.lastIndexOf(name)));
                }

                // Plain game messages appear only on the All and Game tabs. When the game filter is
                // 4, filterable messages are hidden.
                if (type == 0 && !ChatState.yells[index] && (ChatState.gameFilter != 4 || !ChatState.filterable[index]) && (ChatState.channelFilter == 5 || ChatState.channelFilter == 0)) {
                    // A line outside 0 to 1400 is not drawn but is still counted, so chatHeight
                    // covers the whole list.
                    if (lineY > 0 && lineY < 1400) {
                        Client.font.drawStyledString(ChatState.texts[index], 4, lineY - 7, 0, -1);
                    }

                    messageCount++;
                    line++;
                }

                // Public chat: mode 0 shows everyone and 1 only friends, and a sender with a rank
                // icon passes in any mode. Ignored names are always dropped.
                if ((type == 1 || type == 2) && (ChatState.channelFilter == 1 || ChatState.channelFilter == 0) && (ChatState.publicFilter == 0 || ChatState.publicFilter == 1 && Assets.isFriend(name) || PlayerRank.hasRank(iconId)) && !Assets.isIgnored(name)) {
                    if (lineY > 0 && lineY < 1400) {
                        int textX = 11;

                        // A hidden message drops the sender prefix, so its text starts at 11 - 7 =
                        // 4 like other lines.
                        if (!ChatState.hidden[index]) {
                            Client.font.drawStyledString(authenticatedUsername + ": ", 4, lineY - 7, 0, -1);
                            textX += Client.font.stringWidth(authenticatedUsername + ": ");
                        }

                        Client.font.drawStyledString(ChatState.texts[index], textX - 7, lineY - 7, 255, -1);
                    }

                    messageCount++;
                    line++;
                }

                // Private messages show when privateMode is 0 or the Private tab is open; type 7
                // skips the privateFilter check.
                if ((type == 3 || type == 7) && (Client.privateMode == 0 || ChatState.channelFilter == 2) && (type == 7 || ChatState.privateFilter == 0 || ChatState.privateFilter == 1 && Assets.isFriend(name)) && !Assets.isIgnored(name) && (ChatState.channelFilter == 2 || ChatState.channelFilter == 0)) {
                    if (lineY > 0 && lineY < 1400) {
                        // Colours and the last argument depend on the window state: dark text with
                        // -1 in fixed mode, light text with 0 otherwise.
                        Client.font.drawStyledString("From", 4, lineY - 7, WindowManager.getWindowState() == WindowState.FIXED ? 0 : 0xffffff, WindowManager.getWindowState() == WindowState.FIXED ? -1 : 0);
                        int textX = 11 + Client.font.stringWidth("From ");
                        Client.font.drawStyledString("<img=" + (iconId - 1) + ">" + name + ":", textX - 7, lineY - 7, WindowManager.getWindowState() == WindowState.FIXED ? 0 : 0xffffff, WindowManager.getWindowState() == WindowState.FIXED ? -1 : 0);
                        // Moves past the name, plus a 7 px gap and 14 px more when an icon was
                        // drawn.
                        textX += Client.font.stringWidth(name) + 7 + (iconId > 0 ? 14 : 0);
                        Client.font.drawStyledString(ChatState.texts[index], textX - 7, lineY - 7, WindowManager.getWindowState() == WindowState.FIXED ? 0x800000 : 0xff5256, WindowManager.getWindowState() == WindowState.FIXED ? -1 : 0);
                    }

                    messageCount++;
                    line++;
                }

                // Trade types 4, 8 and 11 share one rule (mode 0 shows all, 1 only friends) and
                // differ only in colour.
                if (type == 4 && (ChatState.tradeFilter == 0 || ChatState.tradeFilter == 1 && Assets.isFriend(name)) && (ChatState.channelFilter == 3 || ChatState.channelFilter == 0)) {
                    if (lineY > 0 && lineY < 1400) {
                        Client.font.drawStyledString(name + " " + ChatState.texts[index], 4, lineY - 7, WindowManager.getWindowState() == WindowState.FIXED ? 0x800080 : 0xff00d4, WindowManager.getWindowState() == WindowState.FIXED ? -1 : 0);
                    }

                    messageCount++;
                    line++;
                }

                // Type 5 needs privateMode 0 and a private mode of On or Friends, and checks no
                // sender.
                if (type == 5 && Client.privateMode == 0 && ChatState.privateFilter < 2 && (ChatState.channelFilter == 2 || ChatState.channelFilter == 0)) {
                    if (lineY > 0 && lineY < 1400) {
                        Client.font.drawStyledString(ChatState.texts[index], 4, lineY - 7, WindowManager.getWindowState() == WindowState.FIXED ? 0x800000 : 0xff5256, WindowManager.getWindowState() == WindowState.FIXED ? -1 : 0);
                    }

                    messageCount++;
                    line++;
                }

                if (type == 6 && (Client.privateMode == 0 || ChatState.channelFilter == 2) && ChatState.privateFilter < 2 && (ChatState.channelFilter == 2 || ChatState.channelFilter == 0)) {
                    if (lineY > 0 && lineY < 1400) {
                        Client.font.drawStyledString("To " + name + ":", 4, lineY - 7, WindowManager.getWindowState() == WindowState.FIXED ? 0 : 0xffffff, WindowManager.getWindowState() == WindowState.FIXED ? -1 : 0);
                        // The text starts after the width of "To :" plus the name, at 15 - 7, with
                        // 14 px more for an icon.
                        Client.font.drawStyledString(ChatState.texts[index], 15 + Client.font.stringWidth("To :" + name) - 7 + (iconId > 0 ? 14 : 0), lineY - 7, WindowManager.getWindowState() == WindowState.FIXED ? 0x800000 : 0xff5256, WindowManager.getWindowState() == WindowState.FIXED ? -1 : 0);
                    }

                    messageCount++;
                    line++;
                }

                if (type == 8 && (ChatState.tradeFilter == 0 || ChatState.tradeFilter == 1 && Assets.isFriend(name)) && (ChatState.channelFilter == 3 || ChatState.channelFilter == 0)) {
                    if (lineY > 0 && lineY < 1400) {
                        Client.font.drawStyledString(name + " " + ChatState.texts[index], 4, lineY - 7, 0x7e3200, WindowManager.getWindowState() == WindowState.FIXED ? -1 : 0);
                    }

                    messageCount++;
                    line++;
                }

                if (type == 11 && (ChatState.tradeFilter == 0 || ChatState.tradeFilter == 1 && Assets.isFriend(name)) && (ChatState.channelFilter == 3 || ChatState.channelFilter == 0)) {
                    if (lineY > 0 && lineY < 1400) {
                        Client.font.drawStyledString(name + " " + ChatState.texts[index], 4, lineY - 7, 0xa00000, WindowManager.getWindowState() == WindowState.FIXED ? -1 : 0);
                    }

                    messageCount++;
                    line++;
                }

                // Clan lines use channels as the channel tag and rankIcons as the icon, where a
                // value of 0 means no icon.
                if (type == 9 && (ChatState.clanFilter == 0 || ChatState.clanFilter == 1 && Assets.isFriend(name)) && !Assets.isIgnored(name) && (ChatState.channelFilter == 12 || ChatState.channelFilter == 0)) {
                    if (lineY > 0 && lineY < 1400) {
                        String channelTag = "[<col=0000FF>" + ChatState.channels[index] + "</col>] ";
                        Client.font.drawStyledString(channelTag, 4, lineY - 7, 0, -1);
                        int textX = 4 + Client.font.stringWidth(channelTag);
                        // The sender is formatted from the raw stored name, not from the stripped
                        // one.
                        String sender = NameCodec.formatName(ChatState.names[index]) + ": ";

                        if (ChatState.rankIcons[index] > 0) {
                            sender = "<img=" + (ChatState.rankIcons[index] - 1) + ">" + sender;
                        }

                        Client.font.drawStyledString(sender, textX, lineY - 7, 0, -1);
                        textX += Client.font.stringWidth(sender);
                        String message = ChatState.texts[index];
                        Client.font.drawStyledString(message, textX, lineY - 7, 0x800000, -1);
                    }

                    messageCount++;
                    line++;
                }

                // Type 0 yells belong to the Yell tab, after their sender and icon. In
                // friends mode, ignored names are also dropped.
                if (type == 0 && ChatState.yells[index] && (ChatState.channelFilter == 13 || ChatState.channelFilter == 0) && (ChatState.yellFilter == 0 || ChatState.yellFilter == 1 && Assets.isFriend(name) && !Assets.isIgnored(name))) {
                    if (lineY > 0 && lineY < 1400) {
                        Client.font.drawStyledString((ChatState.hidden[index] ? "" : authenticatedUsername + ": ") + ChatState.texts[index], 4, lineY - 7, WindowManager.getWindowState() == WindowState.FIXED ? 0 : 0xffffff, WindowManager.getWindowState() == WindowState.FIXED ? -1 : 0);
                    }

                    messageCount++;
                    line++;
                }
            }
        }

        // Clipping ends here so the scroll bar and typing line are not cut.
        Canvas2D.resetBounds();

        // Each counted line adds 14 px, plus 12 of padding, with 111 as a floor: 5 lines give 82,
        // raised to 111, and 20 lines give 292.
        MinimapTables.chatHeight = messageCount * 14 + 7 + 5;

        if (MinimapTables.chatHeight < 111) {
            MinimapTables.chatHeight = 111;
        }

        // chatHeight - scrollY - 113 is 179 at scrollY 0 for a height of 292, and 0 at the largest
        // scrollY of 179.
        Assets.drawScrollBar(114, MinimapTables.chatHeight - MinimapTables.scrollY - 113, 0, scrollBarX(), MinimapTables.chatHeight, false, WindowManager.getWindowState() == WindowState.FIXED ? false : true);
        String prompt = Client.localPlayer.getName() + ": ";

        Client.font.drawStyledString(prompt, 4, 126, WindowManager.getWindowState() == WindowState.FIXED ? 0 : 0xffffff, WindowManager.getWindowState() == WindowState.FIXED ? -1 : 0);
        Client.font.drawStyledString(ChatState.chatLine, 4 + Client.font.stringWidth(prompt), 126, WindowManager.getWindowState() == WindowState.FIXED ? 255 : 0x7fa9ff, WindowManager.getWindowState() == WindowState.FIXED ? -1 : 0);

        int caretX = 4 + Client.font.stringWidth(prompt);
        String typed;

        // Text before the caret decides where the caret is drawn.
        if (ChatState.caretPosition == 0) {
            typed = "";
        } else {
            // Pulls caretPosition in ChatState back to the line length when it is past the end,
            // since substring would throw otherwise; a caret at 9 in "hello" becomes 5.
            if (ChatState.caretPosition > ChatState.chatLine.length()) {
                ChatState.caretPosition = ChatState.chatLine.length();
            }

            typed = ChatState.chatLine.substring(0, ChatState.caretPosition);
        }

        caretX += Client.font.stringWidth(typed);
        // The bar is drawn 1 px left of the caret at the end of the line, and 2 px left inside it.
        Client.font.drawStyledString("|", caretX - (ChatState.caretPosition == ChatState.chatLine.length() ? 1 : 2), 126, WindowManager.getWindowState() == WindowState.FIXED ? 0 : 0xffffff, WindowManager.getWindowState() == WindowState.FIXED ? -1 : 0);

        if (WindowManager.getWindowState() == WindowState.FIXED) {
            // Fixed mode only: a line at y 114 lies between the messages and the typing line at
            // 126, and is 8 px shorter for the 317 gameframe.
            Canvas2D.drawHorizontalLine(0, 114, ChatState.chatPanel.width - (Setting.GAMEFRAME_VERSION.getCycledValue() == 317 ? 8 : 0), WindowManager.getWindowState() == WindowState.FIXED ? 0x807660 : 0xffffff);
        }
    }
}
