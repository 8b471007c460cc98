/*
 * Replaces a widget's whole item list. It reads the widget id and an item count, then for each
 * item an amount followed by the item id. The amount uses the same 255 escape as the sparse
 * update, with an inverse int. Every slot past the count is zeroed, and the container of widgets
 * 3900 and 5382 is resized the same way as the sparse update.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.ui2.Widget;
import com.sytetec.io.ByteBuffer;

/**
 * Replaces all items of a widget and resizes the scroll height of the known item
 * containers.
 */
public final class WidgetItemUpdateHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	int widgetId = buffer.readUnsignedShort();
	Widget widget = Widget.getWidget(widgetId);
	int items = buffer.readUnsignedShort();
	for (int i = 0; i < items; i++)
	{
	    long amount = buffer.readUnsignedByte();
	    if (amount == 255)
		amount = buffer.readIntInverse();
	    int item = buffer.readUnsignedShortAdd();
	    // Items beyond the widget's arrays are read and dropped so the buffer stays aligned.
	    if (i < widget.itemIds.length && i < widget.itemAmounts.length)
	    {
		widget.itemIds[i] = item;
		widget.itemAmounts[i] = amount;
	    }
	}
	// Clearing the tail lets a shorter list remove old items; with 5 items and 28 slots, slots 5
	// to 27 become empty.
	for (int i = items; i < widget.itemIds.length; i++)
	{
	    widget.itemIds[i] = 0;
	    widget.itemAmounts[i] = 0;
	}
	switch (widgetId)
	{
	case 3900:
	    Widget container = Widget.getWidget(3903);
	    int usedSlots = 0;
	    for (int s = 0; s < widget.itemIds.length; s++)
	    {
		if (widget.itemIds[s] > 0)
		    usedSlots = s + 1;
	    }

	    // The used-slot count is the highest non-empty slot plus one, so gaps still count: a
	    // single item in slot 14 gives 15 slots and two rows.
	    int contentHeight = usedSlots / 10;
	    if (usedSlots > contentHeight * 10)
		contentHeight++;

	    contentHeight *= 32 + widget.itemSpacing;
	    if (contentHeight < container.height)
		container.scrollHeight = container.height + 1;
	    else
		container.scrollHeight = contentHeight;
	    break;

	case 5382:
	    container = Widget.getWidget(5385);
	    usedSlots = 0;
	    for (int s = 0; s < widget.itemIds.length; s++)
	    {
		if (widget.itemIds[s] > 0)
		    usedSlots = s + 1;
	    }

	    contentHeight = usedSlots / 10;
	    if (usedSlots > contentHeight * 10)
		contentHeight++;

	    contentHeight *= 32 + widget.itemSpacing;
	    if (contentHeight < container.height)
		container.scrollHeight = container.height + 1;
	    else
		container.scrollHeight = contentHeight;
	    break;

	}

	PanelManager.topDirty = true;
	return true;
    }

}
