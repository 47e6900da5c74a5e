/*
 * Taps the main menu's buttons on a Robolectric phone and checks where each leads. START and the
 * help screen's play button open the game in mode 2, RATE opens the store page or shows a toast
 * when no store resolves, and the switches flip. The back key quits, the power key stops music, a
 * tap off the buttons changes nothing, and smaller screens load assets from their own folder.
 */
package com.sytetor.game.popstarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.audio.Music;

import device.Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends OnPhone {

	// Button centres at 720x1280
	private static final int[] START = {360, 704}, RATE = {480, 1000}, HELP = {640, 1000};
	private static final int[] SOUND = {620, 64}, MUSIC = {540, 64};
	private static final int[] HELP_BACK = {220, 1147}, HELP_PLAY = {500, 1147};

	private void touch(int[] at) {
		phone.touch(at[0], at[1]);
	}

	private Music song() {
		// The song is read from whichever screen is current when the method is called.
		return (Music) Phone.field(current(), "_song");
	}

	@Test
	public void startOpensTheGameInModeTwo() {
		start(720, 1280);
		untilActive(StateMenu.class);
		touch(START);
		until(() -> current() instanceof StateGame);
		assertEquals(2, game.getGameMode());
	}

	@Test
	public void rateOpensTheStorePageOrToastsWhereNoStoreIsThere() {
		start(720, 1280);
		untilActive(StateMenu.class);
		touch(RATE);
		Intent store = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.sytetor.game.popstar2017", store.getDataString());

		// Once unresolved intents are refused, RATE starts nothing and shows the toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		touch(RATE);
		assertNull(shadowOf(phone.activity).getNextStartedActivity());
		assertEquals("Google Play Store not availiable!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpOpensAndBackPlayAndTheBackKeyLeaveIt() {
		start(720, 1280);
		untilActive(StateMenu.class);
		touch(HELP);
		untilActive(StateHelp.class);
		touch(HELP_BACK);
		untilActive(StateMenu.class);

		touch(HELP);
		untilActive(StateHelp.class);
		phone.key(KeyEvent.KEYCODE_BACK);
		untilActive(StateMenu.class);

		touch(HELP);
		untilActive(StateHelp.class);
		touch(HELP_PLAY);
		until(() -> current() instanceof StateGame);
		assertEquals(2, game.getGameMode());
	}

	@Test
	public void soundAndMusicSwitchesFlipAndThePowerKeyStopsMusic() {
		start(720, 1280);
		untilActive(StateMenu.class);
		touch(SOUND);
		assertFalse(game.getSoundSwitch());
		touch(SOUND);
		assertTrue(game.getSoundSwitch());

		touch(MUSIC);
		assertFalse(game.getMusicSwitch());
		assertFalse(song().isPlaying());
		touch(MUSIC);
		assertTrue(game.getMusicSwitch());
		assertTrue(song().isPlaying());

		// The power key turns the music switch off as well as stopping the song.
		phone.key(KeyEvent.KEYCODE_POWER);
		assertFalse(game.getMusicSwitch());
		assertFalse(song().isPlaying());
	}

	@Test
	public void backKeyQuits() {
		start(720, 1280);
		untilActive(StateMenu.class);
		phone.key(KeyEvent.KEYCODE_BACK);
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void touchOnNoButtonChangesNothing() {
		start(720, 1280);
		untilActive(StateMenu.class);
		State menu = current();
		// (200,850) is on no button. Drawing frames for 0.2 s shows that nothing changes later
		// either: same screen, both switches on, and no activity started.
		phone.touch(200, 850);
		phone.frames(0.2);
		assertSame(menu, current());
		assertTrue(game.getSoundSwitch());
		assertTrue(game.getMusicSwitch());
		assertNull(shadowOf(phone.activity).getNextStartedActivity());
	}

	@Test
	public void smallerScreensUseTheirOwnAssetsAndStartTheGame() {
		for (int[] size : new int[][] {{480, 800}, {320, 480}}) {
			start(size[0], size[1]);
			untilActive(StateMenu.class);
			// Assets come from data/gfx_<width>/, for example data/gfx_480/menu_start.png.
			String folder = "data/gfx_" + size[0] + "/";
			assertTrue(game.getAssetManager().isLoaded(folder + "menu_start.png"));
			// START scaled to size: (240,440) at 480x800 and (160,264) at 320x480.
			phone.touch(size[0] / 2, (int) (size[1] * 0.55));
			until(() -> current() instanceof StateGame && stateOf(current()).equals("InitialGems"));
			assertTrue(game.getAssetManager().isLoaded(folder + "number_blue.png"));
		}
	}
}
