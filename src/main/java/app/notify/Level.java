/*
 * Severity categories a notification carries; NotificationManager passes the level to each
 * NotificationWindow.
 */
package app.notify;

public enum Level {
    LOG, INFO, WARNING, ERROR, SUCCESS
}
