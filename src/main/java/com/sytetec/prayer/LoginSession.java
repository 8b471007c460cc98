/*
 * Keeps one shared login name, token and active flag as static state, which setCredentials and
 * setActive write and the getters read.
 */
package com.sytetec.prayer;

public final class LoginSession {
    private static String userName;
    private static String token;
    private static boolean active;

    static {
        LoginSession.active = false;
    }

    /**
     * Sets both strings to empty and the flag to false. Until this or setCredentials runs, getName
     * and getToken return null.
     */
    public static void initialize() {
        LoginSession.userName = "";
        LoginSession.token = "";
        LoginSession.active = false;
    }

    public static void setCredentials(final String name, final String value) {
        LoginSession.userName = name;
        LoginSession.token = value;
    }

    public static void setActive(final boolean flag) {
        LoginSession.active = flag;
    }

    public static String getName() {
        return LoginSession.userName;
    }

    public static String getToken() {
        return LoginSession.token;
    }

    public static boolean isActive() {
        return LoginSession.active;
    }
}
