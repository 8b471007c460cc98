/*
 * Reads a state index and three unsigned bytes; if the index fits all five arrays, marks that
 * state active in MinimapTables, stores the three values and zeroes its timer in Client.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.io.ByteBuffer;

/**
 * Activates the state with the received index, stores its three values and resets its
 * timer.
 */
public final class ObjectStateHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	int state = buffer.readUnsignedByte();
	int originX = buffer.readUnsignedByte();
	int originY = buffer.readUnsignedByte();
	int originZ = buffer.readUnsignedByte();
	// An index past any array's end is dropped after its four bytes are read, and the packet still
	// counts as handled.
	if (state >= MinimapTables.stateActive.length || state >= MinimapTables.stateX.length
		|| state >= MinimapTables.stateY.length || state >= MinimapTables.stateZ.length
		|| state >= Client.stateTimers.length)
	    return true;
	MinimapTables.stateActive[state] = true;
	MinimapTables.stateX[state] = originX;
	MinimapTables.stateY[state] = originY;
	MinimapTables.stateZ[state] = originZ;
	Client.stateTimers[state] = 0;
	return true;
    }

}
