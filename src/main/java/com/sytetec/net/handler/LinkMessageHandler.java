package com.sytetec.net.handler;

import java.util.Locale;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.sidebar.PanelManager;

public final class LinkMessageHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final String messageName = buffer.readString();
        final int messageType = buffer.readShort();
        if (messageName.contains("www.")) {
            if (isWebAddress(messageName)) {
                Assets.openUrl(messageName);
            }
            return true;
        }

        Assets.addChatMessage("", messageName, messageType);

        PanelManager.topDirty = true;
        PanelManager.skillsDirty = true;
        return true;
    }

    private static boolean isWebAddress(final String link) {
        final String text = link.trim();
        final int colon = text.indexOf(':');
        // No colon counts as a plain address; a leading colon is rejected.
        if (colon <= 0) {
            return colon < 0;
        }
        final String prefix = text.substring(0, colon).toLowerCase(Locale.ROOT);
        if (!prefix.matches("[a-z][a-z0-9+.\\-]*")) {
            return true;
        }
        return prefix.equals("http") || prefix.equals("https") || prefix.startsWith("www.");
    }
}
