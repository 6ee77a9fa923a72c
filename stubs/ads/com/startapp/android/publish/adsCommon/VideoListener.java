// Stand-in for the StartApp SDK (not served; no ad service can be reached from here).
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
