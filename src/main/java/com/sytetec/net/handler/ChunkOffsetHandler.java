/*
 * Reads two signed bytes with readSignedByteAdd, X first and then Y, into the client's camera
 * offsets; the read order must match the packet layout.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

public final class ChunkOffsetHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        Client.cameraOffsetX = buffer.readSignedByteAdd();
        Client.cameraOffsetY = buffer.readSignedByteAdd();

        return true;
    }
}
