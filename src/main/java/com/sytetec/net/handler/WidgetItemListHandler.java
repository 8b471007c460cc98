package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.ui2.Widget;
import com.sytetec.io.ByteBuffer;

/**
 * Updates single item slots of a widget and resizes the scroll height of the known item
 * containers.
 */
public final class WidgetItemListHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	int componentHash = buffer.readUnsignedShort();
	Widget widget = Widget.getWidget(componentHash);
	while (buffer.position < length)
	{
	    int slot = buffer.readSmart();
	    int item = buffer.readUnsignedShort();
	    long amount = buffer.readUnsignedByte();
	    if (amount == 255)
		amount = buffer.getInt();
	    if (slot >= 0 && slot < widget.itemIds.length)
	    {
		widget.itemIds[slot] = (item);
		widget.itemAmounts[slot] = (amount);
	    }
	}
	switch (componentHash)
	{ 
	case 3900:
	    Widget container = Widget.getWidget(3903);
	    int k1 = 0;
	    for (int s = 0; s < widget.itemIds.length; s++)
	    {
		int i = widget.itemIds[s]; 
		if (i > 0)
		    k1 = s + 1;
	    }

	    int k2 = k1 / 10;
	    if (k1 > k2 * 10)
		k2++;

	    k2 *= (32 + widget.itemSpacing);
	    if (k2 < container.height)
		container.scrollHeight = container.height + 1;
	    else
		container.scrollHeight = k2;
	    break;

	case 5382:
	    container = Widget.getWidget(5385);
	    k1 = 0;
	    for (int s = 0; s < widget.itemIds.length; s++)
	    {
		int i = widget.itemIds[s];
		if (i > 0)
		    k1 = s + 1;
	    }

	    k2 = k1 / 10;
	    if (k1 > k2 * 10)
		k2++;

	    k2 *= 32 + widget.itemSpacing;
	    if (k2 < container.height)
		container.scrollHeight = container.height + 1;
	    else
		container.scrollHeight = k2;
	    break;

	}

	PanelManager.topDirty = true;
	return true;
    }

}
