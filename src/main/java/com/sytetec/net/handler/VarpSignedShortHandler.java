/*
 * Decodes a signed 16-bit value by hand, stores it in Client.chatOffset and refreshes the
 * ChatState panels.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

public final class VarpSignedShortHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        buffer.position += 2;
        // The high byte is the second byte, and the low byte is the first byte minus 128, masked.
        // For example, bytes 0x80, 0xFF give 65280, which the check below turns into -256.
        int value = ((buffer.buffer[-1 + buffer.position] & 0xff) << 8)
                + (buffer.buffer[-2 + buffer.position] - 128 & 0xff);
        if (value > 32767) {
            value -= 65536;
        }

        Client.chatOffset = value;
        ChatState.refreshPanels(false);
        return true;
    }
}
