/*
 * Reads percent as a signed short, the widget id and item model id with readUnsignedShortAdd, and
 * the zoom with readUnsignedShortLE. It writes the three values onto the widget without touching
 * actionId.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetTextHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int percent = buffer.readShort();
        final int widgetId = buffer.readUnsignedShortAdd();
        final int itemModelId = buffer.readUnsignedShortAdd();
        final int itemModelZoom = buffer.readUnsignedShortLE();

        Widget.getWidget(widgetId).itemModelId = itemModelId;
        Widget.getWidget(widgetId).itemModelZoom = itemModelZoom;
        Widget.getWidget(widgetId).percent = percent;
        return true;
    }
}
