/*
 * Base for the popstarcode tests. start launches a phone of the given size and keeps its
 * PopStarPower listener. current and stateOf read the active screen and its _state by reflection,
 * and until draws frames until a condition holds, failing after 90 seconds.
 */
package com.sytetor.game.popstarcode;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;

import device.Phone;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The app on the stand-in phone, with what a player sees of it. */
@RunWith(RobolectricTestRunner.class)
public abstract class OnPhone {

	protected Phone phone;
	protected PopStarPower game;

	@Before
	public void musicAssetsPlay() {
		// Gives every media source an empty MediaInfo, so ShadowMediaPlayer can open the game's
		// music files.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	protected void start(int width, int height) {
		phone = Phone.start(width, height);
		game = (PopStarPower) phone.activity.getApplicationListener();
	}

	protected State current() {
		return (State) Phone.field(game, "_currentState");
	}

	protected static String stateOf(Object state) {
		// String.valueOf turns a null _state into "null" instead of throwing.
		return String.valueOf(Phone.field(state, "_state"));
	}

	protected void until(BooleanSupplier condition) {
		// 90 seconds in nanoseconds of wall time; frames keep being drawn until then.
		long end = System.nanoTime() + 90_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				fail("timed out");
			}
			phone.frame();
		}
	}

	/** Frames until the screen of that class is up and takes the input. */
	protected void untilActive(Class<? extends State> screen) {
		// Being current is not enough: the screen must also be Gdx.input's processor, which a
		// State becomes only after its resources are assigned.
		until(() -> screen.isInstance(current()) && Gdx.input.getInputProcessor() == current()
				&& stateOf(current()).equals("Active"));
	}
}
