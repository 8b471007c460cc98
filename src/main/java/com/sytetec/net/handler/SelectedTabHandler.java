package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.ui2.Widget;
import com.sytetec.io.ByteBuffer;

/**
 * Handles the selected tab packet. Contains the widget index of the tab selected; an
 * index outside the widget table is stored as -1.
 */
public final class SelectedTabHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	int tabId = buffer.readShort();
	if (tabId >= Widget.size())
	    tabId = -1;
	if (tabId >= 0)
	    MinimapTables.resetScroll(tabId);
	Client.activeWidget = tabId;
	return true;
    }

}
