// Stand-in for the AdMob SDK (no ad service can be reached from here): only what the app calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
