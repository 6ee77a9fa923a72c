// Stand-in for the StartApp SDK (not served; no ad service can be reached from here): an ad that
// loads at once and, when shown, logs that it was shown and tells its video listener, if any, that
// the video was watched to the end.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public enum AdMode {REWARDED_VIDEO}

    private VideoListener videoListener;
    private boolean loaded;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        loaded = true;
    }

    public void loadAd(AdMode adMode) {
        loaded = true;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void showAd() {
        if (!loaded) return;
        loaded = false;
        Log.i("StartAppAd", "shown");
        if (videoListener != null) videoListener.onVideoCompleted();
    }
}
