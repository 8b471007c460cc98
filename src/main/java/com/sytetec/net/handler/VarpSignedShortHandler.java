package com.sytetec.net.handler;

import app.console.Resettable;
import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

public final class VarpSignedShortHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        packet_in.position += 2;
        int value = ((packet_in.buffer[-1 + packet_in.position] & 0xff) << 8)
                + (packet_in.buffer[-2 + packet_in.position] - 128 & 0xff);
        if (value > 32767) {
            value -= 65536;
        }

        Client.chatOffset = value;
        ChatState.refreshPanels(false);
        return true;
    }
}
