/*
 * Sets a widget's actionId to 1 and its contentValue to an unsigned short; the widget id is read
 * first with readUnsignedShortLE, then the value.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetItemHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int widgetId = buffer.readUnsignedShortLE();
        final int value = buffer.readUnsignedShortAdd();

        Widget.getWidget(widgetId).actionId = 1;
        Widget.getWidget(widgetId).contentValue = value;
        return true;
    }
}
