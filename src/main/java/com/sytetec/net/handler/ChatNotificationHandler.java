/*
 * Turns a notification packet into an on-screen notification. It reads a type byte, a line count
 * and that many strings, then a flag byte and, when the flag is 1, an interaction string. The
 * lines are joined into escaped HTML and shown at a level chosen from the type. The whole packet
 * is read before the setting is checked, so the buffer is consumed even when notifications are
 * off.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.settings.Setting;
import com.sytetec.io.ByteBuffer;
import app.notify.Level;
import app.notify.NotificationBuilder;
import app.notify.NotificationManager;

/**
 * Handles the notification packet. Shows the received lines as a notification, which may
 * carry an interaction that runs when it is clicked.
 */
public final class ChatNotificationHandler implements Resettable
{

    @Override
    public boolean handle(int len, ByteBuffer buffer)
    {
	byte type = buffer.getByte();
	int linesCount = buffer.getByte();
	String[] lines = new String[linesCount];
	for (int i = 0; i < linesCount; i++)
	    lines[i] = buffer.readString();
	boolean canBeDismissed = buffer.getByte() == 1;
	String interactionMessage = null;
	if (canBeDismissed)
	    interactionMessage = buffer.readString();
	String message = "";
	for (String str : lines)
	    message += (message.isEmpty() ? "<html>" : "<br>") + str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	// Types 0 to 3 map to INFO, SUCCESS, ERROR and LOG; any other value falls back to INFO.
	Level level = type == 0 ? Level.INFO : type == 1 ? Level.SUCCESS : type == 2 ? Level.ERROR : type == 3 ? Level.LOG : Level.INFO;
	if (Setting.SHOW_NOTIFICATIONS.getBooleanValue())
	{
	    NotificationBuilder builder = new NotificationBuilder();
	    builder.level = level;
	    builder.setText(message).setDuration(5000L);
	    builder.listener = new NotificationClickHandler(this, interactionMessage);
	    NotificationManager.show(builder.build());
	}
	return true;
    }

}
