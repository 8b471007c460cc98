package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

public final class PlayerOptionHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        final int index = packet_in.readSignedByteAdd();
        final int top = packet_in.getByte();
        final String header = packet_in.readString();

        if (index > 0 && index <= 5) {
            if (header.equalsIgnoreCase("null")) {
                Client.playerOptions[index - 1] = null;
            } else {
                Client.playerOptions[index - 1] = header;
            }

            Client.playerOptionTop[index - 1] = top == 0;
        }

        return true;
    }
}
