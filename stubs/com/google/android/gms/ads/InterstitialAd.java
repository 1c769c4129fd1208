// Stand-in for the Google Mobile Ads SDK's interstitial: the ad service is not rebuilt here. It
// answers a load as AdRequest.load says, and show() only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.load(context, adUnitId, adListener);
    }

    public void show() {
        Log.d("Ads", "show " + adUnitId);
    }
}
