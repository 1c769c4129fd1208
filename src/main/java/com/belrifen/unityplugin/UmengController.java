/*
 * Reports the app's session lifecycle to MobclickAgent analytics. It keeps the app key and channel
 * given to installUmeng for later resume calls. onPause, onResume and onDestroy post their work to
 * the main thread, while installUmeng runs on the caller's thread. onDestroy sends the same pause
 * event as onPause.
 */
package com.belrifen.unityplugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

public class UmengController {
    private Activity activity;
    private Handler handler;
    private String appKey;
    private String channelId;

    public UmengController() {
        activity = UnityPlayer.currentActivity;
        handler = new Handler(Looper.getMainLooper());
    }

    public void installUmeng(String appKey, String channelId) {
        // An empty channel, or an empty or null key, skips setup and leaves both fields null; a
        // null channel passes the check.
        if (!"".equals(channelId) && !"".equals(appKey) && appKey != null) {
            this.appKey = appKey;
            this.channelId = channelId;
            MobclickAgent.updateOnlineConfig(activity);
            // Starts the session at once, acting as the first resume.
            MobclickAgent.onResume(activity, appKey, channelId);
        }
    }

    public void onPause() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPause(activity);
            }
        });
    }

    public void onResume() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // If installUmeng skipped setup, this passes null for both the key and the
                // channel.
                MobclickAgent.onResume(activity, appKey, channelId);
            }
        });

    }

    public void onDestroy() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPause(activity);
            }
        });
    }
}
