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

/** Which ads the screens show follows the settings. */
public class AdsTest extends AppTestBase {

    @Test
    public void admobUnitsGiveBannersAndInterstitialsAfterNavigatingAndOnBack() throws Exception {
        Activity main = startMain();
        Activity detail = tap(main, R.id.layoutButton1);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        for (Activity screen : new Activity[]{main, detail, tap(detail, R.id.buttonScreen8)}) {
            assertTrue(banner(screen) instanceof AdView);
        }
        detail.onBackPressed();
        assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void startAppIdAloneGivesStartAppBannersInterstitialsAndRewardedVideo() throws Exception {
        serve("{\"adunitadmob\": {\"startAppId\": \"200000001\"}}", "data.json", "img");
        Activity main = startMain();
        Activity detail = tap(main, R.id.layoutButton1);
        Activity screen8 = tap(detail, R.id.buttonScreen8);
        assertEquals(2, ShadowLog.getLogsForTag("StartAppAd").size());
        for (Activity screen : new Activity[]{main, detail, screen8}) {
            assertTrue(banner(screen) instanceof Banner);
        }
        assertTrue(tap(screen8, R.id.buttonScreen8) instanceof Scrkfitneschasy);
    }

    @Test
    public void noAdUnitsGiveNoAdsAndTheScreensStillWork() throws Exception {
        serve("{\"adunitadmob\": {}}", "data.json", "img");
        Activity main = startMain();
        Activity detail = tap(main, R.id.layoutButton1);
        Activity screen8 = tap(detail, R.id.buttonScreen8);
        for (Activity screen : new Activity[]{main, detail, screen8}) {
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.layoutAdView)).getChildCount());
        }
        assertNull(tap(screen8, R.id.buttonScreen8));
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    private static Object banner(Activity screen) {
        return ((ViewGroup) screen.findViewById(R.id.layoutAdView)).getChildAt(0);
    }
}
