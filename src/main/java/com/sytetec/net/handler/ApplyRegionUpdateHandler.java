/*
 * Reads three shorts and three unsigned bytes, then passes them unchanged to
 * Assets.applyRegionUpdate. Each read advances the buffer, so the read order must match the packet
 * layout.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.io.ByteBuffer;

public final class ApplyRegionUpdateHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        int region = packetBuffer.readShort();
        int packetSize = packetBuffer.readShort();
        int chunkX = packetBuffer.readShort();
        int rotation = packetBuffer.readUnsignedByte();
        int sizeX = packetBuffer.readUnsignedByte();
        int sizeY = packetBuffer.readUnsignedByte();
        Assets.applyRegionUpdate(region, packetSize, chunkX, rotation, sizeX, sizeY);
        return true;
    }
}
