package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;

final class MessageCallback implements Resettable {
  private String message;
  
  MessageCallback(ShowMessageAction outer, String message) {
    this.message = message;
  }
  
  @Override
  public final void onDismiss() {
    // A null message does nothing; otherwise the string is carried out by Assets.processInteraction.
    if (message == null) return;
    Assets.processInteraction(message);
  }
}
