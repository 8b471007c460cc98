/*
 * Friend entry with mutable rank and status, so FriendList updates it in place instead of
 * replacing the map entry.
 */
package com.sytetec.cache.member;

import com.sytetec.cache.NamedEntry;

public final class FriendEntry extends NamedEntry {
    public byte rank;
    public byte status;

    public FriendEntry(final long encName, final byte rank, final byte status) {
        super(encName);
        this.rank = rank;
        this.status = status;
    }
}
