package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.ui2.Widget;

public final class WidgetSlotHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        int modelType = packet_in.readUnsignedShortLE();
        final int modelId = packet_in.readUnsignedShortLE();

        if (modelType == 65535) {
            modelType = -1;
        }
        Widget.getWidget(modelId).actionId = 2;
        Widget.getWidget(modelId).contentValue = modelType;

        PanelManager.topDirty = true;
        return true;
    }
}
