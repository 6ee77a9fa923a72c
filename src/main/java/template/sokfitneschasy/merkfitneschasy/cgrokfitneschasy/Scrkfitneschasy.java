/*
 * Shows the fixed data9 entry from the loaded settings as full text and a picture. It adds
 * analytics, a three-button bar, a back button and an AdMob or StartApp interstitial, with no
 * banner. onCreate finds the views and builds one shared click handler, then asks ronkfitneschasy
 * for data. The callback stores both results, sets up the interstitial for a non-null mAdmob,
 * fills the content for a non-null mData, and only then attaches the handler. showInter runs after
 * opening the next screen and after going back, and reloads the ad it showed.
 */
package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class Scrkfitneschasy extends AppCompatActivity {

    /**
     * activity_screen9 must contain all three bar buttons, because the callback sets listeners on
     * them without null checks.
     */
    Button[] buttonsBar = new Button[3];
    Button buttonBack;

    /**
     * setAdView can create only one of these two, so showInter never chooses between two loaded
     * ads.
     */
    private InterstitialAd mInterstitialAd;
    LinearLayout layoutAdView;
    private StartAppAd startAppAd;

    private View.OnClickListener onClickListener;
    private ronkfitneschasy.mAdmob mAdmob = null;
    private ronkfitneschasy.mData mData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen9);

        // Analytics starts with the YAPI resource key before any data is requested, and screens
        // are then tracked automatically.
        YandexMetricaConfig.Builder configBuilder =
                YandexMetricaConfig.newConfigBuilder(getResources().getString(R.string.YAPI));
        YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        YandexMetrica.enableActivityAutoTracking(this.getApplication());

        buttonBack = findViewById(R.id.buttonBack);
        buttonsBar[0] = findViewById(R.id.buttonBar1);
        buttonsBar[1] = findViewById(R.id.buttonBar2);
        buttonsBar[2] = findViewById(R.id.buttonBar3);

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.buttonBar1:
                        // Built anew on each tap. Both dialog buttons share a listener that
                        // dismisses the dialog once it has acted, or at once for the mail button
                        // when no settings are loaded.
                        final Dialog d = new Dialog(Scrkfitneschasy.this);
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d.setContentView(R.layout.dialog);
                        Button b1 = d.findViewById(R.id.buttonPopup1);
                        Button b2 = d.findViewById(R.id.buttonPopup2);
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.buttonPopup1:
                                        // The store link comes from the app_package string
                                        // resource, so this branch does not depend on loaded
                                        // settings.
                                        String url = "https://play.google.com/store/apps/details?id=" +
                                                getResources().getString(R.string.app_package);
                                        Uri link = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, link);
                                        startActivity(Intent.createChooser(intent, "Google Play"));
                                        d.dismiss();
                                        break;
                                    case R.id.buttonPopup2:
                                        // Without settings there is no address to mail.
                                        if (mAdmob == null) { d.dismiss(); break; }
                                        Intent intent1 = new Intent(Intent.ACTION_SENDTO);
                                        // Address and subject are encoded separately, so the
                                        // spaces in the subject become %20 and cannot break the
                                        // mailto query.
                                        String uriText = "mailto:" + Uri.encode(mAdmob.devmail) +
                                                "?subject=" + Uri.encode("Suggestions for improvement");
                                        intent1.setData(Uri.parse(uriText));
                                        startActivity(Intent.createChooser(intent1, "Send Email"));
                                        d.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        b1.setOnClickListener(clickListener);
                        b2.setOnClickListener(clickListener);
                        d.show();
                        break;
                    case R.id.buttonBar2:
                        // Guarded because marketurl exists only once mAdmob has loaded.
                        if (mAdmob == null) break;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAdmob.marketurl));
                        startActivity(Intent.createChooser(intent, "Google Play"));
                        break;
                    case R.id.buttonBar3:
                        Intent intent2 = new Intent(Scrkfitneschasy.this, teleanakfitneschasy.class);
                        startActivity(intent2);
                        // Starts the next screen first, then asks for an interstitial.
                        showInter();
                        break;
                    case R.id.buttonBack:
                        onBackPressed();
                        break;
                }
            }
        };

        new ronkfitneschasy(this).getData(new ronkfitneschasy.CompleteCallback() {
            @Override
            public void onComplete(ronkfitneschasy.mAdmob result1, ronkfitneschasy.mData result2, Context context) {
                // Both results are stored in fields before use, because the shared click handler
                // reads mAdmob later.
                mAdmob = result1;
                mData = result2;
                if (mAdmob != null) {
                    Scrkfitneschasy.this.setAdView(context);
                }
                if (mData != null) {
                    TextView textView = Scrkfitneschasy.this.findViewById(R.id.tv);
                    // Content comes from the dedicated data9 map, not from a "data" + id key. This
                    // screen reads no id, and it needs data9 to be present whenever mData is.
                    textView.setText(mData.data9.get("fulltext"));
                    ImageView img = Scrkfitneschasy.this.findViewById(R.id.img);
                    RequestCreator requestCreator = Picasso.get().load(mData.data9.get("fullpic"));
                    requestCreator.into(img);
                    // fetch() repeats the request through Picasso only to get a callback. The
                    // image view is looked up again and shown on success, and left as it is on
                    // error.
                    requestCreator.fetch(new Callback() {
                        @Override
                        public void onSuccess() {
                            Scrkfitneschasy.this.findViewById(R.id.img).setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
                }
                // Attached even when both results are null, so back and the bar stay usable.
                // Branches that need mAdmob guard it themselves.
                for (Button button : buttonsBar) {
                    button.setOnClickListener(onClickListener);
                }
                buttonBack.setOnClickListener(onClickListener);
            }
        });
    }

    void setAdView(Context context) {
        boolean startApp;
        // StartApp is used only when its id is the only configured unit. For example, with
        // startAppId and reward both set and inter null, startApp is false and no interstitial is
        // created.
        if (mAdmob.adunitadmob.get("startAppId") != null &&
                mAdmob.adunitadmob.get("banner") == null &&
                mAdmob.adunitadmob.get("inter") == null &&
                mAdmob.adunitadmob.get("reward") == null) {
            StartAppSDK.init(Scrkfitneschasy.this, mAdmob.adunitadmob.get("startAppId"), false);
            startApp = true;
        } else {
            startApp = false;
        }
        // With an inter unit, the AdMob interstitial is loaded now so showInter can display it
        // later.
        if (mAdmob.adunitadmob.get("inter") != null) {
            mInterstitialAd = new InterstitialAd(Scrkfitneschasy.this);
            mInterstitialAd.setAdUnitId(mAdmob.adunitadmob.get("inter"));
            AdRequest interRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(interRequest);
        } else if (startApp) {
            startAppAd = new StartAppAd(context);
            startAppAd.loadAd();
        }
    }

    /**
     * Shows the AdMob interstitial if one was created, otherwise the StartApp one, then loads a
     * replacement at once. Does nothing when neither exists.
     */
    void showInter() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            AdRequest interRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(interRequest);
        } else if (startAppAd != null) {
            startAppAd.showAd();
            startAppAd.loadAd();
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity handles back before the interstitial is asked to show.
        super.onBackPressed();
        showInter();
    }
}
