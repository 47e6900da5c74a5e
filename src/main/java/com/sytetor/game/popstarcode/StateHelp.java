/*
 * Shows a help screen with a title, a faded panel, a detail image, and Back and Play buttons. The
 * constructor loads the home background with finishLoading so that it can be drawn at once. It
 * also fixes a logical screen size and an image folder from the screen width. load queues the
 * other assets, and update polls the asset manager until they are done, then calls assignResources
 * and switches to Active. Touch down and drag only set the button flags through a hit test. Touch
 * up acts on those flags, and resume clears them and returns to Loading.
 */
package com.sytetor.game.popstarcode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class StateHelp extends com.sytetor.game.popstarcode.State
{
	private enum State
	{
		Loading,
		Active,
		BuyIn,
		
	}
		
	private Sound _selectSFX;
	
	private TextureRegion _imgBoard;
	private TextureRegion _imgBack;
	private TextureRegion _imgPlay;
	private TextureRegion _imgHelpTitle;
	private TextureRegion _imgHelpBg;
	private TextureRegion _imgHelpDetail;
	
	private State	_state;
	
	private boolean	_isGameAgainClicked = false;
	private boolean	_isGoBackClicked = false;
	
	private Vector3 _mousePos = new Vector3();
	private final int GDX_W;
	private final int GDX_H;
	private String img_path;
	
	public StateHelp(PopStarPower popstar)
	{
		super(popstar);
		LanguagesManager.getInstance();
		
		_state = State.Loading;
		AssetManager manager = _parent.getAssetManager(); 
		manager.load("data/gfx/bg_home.jpg", Texture.class);
		manager.finishLoading();
		
		_imgBoard = new TextureRegion (manager.get("data/gfx/bg_home.jpg", Texture.class));
		_imgBoard.flip(false,true);
		
		_mousePos = new Vector3();
		
		// Widths of exactly 720, 480 or 320 keep the real size. Narrower screens use 320x480, and
		// any other width uses 720x1280; a 600-pixel-wide screen, for example, gets 720x1280 and
		// the gfx_720 folder.
		if(Gdx.graphics.getWidth() == 720 || Gdx.graphics.getWidth() == 480 || Gdx.graphics.getWidth() == 320)
		{
			GDX_W = Gdx.graphics.getWidth();
			GDX_H = Gdx.graphics.getHeight();
		}
		else if(Gdx.graphics.getWidth() < 320){
			GDX_W = 320;
			GDX_H = 480;
		}
		else
		{
			GDX_W = 720;
			GDX_H = 1280;
		}
		
		if (GDX_W == 720) img_path = "data/gfx_720/";
		else if (GDX_W == 320) img_path = "data/gfx_320/";
		else img_path = "data/gfx_480/";

	}
	
	/**
	 * Only queues the assets and does not block; update finishes the loading over later frames.
	 */
	@Override
	public void load()
	{
		AssetManager manager = _parent.getAssetManager();
		manager.load(img_path + "help_detail.png", Texture.class);
		manager.load(img_path + "bg_rank.png", Texture.class);
		manager.load("data/gfx/button_back.png", Texture.class);
		manager.load("data/gfx/button_play.png", Texture.class);
		manager.load("data/gfx/title_help.png", Texture.class);
		
		
		manager.load("data/sfx/S_Select.ogg", Sound.class);

		
	}
	
	@Override
	public void unload()
	{
		_selectSFX = null;
		AssetManager manager = _parent.getAssetManager();
		manager.unload(img_path + "help_detail.png");
		manager.unload(img_path + "bg_rank.png");
		manager.unload("data/gfx/button_back.png");
		manager.unload("data/gfx/button_play.png");
		manager.unload("data/gfx/title_help.png");
		

		manager.unload("data/sfx/S_Select.ogg");

	}	
	
	/**
	 * Each region is flipped vertically, like the background in the constructor. The input
	 * processor is registered last, so touches only reach getOption_MenuButton once _imgBack is
	 * set.
	 */
	@Override
	public void assignResources()
	{
		AssetManager manager = _parent.getAssetManager();
		
		_selectSFX = manager.get("data/sfx/S_Select.ogg", Sound.class);

		
		_imgHelpBg = new TextureRegion(manager.get(img_path + "bg_rank.png", Texture.class));
		_imgHelpBg.flip(false, true);
		
		_imgHelpDetail = new TextureRegion(manager.get(img_path + "help_detail.png", Texture.class));
		_imgHelpDetail.flip(false, true);
		
		_imgHelpTitle = new TextureRegion(manager.get("data/gfx/title_help.png", Texture.class));
		_imgHelpTitle.flip(false, true);
		
		_imgBack = new TextureRegion(manager.get("data/gfx/button_back.png", Texture.class));
		_imgPlay = new TextureRegion(manager.get("data/gfx/button_play.png", Texture.class));

		_imgBack.flip(false, true);
		_imgPlay.flip(false, true);
		
		Gdx.input.setInputProcessor(this);
	}
	
	/**
	 * manager.update() returns true only when every queued asset is loaded. Until then the state
	 * stays Loading and render draws just the background.
	 */
	@Override
	public void update(double deltaT)
	{
		if(_state == State.Loading)
		{
			AssetManager manager = _parent.getAssetManager();
			
			if(manager.update())
			{
				assignResources();
				_state = State.Active;
			}
		}
	}
	
	@Override
	public void render()
	{	
		 	
		SpriteBatch batch = _parent.getSpriteBatch();

		batch.setColor(0.95f,0.95f,0.95f,1.0f);
		batch.draw(_imgBoard, 0, 0 , GDX_W, GDX_H);

		
		batch.setColor(0.95f,0.95f,0.95f,1.0f);
		
		if(_state != State.Loading)
		{
			batch.setColor(1f,1f,1f,1f);
			batch.draw(_imgHelpTitle, (GDX_W - _imgHelpTitle.getRegionWidth())/2, GDX_H/40);
			// The panel is drawn at 25% alpha, and the colour goes back to opaque before the
			// detail image.
			batch.setColor(1f,1f,1f,0.25f);
			
			// The 320 layout uses other fractions: at 320x480 the panel starts at x 21 and is 256
			// by 320. At 720x1280 it starts at x 60 and is 600 by 960.
			if(GDX_W == 320)
			{
				batch.draw(_imgHelpBg, GDX_W/15, (float)(GDX_H/40 + _imgHelpTitle.getRegionHeight() * 1.5), GDX_W*4/5, GDX_H*2/3);			
			
				batch.setColor(1f,1f,1f,1f);
				batch.draw(_imgHelpDetail, GDX_W/12, (float)(GDX_H/40 + _imgHelpTitle.getRegionHeight() * 1.6));	
			}
			else
			{
				batch.draw(_imgHelpBg, GDX_W/12, (float)(GDX_H/40 + _imgHelpTitle.getRegionHeight() * 1.5), GDX_W*5/6, GDX_H*3/4);			
			
				batch.setColor(1f,1f,1f,1f);
				batch.draw(_imgHelpDetail, GDX_W/8, GDX_H/40 + _imgHelpTitle.getRegionHeight() * 2);	
			}
			
			
			render_ShowButton();
		}
	}
	
	/**
	 * Acts on the flags left by the last touchDown or touchDragged, so lifting a finger off a
	 * button does nothing. The flags are cleared only by the next hit test or by resume.
	 */
	@Override
	public boolean touchUp(int iX, int iY, int iPointer, int iButton) 
	{
		if(iButton != Buttons.LEFT)
		{
			return false;
		}
		
		if (_isGoBackClicked == true)	
		{
			if(_parent.getSoundSwitch())
			_selectSFX.play();
			_parent.changeState("StateMenu");
		}	
			
		if (_isGameAgainClicked == true)	
		{	
			if(_parent.getSoundSwitch())
			_selectSFX.play();
			_parent.setGameMode(2);
			_parent.changeState("StateGame");
		}
			
		return false;
	}
	
	
	@Override
	public boolean touchDown(int iX, int iY, int iPointer, int iButton) 
	{
		if(iButton != Buttons.LEFT)
		{
			return false;
		}
		getOption_MenuButton(); 

 	       
		return false;
	}

	@Override
	public boolean touchDragged(int iX, int iY, int iPointer)
	{
		getOption_MenuButton();	
		return false;
	}
	
	
	/**
	 * Only plays the sound; the screen is left in keyUp when Back is released.
	 */
	@Override
	public boolean keyDown(int iKey)
	{
		if(iKey == Keys.BACK)           
    	{
			if(_parent.getSoundSwitch())
			_selectSFX.play();
    	}	    
		return false;
	}
	
	@Override
	public boolean keyUp(int iKey)
	{
		 if(iKey == Keys.BACK)           
		 {
		    _parent.changeState("StateMenu");
		 }
		return false;
	}
	
	@Override
	public void resume()
    {
		_isGoBackClicked = false;
		_isGameAgainClicked = false;
		_state = State.Loading;
    }
	
    /**
     * Works in camera world coordinates and must match the rectangles in render_ShowButton. At
     * width 720 the Back button ends at x 340, and the Play button, mirrored about the centre,
     * starts at x 380, giving a 40-pixel gap. Both sit at y 1097, from 1280*6/7 with integer
     * division. Both flags are cleared first, so dragging off a button cancels it.
     */
    private void getOption_MenuButton()
    {
    	_mousePos.x = Gdx.input.getX();
    	_mousePos.y = Gdx.input.getY();
    	_parent.getCamera().unproject(_mousePos);
    
    	float offset_width, offset_height, offset_x, offset_y;
    	
    	offset_width = _imgBack.getRegionWidth() * GDX_W/720;
    	offset_height = _imgBack.getRegionHeight() * GDX_W/720;
    	offset_x = GDX_W / 2 - 20 - offset_width;
    	
    	offset_y = GDX_H*6/7;
		
		_isGameAgainClicked = false;
		_isGoBackClicked = false;
    	
		if((_mousePos.y > offset_y)&&(_mousePos.y < offset_y + offset_height))
		{	
			if((_mousePos.x > offset_x)&&(_mousePos.x <  offset_x + offset_width ))
			{
				_isGoBackClicked = true;
			}	

			if((_mousePos.x > GDX_W - offset_x - offset_width)&&(_mousePos.x < GDX_W - offset_x))
			{		
				_isGameAgainClicked = true;
			}
		}    	
    }
    
    /**
     * Both buttons use the size of the Back image, scaled by GDX_W/720 with integer arithmetic.
     */
    public void render_ShowButton()
	{
    	SpriteBatch batch = _parent.getSpriteBatch();
    	
    	float offset_width, offset_height, offset_x, offset_y;
    	
    	offset_width = _imgBack.getRegionWidth() * GDX_W/720;
    	offset_height = _imgBack.getRegionHeight() * GDX_W/720;
    	offset_x = GDX_W / 2 - 20 - offset_width;
		
		offset_y = GDX_H*6/7;
		
		batch.draw(_imgBack, offset_x, offset_y, offset_width, offset_height);
		batch.draw(_imgPlay, GDX_W - offset_x - offset_width, offset_y, offset_width, offset_height);
	}
}
