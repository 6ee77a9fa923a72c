/*
 * Checks that the detail screen, screen 8 and screen 9 each show the fulltext of their entry in
 * data.json, and that their buttons open the next screen or finish the current one. Each picture
 * starts hidden as GONE and only becomes VISIBLE, with a drawable, once the background work and
 * the main looper have run its load.
 */
package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class ContentScreensTest extends AppTestBase {

    @Test
    public void detailScreenShowsItsEntryGoesBackAndOpensScreen8() throws Exception {
        // The second shortcut opens the detail screen of data2.
        Activity detail = tap(startMain(), R.id.layoutButton2);
        assertShows(detail, R.id.textView, R.id.imageView, served("data2", "fulltext"));
        assertTrue(tap(detail, R.id.buttonScreen8) instanceof teleanakfitneschasy);
        detail.findViewById(R.id.buttonBack).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void screen8ShowsData8AndItsRewardOpensScreen9() throws Exception {
        Activity screen8 = tap(startMain(), R.id.buttonMain);
        assertShows(screen8, R.id.tv, R.id.img, served("data8", "fulltext"));
        // With the default settings, the rewarded video on screen 8 reports a reward, and that
        // reward opens screen 9.
        assertTrue(tap(screen8, R.id.buttonScreen8) instanceof Scrkfitneschasy);
    }

    @Test
    public void screen9ShowsData9AndGoesBack() throws Exception {
        Activity screen9 = tap(tap(startMain(), R.id.buttonMain), R.id.buttonScreen8);
        assertShows(screen9, R.id.tv, R.id.img, served("data9", "fulltext"));
        screen9.findViewById(R.id.buttonBack).performClick();
        assertTrue(screen9.isFinishing());
    }

    /** The screen shows the text at once, and its picture only once that has loaded. */
    private static void assertShows(Activity screen, int text, int picture, String fulltext) throws Exception {
        assertEquals(fulltext, ((TextView) screen.findViewById(text)).getText());
        ImageView image = screen.findViewById(picture);
        // The picture must still be hidden right after the screen is created, before any
        // background work has run.
        assertEquals(View.GONE, image.getVisibility());
        // runUntil gives up after 100 rounds, about five seconds, and then returns false.
        assertTrue(AppHost.runUntil(() -> image.getVisibility() == View.VISIBLE));
        assertNotNull(image.getDrawable());
    }
}
