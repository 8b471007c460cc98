/*
 * Reads a signed index, a byte and a string, and writes player option slot index-1 only for an
 * index of 1 to 5; index 1, for example, fills element 0.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

public final class PlayerOptionHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int index = buffer.readSignedByteAdd();
        final int top = buffer.getByte();
        final String header = buffer.readString();

        if (index > 0 && index <= 5) {
            // Text equal to "null" in any letter case clears the slot rather than storing the
            // word.
            if (header.equalsIgnoreCase("null")) {
                Client.playerOptions[index - 1] = null;
            } else {
                Client.playerOptions[index - 1] = header;
            }

            // A zero byte sets the top flag; any other byte clears it.
            Client.playerOptionTop[index - 1] = top == 0;
        }

        return true;
    }
}
