/*
 * Ranked-member entry whose mutable rank lets updateRanked change it in place.
 */
package com.sytetec.cache.member;

import com.sytetec.cache.NamedEntry;

public final class RankedEntry extends NamedEntry {
    public byte rank;

    public RankedEntry(final long encName, final byte rank) {
        super(encName);
        this.rank = rank;
    }
}
