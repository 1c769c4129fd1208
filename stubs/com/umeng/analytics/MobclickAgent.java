// Stand-in for Umeng's analytics agent: its server can't be reached, so it only keeps the session
// as the SDK counts it and logs each call. Nothing is sent or fetched.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {
    private static Context sessionContext;
    private static long sessionStart;

    public static void updateOnlineConfig(Context context) {
        Log.d("MobclickAgent", "online parameters asked for");
    }

    public static void onResume(Context context, String appKey, String channelId) {
        sessionContext = context;
        sessionStart = SystemClock.elapsedRealtime();
        Log.d("MobclickAgent", "session opened for " + context.getClass().getSimpleName()
                + " key=" + appKey + " channel=" + channelId);
    }

    public static void onPause(Context context) {
        if (sessionContext == context) {
            sessionContext = null;
            Log.d("MobclickAgent", "session closed after "
                    + (SystemClock.elapsedRealtime() - sessionStart) + " ms");
        } else {
            Log.d("MobclickAgent", "no open session to close");
        }
    }
}
