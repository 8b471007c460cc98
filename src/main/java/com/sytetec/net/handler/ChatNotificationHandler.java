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
    public boolean handle(int len, ByteBuffer b)
    {
	byte type = b.getByte();
	int linesCount = b.getByte();
	String[] lines = new String[linesCount];
	for (int i = 0; i < linesCount; i++)
	    lines[i] = b.readString();
	boolean canBeDismissed = b.getByte() == 1;
	String interactionMessage = null;
	if (canBeDismissed)
	    interactionMessage = b.readString();
	String message = "";
	for (String str : lines)
	    message += (message.isEmpty() ? "<html>" : "<br>") + str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	Level level = type == 0 ? Level.INFO : type == 1 ? Level.SUCCESS : type == 2 ? Level.ERROR : type == 3 ? Level.LOG : Level.INFO;
	if (Setting.SHOW_NOTIFICATIONS.getBooleanValue())
	{
	    String interaction = interactionMessage;
	    NotificationBuilder builder = new NotificationBuilder();
	    builder.level = level;
	    NotificationBuilder configured = builder.setText(message).setDuration(5000L);
	    configured.listener = new NotificationClickHandler(this, interaction);
	    NotificationManager.show(configured.build());
	}
	return true;
    }

}
