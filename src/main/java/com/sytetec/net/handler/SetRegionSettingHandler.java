/*
 * Reads two value and type pairs, each a short followed by an unsigned byte, and passes all four
 * to Assets.setRegionSetting in read order. The read order must match the packet.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.io.ByteBuffer;

public final class SetRegionSettingHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        int firstValue = packetBuffer.readShort();
        int firstType = packetBuffer.readUnsignedByte();
        int secondValue = packetBuffer.readShort();
        int secondType = packetBuffer.readUnsignedByte();
        Assets.setRegionSetting(firstValue, firstType, secondValue, secondType);
        return true;
    }

}
