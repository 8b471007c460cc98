package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.PacketBuffer;
import com.sytetec.io.ByteBuffer;

/**
 * Handles the game message packet. Passes a copy of the packet to the message reader.
 */
public final class GameMessageHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	Assets.readNpcUpdates(PacketBuffer.copyOf(buffer), length);
	return true;
    }

}
