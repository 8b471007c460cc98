/*
 * Reads one string and routes it by its markers. Text containing "[Yell]", or text with no known
 * tag, is added as a plain type 0 message. ":fltr:" text is added as type 100 with the tag
 * removed. Request tags add a line under the sender's name, while zone and autocast tags change
 * client flags without showing anything. The "[Yell]" check runs first, so it wins over every tag.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;
import com.sytetec.util.NameCodec;

public final class ChatMessageHandler2 implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        String text;
        if ((text = packetBuffer.readString()).contains("[Yell]")) {
            Assets.addChatMessage("", text, 0);
            return true;
        }

        // String.replace removes every ":fltr:" in the text, not just a leading one.
        if (text.startsWith(":fltr:")) {
            Assets.addChatMessage("", text.replace(":fltr:", ""), 100);
        } else {
            String name;
            boolean ignored;
            long hash;
            // The request tags carry the sender's name before the first colon. A request shows
            // only when the sender isn't on the ignore list and blockRequests is 0.
            if (text.endsWith(":tradereq:")) {
                name = text.substring(0, text.indexOf(":"));
                hash = NameCodec.encodeName(name);
                ignored = false;

                for (int i = 0; i < Client.ignoreCount; i++) {
                    if (Client.ignoreHashes[i] == hash) {
                        ignored = true;
                    }
                }

                if (!ignored && Client.blockRequests == 0) {
                    // Only trade requests pass the name through NameCodec.capitalize. Duel,
                    // challenge and dungeon requests show the name as it was received.
                    Assets.addChatMessage(NameCodec.capitalize(name), "wishes to trade with you.", 4);
                }
            } else if (text.endsWith(":duelreq:")) {
                name = text.substring(0, text.indexOf(":"));
                hash = NameCodec.encodeName(name);
                ignored = false;

                for (int i = 0; i < Client.ignoreCount; i++) {
                    if (Client.ignoreHashes[i] == hash) {
                        ignored = true;
                    }
                }

                if (!ignored && Client.blockRequests == 0) {
                    Assets.addChatMessage(name, "wishes to duel with you.", 8);
                }
            } else if (text.endsWith(":chalreq:")) {
                name = text.substring(0, text.indexOf(":"));
                hash = NameCodec.encodeName(name);
                ignored = false;

                for (int i = 0; i < Client.ignoreCount; i++) {
                    if (Client.ignoreHashes[i] == hash) {
                        ignored = true;
                    }
                }

                if (!ignored && Client.blockRequests == 0) {
                    // The shown text is whatever lies between the first colon and the 9-character
                    // ":chalreq:" suffix. For example, "bob:fight me:chalreq:" has length 21, so
                    // substring(4, 12) gives "fight me".
                    String messageText = text.substring(text.indexOf(":") + 1, text.length() - 9);
                    Assets.addChatMessage(name, messageText, 8);
                }
            } else if (text.endsWith(":dungreq:")) {
                name = text.substring(0, text.indexOf(":"));
                hash = NameCodec.encodeName(name);
                ignored = false;

                for (int i = 0; i < Client.ignoreCount; i++) {
                    if (Client.ignoreHashes[i] == hash) {
                        ignored = true;
                    }
                }

                if (!ignored && Client.blockRequests == 0) {
                    Assets.addChatMessage(name, "has invited you to a dungeon party.", 11);
                }
            } else if (text.endsWith(":hotzone:")) {
                // The three zone tags set both flags as a pair. Hotzone sets hot only, safezone
                // sets both hot and safe, and killpvp clears both.
                Client.hotZone = true;
                Client.safeZone = false;
            } else if (text.endsWith(":safezone:")) {
                Client.hotZone = true;
                Client.safeZone = true;
            } else if (text.endsWith(":killpvp:")) {
                Client.hotZone = false;
                Client.safeZone = false;
            } else if (text.endsWith(":resetautocast:")) {
                Client.autocastEnabled = false;
                Client.autocastSpell = 0;
            } else {
                Assets.addChatMessage("", text, 0);
            }
        }

        return true;
    }
}
