/*
 * Reads an interface id and then a widget index, each an unsigned short with its own byte variant.
 * It opens the interface through Assets.setInterfaceId, then stores the index. Unlike
 * SetInterfaceIdHandler, 65535 isn't mapped to -1.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

public final class SetWidgetIndexHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        int interfaceToOpen = packetBuffer.readUnsignedShortLEAdd();
        int widgetIndex = packetBuffer.readUnsignedShortAdd();
        Assets.setInterfaceId(interfaceToOpen);
        Client.interfaceId = widgetIndex;
        return true;
    }
}
