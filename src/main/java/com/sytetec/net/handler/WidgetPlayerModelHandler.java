package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

/**
 * Marks a widget with actionId 3 and fills its contentValue from the local player's look.
 */
public final class WidgetPlayerModelHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int widgetId = buffer.readUnsignedShortLE();

        Widget.getWidget(widgetId).actionId = 3;

        // With no appearance object, six entries are summed as shifted fields. Kit 0 sits at bit
        // 25 and kit 4 at bit 20. Colours 0, 8 and 11 sit at bits 15, 10 and 5, and colour 1 fills
        // the low bits.
        if (Client.localPlayer.appearance == null) {
            Widget.getWidget(widgetId).contentValue =
            	(Client.localPlayer.appearanceKits[0] << 25) +
            	(Client.localPlayer.appearanceKits[4] << 20) +
            	(Client.localPlayer.appearanceColors[0] << 15) +
            	(Client.localPlayer.appearanceColors[8] << 10) +
            	(Client.localPlayer.appearanceColors[11] << 5) +
            	Client.localPlayer.appearanceColors[1];
        } else {
        	// Otherwise the appearance id is added to a fixed long offset and narrowed to int.
        	Widget.getWidget(widgetId).contentValue = (int) (0x12345678L + Client.localPlayer.appearance.id);
        }

        return true;
    }
}
