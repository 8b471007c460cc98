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
	int mapHash = buffer.readUnsignedByte();
	int originX = buffer.readUnsignedByte();
	int originY = buffer.readUnsignedByte();
	int originZ = buffer.readUnsignedByte();
	if (mapHash >= MinimapTables.stateActive.length || mapHash >= MinimapTables.stateX.length
		|| mapHash >= MinimapTables.stateY.length || mapHash >= MinimapTables.stateZ.length
		|| mapHash >= Client.stateTimers.length)
	    return true;
	MinimapTables.stateActive[mapHash] = true;
	MinimapTables.stateX[mapHash] = originX;
	MinimapTables.stateY[mapHash] = originY;
	MinimapTables.stateZ[mapHash] = originZ;
	Client.stateTimers[mapHash] = 0;
	return true;
    }

}
