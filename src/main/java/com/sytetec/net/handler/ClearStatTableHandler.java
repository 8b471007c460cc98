/*
 * Reads a widget id and resets each of that widget's varps to 0 and each varpKey to -1. The loop
 * runs over varps' length, so varpKeys must be at least as long.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class ClearStatTableHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        int widgetId = packetBuffer.readUnsignedShort();
        Widget widget = Widget.getWidget(widgetId);

        for (int i = 0; i < widget.varps.length; ++i) {
            widget.varps[i] = 0;
            widget.varpKeys[i] = -1L;
        }

        return true;
    }
}
