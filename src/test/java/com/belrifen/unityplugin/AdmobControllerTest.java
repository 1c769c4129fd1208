/*
 * Checks the ad controller through its public calls: each test drives it, idles the main looper so
 * queued work runs, then reads the views it added and the "Ads" log lines that loads, shows and
 * lifecycle calls write. A load answers loaded while an active network exists and fails otherwise,
 * so toggling the network decides which path the controller takes. Banners are read through the
 * last view added to the activity's content.
 */
package com.belrifen.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class AdmobControllerTest extends ControllerTestBase {
    private AdmobController controller;
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void setUp() {
        controller = new AdmobController();
        connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the network the fresh activity reports, so online(true) can restore it after
        // online(false) cleared it.
        network = connectivity.getActiveNetworkInfo();
    }

    private void online(boolean online) {
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    private List<String> logs(String prefix) {
        return logs("Ads", prefix);
    }

    private LinearLayout installBanner(int position) {
        controller.installBanner("banner-id", position);
        // The layout only appears in the content view once the queued main-thread work has run.
        idle();
        return (LinearLayout) lastContentView();
    }

    @Test
    public void bannerStaysGoneUntilLoadedThenShowsAtBottomAndHides() {
        controller.addTestDevice("device-a");
        controller.addTestDevice("device-b");
        LinearLayout layout = installBanner(AdmobController.BannerPosition.BOTTOM);
        View adView = layout.getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().height);
        // Installing alone requests nothing, so the ad view stays gone until a load answers.
        assertEquals(View.GONE, adView.getVisibility());

        controller.refreshBanner();
        idle();
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The measured height is the banner's 50 dp times the display density, so 50 here means a
        // density of 1.
        assertEquals(50, adView.getHeight());
        assertEquals(layout.getHeight(), adView.getBottom());
        // The request lists the emulator id first, then the added devices in the order they were
        // added.
        assertEquals(Arrays.asList("loadAd banner-id testDevices=[EMULATOR, device-a, device-b]"),
                logs("loadAd"));

        controller.hideBanner();
        idle();
        assertEquals(View.GONE, layout.getVisibility());
        controller.showBanner();
        idle();
        assertEquals(View.VISIBLE, layout.getVisibility());
    }

    @Test
    public void bannerPositionSetsLayoutGravity() {
        int[] gravities = {Gravity.CENTER_HORIZONTAL | Gravity.TOP,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Gravity.LEFT | Gravity.TOP,
                Gravity.RIGHT | Gravity.TOP, Gravity.LEFT | Gravity.BOTTOM,
                Gravity.RIGHT | Gravity.BOTTOM, new LinearLayout(activity).getGravity()};
        for (int position = 0; position < gravities.length; position++) {
            // Index 6 is past the six named placements and expects a plain LinearLayout's default
            // gravity, so such a position leaves the gravity as it is.
            assertEquals(gravities[position], installBanner(position).getGravity());
        }
    }

    @Test
    public void failedLoadRetriesOnceAfterRefreshRate() throws Exception {
        Field rate = AdmobController.class.getDeclaredField("BANNER_REFRESH_RATE");
        rate.setAccessible(true);
        // Shortens the static refresh rate to 200 ms so a retry falls well inside the one-second
        // sleeps below.
        rate.setInt(null, 200);
        View adView = installBanner(AdmobController.BannerPosition.TOP).getChildAt(0);
        online(false);
        controller.refreshBanner();
        controller.refreshBanner();
        idle();
        assertEquals(View.GONE, adView.getVisibility());

        online(true);
        Thread.sleep(1000);
        idle();
        // Two refreshes plus one retry make three loads; the retry ran while online, so the banner
        // shows.
        assertEquals(3, logs("loadAd").size());
        assertEquals(View.VISIBLE, adView.getVisibility());

        online(false);
        controller.refreshBanner();
        idle();
        // Cancelling after the failed offline load keeps a retry from firing, so the count stays
        // at four.
        controller.cancelRefreshTimer();
        Thread.sleep(1000);
        idle();
        assertEquals(4, logs("loadAd").size());
    }

    @Test
    public void interstitialShowsOnceLoadedAndNotOffline() {
        controller.addTestDevice("device-a");
        controller.installInterstitial("interstitial-id");
        controller.showInterstitial();
        idle();
        assertEquals(Arrays.asList("loadAd interstitial-id testDevices=[EMULATOR, device-a]"),
                logs("loadAd"));
        assertEquals(Arrays.asList("show interstitial-id"), logs("show"));

        online(false);
        controller.showInterstitial();
        idle();
        // The second call requests again, but its offline failure brings no second show.
        assertEquals(2, logs("loadAd interstitial-id").size());
        assertEquals(1, logs("show").size());
    }

    @Test
    public void lifecycleReachesBannerView() {
        installBanner(AdmobController.BannerPosition.TOP);
        controller.onPause();
        controller.onResume();
        controller.onDestroy();
        idle();
        // An empty prefix takes every Ads line, and since the banner was only installed, no loadAd
        // line appears.
        assertEquals(Arrays.asList("pause banner-id", "resume banner-id", "destroy banner-id"),
                logs(""));
    }
}
