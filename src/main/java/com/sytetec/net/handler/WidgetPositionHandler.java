package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetPositionHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        final int offsetX = packet_in.readSignedShortAdd();
        packet_in.position += 2;
        int rawOffsetY = ((packet_in.buffer[-1 + packet_in.position] & 0xff) << 8)
                + (packet_in.buffer[-2 + packet_in.position] & 0xff);
        if (rawOffsetY > 32767) {
            rawOffsetY -= 65536;
        }
        final int offsetY = rawOffsetY;
        final int modelType = packet_in.readUnsignedShort();
        final Widget widget = Widget.getWidget(modelType);
        widget.relativeX = offsetX;
        widget.relativeY = offsetY;
        return true;
    }
}
