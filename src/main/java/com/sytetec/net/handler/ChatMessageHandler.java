package com.sytetec.net.handler;

import app.console.Console;
import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

/**
 * Handles the chat message packet. Contains a player name, the message and its chat icon.
 * 
 */
public final class ChatMessageHandler implements Resettable
{

    @Override
    public boolean handle(int len, ByteBuffer buffer)
    {
	String playername = buffer.readString();
	String message = Console.formatMessage(buffer.readString());
	Client.chatIcon = buffer.readUnsignedShort();
	Assets.addChatMessage((Client.chatIcon > 0 ? Assets.getPrefix(Client.chatIcon) : "") + playername, message, 13);
	return true;
    }

}
