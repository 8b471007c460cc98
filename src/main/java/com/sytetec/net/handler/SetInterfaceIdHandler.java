/*
 * Reads an unsigned short interface id and passes it to Assets.setInterfaceId. The largest
 * unsigned short, 65535, is turned into -1 first.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.io.ByteBuffer;

public final class SetInterfaceIdHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        int interfaceId;
        if ((interfaceId = packetBuffer.readUnsignedShort()) == 65535) {
            interfaceId = -1;
        }

        Assets.setInterfaceId(interfaceId);

        return true;
    }

}
