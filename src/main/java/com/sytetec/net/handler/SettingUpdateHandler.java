package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.io.ByteBuffer;

/**
 * Handles a setting update. Updates the client configuration variable which has been
 * modified by the server; a value of 65535 is stored as -1.
 */
public final class SettingUpdateHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	int settingId = buffer.readUnsignedShort();
	int opcode = buffer.readUnsignedShortLE();
	if (settingId == 65535)
	    settingId = -1;
	if (opcode < Client.tabInterfaceIds.length)
	    Client.tabInterfaceIds[opcode] = settingId;
	PanelManager.topDirty = true;
	PanelManager.skillsDirty = true;
	return true;
    }

}
