/*
 * Sets a widget's actionId to 2 and its contentValue to an unsigned short, then marks the top
 * panel dirty; the value is read before the widget id.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.ui2.Widget;

public final class WidgetSlotHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        int value = buffer.readUnsignedShortLE();
        final int widgetId = buffer.readUnsignedShortLE();

        // The value 65535 is stored as -1; every other value is kept as read.
        if (value == 65535) {
            value = -1;
        }
        Widget.getWidget(widgetId).actionId = 2;
        Widget.getWidget(widgetId).contentValue = value;

        PanelManager.topDirty = true;
        return true;
    }
}
