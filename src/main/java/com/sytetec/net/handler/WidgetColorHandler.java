package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetColorHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        final int modelId = packet_in.readUnsignedShortLE();

        final int modelType = packet_in.readUnsignedShortLE();
        final int r = modelType >> 10 & 0x1f;
        final int g = modelType >> 5 & 0x1f;
        final int b = modelType & 0x1f;

        Widget.getWidget(modelId).colorPrimary = (r << 19) + (g << 11) + (b << 3);
        return true;
    }
}
