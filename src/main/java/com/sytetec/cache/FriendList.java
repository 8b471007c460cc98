/*
 * Keeps the client's friend, ranked and banned lists, its clan identity, a clan title and setting
 * bytes in static fields, and queues clan packets on Client.outBuffer. Incoming changes go through
 * updateFriend, updateRanked and updateBanned. Each one searches by encoded name, then removes,
 * changes or adds an entry. initialize must run before any other call because every collection
 * starts null. clear nulls them again, so initialize must run again before reuse. Friend updates
 * and setClan set PanelManager.topDirty when Client.currentTab is 7.
 */
package com.sytetec.cache;

import shared.clan.rank.ClanRank;
import com.sytetec.Client;
import com.sytetec.cache.member.BannedEntry;
import com.sytetec.cache.member.FriendEntry;
import com.sytetec.cache.member.RankedEntry;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.util.NameCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

public final class FriendList {
    private static final Logger logger = Logger.getLogger(FriendList.class.getName());
    /**
     * Display names in ascending String order. getFriendAt treats a position here as the key into
     * friendsByName, so both must always hold the same names.
     */
    private static List<String> sortedNames;
    /**
     * Keyed by decoded display name, not by encoded name, so a lookup by encoded name scans every
     * value.
     */
    private static HashMap<String, FriendEntry> friendsByName;
    private static List<RankedEntry> rankedMembers;
    private static List<BannedEntry> bannedMembers;
    private static String clanTitle;
    /**
     * Length 6 after initialize; after setClanSetup it is the length of the array passed in.
     */
    private static byte[] settings;
    private static String clanName;
    /**
     * -1 until setClan supplies an id, and sendKick(long) forwards whatever is stored.
     */
    private static long clanId;
    /**
     * Set to -1 by initialize; no other method here reads or writes it.
     */
    public static byte chatRank;

    /**
     * The capacities are only sizing hints; the collections still grow past them.
     */
    public static void initialize() {
        FriendList.chatRank = -1;
        FriendList.clanId = -1L;
        FriendList.clanName = null;
        // Six setting slots by default; setClanSetup replaces the array with one sized to
        // whatever the caller passes.
        FriendList.settings = new byte[6];

        FriendList.friendsByName = new HashMap<>(1000);
        FriendList.sortedNames = new ArrayList<>(1000);
        FriendList.rankedMembers = new ArrayList<>(500);
        FriendList.bannedMembers = new ArrayList<>(500);
    }

    /**
     * Leaves every collection null. Any later list method, or a second clear, throws
     * NullPointerException until initialize runs again.
     */
    public static void clear() {
        FriendList.clanTitle = null;
        FriendList.settings = null;
        FriendList.clanName = null;

        FriendList.sortedNames.clear();
        FriendList.sortedNames = null;

        FriendList.friendsByName.clear();
        FriendList.friendsByName = null;

        FriendList.rankedMembers.clear();
        FriendList.rankedMembers = null;

        FriendList.bannedMembers.clear();
        FriendList.bannedMembers = null;
    }

    /**
     * Copies the array, so later writes to the caller's array don't reach the stored settings. A
     * null array throws NullPointerException.
     */
    public static void setClanSetup(final String title, final byte[] settings) {
        FriendList.clanTitle = title;
        FriendList.settings = new byte[settings.length];
        System.arraycopy(settings, 0, FriendList.settings, 0, settings.length);
    }

    /**
     * Unlike setSetting there is no range check, so an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static byte getSetting(final int index) {
        return FriendList.settings[index];
    }

    public static String getClanTitle() {
        return FriendList.clanTitle;
    }

    public static List<BannedEntry> getBannedMembers() {
        return FriendList.bannedMembers;
    }

    public static List<RankedEntry> getRankedMembers() {
        return FriendList.rankedMembers;
    }

    /**
     * Returns the live map, so a caller that changes it must keep sortedNames in step.
     */
    public static HashMap<String, FriendEntry> getFriendsByName() {
        return FriendList.friendsByName;
    }

    public static long getClanId() {
        return FriendList.clanId;
    }

    public static String getClanName() {
        return FriendList.clanName;
    }

    public static void setClan(final String clan, final long clanId) {
        FriendList.clanName = clan;
        FriendList.clanId = clanId;
        if (Client.currentTab == 7) {
            PanelManager.topDirty = true;
        }
    }

    /**
     * Empties the map and the name index together so they stay matched. The ranked and banned
     * lists and the clan fields are kept.
     */
    public static void clearFriends() {
        FriendList.friendsByName.clear();
        FriendList.sortedNames.clear();
    }

    /**
     * A known display name keeps its entry object and only takes the new status and rank. A new
     * name is appended and the whole list re-sorted. Example: adding "Bob" to ["Al", "Cy"] gives
     * ["Al", "Bob", "Cy"], so getFriendAt(1) now returns Bob.
     */
    public static void addFriend(final FriendEntry e) {
        // contains is a linear scan over the names.
        if (FriendList.sortedNames.contains(e.name)) {
            final FriendEntry member = findFriend(e.encodedName);
            member.status = e.status;
            member.rank = e.rank;
        } else {
            FriendList.sortedNames.add(e.name);
            Collections.sort(FriendList.sortedNames);
            FriendList.friendsByName.put(e.name, e);
        }
    }

    /**
     * Positions follow String.compareTo, so uppercase names sort before lowercase ones. An idx
     * outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public static FriendEntry getFriendAt(final int idx) {
        return FriendList.friendsByName.get(FriendList.sortedNames.get(idx));
    }

    /**
     * Returns the first entry whose encoded name matches, or null when none does.
     */
    public static FriendEntry findFriend(final long encName) {
        for (final String key : FriendList.friendsByName.keySet()) {
            final FriendEntry member = FriendList.friendsByName.get(key);
            if (key != null && member != null && member.encodedName == encName) {
                return member;
            }
        }
        return null;
    }

    /**
     * State -1 deletes a known friend, and any other state overwrites its rank and status. An
     * unknown friend is added only when the state is positive and the encoded name isn't -1.
     * Example: an unknown name with state 0 is printed and dropped, while the same name with state
     * 2 is added.
     */
    public static void updateFriend(final long encName, final byte rank, final byte state) {
        boolean found = false;
        for (final String key : FriendList.friendsByName.keySet()) {
            final FriendEntry member = FriendList.friendsByName.get(key);

            if (key != null && member != null && member.encodedName == encName) {
                found = true;
                break;
            }
        }

        if (found) {
            if (state == -1) {
                // Encoded names -1 and 0 are never deleted, only logged.
                if (encName == -1L || encName == 0L) {
                    logger.info("Can't delete active member for encoded name: " + encName);
                } else {
                    boolean removed = false;
                    for (final String key2 : FriendList.friendsByName.keySet()) {
                        final FriendEntry member2 = FriendList.friendsByName.get(key2);
                        if (key2 != null && member2 != null && member2.encodedName == encName) {
                            // Breaking right after remove stops the keySet iteration from
                            // continuing over a changed map, which would throw
                            // ConcurrentModificationException.
                            FriendList.friendsByName.remove(key2);
                            // The map key is the display name, so the same string removes the
                            // matching index element and keeps the two aligned.
                            FriendList.sortedNames.remove(key2);
                            removed = true;
                            break;
                        }
                    }

                    if (!removed) {
                        logger.info("Can't find active member for name: "
                                + NameCodec.formatName(NameCodec.decodeName(encName)));
                    }
                }
            } else {
                final FriendEntry member = findFriend(encName);
                member.rank = rank;
                member.status = state;
            }
        } else {
            if (encName == -1L || state <= 0) {
                System.out.println(
                        "Invalid active member info: " + encName + ", "
                                + NameCodec.formatName(NameCodec.decodeName(encName)) + ", " + state);
                // This early return is the only path that skips the redraw flag below.
                return;
            }
            addFriend(new FriendEntry(encName, rank, state));
        }

        // Reached after every delete, update and add, and also after a refused deletion.
        if (Client.currentTab == 7) {
            PanelManager.topDirty = true;
        }
    }

    /**
     * Linear scan in list order; returns null when no entry matches.
     */
    public static RankedEntry findRanked(final long encName) {
        for (RankedEntry m : FriendList.rankedMembers) {
            if (m != null && m.encodedName == encName) {
                return m;
            }
        }
        return null;
    }

    /**
     * A rank equal to ClanRank.ANYONE removes the member; other ranks update or add.
     * Unknown members with rank -1 are rejected.
     */
    public static void updateRanked(final long encName, final byte rank) {
        boolean found = false;
        for (RankedEntry m : FriendList.rankedMembers) {
            if (m != null && m.encodedName == encName) {
                found = true;
                break;
            }
        }

        if (found) {
            if (rank == ClanRank.ANYONE.getId()) {
                if (encName == -1L || encName == 0L) {
                    logger.info(
                            "Can't delete ranked member for encoded name: " + encName);
                    return;
                }

                // The index loop returns right after remove, so the elements shifted down by the
                // removal are never visited.
                for (int i = 0; i < FriendList.rankedMembers.size(); ++i) {
                    final RankedEntry member = FriendList.rankedMembers.get(i);
                    if (member.encodedName == encName) {
                        FriendList.rankedMembers.remove(i);
                        return;
                    }
                }
                logger.info("Can't find ranked member for name: " + NameCodec.decodeName(encName));
            } else {
                final RankedEntry member2 = findRanked(encName);
                member2.rank = rank;
            }
        } else {
            if (encName == -1L || rank == -1) {
                logger.info("Invalid ranked member info: " + encName + ", " + rank);
                return;
            }
            // Appended in arrival order; the ranked list is never sorted.
            FriendList.rankedMembers.add(new RankedEntry(encName, rank));
        }
    }

    public static BannedEntry findBanned(final long encName) {
        for (BannedEntry m : FriendList.bannedMembers) {
            if (m != null && m.encodedName == encName) {
                return m;
            }
        }
        return null;
    }

    /**
     * Duration -1 removes a listed name. A new name is appended unless its encoded name or
     * duration is -1.
     */
    public static void updateBanned(final long encName, final byte duration) {
        boolean found = false;
        for (BannedEntry m : FriendList.bannedMembers) {
            if (m != null && m.encodedName == encName) {
                found = true;
                break;
            }
        }

        if (found) {
            if (duration == -1) {
                if (encName == -1L || encName == 0L) {
                    logger.info(
                            "Can't delete banned member for encoded name: " + encName);
                    return;
                }

                // Same index-and-return pattern as the ranked removal, so the list shift never
                // matters.
                for (int i = 0; i < FriendList.bannedMembers.size(); ++i) {
                    final BannedEntry member = FriendList.bannedMembers.get(i);
                    if (member.encodedName == encName) {
                        FriendList.bannedMembers.remove(i);
                        return;
                    }
                }
                logger.info("Can't find banned member for name: " + NameCodec.decodeName(encName));
            } else {
                findBanned(encName);
            }
        } else {
            if (encName == -1L || duration == -1) {
                logger.info("Invalid banned member info: " + encName + ", " + duration);
                return;
            }
            FriendList.bannedMembers.add(new BannedEntry(encName, duration));
        }
    }

    /**
     * An out-of-range index returns without storing or sending anything.
     */
    public static void setSetting(final byte idx, final byte val) {
        if (idx < 0 || idx >= FriendList.settings.length) {
            return;
        }
        // stored locally as sent to the server
        FriendList.settings[idx] = val;
        // Wire order: opcode, then the index byte, then the value byte.
        Client.outBuffer.putOpcode(66);
        Client.outBuffer.putByte(idx);
        Client.outBuffer.putByte(val);
    }

    /**
     * Uses the stored clanId, which is -1 until setClan has run.
     */
    public static void sendKick(final long name) {
        sendKick(FriendList.clanId, name);
    }

    /** Kicks and bans a name from a clan's channel (65); clan -1 is the player's own. */
    public static void sendKick(final long clan, final long name) {
        // Names 0 and -1 queue nothing.
        if (name == 0L || name == -1L) {
            return;
        }
        Client.outBuffer.putOpcode(65);
        Client.outBuffer.putLong(clan);
        Client.outBuffer.putLong(name);
    }

    /**
     * Wire order: opcode 64, a clan long, the name long, then the rank byte. A name of -1 queues
     * nothing.
     */
    public static void sendClanRank(final long clan, final long name, final byte rank) {
        if (name == -1L) {
            return;
        }
        long encName = clan;
        // Clan -1 falls back to the encoded session name.
        if (clan == -1L) {
            encName = NameCodec.encodeName(Client.username);
        }
        Client.outBuffer.putOpcode(64);
        Client.outBuffer.putLong(encName);
        Client.outBuffer.putLong(name);
        Client.outBuffer.putByte(rank);
    }

    /**
     * Wire order: opcode 63, the name long, then the rank byte. Name -1 queues nothing.
     */
    public static void sendRankUpdate(final long name, final byte rank) {
        if (name == -1L) {
            return;
        }
        Client.outBuffer.putOpcode(63);
        Client.outBuffer.putLong(name);
        Client.outBuffer.putByte(rank);
    }

    public static void sendClanTitle(final String title) {
        if (title == null || title.length() < 0) {
            return;
        }
        Client.outBuffer.putOpcode(62);
        // The size byte is the title length plus one, e.g. 6 for "Elite".
        Client.outBuffer.putByte(1 + title.length());
        Client.outBuffer.putString(title);
        // The local title is updated only after the packet is queued.
        FriendList.clanTitle = title;
    }

    /**
     * Clan -1 queues nothing. The size byte is the message length plus 9, e.g. 14 for a
     * five-character message. A null msg throws NullPointerException.
     */
    public static void sendClanMessage(final long clan, final String msg) {
        if (clan == -1L) {
            return;
        }
        Client.outBuffer.putOpcode(61);
        Client.outBuffer.putByte(9 + msg.length());
        Client.outBuffer.putLong(clan);
        Client.outBuffer.putString(msg);
    }

    /**
     * There is no check here, so any owner value, including -1 or 0, is queued.
     */
    public static void sendJoinChannel(final long owner) {
        Client.outBuffer.putOpcode(67);
        Client.outBuffer.putLong(owner);
    }
}
