/*
 * A splash screen. It goes fullscreen without a title, starts Yandex Metrica, then waits for
 * ronkfitneschasy to report its data before moving on to olprkfitneschasy. It ignores both results
 * and the context passed to the callback.
 */
package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class Spakfitneschasy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so both of these calls stay
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        YandexMetricaConfig.Builder configBuilder =
                YandexMetricaConfig.newConfigBuilder(getResources().getString(R.string.YAPI));
        YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        YandexMetrica.enableActivityAutoTracking(this.getApplication());

        new ronkfitneschasy(this).getData(new ronkfitneschasy.CompleteCallback() {
            @Override
            public void onComplete(ronkfitneschasy.mAdmob result1, ronkfitneschasy.mData result2, Context context) {
                Intent intent = new Intent(Spakfitneschasy.this, olprkfitneschasy.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so going back from the next
                // screen does not return here.
                finish();
            }
        });
    }
}
