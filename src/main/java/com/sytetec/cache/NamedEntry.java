/*
 * Base entry that holds an encoded name and its display form, decoded and formatted once at
 * construction.
 */
package com.sytetec.cache;

import com.sytetec.util.NameCodec;

public class NamedEntry {
    public final long encodedName;
    public final String name;

    public NamedEntry(final long encName) {
        this.encodedName = encName;
        this.name = NameCodec.formatName(NameCodec.decodeName(this.encodedName));
    }
}
