// Stand-in for the phone's GL thread and touch screen under Robolectric: it makes the surface,
// calls libGDX's renderer once a frame on the test thread (frame time is wall time), and sends
// touches and keys to the game's view as the screen and the keys would.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.sytetor.game.popstar2017.Start;
import com.sytetor.game.popstarcode.PopStarActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;

public class Phone {

	/** Answers glGetString as an OpenGL ES 2.0 driver; every other GL10 call does nothing. */
	private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> !method.getName().equals("glGetString") ? null
					: args[0].equals(GL10.GL_VERSION) ? "OpenGL ES 2.0" : "");

	public final PopStarActivity activity;
	private final AndroidGraphics graphics;
	private final View view;

	/** Taps the launcher icon: Start runs and the activity that it starts is brought up. */
	public static Phone start(int width, int height) {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		return new Phone(shadowOf(start).getNextStartedActivity(), width, height);
	}

	public Phone(Intent intent, int width, int height) {
		activity = Robolectric.buildActivity(PopStarActivity.class, intent).setup().visible().get();
		graphics = (AndroidGraphics) activity.getGraphics();
		view = graphics.getView();
		graphics.onSurfaceCreated(GL, null);
		graphics.onSurfaceChanged(GL, width, height);
	}

	/** One frame of the GL thread, then the main thread's pending messages. */
	public void frame() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		graphics.onDrawFrame(GL);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			frame();
		}
	}

	public void touch(int x, int y) {
		press(MotionEvent.ACTION_DOWN, x, y);
		press(MotionEvent.ACTION_UP, x, y);
	}

	private void press(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		frame();
	}

	public void key(int keyCode) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frame();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame();
	}

	/** Reads a field of the game, as the screen shows it to a player. */
	public static Object field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}
}
