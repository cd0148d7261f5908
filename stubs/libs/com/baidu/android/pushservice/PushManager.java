// Stand-in for the Baidu Push SDK's PushManager (com.baidu.android.pushservice, not served by the registry; no push server here): records that push was started and with which key and notification builders, and answers the start with a bind result broadcast to the app's own PushMessageReceiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

public class PushManager {
    private static boolean started;
    private static String apiKey;
    private static final SparseArray<CustomPushNotificationBuilder> builders = new SparseArray<>();

    /** Starts push for the given key; the app's receiver gets onBind with a stand-in user and channel. */
    public static void startWork(Context context, int loginType, String key) {
        started = true;
        apiKey = key;
        Intent bind = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        bind.setPackage(context.getPackageName());
        bind.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
        bind.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
        bind.putExtra(PushMessageReceiver.EXTRA_APP_ID, key);
        bind.putExtra(PushMessageReceiver.EXTRA_USER_ID, "standin-push-user");
        bind.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, "standin-push-channel");
        bind.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(System.currentTimeMillis()));
        context.sendBroadcast(bind);
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        builders.put(id, builder);
    }
}
