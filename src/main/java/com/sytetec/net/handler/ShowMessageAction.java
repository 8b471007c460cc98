/*
 * Reads two strings, first the callback value and then the display text. It shows an INFO
 * notification for 5000 with a MessageCallback listener, which passes the first string to
 * Assets.processInteraction when dismissed.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import app.notify.Level;
import app.notify.NotificationBuilder;
import app.notify.NotificationManager;
import com.sytetec.io.ByteBuffer;

public final class ShowMessageAction implements Resettable {
  public ShowMessageAction() { }
  
  @Override
  public final boolean handle(final int length, ByteBuffer buffer) {
    //Read the value handed to the callback.
    String callbackMessage = buffer.readString();

    //Read the message itself.
    String text = buffer.readString();
    
    NotificationBuilder builder = new NotificationBuilder();
    builder.level = Level.INFO;
    // The two readString calls above must stay in this order to match the packet layout.
    builder = builder.setText(text).setDuration(5000L);
    builder.listener = new MessageCallback(this, callbackMessage);
    
    //Show the resulting notification.
    NotificationManager.show(builder.build());
    return true;
  }
}
