/* Stand-in for the OneSignal push SDK 3 (not served here): how a notification was opened. */
package com.onesignal;

public class OSNotificationAction {
    public ActionType actionType;

    public enum ActionType {
        Opened, ActionTaken
    }
}
