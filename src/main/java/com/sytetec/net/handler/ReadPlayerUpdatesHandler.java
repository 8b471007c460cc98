/*
 * Reads region Y as an unsigned byte, then region X as a little-endian short. It then passes each
 * remaining entry to Assets.readEntry, keyed by a leading unsigned byte, until the buffer position
 * reaches the packet length.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

public final class ReadPlayerUpdatesHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        Client.regionY = packetBuffer.readUnsignedByte();
        Client.regionX = packetBuffer.readShortLE();

        while (packetBuffer.position < length) {
            Assets.readEntry(packetBuffer, packetBuffer.readUnsignedByte());
        }

        return true;
    }

}
