/*
 * Runs the main menu screen as a small state machine. The constructor picks a screen size and
 * image folder, and load() queues the textures and audio. In the Loading state, update() polls the
 * asset manager and calls assignResources() once it is ready. It then times the logo slide
 * (LogoIn) and the button slide (MenuIn) against the accumulated _animTime before settling in
 * Active. render() draws according to the current state, the touch callbacks use getOption() to
 * hit-test the five items and act on release, and resume() rewinds everything to Loading so the
 * intro replays.
 */
package com.sytetor.game.popstarcode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class StateMenu extends com.sytetor.game.popstarcode.State{
	
	public enum State { Loading, LogoIn, MenuIn, Active, Loadout, Begin, Score, Continue, };
	
	private static final String TAG = "StateMenu";
	
	// drawing variables
	private TextureRegion _imgMenu_bg;
		
	private Sound _LogoSFX;
	private Sound _menuSFX;
	
	private Music _song;
	
	private ArrayList<Coord> _FallStarArray = new ArrayList<Coord>();
		
	/**
	 * Seconds accumulated since the logo animation began; the three duration thresholds are
	 * compared against it, and it is reset to zero when leaving for another screen.
	 */
	private double _animTime = 0.0;
	// logo动画持续长度  
	private  double _animLogoTime = 0.6;
	/**
	 * Toggled every frame once an animation has settled, so the logo or start button alternates 3
	 * pixels either way.
	 */
	private int _global_offset_y = 0;	//用于按钮动画偏移控制
	
	private TextureRegion _imgMenuStart,
						  _imgMenuRate,
						  _imgMenuHelp,
						  _imgMenuSound_1,
						  _imgMenuSound_2,
						  _imgMenuMusic_1,
						  _imgMenuMusic_2;
	private TextureRegion _imgLogo = null;

	
	/**
	 * Region widths of start, rate, help, sound and music, indexed like _menuPosition; getOption()
	 * sizes the hit boxes from them, so they stay zero until assignResources() fills them.
	 */
	private float[] menu_width =  new float[5];
	
	/**
	 * Counts intro sounds already played: the logo sound moves it from 0 to 1 and the menu sound
	 * from 1 to 2, so each plays once per intro.
	 */
	private int _logoSoundPlay = 0;
	/**
	 * Centre points of the five items: 0 start, 1 rate, 2 help, 3 sound toggle, 4 music toggle.
	 */
	private int [][] _menuPosition = new int[5][];
	/**
	 * -1 means no item is under the touch.
	 */
	private int _menuSelected = -1;
	private int _menuSelectedBefore = -1;
		
	private Vector3 _mousePos = new Vector3();
	
	private State _state = State.Loading;
	private TextureRegion _imgLoading_bg;
	private double _animMenuInTime;
	private double _animLoadOutTime;
	private final int GDX_W;	//Screen Width
	private final int GDX_H;	//Screen Height
	private int _logoPosition;
	private String img_path;
	

	public StateMenu(PopStarPower _parent) {
		super(_parent);
		AssetManager _assets = _parent.getAssetManager();
		// Loaded synchronously with finishLoading() because render() draws it during the Loading
		// state, before any queued asset exists.
		_assets.load("data/gfx/bg_loading_sytetor.jpg", Texture.class);
		_assets.finishLoading();
		_imgLoading_bg = new TextureRegion(_assets.get("data/gfx/bg_loading_sytetor.jpg", Texture.class));
		_imgLoading_bg.flip(false, true);
		
		// Set animation lengths
		_animMenuInTime = _animLogoTime + 0.5;
		// With the logo lasting 0.6 s, the buttons finish sliding at 1.1 s and the load-out wait
		// ends at 1.6 s.
		_animLoadOutTime = _animMenuInTime + 0.5;
		
		// Unsupported widths snap to a fixed layout, ignoring the real height: a 600 px wide
		// screen uses 720x1280 and a 300 px one uses 320x480.
		if( Gdx.graphics.getWidth() == 720 || Gdx.graphics.getWidth() == 480 || Gdx.graphics.getWidth() == 320) {
			GDX_W = Gdx.graphics.getWidth();
			GDX_H = Gdx.graphics.getHeight();
		}
		else if( Gdx.graphics.getWidth() < 320) {
			GDX_W = 320;
			GDX_H = 480;
		}
		else {
			GDX_W = 720;
			GDX_H = 1280;
		}
		
		if(GDX_W == 720)		_logoPosition = 200;
		else					_logoPosition = 150;
		
		// GDX_W can only be 720, 480 or 320 here, so the last branch serves exactly the 480
		// layout.
		if(GDX_W == 720)
			img_path = "data/gfx_720/";
		else if(GDX_W == 320)
			img_path = "data/gfx_320/";
		else
			img_path = "data/gfx_480/";
		
		// Integer maths runs left to right; at 720x1280 the centres are start (360, 704), rate
		// (480, 1000), help (640, 1000), sound (620, 64) and music (540, 64).
		_menuPosition[0] = new int[]{GDX_W / 2, (int)(GDX_H * 0.55)};
		_menuPosition[1] = new int[]{GDX_W - GDX_W * 3/9, GDX_H * 1000/1280};
		_menuPosition[2] = new int[]{GDX_W - GDX_W * 1 / 9, GDX_H *  1000/1280};
		_menuPosition[3] = new int[]{GDX_W - 100, (int)(GDX_H * 0.05)};
		_menuPosition[4] = new int[]{GDX_W - 180, (int)(GDX_H * 0.05)};

	}


	@Override
	public void load() {
		// Only queues the files; assignResources() fetches them after update() sees the asset
		// manager finish.
		AssetManager _assets = _parent.getAssetManager();
		
		_assets.load("data/gfx/bg_home.jpg", Texture.class);		
		_assets.load(img_path+"menu_logo.png", Texture.class);
		_assets.load(img_path+"menu_start.png", Texture.class);
		_assets.load(img_path+"menu_rate.png", Texture.class);	
		_assets.load(img_path+"menu_help.png", Texture.class);
		_assets.load(img_path+"SoundOn.png", Texture.class);
		_assets.load(img_path+"SoundOff.png", Texture.class);
		_assets.load(img_path+"MusicOn.png", Texture.class);
		_assets.load(img_path+"MusicOff.png", Texture.class);
		
		//Load sounds and music
		_assets.load("data/sfx/S_Button.ogg", Sound.class);
		_assets.load("data/sfx/S_Dash.ogg", Sound.class);
		_assets.load("data/sfx/bg_music.ogg", Music.class);
		
		Log.d(TAG, "load()");
		
	}

	@Override
	public void unload() {
		
		_imgLogo = null;
		_LogoSFX = null;
		_menuSFX = null;
		
		_imgMenuStart = null;
		_imgMenuRate = null;
		_imgMenuHelp = null;
		
		// Zeroed widths give zero-size hit boxes, so getOption() cannot select anything until
		// assignResources() runs again.
		for(int i = 0; i < 5; i++)
			menu_width[i] = 0f;
				
		AssetManager _assets = _parent.getAssetManager();
		_assets.unload("data/gfx/bg_home.jpg");
		_assets.unload(img_path+"menu_logo.png");		
		_assets.unload(img_path+"menu_start.png");
		_assets.unload(img_path+"menu_rate.png");	
		_assets.unload(img_path+"menu_help.png");
		_assets.unload(img_path+"SoundOn.png");
		_assets.unload(img_path+"SoundOff.png");
		_assets.unload(img_path+"MusicOn.png");
		_assets.unload(img_path+"MusicOff.png");
		
		_assets.unload("data/sfx/S_Button.ogg");
		_assets.unload("data/sfx/S_Dash.ogg");
		_assets.unload("data/sfx/bg_music.ogg");

		
		Log.d(TAG, "Unload()");
		
	}

	@Override
	public void assignResources() {
		
		AssetManager _assets = _parent.getAssetManager();
		
		// assign textures
		_imgMenu_bg = new TextureRegion
				(_assets.get("data/gfx/bg_home.jpg", Texture.class));
		_imgMenu_bg.flip(false, true);
		
		//logo
		_imgLogo = new TextureRegion(_assets.get(img_path+"menu_logo.png", Texture.class));
		_imgLogo.flip(false, true);
		
		//menu buttons//
		_imgMenuStart = new TextureRegion(_assets.get(img_path+"menu_start.png", Texture.class));
		_imgMenuRate = new TextureRegion(_assets.get(img_path+"menu_rate.png", Texture.class));
		_imgMenuHelp = new TextureRegion(_assets.get(img_path+"menu_help.png", Texture.class));
		_imgMenuSound_1 = new TextureRegion(_assets.get(img_path+"SoundOn.png", Texture.class));
		_imgMenuSound_2 = new TextureRegion(_assets.get(img_path+"SoundOff.png", Texture.class));
		_imgMenuMusic_1 = new TextureRegion(_assets.get(img_path+"MusicOn.png", Texture.class));
		_imgMenuMusic_2 = new TextureRegion(_assets.get(img_path+"MusicOff.png", Texture.class));

		_imgMenuStart.flip(false, true);
		_imgMenuRate.flip(false, true);
		_imgMenuHelp.flip(false, true);
		_imgMenuSound_1.flip(false, true);
		_imgMenuSound_2.flip(false, true);
		_imgMenuMusic_1.flip(false, true);
		_imgMenuMusic_2.flip(false, true);
		
		menu_width[0] = _imgMenuStart.getRegionWidth();
		menu_width[1] = _imgMenuRate.getRegionWidth();
		menu_width[2] = _imgMenuHelp.getRegionWidth();		
		menu_width[3] = _imgMenuSound_1.getRegionWidth();
		menu_width[4] = _imgMenuMusic_1.getRegionWidth();
		
		// Sound
		_song = _assets.get("data/sfx/bg_music.ogg", Music.class);
		_LogoSFX = _assets.get("data/sfx/S_Dash.ogg", Sound.class);
		_menuSFX = _assets.get("data/sfx/S_Button.ogg", Sound.class);
		// The check keeps the loop from restarting if the music is already playing, and it
		// respects the music switch.
		if (_song.isPlaying() == false && _parent.getMusicSwitch()) {
			_song.setLooping(true);
			_song.play();
		}
		
		// Touches reach this screen only after every region and sound has been assigned.
		Gdx.input.setInputProcessor(this);
		Log.d(TAG, "assignResources()");
		
	}

	@Override
	public void update(double deltaT) {
		if(_state == State.Loading) {
			AssetManager assets = _parent.getAssetManager();
			// AssetManager.update() loads part of the queue per call and returns true once all
			// queued assets are done, so assignResources() runs once per Loading phase.
			if(assets.update()) {
				assignResources();
				_state = State.LogoIn;
			}
		}
		else if(_state == State.LogoIn) {
			// Main menu loaded, waiting for logo animation
			_animTime += deltaT;
			if(_animTime >= _animLogoTime)
				_state = State.MenuIn;
		}
		else if(_state == State.MenuIn) {
			_animTime += deltaT;
			if(_animTime >= _animMenuInTime)
				_state = State.Active;
		}
		else if(_state == State.Loadout) {
			// Waiting before menu item is executed
			_animTime += deltaT;
			// The selected index picks the destination; any other index restarts the intro from
			// the logo.
			if(_animTime >= _animLoadOutTime) {
				if(_menuSelected == 0)
					_state = State.Begin;
				else if(_menuSelected == 1)
					_state = State.Continue;
				else if(_menuSelected == 2)
					_state = State.Score;
				else {
					_state = State.LogoIn;
					_animTime = 0.0;
				}
			}
		}
		else if(_state == State.Active)
		{
			return;
		}
		else
			_state = State.Score;
		
	}

	@Override
	public void render() {
		
		SpriteBatch _drawer = _parent.getSpriteBatch();
		
		float logo_x;
		float d;
		float t;
		float logo_y;
		int menu_x;
		
		// draw background first
		_drawer.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		// Menu textures are not assigned yet while Loading, so only the loading background is
		// drawn.
		if(_state == State.Loading) {
			_drawer.draw(_imgLoading_bg, 0.0f, 0.0f, GDX_W, GDX_H);
		}
		else {
			_drawer.draw(_imgMenu_bg, 0.0f, 0.0f, GDX_W, GDX_H);
			soundMusic();
			// t is chosen so the fall ends exactly at rest: at width 720, t = 200 / (0.5 * 0.5 *
			// 100) = 8, and at _animTime 0.5 logo_y = 0.25 * 8 * 100 - 60 = 140, which is the
			// settled _logoPosition - 60.
			if(_state == State.LogoIn) {
				// Logo slides down into place while fading in
				t = (float) (_logoPosition / ((_animLogoTime - 0.1) * (_animLogoTime - 0.1) * 100));
				
				d = (GDX_W - _imgLogo.getRegionWidth()) / 2;
				logo_x = d;
				if(_animTime <= _animLogoTime - 0.1){
					// Alpha is _animTime / 0.6, reaching about 0.83 at 0.5 s before the settled
					// branch sets it to 1.
					_drawer.setColor(1.0f, 1.0f, 1.0f, (float) (_animTime / _animLogoTime));
					logo_y = (float) (_animTime * _animTime * t * 100 - 60); //logo下滑效果
				}
				else {
					// The logo sound plays once, when the logo lands.
					if (_logoSoundPlay < 1) {
						if(_parent.getSoundSwitch())
							_LogoSFX.play();
						_logoSoundPlay += 1;
					}
					_drawer.setColor(1.0f, 1.0f, 1.0f, 1.0f);
					logo_y = _logoPosition-60;
					// After the slide, the logo and the start button shift 3px up and down on
					// alternate frames, driven by _global_offset_y.
					if(_global_offset_y > 0){
						logo_y += 3;
						_global_offset_y = 0;
					}
					else{
						logo_y -= 3;
						_global_offset_y = 1;
					}
				}
				
				_drawer.draw(_imgLogo, logo_x, logo_y);
				_drawer.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
			else {
				if( _state == State.MenuIn) {
					// The slide phase covers _animTime from 0.6 to 0.9 s, so time_gap runs from 0
					// to 0.3.
					if(_animTime <= _animMenuInTime - 0.2){
						double time_gap = _animTime - _animLogoTime;
						float scale = (GDX_W == 720) ? 1.2f : 1.0f;
						// At time_gap 0.3 the x is 9 * tap - w = centre + scale * w / 2 - w; with
						// scale 1 (width 480) that is exactly GDX_W / 2 - w / 2, the settled
						// position, while at 720 it ends 0.1 w to the right.
						float tap = (_menuPosition[0][0] + _imgMenuStart.getRegionWidth() * scale / 2.0f) / 9.0f;
                        //按钮左滑
						_drawer.draw(_imgMenuStart, (float) (time_gap * time_gap * tap * 100 - _imgMenuStart.getRegionWidth()), _menuPosition[0][1]-_imgMenuStart.getRegionWidth()/2, 
								_imgMenuStart.getRegionWidth(), _imgMenuStart.getRegionHeight());
						//按钮渐显
						float alpha =  (0.3f - (float) (_animMenuInTime - _animTime - 0.2)) / 0.3f;
						// alpha reduces to (_animTime - 0.6) / 0.3, running 0 to 1 over the slide;
						// it is set after the start button is drawn, so only rate and help fade
						// in, and the clamp keeps it from going negative.
						if (alpha < 0) alpha = 0.0f;
						_drawer.setColor(1.0f, 1.0f, 1.0f, alpha);		
					}
					else{
						// The menu sound plays once, when the slide finishes.
						if (_logoSoundPlay < 2) {
							if(_parent.getSoundSwitch())
								_menuSFX.play();
							_logoSoundPlay += 1;
						}
						if(_global_offset_y > 0){
							menu_x = 3;
							_global_offset_y = 0;
						}
						else{
							menu_x = -3;
							_global_offset_y = 1;
						}
						// y subtracts half the width, not the height, matching the square hit box
						// that getOption() builds from the width.
						_drawer.draw(_imgMenuStart, (GDX_W- _imgMenuStart.getRegionWidth())/2.0f+menu_x, _menuPosition[0][1]-_imgMenuStart.getRegionWidth()/2, 
								_imgMenuStart.getRegionWidth(), _imgMenuStart.getRegionHeight());
					}
					_drawer.draw(_imgMenuRate, _menuPosition[1][0]-_imgMenuRate.getRegionWidth()/2, _menuPosition[1][1]-_imgMenuRate.getRegionWidth()/2);
					_drawer.draw(_imgMenuHelp, _menuPosition[2][0]-_imgMenuHelp.getRegionWidth()/2, _menuPosition[2][1]-_imgMenuHelp.getRegionWidth()/2);
					
					// Restores an opaque colour so the logo drawn next is not faded.
					_drawer.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				}
				else if( _state == State.Active) {
					_drawer.draw(_imgMenuStart, (GDX_W- _imgMenuStart.getRegionWidth())/2, _menuPosition[0][1]-_imgMenuStart.getRegionWidth()/2, 
							_imgMenuStart.getRegionWidth(), _imgMenuStart.getRegionHeight());
					_drawer.draw(_imgMenuRate, _menuPosition[1][0]-_imgMenuRate.getRegionWidth()/2, _menuPosition[1][1]-_imgMenuRate.getRegionWidth()/2);
					_drawer.draw(_imgMenuHelp, _menuPosition[2][0]-_imgMenuHelp.getRegionWidth()/2, _menuPosition[2][1]-_imgMenuHelp.getRegionWidth()/2);	
				}
				
				// In every state after LogoIn except Begin, the logo is drawn still at its resting
				// height.
				if(_state != State.Begin) {
					//Draw logo at the end of the animation
					logo_x = (GDX_W - _imgLogo.getRegionWidth())/2;
					_drawer.setColor(1.0f, 1.0f, 1.0f, 1.0f);
					_drawer.draw(_imgLogo, logo_x, _logoPosition-60);
				}
				else if(_state != State.Loadout) {
					_state = State.Begin;
				}
			}
		}
	}
	
	/**
	 * Draws items 3 and 4, choosing the on or off image from the parent's switches; render() calls
	 * it in every state except Loading.
	 */
	public void soundMusic() {
		
		SpriteBatch _drawer = _parent.getSpriteBatch();
		//sound
		if (_parent.getSoundSwitch()) {
			_drawer.draw(_imgMenuSound_1, _menuPosition[3][0]-_imgMenuSound_1.getRegionWidth()/2, _menuPosition[3][1]-_imgMenuSound_1.getRegionWidth()/2);
		}	
		else {
			_drawer.draw(_imgMenuSound_2, _menuPosition[3][0]-_imgMenuSound_2.getRegionWidth()/2, _menuPosition[3][1]-_imgMenuSound_2.getRegionWidth()/2);
		}                                                                                                                                               

		//music
		if(_parent.getMusicSwitch()) {
			_drawer.draw(_imgMenuMusic_1, _menuPosition[4][0]-_imgMenuMusic_1.getRegionWidth()/2, _menuPosition[4][1]-_imgMenuMusic_1.getRegionWidth()/2);
		}
		else {
			_drawer.draw(_imgMenuMusic_2, _menuPosition[4][0]-_imgMenuMusic_2.getRegionWidth()/2, _menuPosition[4][1]-_imgMenuMusic_2.getRegionWidth()/2);
		}
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		getOption();
		// The click sound plays only when the drag moves onto a different item, not on every drag
		// event.
		if (_menuSelectedBefore != _menuSelected) {
			if (_menuSelected!=-1 && _parent.getSoundSwitch() ) {
				_menuSFX.play();
			}
		}
		_menuSelectedBefore = _menuSelected;
		Log.d(TAG, "touchDragged()");
		return false;
	}

	@Override
	public boolean touchMoved(int screenX, int screenY) {
		Log.d(TAG, "touchMoved()");
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		
		// Selection is recomputed from the release position, so releasing away from every item
		// triggers nothing.
		getOption();
		boolean mode;
		
		switch(_menuSelected) {
		case 0:
			// Rewinds the intro state and marks the logo sound as already played before switching
			// screens.
			_state = State.LogoIn;
			_animTime = 0;
			_logoSoundPlay = 1;
			_parent.setGameMode(2);
			_parent.changeState("StateGame");
			_menuSelected = -1;
			break;
		case 1:
			Activity mContext = _parent.getContext();
			try{
				//If Market is available
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.sytetor.game.popstar2017"));
				mContext.startActivity(intent);
			}
			catch(ActivityNotFoundException e){
				//Inform user that the Play Store is not available
				mContext.runOnUiThread(new Runnable() {
					public void run() {
						Toast toast = Toast.makeText(mContext, "Google Play Store not availiable!", Toast.LENGTH_SHORT);
						toast.show();
					}
				});
			}
			break;
		case 2:
			_state = State.LogoIn;
			_animTime = 0;
			_logoSoundPlay = 1;
			_parent.changeState("StateHelp");
			_menuSelected = -1;
			break;
		case 3:
			mode = !_parent.getSoundSwitch();
			_parent.setSoundSwitch(mode);
			break;
		case 4:
			mode = !_parent.getMusicSwitch();
			_parent.setMusicSwitch(mode);
			// The music loop starts or stops at once to match the new switch value.
			if(_parent.getMusicSwitch())	{
				_song.setLooping(true);
				_song.play();
			}
			else
				_song.stop();
			break;
		}
		_menuSelectedBefore = _menuSelected;
		
		return false;
	}
		
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// On touch screens libGDX reports touches as Buttons.LEFT, so this covers ordinary taps.
		if(button == Input.Buttons.LEFT) {
			getOption();
			if (_menuSelected != -1 && _parent.getSoundSwitch()) {
				_menuSFX.play();
			}
			_menuSelectedBefore = _menuSelected;
		}
		Log.d(TAG, "touchDown()");
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		// The power key turns the music switch off and stops the loop.
		if(keycode == Input.Keys.POWER) {
			_parent.setMusicSwitch(false);
			_song.stop();
		}
		return false;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		// The back key hands control to the quit state.
		if(keycode == Input.Keys.BACK) {
		   _parent.changeState("StateQuit");
		}
		return false;
	}
	
	@Override
	public void resume() {
		// Returning to Loading makes update() poll the assets and call assignResources() again,
		// replaying the intro with both sounds.
		_state = State.Loading;
		_menuSelected = -1;
		_logoSoundPlay = 0;
		_FallStarArray.clear();
		Log.d(TAG, "resume()");

	}

	/**
	 * Gets the touch position and determines which option the player has
	 * highlighted.
	 * @return option highlighted [0 - 4], or -1 if none
	 */
	private int getOption() {
		int re_value = -1;
		float click_width = 0;
		float click_height = 0;
		_mousePos.x = Gdx.input.getX();
		_mousePos.y = Gdx.input.getY();
		// Converts the raw touch position into the camera's coordinates, the same space as
		// _menuPosition.
		_parent.getCamera().unproject(_mousePos);
		// During Loadout the previous selection is kept; in every other state except Active the
		// selection is cleared to -1.
		if (_state != State.Loadout) {
			if (_state == State.Active) {
				// Hit boxes are squares: start uses its own width, rate and help 1.2 times theirs,
				// and the toggles 1.5 times; a 100 px wide help icon at (640, 1000) accepts x and
				// y strictly within 60 px of that centre.
				for (int i = 0; i < 5; i++) {					
					if (i == 0) {
						click_width = menu_width[i];
						click_height = click_width;
					}
					else if(i < 3){
						click_width = menu_width[i] * 1.2f;
						click_height = click_width;
					}					
					else{
						click_width = menu_width[i] * 1.5f;
						click_height = click_width;
					}
					if ((Math.abs((_mousePos.x) - _menuPosition[i][0]) < (click_width / 2))
							&& Math.abs(_mousePos.y - _menuPosition[i][1]) < click_height / 2) {
						re_value = i;
						// Setting i past the end stops the loop, so the first matching item wins.
						i = 5;
					}
				}
			}
			_menuSelected = re_value;
		}
		return re_value;
		
	}
}
