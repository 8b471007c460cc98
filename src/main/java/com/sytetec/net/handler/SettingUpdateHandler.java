package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.io.ByteBuffer;

/**
 * Handles a side tab's interface: the interface the server sets for a tab; a value of 65535
 * is stored as -1.
 */
public final class SettingUpdateHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	int interfaceId = buffer.readUnsignedShort();
	int tab = buffer.readUnsignedShortLE();
	if (interfaceId == 65535)
	    interfaceId = -1;
	if (tab < Client.tabInterfaceIds.length)
	    Client.tabInterfaceIds[tab] = interfaceId;
	PanelManager.topDirty = true;
	PanelManager.skillsDirty = true;
	return true;
    }

}
