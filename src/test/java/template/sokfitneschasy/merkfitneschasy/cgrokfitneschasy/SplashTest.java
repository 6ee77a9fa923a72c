/*
 * Checks the splash screen. It downloads settings.json and data.json, saves both byte for byte,
 * and opens the main screen only after the download and every picture fetch have ended, even if it
 * is recreated midway. Later screens read the saved files, and a failed download saves nothing and
 * keeps the splash open.
 */
package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Path;

public class SplashTest extends AppTestBase {

    @Test
    public void splashSavesSettingsAndDataThenOpensTheMainScreen() throws Exception {
        Activity splash = AppHost.launch();
        assertTrue(AppHost.runUntil(splash::isFinishing));
        for (String file : new String[]{"settings.json", "data.json"}) {
            // The saved copy in the app's files must match the served file exactly.
            assertArrayEquals(Files.readAllBytes(CONFIG.resolve(file)),
                    Files.readAllBytes(splash.getFileStreamPath(file).toPath()));
        }
        assertTrue(AppHost.next(splash) instanceof olprkfitneschasy);
    }

    @Test
    public void laterScreensReadTheSavedFilesWithoutDownloading() throws Exception {
        Activity splash = AppHost.launch();
        assertTrue(AppHost.runUntil(splash::isFinishing));
        // The server stops before the main screen is created, so its texts can come only from the
        // saved data.json.
        stopServer();
        Activity main = AppHost.next(splash);
        assertEquals(served("data1", "text"), ((TextView) main.findViewById(R.id.textButton1)).getText());
    }

    @Test
    public void failedDownloadSavesNothingAndKeepsTheSplash() throws Exception {
        stopServer();
        assertSplashStays();
        AppHost.newProcess();
        // In a new process settings.json is served but data.json is not, so the download still
        // fails.
        serve(null, "settings.json", "img");
        assertSplashStays();
    }

    @Test
    public void splashOpensTheMainScreenOnceEveryPictureFetchHasEnded() throws Exception {
        // img is not served, so every picture fetch fails, and the main screen must open all the
        // same.
        serve(null, "settings.json", "data.json");
        assertNotNull(startMain());
        AppHost.newProcess();
        Path folder = serve(null, "settings.json");
        // Every "picurl" in data.json is renamed to "nopicurl", so no entry carries a picture URL.
        Files.write(folder.resolve("data.json"),
                new String(Files.readAllBytes(CONFIG.resolve("data.json"))).replace("picurl", "nopicurl").getBytes());
        assertNotNull(startMain());
    }

    @Test
    public void splashRecreatedWhileDownloadingStillOpensTheMainScreen() throws Exception {
        // recreate() rebuilds the splash while its download still waits in the paused background
        // executor.
        Activity splash = Robolectric.buildActivity(Spakfitneschasy.class).setup().recreate().get();
        assertTrue(AppHost.runUntil(splash::isFinishing));
        assertTrue(AppHost.next(splash) instanceof olprkfitneschasy);
    }

    private static void assertSplashStays() throws Exception {
        Activity splash = AppHost.launch();
        // After the full five seconds the splash must not be finishing, no data.json may be saved,
        // and no activity may be started.
        assertFalse(AppHost.runUntil(splash::isFinishing));
        assertFalse(splash.getFileStreamPath("data.json").exists());
        assertNull(AppHost.next(splash));
    }
}
