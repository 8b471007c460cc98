package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.MinimapTables;
import com.sytetec.PacketBuffer;
import com.sytetec.io.ByteBuffer;

/**
 * Handles the server message packet. Passes a copy of the packet to the message reader.
 */
public final class ServerMessageHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	Assets.readPlayerUpdates(length, PacketBuffer.copyOf(buffer));
	MinimapTables.serverMessagePending = false;
	return true;
    }

}
