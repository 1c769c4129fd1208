/*
 * Runs the whole plugin once as a game would and prints what happened instead of asserting:
 * analytics install, a bottom banner refreshed, an interstitial shown, pause and resume passed to
 * both controllers, then the quit dialog.
 */
package com.belrifen.unityplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part, as a game's C# script does: the base sets the game's activity, then this
 * creates the three controllers and calls them. Run with `mvn test -Dtest=UnityHostExample`.
 */
public class UnityHostExample extends ControllerTestBase {
    @Test
    public void run() {
        // Sends every log line to standard output so the SDK calls print as they happen.
        ShadowLog.stream = System.out;
        UmengController umeng = new UmengController();
        umeng.installUmeng("example-app-key", "example-channel");
        AdmobController admob = new AdmobController();
        admob.addTestDevice("example-device");
        admob.installBanner("example-banner", AdmobController.BannerPosition.BOTTOM);
        admob.refreshBanner();
        admob.installInterstitial("example-interstitial");
        admob.showInterstitial();
        umeng.onPause();
        admob.onPause();
        umeng.onResume();
        admob.onResume();
        new ButtonController().quitApp();
        // One idle runs all the work queued by the calls above before the views are read.
        idle();

        // The banner's layout was the last view added to the content, so its first child is the
        // ad.
        ViewGroup layout = lastContentView();
        View banner = layout.getChildAt(0);
        System.out.println("banner visible: " + (banner.getVisibility() == View.VISIBLE)
                + ", top " + banner.getTop() + " bottom " + banner.getBottom()
                + " of a layout " + layout.getHeight() + " high");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("quit dialog: " + shadowOf(dialog).getTitle() + " / "
                + shadowOf(dialog).getMessage());
    }
}
