// Stand-in for the AdMob SDK (no ad service can be reached from here): the app reads no member of it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
