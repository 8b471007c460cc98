/*
 * Moves a widget. It reads an X offset with readSignedShortAdd, then a hand-decoded signed Y
 * offset, then the widget id, and stores the offsets in relativeX and relativeY.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetPositionHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int offsetX = buffer.readSignedShortAdd();
        buffer.position += 2;
        // The high byte comes from the second byte and the low byte from the first; values above
        // 32767 wrap, so 0xFFFE becomes -2.
        int offsetY = ((buffer.buffer[-1 + buffer.position] & 0xff) << 8)
                + (buffer.buffer[-2 + buffer.position] & 0xff);
        if (offsetY > 32767) {
            offsetY -= 65536;
        }
        final int widgetId = buffer.readUnsignedShort();
        final Widget widget = Widget.getWidget(widgetId);
        widget.relativeX = offsetX;
        widget.relativeY = offsetY;
        return true;
    }
}
