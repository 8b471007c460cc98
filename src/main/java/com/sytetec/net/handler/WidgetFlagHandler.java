/*
 * Assigns a model id, read as a signed short, to a widget and always sets its percent to 2000.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetFlagHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int widgetId = buffer.readUnsignedShortAdd();

        int model = buffer.readSignedShortAdd();

        final Widget widget = Widget.getWidget(widgetId);
        widget.modelId = model;
        widget.percent = 2000;

        // A model of -1 also zeroes the widget's model offsets; any other id keeps modelX and
        // modelY as they were.
        if (model == -1) {
            widget.modelX = 0;
            widget.modelY = 0;
        }

        return true;
    }
}
