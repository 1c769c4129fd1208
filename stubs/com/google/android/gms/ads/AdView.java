// Stand-in for the Google Mobile Ads SDK's banner view: the ad service is not rebuilt here. It
// measures to its AdSize and answers a load as AdRequest.load says; it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }

    public void loadAd(AdRequest request) {
        request.load(getContext(), adUnitId, adListener);
    }

    public void pause() {
        Log.d("Ads", "pause " + adUnitId);
    }

    public void resume() {
        Log.d("Ads", "resume " + adUnitId);
    }

    public void destroy() {
        Log.d("Ads", "destroy " + adUnitId);
    }
}
