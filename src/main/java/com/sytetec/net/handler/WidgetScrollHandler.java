/*
 * Sets a container widget's scroll offset from a signed short, clamped to the scrollable range;
 * null widgets and other widget types are ignored.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetScrollHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int widgetId = buffer.readUnsignedShort();
        int offset = buffer.readShort();
        Widget widget = Widget.getWidget(widgetId);

        if (widget != null && widget.type == Widget.CONTAINER) {
            if (offset < 0) {
                offset = 0;
            }

            // The upper bound is scrollHeight minus height, so 500 and 200 allow at most 300. It
            // is applied after the zero floor, so a widget taller than its scroll height ends
            // negative.
            if (offset > widget.scrollHeight - widget.height) {
                offset = widget.scrollHeight - widget.height;
            }

            widget.scrollOffset = offset;
        }

        return true;
    }
}
