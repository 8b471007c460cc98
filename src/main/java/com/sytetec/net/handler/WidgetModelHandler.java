package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.cache.config.types.item.ItemDefinition;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui2.Widget;

/**
 * Shows an item model in a widget or clears it. It reads the widget id, zoom and item id, and does
 * nothing when the widget index is out of range or the widget is null.
 */
public final class WidgetModelHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final int widgetId = buffer.readUnsignedShort();
        final int zoom = buffer.readUnsignedShortAdd();
        final int itemId = buffer.readUnsignedShortAdd();

        // This unbraced if governs the whole if/else below.
        if (Widget.size() > widgetId && Widget.getWidget(widgetId) != null)
            if (itemId == 65535) {
                // Reached for item id 65535, the largest unsigned short: only actionId becomes 0,
                // and the model fields keep their old values.
                Widget.getWidget(widgetId).actionId = 0;
            } else {
                final ItemDefinition definition = ItemDefinition.forId(itemId);
                Widget.getWidget(widgetId).actionId = 4;
                Widget.getWidget(widgetId).contentValue = itemId;
                Widget.getWidget(widgetId).itemModelId = definition.modelId;
                Widget.getWidget(widgetId).itemModelZoom = definition.modelZoom;
                // Scales the item's own zoom by 100 over the packet zoom; for example, modelZoom
                // 2000 with zoom 1000 gives 200, and a zoom of 0 throws ArithmeticException.
                Widget.getWidget(widgetId).percent = definition.modelZoom * 100 / zoom;
            }
        return true;
    }
}
