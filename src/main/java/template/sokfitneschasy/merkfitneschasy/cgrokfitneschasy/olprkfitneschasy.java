/*
 * Main screen: shows content entries in a two-column grid plus six shortcut tiles, starts Yandex
 * Metrica, sets up ads and routes taps to other screens or external intents. onCreate binds all
 * views in init first, then asks ronkfitneschasy for settings and content. Its callback, which may
 * run at once from cache or later after a download, calls setAdView and setData. The ad objects
 * built in setAdView are shared with showInter, which goScreen and the two buttons opening
 * teleanakfitneschasy call after starting the next activity. No tap listener is attached until
 * setData runs, so taps before content arrives do nothing.
 */
package template.sokfitneschasy.merkfitneschasy.cgrokfitneschasy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

/**
 * Receives grid taps through onItemClick once setData registers this activity as the adapter's
 * click listener.
 */
public class olprkfitneschasy extends AppCompatActivity implements Mykfitneschasy.ItemClickListener {

    RecyclerView rv;
    Mykfitneschasy adapter;
    /**
     * The six tiles are indexed 0 to 5 in init and setData, while their click cases pass ids 1 to
     * 6.
     */
    LinearLayout[] layoutsButton = new LinearLayout[6];
    ImageView[] imagesButton = new ImageView[6];
    TextView[] textsButton = new TextView[6];
    /**
     * Three bottom-bar buttons, each handled by its own case in onClickListener.
     */
    Button[] buttonsBar = new Button[3];
    Button buttonMain;

    /**
     * Both stay null until the ronkfitneschasy callback delivers them, which is why the button
     * handlers check mAdmob.
     */
    private ronkfitneschasy.mAdmob mAdmob = null;
    private ronkfitneschasy.mData mData = null;
    LinearLayout layoutAdView;
    /**
     * At most one of the two interstitial holders is set by setAdView, and showInter prefers the
     * AdMob one.
     */
    private StartAppAd startAppAd;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder(getResources().getString(R.string.YAPI));
        YandexMetrica.activate(getApplicationContext(), configBuilder.build());
        YandexMetrica.enableActivityAutoTracking(getApplication());

        // Views must be bound before getData, because getData can call the callback synchronously
        // when cached data is used, and that callback writes into layoutAdView and the tile
        // arrays.
        init();
        new ronkfitneschasy(olprkfitneschasy.this).getData(new ronkfitneschasy.CompleteCallback() {
            @Override
            public void onComplete(ronkfitneschasy.mAdmob mAdmobNew, ronkfitneschasy.mData mDataNew, final Context context) {
                mAdmob = mAdmobNew;
                mData = mDataNew;

                // Each half is applied only if it parsed to non-null, so ads can appear without
                // content or the reverse.
                if(mAdmob != null) setAdView(context);
                if(mData != null) setData();
            }
        });
    }

    /**
     * Picks the ad provider from the unit map. StartApp is used only when startAppId is present
     * and none of banner, inter or reward is set. Example: {startAppId, banner} gives an AdMob
     * banner and no interstitial at all, because startApp stays false and inter is null.
     */
    void setAdView(Context context){
        boolean startApp = false;
        // A reward key only matters here: its presence blocks StartApp.
        if(mAdmob.adunitadmob.get("startAppId")!=null && mAdmob.adunitadmob.get("banner")==null &&
                mAdmob.adunitadmob.get("inter")==null && mAdmob.adunitadmob.get("reward")==null) {
            StartAppSDK.init(this, mAdmob.adunitadmob.get("startAppId"), false);
            startApp = true;
        }

        if(mAdmob.adunitadmob.get("banner")!=null){
            AdView mAdView = new AdView(context);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(mAdmob.adunitadmob.get("banner"));
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // The banner is appended to layoutAdView, so a second call would add a second banner.
            layoutAdView.addView(mAdView);
        } else if(startApp){
            Banner banner = new Banner(context);
            layoutAdView.addView(banner);
        }

        if(mAdmob.adunitadmob.get("inter")!=null){
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(mAdmob.adunitadmob.get("inter"));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else if(startApp){
            startAppAd = new StartAppAd(context);
            startAppAd.loadAd();
        }

    }

    /**
     * Shows the loaded interstitial and immediately requests the next one, so the following
     * navigation has an ad ready. Does nothing when setAdView set neither holder.
     */
    void showInter(){
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else if(startAppAd != null){
            startAppAd.showAd();
            startAppAd.loadAd();
        }
    }

    /**
     * position is passed as the extra "id". Tiles pass 1 to 6 and grid cells pass their index plus
     * one.
     */
    void goScreen(int position){
        Intent intent = new Intent(this,Scntrkfitneschasy.class);
        intent.putExtra("id", position);
        startActivity(intent);
        showInter();
    }

    void init(){
        layoutAdView = findViewById(R.id.layoutAdView);

        buttonMain   =  findViewById(R.id.buttonMain);
        buttonsBar[0] =  findViewById(R.id.buttonBar1);
        buttonsBar[1] =  findViewById(R.id.buttonBar2);
        buttonsBar[2] =  findViewById(R.id.buttonBar3);
        // Forced visible in code whatever the layout's initial state, since buttonBar3 has a
        // working handler below.
        buttonsBar[2].setVisibility(View.VISIBLE);

        rv = findViewById(R.id.rv);
        // Two columns, so entries fill the grid in rows of two.
        rv.setLayoutManager(new GridLayoutManager(this,2));

        layoutsButton[0] = findViewById(R.id.layoutButton1);
        layoutsButton[1] = findViewById(R.id.layoutButton2);
        layoutsButton[2] = findViewById(R.id.layoutButton3);
        layoutsButton[3] = findViewById(R.id.layoutButton4);
        layoutsButton[4] = findViewById(R.id.layoutButton5);
        layoutsButton[5] = findViewById(R.id.layoutButton6);

        imagesButton[0] = findViewById(R.id.imageButton1);
        imagesButton[1] = findViewById(R.id.imageButton2);
        imagesButton[2] = findViewById(R.id.imageButton3);
        imagesButton[3] = findViewById(R.id.imageButton4);
        imagesButton[4] = findViewById(R.id.imageButton5);
        imagesButton[5] = findViewById(R.id.imageButton6);

        textsButton[0] = findViewById(R.id.textButton1);
        textsButton[1] = findViewById(R.id.textButton2);
        textsButton[2] = findViewById(R.id.textButton3);
        textsButton[3] = findViewById(R.id.textButton4);
        textsButton[4] = findViewById(R.id.textButton5);
        textsButton[5] = findViewById(R.id.textButton6);
    }

    /**
     * Runs only from the data callback. Listeners are attached after the tiles are filled, so a
     * tap never reaches an empty screen.
     */
    void setData(){
        adapter = new Mykfitneschasy(this, mData);
        adapter.setClickListener(this);
        rv.setAdapter(adapter);
        // Shortcut n shows entry "data<n>", as grid cell n-1 does.
        for (int i = 0; i < imagesButton.length; i++) {
            Picasso.get().load(adapter.getItem(i).get("picurl")).into(imagesButton[i]);
            textsButton[i].setText(adapter.getItem(i).get("text"));
        }

        // One shared listener serves tiles, bar buttons and buttonMain by dispatching on the view
        // id.
        for(LinearLayout lv: layoutsButton) lv.setOnClickListener(onClickListener);
        for(Button button: buttonsBar) button.setOnClickListener(onClickListener);
        buttonMain.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Declared once for the whole switch, because Java case labels share one scope.
            Intent intent;
            switch (view.getId()) {
                case R.id.layoutButton1:
                    goScreen(1);
                    break;
                case R.id.layoutButton2:
                    goScreen(2);
                    break;
                case R.id.layoutButton3:
                    goScreen(3);
                    break;
                case R.id.layoutButton4:
                    goScreen(4);
                    break;
                case R.id.layoutButton5:
                    goScreen(5);
                    break;
                case R.id.layoutButton6:
                    goScreen(6);
                    break;
                case R.id.buttonBar1:
                    // Bar button 1 opens a dialog offering a store rating link built from the
                    // app_package string, or a feedback mail to devmail.
                    final Dialog dialog = new Dialog(olprkfitneschasy.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog);
                    Button buttonPopup1 = dialog.findViewById(R.id.buttonPopup1);
                    Button buttonPopup2 = dialog.findViewById(R.id.buttonPopup2);
                    View.OnClickListener onClickDialog = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()){
                                case R.id.buttonPopup1:
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+getResources().getString(R.string.app_package));
                                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(Intent.createChooser(rateIntent, "Google Play"));
                                    dialog.dismiss();
                                    break;
                                case R.id.buttonPopup2:
                                    // Without settings there is no address to mail.
                                    if (mAdmob == null) { dialog.dismiss(); break; }
                                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                                    // Both address and subject are percent-encoded so spaces and
                                    // symbols survive inside the mailto URI.
                                    intent.setData(Uri.parse("mailto:" + Uri.encode(mAdmob.devmail) + "?subject=" + Uri.encode("Suggestions for improvement")));
                                    startActivity(Intent.createChooser(intent, "Send Email"));
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };
                    buttonPopup1.setOnClickListener(onClickDialog);
                    buttonPopup2.setOnClickListener(onClickDialog);
                    dialog.show();
                    break;
                case R.id.buttonBar2:
                    // Without settings there is no market URL, so the tap is ignored.
                    if (mAdmob == null) break;
                    intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(mAdmob.marketurl));
                    startActivity(Intent.createChooser(intent, "Google Play"));
                    break;
                // Bar button 3 and buttonMain behave the same: open teleanakfitneschasy and then
                // try an interstitial.
                case R.id.buttonBar3:
                    intent = new Intent(olprkfitneschasy.this, teleanakfitneschasy.class);
                    startActivity(intent);
                    showInter();
                    break;
                case R.id.buttonMain:
                    intent = new Intent(olprkfitneschasy.this, teleanakfitneschasy.class);
                    startActivity(intent);
                    showInter();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        // An entry with promourl opens that link externally instead of a detail screen, and no
        // interstitial is shown. Otherwise cell 0 maps to id 1, the same id as the first tile.
        if(adapter.getItem(position).get("promourl")!=null){
            Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(adapter.getItem(position).get("promourl")));
            startActivity(Intent.createChooser(intent, "Google Play"));
        } else goScreen(position+1);
    }
}
