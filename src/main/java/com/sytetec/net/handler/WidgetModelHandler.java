package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.cache.config.types.item.ItemDefinition;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

public final class WidgetModelHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        final int modelId = packet_in.readUnsignedShort();
        final int scaleY = packet_in.readUnsignedShortAdd();
        final int scaleX = packet_in.readUnsignedShortAdd();

        if (Widget.size() > modelId && Widget.getWidget(modelId) != null)
            if (scaleX == 65535) {
                Widget.getWidget(modelId).actionId = 0;
            } else {
                final ItemDefinition definition = ItemDefinition.forId(scaleX);
                Widget.getWidget(modelId).actionId = 4;
                Widget.getWidget(modelId).contentValue = scaleX;
                Widget.getWidget(modelId).itemModelId = definition.modelId;
                Widget.getWidget(modelId).itemModelZoom = definition.modelZoom;
                Widget.getWidget(modelId).percent = definition.modelZoom * 100 / scaleY;
            }
        return true;
    }
}
