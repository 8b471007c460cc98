package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetItemHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        final int modelId = packet_in.readUnsignedShortLE();
        final int modelType = packet_in.readUnsignedShortAdd();

        Widget.getWidget(modelId).actionId = 1;
        Widget.getWidget(modelId).contentValue = modelType;
        return true;
    }
}
