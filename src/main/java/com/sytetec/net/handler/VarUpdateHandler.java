/*
 * Stores one unsigned byte, 0 to 255, as ClientActions.mode and asks for a top panel redraw so the
 * new mode shows.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import app.widget.ClientActions;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.io.ByteBuffer;

/**
 * Updates the client mode sent by the server.
 */
public final class VarUpdateHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	ClientActions.mode = buffer.readUnsignedByte();
	PanelManager.topDirty = true;
	return true;
    }

}
