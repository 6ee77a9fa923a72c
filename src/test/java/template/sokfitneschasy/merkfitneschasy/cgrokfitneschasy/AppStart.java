package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * The app's start on this machine (README): serves stubs/config, starts the app from its launcher
 * and prints what the user sees once the main screen has filled.
 */
@RunWith(RobolectricTestRunner.class)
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
            RecyclerView grid = main.findViewById(R.id.rv);
            AppHost.runUntil(() -> grid.getChildCount() > 0 && pictureShown(grid));
            System.out.println(main.getClass().getSimpleName() + ", grid of "
                    + grid.getAdapter().getItemCount() + " cells, on screen:");
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView text = grid.getChildAt(i).findViewById(R.id.textButton);
                ImageView picture = grid.getChildAt(i).findViewById(R.id.imageButton);
                System.out.println("  cell " + (i + 1) + ": " + text.getText()
                        + (picture.getDrawable() != null ? " [picture]" : " [no picture]"));
            }
        } finally {
            server.stop(0);
        }
    }

    private static boolean pictureShown(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++)
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.imageButton)).getDrawable() == null) return false;
        return true;
    }
}
