/* Stand-in for the OneSignal push SDK 3 (not served here): what an opened notification carries. */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
