/*
 * Ban-list entry identified only by the encoded name kept in NamedEntry.
 */
package com.sytetec.cache.member;

import com.sytetec.cache.NamedEntry;

public final class BannedEntry extends NamedEntry {

    public BannedEntry(final long encName, final byte duration) {
        super(encName);
    }

}
