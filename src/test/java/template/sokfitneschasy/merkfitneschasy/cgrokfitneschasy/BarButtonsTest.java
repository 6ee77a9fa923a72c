/*
 * Drives the bar shown on the main screen, the detail screen, screen 8 and screen 9: the rate
 * dialog's two choices, the store button and the extra button. Each is checked with the default
 * settings and again with an empty settings.json. An action that leaves the app is read as the
 * intent wrapped in the last chooser the screen started. A screen that a tap opens is found
 * through AppHost.next, so a null result means the tap started nothing.
 */
package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The bar on each of the four content screens, reached as the user reaches them. */
public class BarButtonsTest extends AppTestBase {

    private static List<Activity> contentScreens() throws Exception {
        // The list is built in place so that screen 9, reached from screen 8 at index 2, can be
        // appended as the fourth screen.
        List<Activity> screens = mainDetailAndScreen8();
        screens.add(tap(screens.get(2), R.id.buttonScreen8));
        return screens;
    }

    @Test
    public void rateButtonOffersTheStorePageOrAMailToTheDeveloper() throws Exception {
        for (Activity screen : contentScreens()) {
            // The first choice of the rate dialog must offer the store page for this app's
            // package.
            Intent rate = chooseInDialog(screen, R.id.buttonPopup1);
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + screen.getString(R.string.app_package),
                    rate.getDataString());

            Intent mail = chooseInDialog(screen, R.id.buttonPopup2);
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            // The address and subject are expected from the served settings.json, percent-encoded
            // in the mailto URI: "@" becomes %40 and each space becomes %20.
            assertEquals("mailto:developer%40example.com?subject=Suggestions%20for%20improvement",
                    mail.getDataString());
        }
    }

    @Test
    public void storeButtonOpensTheMarketUrlOfTheSettings() throws Exception {
        for (Activity screen : contentScreens()) {
            screen.findViewById(R.id.buttonBar2).performClick();
            Intent store = chosen(screen);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://example.com/store/developer", store.getDataString());
        }
    }

    @Test
    public void withoutSettingsTheStoreAndMailButtonsDoNothing() throws Exception {
        // An empty string is served as settings.json, while data.json and img stay linked so that
        // the screens still fill.
        serve("", "data.json", "img");
        List<Activity> screens = mainDetailAndScreen8();
        // Screen 9 is started from an intent rather than through screen 8's button, so that all
        // four screens are still checked.
        screens.add(AppHost.start(new Intent(screens.get(2), Scrkfitneschasy.class)));
        for (Activity screen : screens) {
            assertNull(tap(screen, R.id.buttonBar2));
            // The mail choice must close the dialog and then start no activity, which the null
            // from next confirms.
            clickInDialog(screen, R.id.buttonPopup2);
            assertNull(AppHost.next(screen));
        }
    }

    @Test
    public void extraButtonsOpenScreen8ThenAnInterstitial() throws Exception {
        List<Activity> screens = contentScreens();
        for (Activity screen : screens) {
            assertOpensScreen8ThenAnInterstitial(screen, R.id.buttonBar3);
        }
        // The main screen's own buttonMain must open screen 8 and show an interstitial too.
        assertOpensScreen8ThenAnInterstitial(screens.get(0), R.id.buttonMain);
    }

    private static void assertOpensScreen8ThenAnInterstitial(Activity screen, int button) throws Exception {
        // The log lines are counted before the tap, so interstitials shown while the screens were
        // reached do not affect the check.
        int shown = ShadowLog.getLogsForTag("InterstitialAd").size();
        assertTrue(tap(screen, button) instanceof teleanakfitneschasy);
        assertEquals(shown + 1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    private static Intent chooseInDialog(Activity screen, int choice) {
        clickInDialog(screen, choice);
        return chosen(screen);
    }

    /** Opens the rate dialog, taps one of its buttons and checks that the dialog closed. */
    private static void clickInDialog(Activity screen, int choice) {
        screen.findViewById(R.id.buttonBar1).performClick();
        // The latest dialog is the one that the buttonBar1 click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
    }
}
