/*
 * Runs once for each screen class. In a fresh process it starts that screen directly, the way
 * Android does when it restores a screen, and then checks that the application holds an activity
 * lifecycle callback from the metrics SDK's package. Each run is named after its class through the
 * {0} pattern.
 */
package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * Whichever screen a process starts with (the launcher's, or the one Android restores), that
 * screen activates the metrics SDK, which then tracks the app's activities.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MetricsTest {
    private final Class<?> screen;

    public MetricsTest(Class<?> screen) {
        this.screen = screen;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][]{{Spakfitneschasy.class}, {olprkfitneschasy.class},
                {Scntrkfitneschasy.class}, {teleanakfitneschasy.class}, {Scrkfitneschasy.class}});
    }

    @Test
    public void firstScreenOfAProcessActivatesMetrics() throws Exception {
        // Resets the app's and Picasso's static state, so that each run starts as a first start of
        // the process.
        AppHost.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        AppHost.start(new Intent(app, screen));
        // The Application's private list of lifecycle callbacks is read by reflection, because
        // activating the metrics SDK registers its tracker there.
        List<?> tracking = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        assertTrue(tracking.stream().anyMatch(c -> c.getClass().getName().startsWith("com.yandex.metrica.")));
    }
}
