/* Stand-in for the OneSignal push SDK 3 (not served here): a received notification. */
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
