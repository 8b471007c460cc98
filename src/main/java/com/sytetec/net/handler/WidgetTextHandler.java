package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetTextHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        final int modelType = packet_in.readShort();
        final int modelId = packet_in.readUnsignedShortAdd();
        final int scaleX = packet_in.readUnsignedShortAdd();
        final int scaleY = packet_in.readUnsignedShortLE();

        Widget.getWidget(modelId).itemModelId = scaleX;
        Widget.getWidget(modelId).itemModelZoom = scaleY;
        Widget.getWidget(modelId).percent = modelType;
        return true;
    }
}
