/*
 * Checks the main screen. Its grid and its six shortcuts must show the text and picture of data1
 * through data6. A tap must open the entry's promo link through a chooser, or its detail screen.
 * Taps made before the data arrive must do nothing.
 */
package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTestBase {
    /**
     * Shortcut n sits at index n - 1.
     */
    private static final int[] LAYOUTS = {R.id.layoutButton1, R.id.layoutButton2, R.id.layoutButton3,
            R.id.layoutButton4, R.id.layoutButton5, R.id.layoutButton6};

    @Test
    public void gridShowsACellPerEntryWithItsPictureAndText() throws Exception {
        RecyclerView grid = startMain().findViewById(R.id.rv);
        // The wait ends once all six cells are laid out and the last cell's picture has loaded;
        // the loop below still checks every cell's picture.
        assertTrue(AppHost.runUntil(() -> grid.getChildCount() == 6
                && ((ImageView) grid.getChildAt(5).findViewById(R.id.imageButton)).getDrawable() != null));
        for (int i = 0; i < 6; i++) {
            assertEquals(served("data" + (i + 1), "text"),
                    ((TextView) grid.getChildAt(i).findViewById(R.id.textButton)).getText());
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.imageButton)).getDrawable());
        }
    }

    @Test
    public void shortcutsShowTheirEntryAndOpenItsDetailScreen() throws Exception {
        olprkfitneschasy main = startMain();
        for (int n = 1; n <= 6; n++) {
            ViewGroup shortcut = main.findViewById(LAYOUTS[n - 1]);
            // Inside a shortcut, child 0 is the picture and child 1 is the text.
            ImageView picture = (ImageView) shortcut.getChildAt(0);
            TextView text = (TextView) shortcut.getChildAt(1);
            assertEquals(served("data" + n, "text"), text.getText());
            assertTrue(AppHost.runUntil(() -> picture.getDrawable() != null));

            Activity detail = tap(main, LAYOUTS[n - 1]);
            assertEquals(served("data" + n, "fulltext"), ((TextView) detail.findViewById(R.id.textView)).getText());
        }
    }

    @Test
    public void gridCellOpensItsPromoLinkOrElseItsDetailScreen() throws Exception {
        olprkfitneschasy main = startMain();
        RecyclerView grid = main.findViewById(R.id.rv);
        assertTrue(AppHost.runUntil(() -> grid.getChildCount() == 6));
        // Cell index 2 holds data3, whose served promourl must come back as the ACTION_VIEW intent
        // inside the chooser.
        grid.getChildAt(2).performClick();
        Intent promo = chosen(main);
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals(served("data3", "promourl"), promo.getDataString());

        // Cell index 4 holds data5, which opens its detail screen instead of a link.
        grid.getChildAt(4).performClick();
        Activity detail = AppHost.next(main);
        assertEquals(served("data5", "fulltext"), ((TextView) detail.findViewById(R.id.textView)).getText());
    }

    @Test
    public void tapsBeforeTheDataArriveDoNothing() throws Exception {
        // The server stops before the main screen is started directly without the splash, so no
        // data can arrive.
        stopServer();
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), olprkfitneschasy.class));
        // A condition that is never true makes runUntil run the whole five seconds of background
        // and looper work.
        AppHost.runUntil(() -> false);
        for (int id : new int[]{R.id.layoutButton1, R.id.buttonMain, R.id.buttonBar1, R.id.buttonBar2, R.id.buttonBar3}) {
            assertNull(tap(main, id));
        }
        // A null here means buttonBar1 opened no rate dialog either.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
