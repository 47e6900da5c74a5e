package com.sytetor.game.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsUtil {
    private static final String TAG = "AdsUtil";
    /**
     * Banner unit ID, taken from the app's ad ID store; ShowCodeLayoutADS requests with it as is.
     */
    public static final String ADMob320Key = AdIds.getAdmobBannerId();
    public static final String ADMobInterstitialKey ="ca-app-pub-0000000000000000/0000000000";
    protected InterstitialAd interstitial;
    /**
     * Loading starts in the constructor, so the interstitial is only ready some time after
     * construction, never immediately.
     */
    public AdsUtil(Context mContext) {
        // Create an ad.
        interstitial = new InterstitialAd(mContext);
        interstitial.setAdUnitId(ADMobInterstitialKey);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("TEST_DEVICE_ID")
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Context must be an Activity or the cast throws ClassCastException. Each call adds another
     * banner container, so calling twice stacks banners.
     */
    public void ShowCodeLayoutADS(Context mContext){

        // Create a new LinearLayout
        LinearLayout layout = new LinearLayout(mContext);

        // Add rules to pin it to the bottom of the screen, full width
        FrameLayout.LayoutParams adsParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity pins the banner under the game view without replacing the existing
        // content view.
        adsParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

        // Add it to your view
        Activity mActivity = (Activity)mContext;
        mActivity.addContentView(layout, adsParams);

        // Add an adView with a smart banner

        AdView adView = new AdView(mContext);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(ADMob320Key);

        //Add the adView to the bottom linerlayout
        layout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("TEST_DEVICE_ID")
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    /**
     * Shows only if loading has finished; otherwise it just logs, and no new load is started, so a
     * failed load never retries here.
     */
    public void  displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }else{
            Log.d(TAG,"not load Ads");
        }
    }
}
