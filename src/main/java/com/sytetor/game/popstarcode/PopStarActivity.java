/*
 * Android host that embeds the libGDX game view in a layout and serves the game's ad requests.
 * Each call through IActivityRequestHandler only posts a message, and the handlers built in the
 * constructor act on SHOW_ADS and ignore HIDE_ADS. The interstitial is created and begins loading
 * in onCreate. It is shown only once loaded, and ReloadAds replaces it with a new one that starts
 * loading.
 */
package com.sytetor.game.popstarcode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PopStarActivity extends AndroidApplication implements
		IActivityRequestHandler {
	private static final String TAG = "PopActivity";
	private final int HIDE_ADS = 0;
	private final int SHOW_ADS = 1;
	/**
	 * Each Handler is built without an explicit looper, so it binds to the thread that constructs
	 * the activity, normally the main thread; calls made from the game thread therefore run their
	 * ad work there.
	 */
	protected Handler handlerFull, handlerReload, handlerDigg;
	protected InterstitialAd interstitial;

	public PopStarActivity() {

		handlerFull = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if ( msg.what == SHOW_ADS ) 
					displayInterstitial();
			}
		};
		
		handlerReload = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if ( msg.what == SHOW_ADS ) 
					ReloadAds();
			}
		};
		
		handlerDigg = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if ( msg.what == SHOW_ADS ) 
					startDigg();
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PopStarPower.platform = PopStarPower.Platform.Android;
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		cfg.useWakelock = true;
		
		// The game core receives this activity and casts it to IActivityRequestHandler, so the
		// activity must keep implementing that interface.
		View gameView = initializeForView(new PopStarPower(this), cfg);
		
		RelativeLayout layout = new RelativeLayout(this);
		
		// Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		  
	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("3873C35C717DD720").build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		
		layout.addView(gameView);
		
		setContentView(layout);
	}
	
	public void displayInterstitial() {
	    // Asking to show the ad before loading has finished only logs; the request is dropped, not
	    // retried.
	    if (interstitial.isLoaded()) {
	      interstitial.show();
	    }
	    else
	    	Log.d(TAG, "not load Ads");
	  }
	
	/**
	 * Swaps in a new interstitial and starts loading it, so a later displayInterstitial can show a
	 * fresh ad once that load completes.
	 */
	public void ReloadAds() {
		// Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		  
	    // Create ad request.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("3873C35C717DD720").build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
	 }
	
	public void startDigg() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void showFullAds(boolean show) {
		// Only true leads to an action; false sends HIDE_ADS, which handlerFull ignores.
		handlerFull.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	@Override
	public void reloadAds(boolean show) {
		handlerReload.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}
	
	@Override
	public void showDigg(boolean show) {
		handlerDigg.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}
}
