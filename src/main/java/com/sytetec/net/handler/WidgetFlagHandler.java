package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetFlagHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        final int modelId = packet_in.readUnsignedShortAdd();

        int modelType = packet_in.readSignedShortAdd();

        final Widget widget = Widget.getWidget(modelId);
        widget.modelId = modelType;
        widget.percent = 2000;

        if (modelType == -1) {
            widget.modelX = 0;
            widget.modelY = 0;
        }

        return true;
    }
}
