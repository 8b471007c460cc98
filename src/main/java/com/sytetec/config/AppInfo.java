/*
 * Holds client-wide static settings filled in once at class load: the name from ClientProperties,
 * social links ending with the generated website address, a fixed 765 by 503 window size and a
 * ready flag that starts false.
 */
package com.sytetec.config;

import shared.player.rank.PlayerRank;
import com.sytetec.Client;
import com.sytetec.ClientProperties;

import java.awt.Dimension;
import java.util.Date;

public final class AppInfo {
    private static Date startDate = new Date();
    public static String NAME;
    public static final String[] socialLinks;
    public static boolean ready;
    public static final Dimension windowSize;

    static {
        NAME = ClientProperties.getString("name");
        socialLinks = new String[]{
                "https://www.facebook.com/examplegame",
                "http://www.twitter.com/ExampleGame",
                "http://www.youtube.com/user/ExampleGameOfficial",
                AppInfo.buildWebsiteUrl()
        };
        ready = false;
        windowSize = new Dimension(765, 503);
    }

    /**
     * Date.getMonth counts from zero, so 11 is December. startDate is taken once at class load, so
     * the answer stays the same if the month changes while the client runs.
     */
    public static boolean isDecember() {
        if (startDate.getMonth() != 11) {
            return false;
        }
        return true;
    }

    /**
     * Reads the name again instead of using NAME, lowercases it and puts it between a www host
     * prefix and a .com/ suffix.
     */
    public static String buildWebsiteUrl() {
        return "http://www." + ClientProperties.getString("name").toLowerCase() + ".com/";
    }

    public static boolean isDeveloper() {
        if (Client.rights == PlayerRank.DEVELOPER.getId()) {
            return true;
        }
        return false;
    }
}
