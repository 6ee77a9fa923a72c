package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each test is a new process of the app on a phone, with the config server serving stubs/config. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTestBase {
    static final Path CONFIG = Paths.get("stubs/config");

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void newProcess() throws Exception {
        AppHost.newProcess();
        server = AppHost.serve(CONFIG);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        server = null;
    }

    /**
     * Serves these files of stubs/config instead, and the given settings.json unless it is null;
     * returns the served folder.
     */
    Path serve(String settings, String... files) throws Exception {
        Path folder = temp.newFolder().toPath();
        for (String file : files) {
            Files.createSymbolicLink(folder.resolve(file), CONFIG.resolve(file).toAbsolutePath());
        }
        if (settings != null) Files.write(folder.resolve("settings.json"), settings.getBytes());
        stopServer();
        server = AppHost.serve(folder);
        return folder;
    }

    /** Starts the app from its launcher and returns the main screen that the splash opens. */
    static olprkfitneschasy startMain() throws Exception {
        Activity splash = AppHost.launch();
        assertTrue(AppHost.runUntil(splash::isFinishing));
        return (olprkfitneschasy) AppHost.next(splash);
    }

    /** Main screen, detail screen of data1 and screen 8, reached as the user reaches them. */
    static List<Activity> mainDetailAndScreen8() throws Exception {
        Activity main = startMain();
        Activity detail = tap(main, R.id.layoutButton1);
        return new ArrayList<>(Arrays.asList(main, detail, tap(detail, R.id.buttonScreen8)));
    }

    /** Taps a view of the screen and returns the screen that the tap opened, if any. */
    static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return AppHost.next(screen);
    }

    /** The intent that the screen offered last through a chooser. */
    static Intent chosen(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A field of an entry of stubs/config/data.json: data1..data6 under "data", data8 and data9 beside it. */
    static String served(String entry, String field) throws Exception {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(CONFIG.resolve("data.json"))))
                .getAsJsonObject();
        JsonObject entries = root.getAsJsonObject("data").has(entry) ? root.getAsJsonObject("data") : root;
        return entries.getAsJsonObject(entry).get(field).getAsString();
    }
}
