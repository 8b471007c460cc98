/*
 * Stores the login information fields on Client and, when a non-zero name hash arrives while no
 * input widget is set, starts the login work and picks the chat input widget.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.AudioManager;
import com.sytetec.Client;
import com.sytetec.ui2.Widget;
import com.sytetec.io.ByteBuffer;
import com.sytetec.util.NameCodec;

/**
 * Handles the player information packet. Contains information about the player currently
 * logged in, including the player's name hash.
 */
public final class PlayerInfoHandler implements Resettable
{

    @Override
    public boolean handle(int len, ByteBuffer buffer)
    {
	Client.infoCode = buffer.readUnsignedByteNeg();
	Client.infoValue = buffer.getByte();
	Client.infoFlag = buffer.readUnsignedByte();
	Client.playerNameHash = buffer.readIntInverse();
	Client.infoExtra = buffer.readUnsignedShort();
	// Once a matching widget sets inputWidgetId, later packets skip this block until it is -1
	// again.
	if (Client.playerNameHash != 0 && Client.inputWidgetId == -1)
	{
	    AudioManager.setHost(NameCodec.decodeName(Client.playerNameHash));
	    Assets.onLogin();
	    int enterChatboxInput = 650;
	    // Action 655 is used unless the code is 201 with a flag other than 1; code 201 with flag 0
	    // keeps 650.
	    if (Client.infoCode != 201 || Client.infoFlag == 1)
		enterChatboxInput = 655;
	    Client.inputText = "";
	    Client.inputActive = false;
	    // If several widgets carry the action, the last one in index order wins.
	    for (int i = 0; i < Widget.size(); i++)
		if (Widget.getWidget(i) != null && Widget.getWidget(i).actionId == enterChatboxInput)
		    Client.inputWidgetId = Widget.getWidget(i).linkedId;
	}
	return true;
    }

}
