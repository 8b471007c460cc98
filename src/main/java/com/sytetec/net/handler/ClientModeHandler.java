package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.io.ByteBuffer;

/**
 * Sets the client's current tab and marks the panels for a redraw.
 */
public final class ClientModeHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	int id = buffer.readUnsignedByteNeg();
	Client.currentTab = id;
	PanelManager.topDirty = true;
	PanelManager.skillsDirty = true;
	return true;
    }

}
