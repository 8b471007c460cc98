/*
 * Holds the signed-in name and rank, converting a numeric rank through PlayerRank.forId; its
 * fields are package-visible so the login classes can read them.
 */
package com.sytetec.login;

import shared.player.rank.PlayerRank;

public final class Session {
    String username;
    PlayerRank type;

    private Session(String username, String password, PlayerRank rank) {
        this.username = username;
        this.type = rank;
    }

    public Session(String username, String password, int rank) {
        this(username, password, PlayerRank.forId(rank));
    }

}
