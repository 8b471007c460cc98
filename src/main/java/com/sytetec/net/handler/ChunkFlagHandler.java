/*
 * Copies one unsigned byte from the packet into Client.stateFlag; nothing else is read or redrawn.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

public final class ChunkFlagHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        Client.stateFlag = buffer.readUnsignedByte();
        return true;
    }
}
