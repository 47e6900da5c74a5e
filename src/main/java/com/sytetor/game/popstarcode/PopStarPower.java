/*
 * Runs the game as a libGDX ApplicationListener. create builds the camera, the sprite batch, the
 * asset manager and a name-keyed map of three states, then queues the menu. Each render updates
 * and draws the current state inside one batch, then unloads the state replaced earlier and
 * applies any queued switch. changeState therefore only records a target, which takes effect at
 * the end of a frame. Audio switches and game mode are shared settings, and ad requests are
 * forwarded to the host activity.
 */
package com.sytetor.game.popstarcode;

import android.app.Activity;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.HashMap;

public class PopStarPower implements ApplicationListener {
	
	public static final int LeftScoreLen=10;
	public static final int[] LeftScore={2000,1940,1620,1360,820,0};
	/**
	 * Fifty values rising from 600 to 180000.
	 */
	public static final int[] StageScore={600,1400,2400,3700,5200,7000,9000,11000,13000,15200,17500,20000,
											22500,25000,27500,30000,32500,35000,37500,40000,43000,46000,
											49000,52000,55000,58500,62000,65500,69000,73000,77000,81000,
											85000,89500,94000,98500,103000,108000,113000,118000,123000,129000,
											135000,141000,147000,153000,160000,166000,172000,180000};
	
	public static enum Platform
    {
		Desktop,
		Android,
		Web
    }
	
	public static PopStarPower.Platform platform;
	
	LanguagesManager _languagesManager;				
	private HashMap<String,State> _states;			
	private State _currentState;					
	private State _nextState;						
	private State _oldState;						

	private AssetManager _assetManager;				
	private SpriteBatch _batch;						
	private OrthographicCamera _camera;				
	private Rectangle _viewport;
											
	public boolean g_music_switch;								
	public boolean g_sound_switch;
	public int game_mode;

	private Vector3 _mousePos;
	private IActivityRequestHandler myRequestHandler;
	public Activity activity;

	public PopStarPower(Activity activity) {
		_languagesManager = null;
		_states = null;
		_currentState = null;
		_nextState = null;
		_oldState = null;
		_assetManager = null;
		_batch = null;
		_camera = null;
		_viewport = null;
		g_music_switch=true;									
		g_sound_switch=true;
		game_mode=0;
		_mousePos = null;

		// Construction resets the static platform to Desktop, replacing any value assigned to it
		// earlier.
		platform = Platform.Desktop;							

		this.activity = activity;
		// The cast throws ClassCastException unless the activity implements
		// IActivityRequestHandler.
		this.myRequestHandler = (IActivityRequestHandler) activity;

	}

	@Override
	public void create() {
		_languagesManager = LanguagesManager.getInstance();
		_mousePos = new Vector3();
		_assetManager = new AssetManager();
		_states = new HashMap<String, State>();
	
		_assetManager.finishLoading();

		_batch = new SpriteBatch();

		// The logical resolution depends on screen width: exactly 480 gives 480x800, 320 or less
		// gives 320x480, and anything else (for example 540 or 1080) gives 720x1280.
		// setToOrtho(true, ...) puts y=0 at the top.
		if(Gdx.graphics.getWidth()==480)
		{
			_camera = new OrthographicCamera(480, 800);
			_camera.setToOrtho(true, 480, 800);
		}
		else if(Gdx.graphics.getWidth()<=320)
		{
			_camera = new OrthographicCamera(320, 480);
			_camera.setToOrtho(true, 320, 480);
		}
		else
		{
			_camera = new OrthographicCamera(720, 1280);
			_camera.setToOrtho(true, 720, 1280);
		}


		Gdx.input.setCursorCatched(true);

		_states.put("StateGame", new StateGame(this));
		_states.put("StateMenu", new StateMenu(this));
		_states.put("StateHelp", new StateHelp(this));
		
		// This only queues the menu, which becomes current at the end of the first render.
		this.changeState("StateMenu");
	}

	/**
	 * A name not in _states yields null, so no switch is queued; "StateQuit" requests app exit
	 * and, since create never stores that key, queues nothing.
	 */
	public void changeState(String stateName) {

		if (stateName.equals("StateQuit")) {
			Gdx.app.exit();
		}

		_nextState = _states.get(stateName);
	}
	
	public void showDigg() {
		myRequestHandler.showDigg(true);
	}
	
	public void showFullBanner() {
		myRequestHandler.showFullAds(true);
	}
	
	public void loadFullBanner() {
		myRequestHandler.reloadAds(true);
	}
	
	@Override
	public void render() {
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		_camera.update();

		// _viewport is created only in resize, so resize must have run before the first render.
		Gdx.gl.glViewport( (int)_viewport.x, (int)_viewport.y,(int)_viewport.width, (int)_viewport.height);

		_batch.begin();													
		_batch.setProjectionMatrix(_camera.combined);					

		// _currentState stays null until the first pending change is applied, so the first frame
		// after create shows only the clear color.
		if (_currentState != null) {									
			_currentState.update(Gdx.graphics.getDeltaTime());			
			_currentState.render();										
		}
		
		// Off Android, the pointer is converted from screen to camera coordinates (y down) on each
		// frame.
		if(platform!=PopStarPower.Platform.Android){																// Android中不需要这句
			_mousePos.x = Gdx.input.getX();										// Calculate the mouse position on the screen
			_mousePos.y = Gdx.input.getY();										
			_camera.unproject(_mousePos);
		}

		_batch.end();													

		// Unloading runs before the switch, so a state replaced in one frame is unloaded at the
		// end of the next, after the new state has loaded and rendered once.
		performPendingAssetsUnloading();								
		performPendingStateChange();									
	}

	private void performPendingAssetsUnloading() {
		// Skips unloading when the old state is also the current one, as after switching to the
		// state that was already active.
		if (_oldState != null && _oldState != _currentState) {			
			_oldState.unload();											
			_oldState = null;											
		}
	}

	private void performPendingStateChange() {
		if (_nextState != null) {										
			if (_currentState != null) {																
				_currentState.pause();									
			}
			// Input is cleared before the new state loads, so no events reach the state being
			// paused.
			Gdx.input.setInputProcessor(null);							
			_oldState = _currentState;									
			_currentState = _nextState;									
			_nextState = null;											

			_currentState.load();																	
			_currentState.resume();										

			// Set after every switch so the Android back key reaches the game instead of closing
			// the activity.
			Gdx.input.setCatchBackKey(true);
		}
	}
	
	@Override
	public void resize(int width, int height) {
		// Ignores the width and height arguments, reads the full screen size from Gdx.graphics and
		// always anchors the viewport at the origin.
		_viewport=new Rectangle(0, 0,Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void dispose() {															
		_assetManager.dispose();
		_batch.dispose();
	}

	@Override
	public void pause() {															

	}

	@Override
	public void resume() {															
											
	}
		
	public void setMusicSwitch(boolean on) {										
		g_music_switch=on;
	}
		
	public boolean getMusicSwitch() {												
		return g_music_switch;
	}

	public void setSoundSwitch(boolean on) {										
		g_sound_switch=on;
	}
	
	public boolean getSoundSwitch() {												
		return g_sound_switch;
	}
	
	public void setGameMode(int type) {										
		game_mode=type;
	}
	
	public int getGameMode() {												
		return game_mode;
	}
	
	public Activity getContext() {
		return activity;
	}
	
	public AssetManager getAssetManager() {											
		return _assetManager;
	}

	public SpriteBatch getSpriteBatch() {											
		return _batch;
	}

	public OrthographicCamera getCamera() {
		return _camera;
	}

}
