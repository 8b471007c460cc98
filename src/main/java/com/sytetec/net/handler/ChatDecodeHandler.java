/*
 * Decodes a chat packet made of an 8-byte name hash, a rights byte, and text filling the rest. The
 * message is shown only if the sender isn't ignored and blockRequests is 0. Rights above 0 add a
 * prefix and use chat type 7, while rights 0 uses type 3.
 */
package com.sytetec.net.handler;

import app.console.Console;
import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.AudioManager;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;
import com.sytetec.prayer.ChatFilter;
import com.sytetec.util.NameCodec;

public final class ChatDecodeHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        long nameHash = packetBuffer.getLong();
        int rights = packetBuffer.readUnsignedByte();
        boolean listed = false;
        // Only rights 0 and 1 are checked against the ignore list. A sender found there has the
        // message dropped.
        if (rights <= 1) {
            for (int i = 0; i < Client.ignoreCount; ++i) {
                if (Client.ignoreHashes[i] == nameHash) {
                    listed = true;
                }
            }
        }

        if (!listed && Client.blockRequests == 0) {
            try {
                // The text length is the packet length minus the 9 bytes already read: the 8-byte
                // hash and the rights byte. Any exception while reading, filtering or adding the
                // message is reported and the message is dropped.
                String message = Console.readText(length - 9, packetBuffer);
                message = ChatFilter.filter(message);
                if (rights != 0) {
                    Assets.addChatMessage(Assets.getPrefix(rights) + NameCodec.formatName(NameCodec.decodeName(nameHash)), message, 7);
                } else {
                    Assets.addChatMessage(NameCodec.formatName(NameCodec.decodeName(nameHash)), message, 3);
                }
            } catch (Exception e) {
                AudioManager.reportError("chat decoding 1");
            }
        }

        return true;
    }

}
