/*
 * Stores an unsigned 16-bit value, 0 to 65535, in Client.statusValue, asking for a top panel
 * redraw only when tab 12 is open.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.io.ByteBuffer;

/**
 * Updates the status value shown on tab 12.
 */
public final class ValueUpdateHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	if (Client.currentTab == 12)
	    PanelManager.topDirty = true;
	Client.statusValue = buffer.readUnsignedShort();
	return true;
    }

}
