package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

public final class ChunkOffsetHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        Client.cameraOffsetX = packet_in.readSignedByteAdd();
        Client.cameraOffsetY = packet_in.readSignedByteAdd();

        return true;
    }
}
