package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.cache.config.types.item.ItemDefinition;
import com.sytetec.io.ByteBuffer;
import com.sytetec.prayer.ShopManager;

/**
 * Handles the shop packets: the item list, the soul points balance and the selection
 * state of the items.
 */
public final class ObjectVisibilityHandler implements Resettable
{

    @Override
    public boolean handle(int len, ByteBuffer buffer)
    {
	switch (Client.currentOpcode)
	{
	
	case 180: //reset and re-add all items
	    int itemCount = buffer.readUnsignedShort();
	    ShopManager.refresh(false);
	    for (int i = 0; i < itemCount; i++)
	    {
		int identifier = buffer.readUnsignedShort();
		int quantity = buffer.getInt();
		ItemDefinition definition = ItemDefinition.forId(identifier);
		//skip unnamed items and dwarf remains
		if (definition.name != null && !definition.name.equalsIgnoreCase("dwarf remains"))
		    ShopManager.addItem(identifier, quantity);
	    }
	    break;
	    
	case 181: //update the soul points balance
	    boolean isSelected = buffer.getByte() == 1;
	    int soulPoints = buffer.getInt();
	    ShopManager.setSoulPoints(soulPoints);
	    break;
	    
	case 182: //refresh the table with select icons
	    boolean setIcons = buffer.getByte() == 1;
	    if (setIcons)
		ShopManager.reloadItems(true);
	    else
		ShopManager.deselectAll();
	    break;
	    
	}
	return true;
    }

}
