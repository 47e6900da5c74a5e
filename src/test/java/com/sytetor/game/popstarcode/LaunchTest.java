/*
 * Launches through the Start activity, checks that it starts PopStarActivity, and brings the game
 * up on that same intent to find the menu playing music with an interstitial already loaded.
 */
package com.sytetor.game.popstarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.audio.Music;
import com.google.android.gms.ads.InterstitialAd;
import com.sytetor.game.popstar2017.Start;

import device.Phone;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends OnPhone {

	@Test
	public void startOpensTheMenuWithMusicAndAnInterstitialReady() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(PopStarActivity.class.getName(), intent.getComponent().getClassName());

		// The Phone is built on the intent that was just checked, not through Phone.start, so the
		// launch that was checked is the one that runs.
		phone = new Phone(intent, 720, 1280);
		game = (PopStarPower) phone.activity.getApplicationListener();
		untilActive(StateMenu.class);

		assertTrue(game.getMusicSwitch());
		assertTrue(((Music) Phone.field(current(), "_song")).isPlaying());
		assertTrue(((InterstitialAd) Phone.field(phone.activity, "interstitial")).isLoaded());
	}
}
