package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetPlayerModelHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        final int modelId = packet_in.readUnsignedShortLE();

        Widget.getWidget(modelId).actionId = 3;

        if (Client.localPlayer.appearance == null) {
            Widget.getWidget(modelId).contentValue =
            	(Client.localPlayer.appearanceKits[0] << 25) +
            	(Client.localPlayer.appearanceKits[4] << 20) +
            	(Client.localPlayer.appearanceColors[0] << 15) +
            	(Client.localPlayer.appearanceColors[8] << 10) +
            	(Client.localPlayer.appearanceColors[11] << 5) +
            	Client.localPlayer.appearanceColors[1];
        } else {
        	Widget.getWidget(modelId).contentValue = (int) (0x12345678L + Client.localPlayer.appearance.id);
        }

        return true;
    }
}
