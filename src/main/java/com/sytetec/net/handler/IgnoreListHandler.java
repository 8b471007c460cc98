package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

/**
 * Handles the ignore list packet. Each entry is an 8-byte name hash.
 */
public final class IgnoreListHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer packet)
    {
	Client.ignoreCount = length / 8;
	if(Client.ignoreCount >= Client.ignoreHashes.length)
	    Client.ignoreCount = Client.ignoreHashes.length - 1;
	for(int i = 0; i < Client.ignoreCount; i++)
	    Client.ignoreHashes[i] = packet.getLong();
	return true;
    }

}
