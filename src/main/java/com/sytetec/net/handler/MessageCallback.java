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
    // A null message skips loading; otherwise the string is passed to Assets.load.
    if (message == null) return;
    Assets.processInteraction(message);
  }
}
