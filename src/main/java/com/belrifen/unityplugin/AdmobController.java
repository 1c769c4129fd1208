/*
 * Shows a banner ad and on-demand interstitial ads over the Unity activity, doing the ad and view
 * work on the main thread through a Handler bound to the main looper. installBanner must run
 * before showBanner, hideBanner, refreshBanner, onPause, onResume or onDestroy, because those use
 * the layout and adView that initBannerAd creates. Installing does not request an ad;
 * refreshBanner does. The banner stays GONE until the listener reports a load. A failed load arms
 * a one-shot timer that calls refreshBanner later. Devices added through addTestDevice go into
 * every later request.
 */
package com.belrifen.unityplugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AdmobController {
    public int bannerPosition;
    public String bannerId;
    private AdView adView;
    public String interstitialId;
    private LinearLayout layout;
    /**
     * Non-null only while a retry is pending; onAdFailedToLoad uses this as its guard against
     * stacking retries.
     */
    private Timer timer;
    /**
     * 1000 * 60 * 5 = 300000 ms, so a failed banner load is retried after five minutes.
     */
    private static int BANNER_REFRESH_RATE = 1000 * 60 * 5;
    private Activity activity;
    private Handler handler;
    /**
     * Appended to every AdRequest after the emulator id; duplicates are kept as added.
     */
    private ArrayList<String> testDevices = new ArrayList<String>();

    public AdmobController() {
        // The Unity activity is captured once, so the controller must be built after Unity has set
        // it.
        activity = UnityPlayer.currentActivity;
        handler = new Handler(Looper.getMainLooper());
    }

    public void addTestDevice(String device) {
        testDevices.add(device);
    }

    /**
     * Only stores the id and position and builds the hidden container; the first ad arrives only
     * after refreshBanner is called.
     */
    public void installBanner(String bannerId, int position) {
        this.bannerId = bannerId;
        this.bannerPosition = position;
        handler.post(new Runnable() {
            @Override
            public void run() {
                initBannerAd();
                Log.d("AdmobController", "installBanner");
            }
        });
    }

    public void installInterstitial(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    /**
     * Each call creates a fresh InterstitialAd with the id stored by installInterstitial and shows
     * it as soon as its load finishes, so the ad appears after the network delay, not at the
     * moment of the call.
     */
    public void showInterstitial() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final InterstitialAd interstitialAd = new InterstitialAd(activity);
                interstitialAd.setAdUnitId(interstitialId);
                AdListener interstitialListener = new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        interstitialAd.show();
                    }
                };
                interstitialAd.setAdListener(interstitialListener);
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
                for (String device: testDevices) {
                    builder.addTestDevice(device);
                }
                AdRequest adRequest = builder.build();
                interstitialAd.loadAd(adRequest);
            }
        });


    }

    /**
     * Runs on the main thread via installBanner; a second install adds another overlay and AdView,
     * and only the newest one is kept in the fields.
     */
    private void initBannerAd() {
        layout = new LinearLayout(activity);
        switch (bannerPosition) {
            case BannerPosition.TOP:
                layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                break;
            case BannerPosition.BOTTOM:
                layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                break;
            case BannerPosition.TOP_LEFT:
                layout.setGravity(Gravity.LEFT | Gravity.TOP);
                break;
            case BannerPosition.TOP_RIGHT:
                layout.setGravity(Gravity.RIGHT | Gravity.TOP);
                break;
            case BannerPosition.BOTTOM_LEFT:
                layout.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                break;
            case BannerPosition.BOTTOM_RIGHT:
                layout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                break;
            // An unknown position code leaves the layout's default gravity.
            default:
                break;
        }
        // The container fills the whole content area so its gravity can pin the banner to any
        // corner or edge.
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView = new AdView(activity);
        adView.setAdUnitId(bannerId);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(bannerListener);
        // Hidden until onAdLoaded, so an empty ad slot is never shown.
        adView.setVisibility(View.GONE);
        layout.addView(adView);
    }

    public void hideBanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Hiding the container hides the banner whatever the AdView's own visibility is;
                // showBanner restores only the container, so an unloaded banner stays hidden.
                layout.setVisibility(View.GONE);
            }
        });

    }

    public void showBanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                layout.setVisibility(View.VISIBLE);
            }
        });
    }

    private AdListener bannerListener = new AdListener() {

        @Override
        public void onAdClosed() {
        }

        // Runs on each failed banner load; with a retry already pending, further failures add
        // nothing.
        @Override
        public void onAdFailedToLoad(int errorCode) {
            // schedule a single retry unless one is already pending
            if (timer == null) {
                // A daemon timer, so a pending retry does not keep the process alive.
                timer = new Timer(true);
                TimerTask retryTask = new TimerTask() {
                    public void run() {
                        // Fires on the timer thread; refreshBanner clears this timer and moves the
                        // load onto the main thread.
                        refreshBanner();
                    }
                };
                timer.schedule(retryTask, BANNER_REFRESH_RATE);
            }

        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdOpened() {

        }

        @Override
        public void onAdLoaded() {
            adView.setVisibility(View.VISIBLE);
        }
    };

    public void refreshBanner() {
        // Runs on the caller's thread before the post; clearing the field lets a later failure
        // schedule a new retry.
        cancelRefreshTimer();
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
                for (String device: testDevices) {
                    builder.addTestDevice(device);
                }
                AdRequest adRequest = builder.build();
                // The same AdView is reloaded, so a new ad replaces the old one in place.
                adView.loadAd(adRequest);
                Log.d("AdViewController", "refreshAd");
            }
        });

	}

    /**
     * Does nothing when no retry is pending.
     */
    public void cancelRefreshTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Forwards the activity lifecycle to the AdView; this and onResume and onDestroy all need
     * installBanner to have run first.
     */
    public void onPause() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adView.pause();
            }
        });

    }

    public void onResume() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adView.resume();
            }
        });

    }

    public void onDestroy() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adView.destroy();
            }
        });

    }


    /**
     * The integer codes that installBanner accepts as its position argument.
     */
    class BannerPosition {
        static final int TOP = 0;
        static final int BOTTOM = 1;
        static final int TOP_LEFT = 2;
        static final int TOP_RIGHT = 3;
        static final int BOTTOM_LEFT = 4;
        static final int BOTTOM_RIGHT = 5;
    }
}
