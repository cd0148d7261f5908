// Stand-in for the Baidu Push SDK's CustomPushNotificationBuilder (com.baidu.android.pushservice, not served by the registry): the look of push notifications (layout and view ids, flags, defaults, icons, sound), kept for PushManager.
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder {
    final int layoutId;
    final int iconId;
    final int titleId;
    final int textId;
    int notificationFlags;
    int notificationDefaults;
    int statusbarIcon;
    int layoutDrawable;
    String notificationSound;

    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
        this.layoutId = layoutId;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }

    /** android.app.Notification FLAG_* bits. */
    public void setNotificationFlags(int flags) {
        notificationFlags = flags;
    }

    /** android.app.Notification DEFAULT_* bits. */
    public void setNotificationDefaults(int defaults) {
        notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        statusbarIcon = icon;
    }

    public void setLayoutDrawable(int drawableId) {
        layoutDrawable = drawableId;
    }

    public void setNotificationSound(String soundUri) {
        notificationSound = soundUri;
    }
}
