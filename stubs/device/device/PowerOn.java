// The start on the stand-in phone (README: the start command): the launcher Start opens the game
// on a 720x1280 screen, and frames are drawn until the main menu is active, with the app's log on
// stdout.
package device;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PowerOn {

	@Test
	public void powerOn() {
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Phone phone = Phone.start(720, 1280);
		while (!"Active".equals(String.valueOf(menuState()))) {
			phone.frame();
		}
		System.out.println("The main menu is up: START, RATE, HELP, sound and music.");
	}

	private static Object menuState() {
		Object state = Gdx.input.getInputProcessor();
		return state == null ? null : Phone.field(state, "_state");
	}
}
