package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

/**
 * The app's start on this machine (README): serves stubs/config, starts the app from its launcher
 * on a phone-sized screen and prints what the user sees once the main screen has filled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = AppHost.serve(Paths.get("stubs/config"));
        try {
            AppHost.newProcess();
            Activity splash = AppHost.launch();
            AppHost.runUntil(splash::isFinishing);
            System.out.println(splash.getClass().getSimpleName() + (splash.isFinishing()
                    ? ": settings and data downloaded, splash finished" : ": still waiting for settings and data"));
            Activity main = AppHost.next(splash);
            if (main == null) return;
            View screen = main.findViewById(android.R.id.content);
            RecyclerView grid = main.findViewById(R.id.rv);
            AppHost.runUntil(() -> grid.getChildCount() > 0 && picturesShown(screen));
            System.out.println(main.getClass().getSimpleName() + ", its shortcuts:");
            for (int n = 1; n <= 6; n++) {
                print("  shortcut " + n, ((olprkfitneschasy) main).layoutsButton[n - 1]);
            }
            System.out.println("its grid of " + grid.getAdapter().getItemCount() + " cells, on screen:");
            for (int i = 0; i < grid.getChildCount(); i++) {
                print("  cell " + (i + 1), (ViewGroup) grid.getChildAt(i));
            }
        } finally {
            server.stop(0);
        }
    }

    /** Prints a shortcut's or a cell's text, and whether its picture (the view above it) shows. */
    private static void print(String what, ViewGroup item) {
        System.out.println(what + ": " + ((TextView) item.getChildAt(1)).getText()
                + (((ImageView) item.getChildAt(0)).getDrawable() != null ? " [picture]" : " [no picture]"));
    }

    /** Whether every picture on the screen has arrived. */
    private static boolean picturesShown(View view) {
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!picturesShown(((ViewGroup) view).getChildAt(i))) return false;
            }
        }
        return true;
    }
}
