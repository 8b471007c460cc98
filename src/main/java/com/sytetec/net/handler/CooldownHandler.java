package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

/**
 * Handles the cooldown packet. The received duration is multiplied by 30.
 */
public final class CooldownHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	Client.cooldown = buffer.readUnsignedByteSub() * 30;
	return true;
    }

}
