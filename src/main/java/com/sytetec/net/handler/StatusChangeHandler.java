package com.sytetec.net.handler;

import app.console.Console;
import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.io.ByteBuffer;

/**
 * Handles the status change packet. Marks the orbs for a redraw when the status changed.
 */
public final class StatusChangeHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	if (Client.currentTab == 12)
	    PanelManager.topDirty = true;
	int oldStatus = Client.status;
	Client.status = buffer.readUnsignedByte();
	if (Client.status != oldStatus)
	    Console.orbsDirty = true;
	return true;
    }

}
