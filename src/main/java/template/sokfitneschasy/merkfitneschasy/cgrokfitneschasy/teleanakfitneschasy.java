/*
 * An Android screen that shows text and an image fetched as remote data, and drives banner,
 * interstitial and rewarded-video ads around a few buttons. onCreate starts metrics, finds the
 * views and builds one shared click listener, then asks ronkfitneschasy.getData for settings and
 * content. The completion callback stores mAdmob and mData, sets up ads through setAdView, fills
 * the text and image, and only then attaches the listeners, so taps before the callback do
 * nothing. Each ad slot uses AdMob when its unit id is present; the StartApp objects are created
 * only when no AdMob unit is configured. The showReward flag links showRewerd to
 * onRewardedVideoAdLoaded so that a reward tapped early is shown once the video loads.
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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class teleanakfitneschasy extends AppCompatActivity implements RewardedVideoAdListener {

    Button buttonScreen8;
    /**
     * Filled in onCreate from buttonBar1..3; they get onClickListener only inside the getData
     * callback.
     */
    Button[] buttonsBar = new Button[3];
    LinearLayout layoutAdView;

    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitialAd;
    private StartAppAd startAppAd;
    private StartAppAd startAppAd2;

    private View.OnClickListener onClickListener;
    /**
     * Null until the getData callback delivers settings, and stays null if it delivers null;
     * showInter, showRewerd and the bar handlers check it before reading adunitadmob or other
     * fields.
     */
    private ronkfitneschasy.mAdmob mAdmob = null;
    private ronkfitneschasy.mData mData = null;
    /**
     * Set by showRewerd when the user asks for a rewarded video that has not loaded yet;
     * onRewardedVideoAdLoaded shows the video and clears it.
     */
    private boolean showReward = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen8);

        // The metrics key is read from the YAPI string resource; activation uses the application
        // context so tracking covers the whole app.
        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder(getResources().getString(R.string.YAPI));
        YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        YandexMetrica.enableActivityAutoTracking(getApplication());

        layoutAdView = findViewById(R.id.layoutAdView);
        buttonScreen8 = findViewById(R.id.buttonScreen8);
        buttonsBar[0] = findViewById(R.id.buttonBar1);
        buttonsBar[1] = findViewById(R.id.buttonBar2);
        buttonsBar[2] = findViewById(R.id.buttonBar3);

        // A single listener serves the bar buttons and buttonScreen8, dispatching on the view id.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.buttonBar1:
                        // A title-less popup offers two actions: open this app's store page or
                        // write a suggestion email; both dismiss the dialog afterwards.
                        final Dialog dialog = new Dialog(teleanakfitneschasy.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog);
                        Button buttonPopup1 = dialog.findViewById(R.id.buttonPopup1);
                        Button buttonPopup2 = dialog.findViewById(R.id.buttonPopup2);
                        View.OnClickListener onClicklistener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent;
                                switch(v.getId()){
                                    case R.id.buttonPopup1:
                                        // The package comes from the app_package string resource,
                                        // not from the runtime package name.
                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getResources().getString(R.string.app_package));
                                        intent = new Intent(Intent.ACTION_VIEW, uri);
                                        teleanakfitneschasy.this.startActivity(Intent.createChooser(intent, "Google Play"));
                                        dialog.dismiss();
                                        break;
                                    case R.id.buttonPopup2:
                                        // Without settings there is no address to mail.
                                        if (mAdmob == null) { dialog.dismiss(); break; }
                                        intent = new Intent(Intent.ACTION_SENDTO);
                                        // Address and subject are URI-encoded so spaces and
                                        // symbols survive inside the mailto query.
                                        intent.setData(Uri.parse("mailto:" + Uri.encode(mAdmob.devmail) + "?subject=" + Uri.encode("Suggestions for improvement")));
                                        teleanakfitneschasy.this.startActivity(Intent.createChooser(intent, "Send Email"));
                                        dialog.dismiss();
                                        break;
                                }

                            }
                        };
                        buttonPopup1.setOnClickListener(onClicklistener);
                        buttonPopup2.setOnClickListener(onClicklistener);
                        dialog.show();
                        break;
                    case R.id.buttonBar2:
                        // The market URL is part of the fetched settings, so the tap is ignored
                        // when none arrived.
                        if (mAdmob == null) break;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAdmob.marketurl));
                        teleanakfitneschasy.this.startActivity(Intent.createChooser(intent, "Google Play"));
                        break;
                    case R.id.buttonBar3:
                        // Starts a new instance of this same screen, then tries to show an
                        // interstitial over the transition.
                        Intent screenIntent = new Intent(teleanakfitneschasy.this, teleanakfitneschasy.class);
                        teleanakfitneschasy.this.startActivity(screenIntent);
                        showInter();
                        break;
                    case R.id.buttonScreen8:
                        showRewerd();
                        break;
                }
            }
        };

        // The callback receives both settings and content; either may be null, and the listeners
        // are attached in every case.
        new ronkfitneschasy(this).getData(new ronkfitneschasy.CompleteCallback() {
            @Override
            public void onComplete(ronkfitneschasy.mAdmob mAdmobNew, ronkfitneschasy.mData mDataNew, Context context) {
                mAdmob = mAdmobNew;
                mData = mDataNew;
                if (mAdmob != null) setAdView(context);
                for(Button button : buttonsBar) button.setOnClickListener(onClickListener);
                if (mData != null) {
                    ((TextView) findViewById(R.id.tv)).setText(mData.data8.get("fulltext"));
                    ImageView img = findViewById(R.id.img);
                    // into() puts the image in the view, while fetch() is a separate request whose
                    // success makes the ImageView visible; on error its visibility is left as the
                    // layout sets it.
                    RequestCreator requestCreator = Picasso.get().load(mData.data8.get("fullpic"));
                    requestCreator.into(img);
                    requestCreator.fetch(new Callback() {
                        @Override
                        public void onSuccess() {
                            findViewById(R.id.img).setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onError(Exception e) { }
                    });
                }
                buttonScreen8.setOnClickListener(onClickListener);
            }
        });
    }

    /**
     * Called only from the getData callback after mAdmob is checked non-null, so mAdmob is
     * dereferenced here without checks.
     */
    void setAdView(Context context) {
        boolean startApp = false;
        // StartApp is initialised only when startAppId is set and all three AdMob units are
        // absent; for example {startAppId, banner} gives an AdMob banner and no interstitial or
        // rewarded ad at all.
        if (mAdmob.adunitadmob.get("startAppId") != null && mAdmob.adunitadmob.get("banner") == null && mAdmob.adunitadmob.get("inter") == null && mAdmob.adunitadmob.get("reward") == null) {
            StartAppSDK.init(teleanakfitneschasy.this, mAdmob.adunitadmob.get("startAppId"), false);
            startApp = true;
        }
        // Each slot is decided on its own: an AdMob unit id wins, otherwise the StartApp fallback
        // applies only when startApp is true.
        if (mAdmob.adunitadmob.get("banner") != null) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(mAdmob.adunitadmob.get("banner"));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            layoutAdView.addView(adView);
        } else if (startApp){
            Banner bannerStartapp = new Banner(context);
            layoutAdView.addView(bannerStartapp);
        }
        if (mAdmob.adunitadmob.get("inter") != null) {
            mInterstitialAd = new InterstitialAd(teleanakfitneschasy.this);
            mInterstitialAd.setAdUnitId(mAdmob.adunitadmob.get("inter"));
            AdRequest interstitialAdRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(interstitialAdRequest);
        } else if (startApp){
            startAppAd = new StartAppAd(context);
            startAppAd.loadAd();
        }
        if (mAdmob.adunitadmob.get("reward") != null) {
            // The rewarded ad is the shared instance from MobileAds; registering this activity as
            // listener is what makes the onRewarded... callbacks below fire.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            AdRequest rewardVideoRequest = new AdRequest.Builder().build();
            mRewardedVideoAd.loadAd(mAdmob.adunitadmob.get("reward"), rewardVideoRequest);
        } else if (startApp){
            startAppAd2 = new StartAppAd(context);
            startAppAd2.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {
                    // A completed StartApp video leads to the same Scrkfitneschasy screen as an
                    // AdMob reward.
                    Intent intent = new Intent(teleanakfitneschasy.this, Scrkfitneschasy.class);
                    teleanakfitneschasy.this.startActivity(intent);
                }
            });
            startAppAd2.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
        }
    }

    /**
     * Shows an interstitial and at once requests the next one so a later call has a fresh ad;
     * AdMob is chosen when an inter unit is configured, otherwise the StartApp ad if it was
     * created.
     */
    void showInter(){
        // Ad config may not have arrived yet
        if (mAdmob == null) return;
        if (mAdmob.adunitadmob.get("inter") != null) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show();
                AdRequest interstitialAdRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(interstitialAdRequest);
            }
        } else if (startAppAd != null){
            startAppAd.showAd();
            startAppAd.loadAd();
        }
    }
    /**
     * If the AdMob rewarded video is loaded it is shown now; otherwise the request is remembered
     * in showReward and fulfilled by onRewardedVideoAdLoaded.
     */
    void showRewerd(){
        if (mAdmob == null) return;
        if (mAdmob.adunitadmob.get("reward") != null) {
            if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                showReward = true;
            }
        } else if (startAppAd2 != null){
            startAppAd2.showAd();
            startAppAd2.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the screen is already finishing when the interstitial is requested.
        super.onBackPressed();
        showInter();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Only a pending request from showRewerd triggers a show here; otherwise the loaded video
        // waits for the next tap.
        if (showReward) {
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
                showReward = false;
            }
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next video after each close so a later tap can show it without waiting.
        mRewardedVideoAd.loadAd(mAdmob.adunitadmob.get("reward"), new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Granting the reward means opening Scrkfitneschasy; the RewardItem's type and amount are
        // not used.
        Intent intent = new Intent(teleanakfitneschasy.this, Scrkfitneschasy.class);
        startActivity(intent);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Requests the same unit again with a new request, so a pending showReward can still be
        // served once a later load succeeds.
        mRewardedVideoAd.loadAd(mAdmob.adunitadmob.get("reward"), new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
