package app.widget;

import app.console.Resettable;

import com.sytetec.Client;
import com.sytetec.prayer.MenuOption;
import com.sytetec.cache.FriendList;
import com.sytetec.cache.NamedEntry;
import com.sytetec.cache.member.BannedEntry;
import com.sytetec.cache.member.FriendEntry;
import com.sytetec.cache.member.RankedEntry;
import com.sytetec.ui2.Widget;
import com.sytetec.util.NameCodec;

import shared.clan.rank.ClanRank;

/**
 * Global UI state and menu action dispatch for the friend, ban and rank lists.
 */
public class ClientActions implements Resettable {
    /**
     * The list widgets count their entries only when this is 2; any other value lays them out as
     * empty.
     */
    public static int mode;

    /**
     * Sets scrollHeight from the widget's content type, always to at least height+1. Unknown types
     * leave it unchanged.
     */
    public static void layoutWidget(int id) {
        Widget widget;
        switch ((widget = Widget.getWidget(id)).actionId) {
            case 503 -> {
                // 15 px per row plus 20; for example, 10 rows give 170.
                widget.scrollHeight = 15 * Client.rowCount + 20;
                if (widget.scrollHeight <= widget.height) {
                    widget.scrollHeight = widget.height + 1;
                }
            }

            case 2244 -> {
                int size = FriendList.getRankedMembers().size();
                if (mode != 2) {
                    size = 0;
                }
                // 16 px per entry; for example, 5 ranked members give 80.
                widget.scrollHeight = size << 4;
                if (widget.scrollHeight <= widget.height) {
                    widget.scrollHeight = widget.height + 1;
                }
            }

            case 2245 -> {
                int size = FriendList.getBannedMembers().size();
                if (mode != 2) {
                    size = 0;
                }
                widget.scrollHeight = size << 4;
                if (widget.scrollHeight <= widget.height) {
                    widget.scrollHeight = widget.height + 1;
                }
            }

            case 1029 -> {
                int size = FriendList.getFriendsByName().size();
                if (mode != 2) {
                    size = 0;
                }
                // Friend rows are 13 px, so 4 friends give 52.
                widget.scrollHeight = 13 * size;
                if (widget.scrollHeight <= widget.height) {
                    widget.scrollHeight = widget.height + 1;
                }
            }
        }
    }

    /** Fills the clan tab's texts: the channel, its owner, the join button and the member rows. */
    public static void updateWidget(Widget widget) {
        int id = widget.actionId;
        boolean inChat = FriendList.getClanId() != -1L;
        if (id == 1231) {
            widget.text = inChat ? FriendList.getClanName() : "Not in chat";
        } else if (id == 1232) {
            widget.text = inChat ? NameCodec.formatName(NameCodec.decodeName(FriendList.getClanId())) : "None";
        } else if (id == 1230) {
            widget.text = inChat ? "Leave Chat" : "Join Chat";
        } else if (id >= 2256 && id < 4256) {
            int row = (id - 2256) % 1000;
            FriendEntry entry = mode == 2 && row < FriendList.getFriendsByName().size() ? FriendList.getFriendAt(row) : null;
            widget.text = entry == null ? "" : id < 3256 ? entry.name : "World " + entry.status;
        }
    }

    /** A clan member's row offers "Message" (640); true when the widget is such a row. */
    public static boolean buildMenu(Widget widget) {
        int row = widget.actionId - 2256;
        if (row < 0 || row >= 1000 || mode != 2 || row >= FriendList.getFriendsByName().size()) {
            return false;
        }
        Client.menuOptions[Client.menuCount++] = new MenuOption("Message <col=ffffff>" + FriendList.getFriendAt(row).name, 640);
        return true;
    }

    /** The Join Chat button: leaves the channel, or asks for the owner of the one to join. */
    public static boolean clickButton(int actionId) {
        if (actionId != 1028) {
            return false;
        }
        if (FriendList.getClanId() != -1L) {
            FriendList.sendSync(0L);
        } else {
            ChatState.chatOpen = true;
            ChatState.chatInput = "";
            Client.inputType = 4;
            ChatState.chatMessage = "Enter the name of the chat owner";
            ChatState.refreshPanels(false);
        }
        return true;
    }

    /**
     * Returns true for every action code it handles, even when the name lookup finds nothing;
     * returns false for other codes.
     */
    public static boolean handleAction(int action, int index, int value, int extra) {
        int separator;
        MenuOption option;
        String name;
        long nameHash;
        NamedEntry entry;
        FriendEntry banSelectedClan;

        switch (action) {
            case 640 -> {
                // The target name is the trimmed text after the last '>'; without a '>' nothing
                // happens.
                if ((separator = (name = (option = Client.menuOptions[index]).name).lastIndexOf(">")) != -1 && (entry = FriendList.findFriend(nameHash = NameCodec.encodeName(name.substring(separator + 1).trim()))) != null) {
                    ChatState.refreshPanels(false);
                    ChatState.chatIndex = 0;
                    ChatState.chatOpen = true;
                    ChatState.chatInput = "";
                    Client.inputType = 3;
                    // Sets the recipient and prompt for the chat input opened above.
                    Client.messageTarget = (banSelectedClan = (FriendEntry) entry).encodedName;
                    ChatState.chatMessage = "Enter message to send to " + (banSelectedClan = (FriendEntry) entry).name;
                }
                return true;
            }
            case 311 -> {
                if ((separator = (name = (option = Client.menuOptions[index]).name).lastIndexOf(">")) != -1 && (entry = FriendList.findFriend(nameHash = NameCodec.encodeName(name.substring(separator + 1).trim()))) != null) {
                    // 1 removes the friend and 0 sets their rank to 0; other values do nothing.
                    switch (value) {
                        case 1 -> {
                            FriendList.sendRemoveFriend((banSelectedClan = (FriendEntry) entry).encodedName);
                        }
                        case 0 -> {
                            long self = FriendList.getClanId();
                            FriendList.sendAddFriend(self, (banSelectedClan = (FriendEntry) entry).encodedName, (byte) 0);
                        }
                    }
                }
                return true;
            }
            case 314 -> {
                if ((separator = (name = (option = Client.menuOptions[index]).name).lastIndexOf(">")) != -1 && (entry = FriendList.findBanned(nameHash = NameCodec.encodeName(name.substring(separator + 1).trim()))) != null) {
                    FriendList.sendAddFriend(-1L, ((BannedEntry) entry).encodedName, (byte) -1);
                }
                return true;
            }
            case 316 -> {
                if ((separator = (name = (option = Client.menuOptions[index]).name).lastIndexOf(">")) != -1 && (entry = FriendList.findRanked(nameHash = NameCodec.encodeName(name.substring(separator + 1).trim()))) != null) {
                    // value is truncated to a byte and used as the new rank.
                    FriendList.sendRankUpdate(((RankedEntry) entry).encodedName, (byte) value);
                }
                return true;
            }
            case 317 -> {
                // extra names the setting and is truncated to a byte.
                byte setting = (byte) extra;
                byte level = 0;
                if (!Client.explicitSetting) {
                    // step to the next rank below OWNER, skipping FRIEND; otherwise wrap to ANYONE
                    if ((level = FriendList.getSetting(setting)) < ClanRank.OWNER.ordinal()) {
                        level++;
                        if (level == ClanRank.FRIEND.ordinal()) {
                            level++;
                        }
                    } else {
                        level = (byte) ClanRank.ANYONE.ordinal();
                    }
                } else {
                    // Explicit mode uses value as the level directly, so FRIEND is not skipped
                    // here.
                    level = (byte) value;
                }

                FriendList.setSetting(setting, level);
                return true;
            }
        }

        return false;
    }
}
