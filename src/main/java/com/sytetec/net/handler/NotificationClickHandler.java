/*
 * Keeps a notification's interaction text and passes it to Assets.processInteraction on dismiss; a
 * null text does nothing.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;

final class NotificationClickHandler implements Resettable
{
    
    NotificationClickHandler(ChatNotificationHandler handler, String message)
    {
	this.message = message;
    }
    private String message;
    
    @Override
    public void onDismiss()
    {
	if (message == null)
	    return;
	Assets.processInteraction(message);
    }
}
