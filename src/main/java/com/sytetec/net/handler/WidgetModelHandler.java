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

        if (Widget.size() > modelId && Widget.getById(modelId) != null)
            if (scaleX == 65535) {
                Widget.getById(modelId).contentType = 0;
            } else {
                final ItemDefinition definition = ItemDefinition.getDefinition(scaleX);
                Widget.getById(modelId).contentType = 4;
                Widget.getById(modelId).contentValue = scaleX;
                Widget.getById(modelId).itemModelId = definition.modelId;
                Widget.getById(modelId).itemModelZoom = definition.modelZoom;
                Widget.getById(modelId).percent = definition.value * 100 / scaleY;
            }
        return true;
    }
}
