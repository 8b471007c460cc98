package app.widget;

import app.console.Resettable;

import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.prayer.MenuOption;
import com.sytetec.cache.FriendList;
import com.sytetec.cache.NamedEntry;
import com.sytetec.cache.member.FriendEntry;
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
     * Sets scrollHeight from the widget's action id, always to at least height+1, and brings
     * scrollOffset back within it. Other ids leave scrollHeight unchanged.
     */
    public static void layoutWidget(int id) {
        Widget widget;
        switch ((widget = Widget.getWidget(id)).actionId) {
            case 503, 504 -> {
                // 15 px per row of friends (503) or ignored names (504) plus 20; for example, 10 rows give 170.
                widget.scrollHeight = 15 * (widget.actionId == 503 ? Client.friendCount : Client.ignoreCount) + 20;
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
        widget.scrollBy(0);
    }

    /**
     * Fills the clan tab's texts: the channel, its owner, the join button and the member rows; and
     * the friends and ignore tabs' rows: a friend's name (1-200) and world (201-400), an ignored
     * name (401-500), below the lists' scroll heights (503 and 504).
     */
    public static void updateWidget(Widget widget) {
        int id = widget.actionId;
        boolean inChat = FriendList.getClanId() != -1L;
        if (id == 503 || id == 504) {
            layoutWidget(widget.id);
        } else if (id > 400 && id <= 500) {
            widget.text = id - 401 < Client.ignoreCount ? NameCodec.formatName(NameCodec.decodeName(Client.ignoreHashes[id - 401])) : "";
        } else if (id >= 1 && id <= 400) {
            int row = (id - 1) % 200, world = Client.friendWorlds[row];
            widget.text = row >= Client.friendCount ? "" : id <= 200 ? Client.friendNames[row] : world == 0 ? "Offline" : "World " + (world - 9);
        } else if (id == 1231) {
            widget.text = inChat ? FriendList.getClanName() : "Not in chat";
        } else if (id == 1232) {
            widget.text = inChat ? NameCodec.formatName(NameCodec.decodeName(FriendList.getClanId())) : "None";
        } else if (id == 1230) {
            widget.text = inChat ? "Leave Chat" : "Join Chat";
        } else if (id >= 2256 && id < 4256) {
            int row = (id - 2256) % 1000;
            FriendEntry entry = mode == 2 && FriendList.getFriendsByName() != null && row < FriendList.getFriendsByName().size() ? FriendList.getFriendAt(row) : null;
            widget.text = entry == null ? "" : id < 3256 ? entry.name : "World " + entry.status;
        } else if (id >= 1241 && id < 2241) {
            java.util.List<? extends NamedEntry> list = id < 1741 ? FriendList.getRankedMembers() : FriendList.getBannedMembers();
            int row = (id - 1241) % 500;
            widget.text = mode == 2 && list != null && row < list.size() ? list.get(row).name : "";
        } else if (id == 2246) {
            boolean disabled = FriendList.getClanTitle() == null || FriendList.getClanTitle().isEmpty();
            widget.text = disabled ? "Chat disabled" : FriendList.getClanTitle();
        } else if (id >= 2247 && id <= 2253 && id != 2252 && FriendList.getClanTitle() != null) {
            // The settings hold rank ordinals: Anyone, Recruit+, ..., Only me.
            ClanRank rank = ClanRank.values()[FriendList.getSetting(id == 2253 ? 5 : id - 2247)];
            String name = rank.name().charAt(0) + rank.name().substring(1).toLowerCase();
            widget.text = rank == ClanRank.ANYONE ? "Anyone" : rank == ClanRank.OWNER ? "Only me" : name + "+";
        }
    }

    /**
     * A clan member's row offers Kick (311) and Message (640), a ranked member's row the ranks
     * (316) and Remove, a banned member's row Unban (314); true when the widget is such a row.
     */
    public static boolean buildMenu(Widget widget) {
        int id = widget.actionId;
        if (mode != 2) {
            return false;
        }
        if (id >= 2256 && id - 2256 < FriendList.getFriendsByName().size()) {
            String name = "<col=ffffff>" + FriendList.getFriendAt(id - 2256).name;
            Client.menuOptions[Client.menuCount++] = new MenuOption("Kick " + name, 311, widget.id, 1, -1);
            Client.menuOptions[Client.menuCount++] = new MenuOption("Message " + name, 640);
        } else if (id >= 1241 && id - 1241 < FriendList.getRankedMembers().size()) {
            String name = "<col=ffffff>" + FriendList.getRankedMembers().get(id - 1241).name;
            Client.menuOptions[Client.menuCount++] = new MenuOption("Remove " + name, 316, widget.id, ClanRank.ANYONE.getId(), -1);
            for (int rank = ClanRank.GENERAL.ordinal(); rank >= ClanRank.RECRUIT.ordinal(); rank--) {
                Client.menuOptions[Client.menuCount++] = new MenuOption("Make " + ClanRank.values()[rank].name().toLowerCase() + " " + name, 316, widget.id, ClanRank.values()[rank].getId(), -1);
            }
        } else if (id >= 1741 && id - 1741 < FriendList.getBannedMembers().size()) {
            Client.menuOptions[Client.menuCount++] = new MenuOption("Unban <col=ffffff>" + FriendList.getBannedMembers().get(id - 1741).name, 314);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The clan buttons the client handles: Join Chat leaves the channel or asks for the owner of
     * the one to join; the setup's title and member buttons ask for a name, its settings cycle.
     */
    public static boolean clickButton(int actionId) {
        switch (actionId) {
            case 1028 -> {
                if (FriendList.getClanId() != -1L) {
                    FriendList.sendJoinChannel(0L);
                } else {
                    prompt(4, "Enter the name of the chat owner");
                }
            }
            case 1233 -> prompt(5, "Enter the title of your clan chat");
            case 2242 -> prompt(6, "Enter the name of the member to rank");
            case 2243 -> prompt(7, "Enter the name of the member to ban");
            case 1234, 1235, 1236, 1237, 1238, 2252 -> handleAction(317, 0, 0, actionId == 2252 ? 5 : actionId - 1234);
            default -> {
                return false;
            }
        }
        return true;
    }

    private static void prompt(int inputType, String message) {
        ChatState.promptOpen = true;
        ChatState.promptInput = "";
        Client.inputType = inputType;
        ChatState.promptTitle = message;
        ChatState.refreshPanels(false);
    }

    /**
     * Sends what a prompt asked for: a private message (126: size, recipient, text), shown as
     * sent; or the owner of the clan chat to join, its title, a member to rank or ban.
     */
    public static void sendPrompt(String input) {
        long name = NameCodec.encodeName(input);
        switch (Client.inputType) {
            case 3 -> {
                Client.outBuffer.putOpcode(126);
                Client.outBuffer.putByte(9 + input.length());
                Client.outBuffer.putLong(Client.messageTarget);
                Client.outBuffer.putString(input);
                Assets.addChatMessage(NameCodec.formatName(NameCodec.decodeName(Client.messageTarget)), input, 6);
            }
            case 4 -> FriendList.sendJoinChannel(name);
            case 5 -> FriendList.sendClanTitle(input);
            case 6 -> FriendList.sendClanRank(-1L, name, ClanRank.RECRUIT.getId());
            // A ban typed in the player's own Clan Setup goes to the player's own clan (-1), not
            // the channel the player sits in.
            case 7 -> FriendList.sendKick(-1L, name);
        }
    }

    /**
     * Returns true for every action code it handles, even when the name lookup finds nothing;
     * returns false for other codes.
     */
    public static boolean handleAction(int action, int index, int value, int extra) {
        int separator;
        String name;
        NamedEntry entry;

        switch (action) {
            case 640 -> {
                // The target name is the trimmed text after the last '>'; without a '>' nothing
                // happens.
                if ((separator = (name = Client.menuOptions[index].name).lastIndexOf(">")) != -1 && (entry = FriendList.findFriend(NameCodec.encodeName(name.substring(separator + 1).trim()))) != null) {
                    ChatState.refreshPanels(false);
                    ChatState.inputDialogState = 0;
                    ChatState.promptOpen = true;
                    ChatState.promptInput = "";
                    Client.inputType = 3;
                    // Sets the recipient and prompt for the chat input opened above.
                    Client.messageTarget = entry.encodedName;
                    ChatState.promptTitle = "Enter message to send to " + entry.name;
                }
                return true;
            }
            case 311 -> {
                if ((separator = (name = Client.menuOptions[index].name).lastIndexOf(">")) != -1 && (entry = FriendList.findFriend(NameCodec.encodeName(name.substring(separator + 1).trim()))) != null) {
                    // 1 kicks the member and 0 sets their rank to 0; other values do nothing.
                    switch (value) {
                        case 1 -> {
                            FriendList.sendKick(entry.encodedName);
                        }
                        case 0 -> {
                            FriendList.sendClanRank(FriendList.getClanId(), entry.encodedName, (byte) 0);
                        }
                    }
                }
                return true;
            }
            case 314 -> {
                if ((separator = (name = Client.menuOptions[index].name).lastIndexOf(">")) != -1 && (entry = FriendList.findBanned(NameCodec.encodeName(name.substring(separator + 1).trim()))) != null) {
                    FriendList.sendClanRank(-1L, entry.encodedName, (byte) -1);
                }
                return true;
            }
            case 316 -> {
                if ((separator = (name = Client.menuOptions[index].name).lastIndexOf(">")) != -1 && (entry = FriendList.findRanked(NameCodec.encodeName(name.substring(separator + 1).trim()))) != null) {
                    // value is truncated to a byte and used as the new rank.
                    FriendList.sendRankUpdate(entry.encodedName, (byte) value);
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
