package com.sytetec.net.handler;

import app.console.Resettable;
import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;

public final class SetChatModeOneHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        // Closes chat input, clears the typed text and sets input dialog state 1 before repainting.
        ChatState.promptOpen = false;
        ChatState.inputDialogState = 1;
        Client.inputText = "";
        ChatState.refreshPanels(false);
        return true;
    }

}
