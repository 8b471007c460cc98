/*
 * Sets a widget's primary colour from a 15-bit packed value read with readUnsignedShortLE.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetColorHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int widgetId = buffer.readUnsignedShortLE();

        final int color = buffer.readUnsignedShortLE();
        final int r = color >> 10 & 0x1f;
        final int g = color >> 5 & 0x1f;
        final int b = color & 0x1f;

        // Each 5-bit channel moves to the top of its 8-bit byte; for example, colour 0x7FFF gives
        // 0xF8F8F8.
        Widget.getWidget(widgetId).colorPrimary = (r << 19) + (g << 11) + (b << 3);
        return true;
    }
}
