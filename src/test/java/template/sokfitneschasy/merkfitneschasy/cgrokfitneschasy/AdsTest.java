/*
 * Checks that the ads each content screen shows follow the ad settings in the served
 * settings.json. With the default settings the screens get AdMob banners and interstitials; with a
 * startAppId alone they get StartApp banners and ads; with no ad units they get no banner, and
 * navigation still works. Shown interstitials are counted by the log lines that
 * InterstitialAd.show and StartAppAd.showAd write under their own tags.
 */
package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Which ads the screens show follows the settings. */
public class AdsTest extends AppTestBase {

    @Test
    public void admobUnitsGiveBannersAndInterstitialsAfterNavigatingAndOnBack() throws Exception {
        List<Activity> screens = mainDetailAndScreen8();
        // Each of the two taps made by mainDetailAndScreen8 adds one InterstitialAd log line, so
        // two are expected here.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
        for (Activity screen : screens) {
            assertTrue(banner(screen) instanceof AdView);
        }
        // Going back from the detail screen shows one more interstitial, which makes three.
        screens.get(1).onBackPressed();
        assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void startAppIdAloneGivesStartAppBannersInterstitialsAndRewardedVideo() throws Exception {
        // Only settings.json changes here, to one whose ad units hold just a startAppId; data.json
        // and img are still served from stubs/config.
        serve("{\"adunitadmob\": {\"startAppId\": \"200000001\"}}", "data.json", "img");
        List<Activity> screens = mainDetailAndScreen8();
        assertEquals(2, ShadowLog.getLogsForTag("StartAppAd").size());
        for (Activity screen : screens) {
            assertTrue(banner(screen) instanceof Banner);
        }
        // StartAppAd.showAd calls the video listener's onVideoCompleted, and that completion is
        // what opens screen 9.
        assertTrue(tap(screens.get(2), R.id.buttonScreen8) instanceof Scrkfitneschasy);
    }

    @Test
    public void noAdUnitsGiveNoAdsAndTheScreensStillWork() throws Exception {
        serve("{\"adunitadmob\": {}}", "data.json", "img");
        List<Activity> screens = mainDetailAndScreen8();
        for (Activity screen : screens) {
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.layoutAdView)).getChildCount());
        }
        // With no ad units, screen 8's button starts no activity.
        assertNull(tap(screens.get(2), R.id.buttonScreen8));
        screens.get(1).onBackPressed();
        assertTrue(screens.get(1).isFinishing());
    }

    /**
     * Returns null when layoutAdView has no child, because getChildAt returns null for an index
     * that is out of range.
     */
    private static Object banner(Activity screen) {
        return ((ViewGroup) screen.findViewById(R.id.layoutAdView)).getChildAt(0);
    }
}
