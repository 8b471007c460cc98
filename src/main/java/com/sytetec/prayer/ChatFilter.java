/*
 * Cleans chat text in up to three passes. It strips anything shaped like a markup tag, masks link
 * and tag fragments with asterisks, and masks listed words when GameSettings.isDisplayRoofs()
 * returns true. The static block builds two lookup tables once, mapping each pattern to an
 * asterisk run of the same length through mask, and filter reads them on every call. A null input
 * throws at the first contains call.
 */
package com.sytetec.prayer;

import com.sytetec.settings.GameSettings;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ChatFilter {
    // Link patterns are left unmasked when the message mentions any of these domains
    private static final String[] blockedDomains;
    /**
     * Repeated entries such as "http:" collapse into one key in linkMasks, because Hashtable.put
     * overwrites.
     */
    private static final String[] spamPatterns;
    private static final String[] profanity;
    private static final char maskChar;
    private static Hashtable<String, String> profanityMasks;
    private static Hashtable<String, String> linkMasks;

    static {
        blockedDomains = new String[]{"google.com", "examplegame.example", "devsite.example", "youtube.com", "runelocus.com", "rune-server.org", "twitter.com", "facebook.com",};
        spamPatterns = new String[]{"<img=", "<col=", "<trans=", "<shad", "<u>", "<clan=", ".com", ".org", ".biz", ".info", ".net", ".me", ".es", "www.", "http:", ".tk", ".co", ".co.cc", "dotcom", "dotorg", "dotbiz", "dotinfo", "dotnet", "dotme", "dotes", "wwwdot", "http:", "dottk", "dotco", "dotcodotcc", "dot com", "dot org", "dot biz", "dot info", "dot net", "dot me", "dot es", "wwwdot ", "http:", "dot tk", "dot co", "dot co dot cc",};
        profanity = new String[]{"fuck", "shit", "asshole", "bitch", "cunt", "twat", "nigger", "nigga", "faggot", "penis", "queer", "vagina", "pussy", "sandnigger", "kike", "cum", "jizz", "clit", "tit", "blowjob", "sex",};
        maskChar = '*';
        profanityMasks = new Hashtable<>();
        linkMasks = new Hashtable<>();
        for (final String word : ChatFilter.profanity) {
            ChatFilter.profanityMasks.put(word, ChatFilter.mask(word));
        }
        for (final String pattern : ChatFilter.spamPatterns) {
            ChatFilter.linkMasks.put(pattern, ChatFilter.mask(pattern));
        }
    }

    public static final String filter(String input) {
        if (input.contains("<")) {
            // Removes each '<' through the next '>', so "<b>hi" becomes "hi". A '<' with no
            // closing '>' is kept, which is how patterns such as "<col=" can still match below.
            input = input.replaceAll("<[^>]*>", "");
        }
        if (containsAny(input, ChatFilter.spamPatterns)) {
            String text = input;
            // Hashtable enumeration order is unspecified, so it is not fixed which of two
            // overlapping patterns, such as "dot co" and "dot co dot cc", is masked first. The
            // domain check runs again on the partly masked text for each pattern.
            final Enumeration<String> keys = ChatFilter.linkMasks.keys();
            while (keys.hasMoreElements()) {
                final String pattern = keys.nextElement();
                if (text.contains(pattern) && !containsAny(text, ChatFilter.blockedDomains)) {
                    text = text.replace(pattern, ChatFilter.linkMasks.get(pattern));
                }
            }
            input = text;
        }
        // Matching is case-sensitive and by substring, so "title" becomes "***le" while a
        // capitalised word passes. replaceAll reads each word as a regex, but every listed word is
        // plain letters, so it matches literally.
        if (GameSettings.isDisplayRoofs()) {
            String text = input;
            final Enumeration<String> wordKeys = ChatFilter.profanityMasks.keys();
            while (wordKeys.hasMoreElements()) {
                final String word = wordKeys.nextElement();
                if (text.contains(word)) {
                    text = text.replaceAll(word, ChatFilter.profanityMasks.get(word));
                }
            }
            input = text;
        }
        return input;
    }

    private static final boolean containsAny(final String input, final String[] patterns) {
        for (final String pattern : patterns) {
            if (input.contains(pattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a run of maskChar as long as the input, so ".com" gives "****" and the filtered
     * message keeps its length.
     */
    private static String mask(final String input) {
        String masked = "";
        for (int i = 0; i < input.length(); ++i) {
            masked += ChatFilter.maskChar;
        }
        return masked;
    }
}
