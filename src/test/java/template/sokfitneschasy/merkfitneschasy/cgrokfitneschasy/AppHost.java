package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;

/**
 * Does the host's part and no more, as Android does for the app: a fresh process, the provider
 * that the manifest declares, the activity that the manifest's MAIN/LAUNCHER names, the main
 * looper and the background work, and the activities that the app itself starts.
 */
class AppHost {
    private static PausedExecutorService background;

    /** Serves a folder at the port of the app's own config URLs. */
    static HttpServer serve(Path folder) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return ConfigServer.start(folder, Uri.parse(context.getString(R.string.linkJsonData)).getPort());
    }

    /** A new process: the app's and Picasso's static state as at a first start. */
    static void newProcess() throws Exception {
        setStatic(ronkfitneschasy.class, "update", true);
        setStatic(ronkfitneschasy.class, "sizeData", 0);
        setStatic(Picasso.class, "singleton", null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Starts the activity that {@code from} asked for last, or returns null if it asked for none. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Runs the background work and the main looper until done, for five seconds at most. */
    static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
