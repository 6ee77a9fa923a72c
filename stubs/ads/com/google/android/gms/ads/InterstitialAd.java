// Stand-in for the AdMob SDK (no ad service can be reached from here): loads at once, and showing
// it only logs that it was shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("InterstitialAd", "shown " + adUnitId);
    }
}
