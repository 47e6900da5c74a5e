/*
 * Robolectric test that AdsUtil, on a freshly launched phone, lays a full-width banner at the
 * bottom over the game view and shows a loaded interstitial only once.
 */
package com.sytetor.game.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilTest {

	@Test
	public void bannerAtTheBottomOverTheGameAndTheLoadedInterstitialShowsOnce() {
		Phone phone = Phone.start(720, 1280);
		AdsUtil ads = new AdsUtil(phone.activity);
		ads.ShowCodeLayoutADS(phone.activity);

		ViewGroup content = phone.activity.findViewById(android.R.id.content);
		// The content frame holds the game's RelativeLayout first and the banner's LinearLayout
		// second, so the banner is drawn over the game.
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof RelativeLayout);
		LinearLayout banner = (LinearLayout) content.getChildAt(1);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// The AdView stub logs the unit id it was given when loadAd is called, which proves the
		// banner was asked to load with AdIds' banner id.
		assertEquals("banner loaded: " + AdIds.getAdmobBannerId(), ShadowLog.getLogsForTag("AdView").get(0).msg);

		ads.displayInterstitial();
		// The stub's show() clears its loaded flag, so the second call finds no ad ready: only one
		// "shown" line is logged, and AdsUtil is expected to log "not load Ads" instead.
		ads.displayInterstitial();
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertEquals("shown: " + AdsUtil.ADMobInterstitialKey, ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
		assertEquals("not load Ads", ShadowLog.getLogsForTag("AdsUtil").get(0).msg);
	}
}
