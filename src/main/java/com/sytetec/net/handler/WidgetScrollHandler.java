package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetScrollHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        final int modelId = packet_in.readUnsignedShort();
        int modelType = packet_in.readShort();
        Widget widget = Widget.getWidget(modelId);

        if (widget != null && widget.type == 0) {
            if (modelType < 0) {
                modelType = 0;
            }

            if (modelType > widget.scrollHeight - widget.height) {
                modelType = widget.scrollHeight - widget.height;
            }

            widget.scrollOffset = modelType;
        }

        return true;
    }
}
