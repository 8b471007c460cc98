package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;

/**
 * No-op handler for opcodes that can be ignored or require no action.
 */
public final class NoOpHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	return true;
    }

}
