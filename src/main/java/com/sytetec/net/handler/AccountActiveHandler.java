package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.io.ByteBuffer;
import com.sytetec.prayer.LoginSession;

/**
 * Handles the account activation packet. Stores the activation status and the received
 * credentials in the login session.
 */
public final class AccountActiveHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	boolean isActive = buffer.getByte() == 1;
	String name = buffer.readString();
	String password = buffer.readString();
	LoginSession.setActive(isActive);
	LoginSession.setCredentials(name, password);
	return true;
    }

}
