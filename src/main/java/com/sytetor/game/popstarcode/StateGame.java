/*
 * Runs one game of a tap-to-pop puzzle on an 8 by 8 grid as a libGDX state, where update(deltaT)
 * steps a state machine over the nested State enum and render() draws the layers that the current
 * state needs. Loading, InitialGems, Ready, Go, Stage and FallIn play timed intro steps driven by
 * _animTime. In Active, a tap flood-selects a group of same-colour gems and a second tap sends it
 * to LittleStar, which pops the gems one by one into flying score numbers and particles. FallDown
 * then packs the columns down and left, and StageClear decides between the next Stage, GameOver or
 * Victory. _starGridArray holds each gem's position, colour, state and timers and is shared by the
 * update, render and touch methods, so several render methods also change it. Touch handlers
 * convert screen coordinates through the parent's camera before hit-testing.
 */
package com.sytetor.game.popstarcode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

/**
 * Inside this class the simple name State means the nested enum, so the superclass is written with
 * its full package name.
 */
public class StateGame extends com.sytetor.game.popstarcode.State
{
    private static final String TAG = "StateGame";

    private boolean showAds=false;

    /**
     * briefly describe states using.
     */
    public static enum State
    {
        Loading, // Loading all resources. splash picture
        InitialGems, // Replay Game or Start a New Game
        Ready, // Ready
        Go, // Go
        Stage, // Stage _Level, Stage Target
        FallIn, // Clear the screen and update List information, after that,
        // initial gems at the same time are falling.
        Active, // can click gems, and gems have different status
        LittleStar, // little stars fire to score
        FallDown, // falling down the gems to left bottom corner
        GameOver, // GameOver and ShowingResult
        StageClear, // left gems are flashing and be clicked
        ShowingResult, // rate this or again
        Victory, // Game completed
    }

    /**
     * Seconds of flashing at the start of StageClear. render_ShowStageClear pops leftover gems in
     * the 0.2 s after this and counts the reward down after that.
     */
    final double _AllSelectTime = 1.6; // Stage Clear Time
    private TextureRegion _img;
    /**
     * Intro clock in seconds, shared by InitialGems through FallIn. It is not reset between those
     * steps, so each step ends when the clock passes its own cumulative end time.
     */
    private double _animTime;
    /**
     * StageClear clock. It is compared against 1.6 s, 1.8 s and 4.1 s, and it is held just past
     * 1.6 s while gems remain.
     */
    private double _animTimeStageClear;
    private Sound _sfxGameOver;
    /**
     * Created in assignResources. It returns the stored high score and accepts new scores.
     */
    private Score _scorePrefs;
    private Sound _sfxReadyGo;
    private Sound _sfxStage;
    private Sound _sfxGood;
    private Sound _sfxSelected;
    private Sound _sfxLevelUp;
    private Sound _sfxFall;
    private Sound _popstarClick;

    private TextureRegion _imgLoadingBg;
    private TextureRegion _imgBoard;

    private TextureRegion[] _imgStar;
    private TextureRegion[] _imgScoreNum0;
    private TextureRegion[] _imgScoreNum1;
    private TextureRegion[] _imgScoreNum2;
    private TextureRegion _imgSelectStar;
    private TextureRegion _imgSelectStarFire;
    private TextureRegion _imgReady;
    private TextureRegion _imgGo;
    private TextureRegion _imgStagePass;
    private TextureRegion _imgGameOver;
    private TextureRegion _imgScoreBg;
    private TextureRegion _imgSoundOn;
    private TextureRegion _imgSoundOff;
    private TextureRegion _imgMusicOn;
    private TextureRegion _imgMusicOff;
    private TextureRegion _imgFontBest;
    private TextureRegion _imgFontCurrent;
    private TextureRegion _imgFontTarget;
    private TextureRegion _imgFontStage;
    private TextureRegion _imgFontScore;
    private TextureRegion _imgFontReward;
    private TextureRegion _imgFontSelected;

    private TextureRegion[] _imgGood_;
    private TextureRegion[] _imgLittleStar;
    private TextureRegion _imgButtonAgain;
    private TextureRegion _imgButtonRate;

    private Music _song;

    /**
     * Counts down from 0.25 s after each new selection. render_drawTitle scales the selected-score
     * text from it.
     */
    private double _selectScoreExpandTime = 0;
    /**
     * Where the last digit of the current score is drawn, written by render_drawTitle each frame.
     * Flying score numbers travel toward this point.
     */
    private int _scorePosition_y = 0;
    private int _scorePosition_x = 0;
    private int _bestScore = 0; // best score
    private int _level = 1; // Level. Start from _Level 1
    private int _currentScore = 0; // right now score
    private int _currentScoreTmp = 0; // right now score temporary
    /**
     * Set to -1 by resetGame. getOption sets it to CanBeSelected's count plus one for the tapped
     * gem.
     */
    private int _selectNum = 0; // number of selected gems
    /**
     * getOption_AddScore hands out 0, 1, 2 and so on to the gems of one pop. Pop k is then worth
     * 10k+5, so n gems give 5n².
     */
    private int _scoreNum = 0; // index of the popped gem in the current pop
    private int _starLeftNum; // gems left at stage clear
    private boolean _selectedFlag = false; //No gems are selected
    /**
     * A random value from 0 to 6 that picks one of the seven scaling cases of the selected-score
     * text in render_drawTitle.
     */
    private int _selectedType = 0; // animation style of the selected score
    private int _selectCircle = 0; // circle Count of selecting effects
    private boolean _isRateClicked = false;
    private boolean _isGameAgainClicked = false;
    /**
     * Praise image record: type picks the image (0 shows nothing), time fades it, and y rises 5 px
     * per update.
     */
    private Coord _good_ = new Coord();
    /**
     * Target-reached badge: x, y, dir_x and dir_y are its drawn rectangle, status is its opacity
     * in percent, and time is a 2 s animation clock.
     */
    private Coord _stagePass = new Coord();
    /**
     * Game-over image, animated the same way as the badge but with the image's own size.
     */
    private Coord _gameOver = new Coord();
    /**
     * Level intro timer. update() leaves Stage when time reaches 0. x is recomputed from time by
     * update_StageShow.
     */
    private Coord _stageNum = new Coord();
    /**
     * Indexed [column][row][field], with the fields listed in update_InitStar. Colour 0 marks an
     * empty cell. State 0, 1 and 2 mean idle, selected and popping.
     */
    private int _starGridArray[][][] = new int[8][8][7]; // 8*8 gems
    /**
     * Row 0 holds level, score and a can-move flag. Rows 1 to 64 hold one cell's colour each, in
     * column 2.
     */
    private int _starContinueArray[][] = new int[65][3];
    /**
     * Entries 0 to 7 record that a row's landing sound has played during the fall-in. Entry 8
     * records that the select sound has played in the current stage-clear flash.
     */
    private int[] _starFallSound = new int[9];
    /**
     * One vector is reused for every unprojected pointer position.
     */
    private Vector3 _mousePos = null;
    private State _state;

    private ArrayList<Coord> _StarArray = null;
    private ArrayList<Coord> _ScoreArray = null;
    private ArrayList<Coord> _FallStarArray = null;
    private ArrayList<Coord> _FallEffectArray = null;

    /**
     * Cumulative end times: InitialGems ends at 0.8 s, Ready at 1.8 s, Go at 2.8 s and FallIn at
     * 4.3 s.
     */
    private double _animInitTime;
    private double _animReadyTime;
    private double _animGoTime;
    private double _animFallInTime;
    /**
     * Countdown of the column-packing animation. It is set to 0.3 and cut to 0.25 on the first
     * step.
     */
    private double _animFallDownTime;
    /**
     * Logical screen size, always 720x1280, 480 wide with the device height, or 320x480. All
     * layout numbers are derived from it.
     */
    private final int GDX_W;
    private final int GDX_H;
    /**
     * Header rows: [0] best score and switches, [1] level and target, [2] current score, [3]
     * selected score or stage reward.
     */
    private int[] title_position_y;
    private String img_path;
    /**
     * One cell is an eighth of the width, so the grid is square and fills the width.
     */
    private final int GRID_W;
    /**
     * Y of the grid's first row. The grid covers GRID_B up to GRID_B + GDX_W.
     */
    private final int GRID_B;


    private float sound_x; //sound switch
    private float music_x; //Music switch

    //Basic constructor: get the parent object(s) and load resources
    public StateGame(PopStarPower parent) {
        super(parent);

        // The lists are created only here and only cleared later, so they are never null after
        // construction.
        _StarArray = new ArrayList<Coord>();
        _ScoreArray = new ArrayList<Coord>();
        _FallStarArray = new ArrayList<Coord>();
        _FallEffectArray = new ArrayList<Coord>();

        _mousePos = new Vector3();

        // Animation timings
        _animInitTime = 0.8;
        // Each intro step lasts a fixed time added to the end of the one before it.
        _animReadyTime = _animInitTime + 1.0;
        _animGoTime = _animReadyTime + 1.0;
        _animFallInTime = _animGoTime + 1.5;
        _animFallDownTime = 0;


        // initial width and height according to the screen size
        if(Gdx.graphics.getWidth() == 720 || Gdx.graphics.getWidth() == 480 || Gdx.graphics.getWidth() == 320 )
        {
            // Widths 720, 480 and 320 keep the real size. Narrower screens use 320x480, and any
            // other width becomes 720x1280.
            GDX_W = Gdx.graphics.getWidth();
            GDX_H = Gdx.graphics.getHeight();
        }
        else if (Gdx.graphics.getWidth()<320){
        	GDX_W = 320;
        	GDX_H = 480;
        	
        } else 
        {
          GDX_W = 720;
          GDX_H = 1280;
        }
        // GDX_W can only be 720, 480 or 320 here, so the last branch is the 480 layout with header
        // rows tuned for 800 height.
        if (GDX_W == 720) // 720*1280
      {
        title_position_y = new int[]{20, 100, 220, 330};
        img_path = "data/gfx_720/";
      }
      else if (GDX_W == 320) //320*480
      {
        title_position_y = new int[]{10, 30, 58, 86};
        img_path = "data/gfx_320/";
      }
      else //480*800
      {
        title_position_y = new int[]{15, 72, 120, 180};
        img_path = "data/gfx_480/";
      }

        //Set grid and switch positions according to screen width and height
      
        GRID_W = GDX_W/8;
          // Spacing unit for the switch icons: 25 on 320-wide screens, 50 otherwise.
          int Vol_x;
        if(GDX_W==320)
        {
           // On 320x480, 480 - 320 - 58 = 102, so the grid covers y 102 to 422.
           GRID_B = GDX_H - GDX_W - title_position_y[2];
            Vol_x = 25;
        }
        else
        {
          // On 720x1280, 1280*95/800 is 152 in integer maths, so GRID_B = 1280 - 720 - 152 = 408
          // and 152 px remain past the grid.
          GRID_B = GDX_H - GDX_W - GDX_H*95/800;
            Vol_x = 50;
        }
        // On 720 width, the sound icon sits at 720 - 75 = 645 and the music icon at 720 - 175 =
        // 545.
        sound_x = GDX_W - Vol_x*3/2;
        music_x = GDX_W - Vol_x*7/2;



        _state = State.Loading; //set state as Loading firstly.
        // Load the loading background
        AssetManager assetManager = _parent.getAssetManager();

        // Only the splash is queued here, and finishLoading blocks until it is ready, so render()
        // has it for the first frame. The game assets queued in load() are polled later.
        assetManager.load("data/gfx/bg_loading_sytetor.jpg",Texture.class);


        //execute asset loading
        assetManager.finishLoading();

        //Finally,assign resources
        _imgLoadingBg = new TextureRegion(
                assetManager.get("data/gfx/bg_loading_sytetor.jpg",Texture.class));
        // Every region in this class is flipped vertically, matching the flipped font setting in
        // load().
        _imgLoadingBg.flip(false, true);
    }

    @Override
    public void load()
    {

        // Only queues assets. The Loading branch of update() polls assetManager.update() each
        // frame and calls assignResources once all are in.
        AssetManager assetManager = _parent.getAssetManager();
        BitmapFontLoader.BitmapFontParameter fontParameters = new BitmapFontLoader.BitmapFontParameter();
        // Fonts load flipped to match the flipped texture regions.
        fontParameters.flip = true;

        assetManager.load("data/gfx/bg_game.png", Texture.class);
        assetManager.load("data/gfx/select_fire_1.png", Texture.class);
        assetManager.load("data/gfx/select_light_1.png", Texture.class);
        assetManager.load("data/gfx/level_clear.png", Texture.class);
        assetManager.load("data/gfx/normalFont.fnt", BitmapFont.class, fontParameters);

        assetManager.load("data/gfx/star_0.png", Texture.class);
        assetManager.load("data/gfx/star_1.png", Texture.class);
        assetManager.load("data/gfx/star_2.png", Texture.class);
        assetManager.load("data/gfx/star_3.png", Texture.class);


        assetManager.load("data/gfx/star_0_e.png", Texture.class);
        assetManager.load("data/gfx/star_1_e.png", Texture.class);
        assetManager.load("data/gfx/star_2_e.png", Texture.class);
        assetManager.load("data/gfx/star_3_e.png", Texture.class);

        // Size-dependent images come from img_path. Shared images come from data/gfx.
        assetManager.load(img_path + "MusicOff.png", Texture.class);
        assetManager.load(img_path + "MusicOn.png", Texture.class);
        assetManager.load(img_path + "SoundOff.png", Texture.class);
        assetManager.load(img_path + "SoundOn.png", Texture.class);
        assetManager.load(img_path + "font_best.png", Texture.class);
        assetManager.load(img_path + "font_target.png", Texture.class);
        assetManager.load(img_path + "font_current.png", Texture.class);
        assetManager.load(img_path + "font_level.png", Texture.class);
        assetManager.load(img_path + "font_score.png", Texture.class);
        assetManager.load(img_path + "font_reward.png", Texture.class);
        assetManager.load(img_path + "font_selected.png", Texture.class);
        assetManager.load(img_path + "number_green.png", Texture.class);
        assetManager.load(img_path + "number_blue.png", Texture.class);
        assetManager.load(img_path + "number_pink.png", Texture.class);
        assetManager.load(img_path + "good_0.png", Texture.class);
        assetManager.load(img_path + "good_1.png", Texture.class);
        assetManager.load(img_path + "good_2.png", Texture.class);
        assetManager.load(img_path + "good_3.png", Texture.class);
        assetManager.load(img_path + "font_go.png", Texture.class);
        assetManager.load(img_path + "font_ready.png", Texture.class);
        assetManager.load(img_path + "font_gameover.png", Texture.class);
        assetManager.load(img_path + "bg_rank.png", Texture.class);
        assetManager.load(img_path + "button_again.png", Texture.class);
        assetManager.load(img_path + "button_rate.png", Texture.class);
        assetManager.load("data/sfx/bg_music.ogg", Music.class);
        assetManager.load("data/sfx/S_ReadyGo.ogg", Sound.class);
        assetManager.load("data/sfx/S_LevelPass.ogg", Sound.class);
        assetManager.load("data/sfx/S_Select.ogg", Sound.class);
        assetManager.load("data/sfx/S_Good.ogg", Sound.class);
        assetManager.load("data/sfx/S_Fall.ogg", Sound.class);
        assetManager.load("data/sfx/S_GameOver.ogg", Sound.class);
        assetManager.load("data/sfx/S_Choose.ogg", Sound.class);
        assetManager.load("data/sfx/S_Alert.ogg", Sound.class);
        // init() runs now, so the first grid's colours are picked while the assets are still
        // loading.
        init();

    }






    //Initial the Init gamestates Parameters according to Parameters passed.
    private void init()
    {
        // Full new-game reset, used by load(), the Again button and resume(). It ends with
        // resetGame for the per-level state.
        _animTime  = 0;
        _animTimeStageClear = 0;
        _animFallDownTime = 0;
        _starLeftNum = 0; // gems left at stage clear
        // The real best score is reloaded from _scorePrefs when InitialGems ends.
        _bestScore = 0; // best score
        _level = 1; // Level. Start from _Level 1
        _currentScore = 0; // right now score
        _currentScoreTmp = 0; // right now score temporary
        resetGame();
    }

    //Initial the Init gamestates Parameters when Game Reset.
    private void resetGame()
    {
        // Per-level reset, called at every level start from the Stage state as well as through
        // init. It finishes by refilling the grid.
        _StarArray.clear();
        _ScoreArray.clear();
        _FallStarArray.clear();
        _FallEffectArray.clear();
        // -1 means no selection. render_drawTitle shows selection text only when this is above 1.
        _selectNum = -1;
        _selectedFlag = false;
        _selectedType = 0;
        _scoreNum = -1;
        _starLeftNum = 0;

        // Clearing the banner, badge and game-over records keeps their animations from carrying
        // into the new level.
        _stageNum.type = 0;
        _stageNum.x = 0;
        _stageNum.y = 0;
        _stageNum.time = 0;

        _stagePass.type = 0;
        _stagePass.x = 0;
        _stagePass.y = 0;
        _animTimeStageClear = 0;


        _gameOver.type = 0;
        _gameOver.time = 0;
        _isGameAgainClicked = false;
        _isRateClicked = false;

        // Re-arms the landing sounds for rows 0 to 7 and the stage-clear flash sound in slot 8.
        for(int i=0;i<9;i++)
        {
            _starFallSound[i] = 0;
        }
        Log.d(TAG, "resetGame()");

        update_InitStar();
    }

    //Initial Gems (stars) Game Parameters
    public void update_InitStar()
    {
        for(int i=0; i<8; i++)
        {
            for(int j=0; j<8; j++)
            {
                //0 - X; 1 - Y; 2 - Colour; 3 - State; 4 - ActiveTime;
                //5 - X start of a sideways move; 6 - Y start of a fall
                _starGridArray[i][j][0] = GRID_W*i;
                // Every gem starts one cell above y 0. render_Falling_ShowStars works out its
                // falling y from the clock.
                _starGridArray[i][j][1] = -GRID_W;
                // Colour is 1 to 4 inclusive. 0 is kept for empty cells, and colour c is drawn
                // with _imgStar[c-1].
                _starGridArray[i][j][2] = MathUtils.random(1,4);
                _starGridArray[i][j][3] = 0;
                _starGridArray[i][j][4] = 0;
                _starGridArray[i][j][5] = 0;
                _starGridArray[i][j][6] = 0;
            }
        }
    }

    //unload image resources
    @Override
    public void unload()
    {
        //Drop references
        _song = null;
        // References are dropped first, then the asset manager frees the files. The arrays keep
        // their length but hold nulls until assignResources builds them again.
        _sfxGameOver = null;
        _sfxReadyGo = null;
        _sfxSelected = null;
        _sfxGood = null;
        _sfxLevelUp = null;
        _sfxStage = null;
        _sfxFall = null;
        _popstarClick = null;
        for(int i=0;i<_imgStar.length;i++) _imgStar[i] = null;
        for(int i=0;i<_imgScoreNum0.length;i++) _imgScoreNum0[i] = null;
        for(int i=0;i<_imgScoreNum1.length;i++) _imgScoreNum1[i] = null;
        for(int i=0;i<_imgScoreNum2.length;i++) _imgScoreNum2[i] = null;
        for(int i=0;i<_imgGood_.length;i++) _imgGood_[i] = null;
        for(int i=0;i<_imgLittleStar.length;i++) _imgLittleStar[i] = null;
        _imgSelectStar = null;
        _imgSelectStarFire = null;
        _imgReady = null;
        _imgGo = null;
        _imgStagePass = null;
        _imgGameOver = null;
        _imgScoreBg = null;
        _imgSoundOn = null;
        _imgSoundOff = null;
        _imgMusicOn = null;
        _imgMusicOff = null;
        _imgFontBest = null;
        _imgFontCurrent = null;
        _imgFontTarget = null;
        _imgFontStage = null;
        _imgFontScore = null;
        _imgFontReward = null;
        _imgButtonRate = null;
        _imgButtonAgain = null;
        _img = null;
        //Then asset manager
        AssetManager assetManager = _parent.getAssetManager();
        //unload resources
        assetManager.unload("data/gfx/bg_game.png");
        // Each path must match one queued in load(), since AssetManager finds assets by file name.
        assetManager.unload("data/gfx/select_fire_1.png");
        assetManager.unload("data/gfx/select_light_1.png");
        assetManager.unload("data/gfx/level_clear.png");
        assetManager.unload("data/gfx/normalFont.fnt");
        assetManager.unload(img_path + "font_best.png");
        assetManager.unload(img_path + "font_target.png");
        assetManager.unload(img_path + "font_current.png");
        assetManager.unload(img_path + "font_level.png");
        assetManager.unload(img_path + "font_score.png");
        assetManager.unload(img_path + "font_reward.png");
        assetManager.unload(img_path + "font_selected.png");
        assetManager.unload("data/gfx/star_0.png");
        assetManager.unload("data/gfx/star_1.png");
        assetManager.unload("data/gfx/star_2.png");
        assetManager.unload("data/gfx/star_3.png");
        assetManager.unload("data/gfx/star_0_e.png");
        assetManager.unload("data/gfx/star_1_e.png");
        assetManager.unload("data/gfx/star_2_e.png");
        assetManager.unload("data/gfx/star_3_e.png");
        assetManager.unload(img_path + "MusicOff.png");
        assetManager.unload(img_path + "MusicOn.png");
        assetManager.unload(img_path + "SoundOff.png");
        assetManager.unload(img_path + "SoundOn.png");
        assetManager.unload(img_path + "number_green.png");
        assetManager.unload(img_path + "number_blue.png");
        assetManager.unload(img_path + "number_pink.png");
        assetManager.unload(img_path + "good_0.png");
        assetManager.unload(img_path + "good_1.png");
        assetManager.unload(img_path + "good_2.png");
        assetManager.unload(img_path + "good_3.png");
        assetManager.unload(img_path + "font_go.png");
        assetManager.unload(img_path + "font_ready.png");
        assetManager.unload(img_path + "font_gameover.png");
        assetManager.unload(img_path + "bg_rank.png");
        assetManager.unload(img_path + "button_rate.png");
        assetManager.unload(img_path + "button_again.png");
        assetManager.unload("data/sfx/bg_music.ogg");
        assetManager.unload("data/sfx/S_ReadyGo.ogg");
        assetManager.unload("data/sfx/S_LevelPass.ogg");
        assetManager.unload("data/sfx/S_Select.ogg");
        assetManager.unload("data/sfx/S_Good.ogg");
        assetManager.unload("data/sfx/S_Fall.ogg");
        assetManager.unload("data/sfx/S_Choose.ogg");
        assetManager.unload("data/sfx/S_GameOver.ogg");
        assetManager.unload("data/sfx/S_Alert.ogg");
    }

    //Assign resources AFTER assets loaded
    @Override
    public void assignResources()
    {
        //we need to call the base method FIRST!
        super.assignResources();

        // Runs from update() once polling reports all assets loaded. get() needs each asset to be
        // loaded already.
        AssetManager assetManager = _parent.getAssetManager();

        _imgBoard = new TextureRegion(
                assetManager.get("data/gfx/bg_game.png", Texture.class));
        _imgBoard.flip(false, true);

        int type;

        //Assignment Bitmap to arrays
        _imgStar = new TextureRegion[4];
        // Index type draws gem colour type+1.
        for (type = 0; type<4; type++)
        {
            _imgStar[type] = new TextureRegion(
                    assetManager.get("data/gfx/star_"+type+".png",Texture.class));
            _imgStar[type].flip(false, true);
        }

        //Initial and Assign numbers used in integer
        _imgScoreNum0 = new TextureRegion[10];
        // Blue digits show best, level and target. Pink digits show current, selected, level
        // intro, reward and results. Green digits show flying pop scores.
        _imgScoreNum1 = new TextureRegion[10];
        _imgScoreNum2 = new TextureRegion[10];

        // Each strip is cut into ten digit regions. On 720 the stride is 36 px, so digit 7 starts
        // at x 252.
        for(int i=0;i<10;i++)
        {
            // In the 720 and 480 layouts, digit 1 is shifted right one pixel and cut one pixel
            // narrower than the others.
            if(GDX_W == 720) {
                if (i == 1) {
                    _imgScoreNum0[i] = new TextureRegion(assetManager.get(img_path + "number_blue.png", Texture.class), i * 36 + 1, 0, 35, 41);
                    _imgScoreNum1[i] = new TextureRegion(assetManager.get(img_path + "number_pink.png", Texture.class), i * 36 + 1, 0, 35, 41);
                    _imgScoreNum2[i] = new TextureRegion(assetManager.get(img_path + "number_green.png", Texture.class), i * 36 + 1, 0, 35, 41);
                } else {
                    _imgScoreNum0[i] = new TextureRegion(assetManager.get(img_path + "number_blue.png", Texture.class), i * 36, 0, 36, 41);
                    _imgScoreNum1[i] = new TextureRegion(assetManager.get(img_path + "number_pink.png", Texture.class), i * 36, 0, 36, 41);
                    _imgScoreNum2[i] = new TextureRegion(assetManager.get(img_path + "number_green.png", Texture.class), i * 36, 0, 36, 41);
                }
            } else if(GDX_W == 320) {
                // On 320 the stride is 13.2, cut down to an int: digit 7 starts at (int)92.4 = 92.
                _imgScoreNum0[i] = new TextureRegion(assetManager.get(img_path + "number_blue.png", Texture.class), (int)(i * 13.2), 0, 13, 15);
                _imgScoreNum1[i] = new TextureRegion(assetManager.get(img_path + "number_pink.png", Texture.class), (int)(i * 13.2), 0, 13, 15);
                _imgScoreNum2[i] = new TextureRegion(assetManager.get(img_path + "number_green.png", Texture.class), (int)(i * 13.2), 0, 13, 15);
            } else {
                if (i == 1) {
                    // On 480 the stride is 27.2: digit 1 starts at (int)28.2 = 28 and digit 5 at
                    // 136.
                    _imgScoreNum0[i] = new TextureRegion(assetManager.get(img_path + "number_blue.png", Texture.class), (int)(i * 27.2 + 1), 0, 26, 31);
                    _imgScoreNum1[i] = new TextureRegion(assetManager.get(img_path + "number_pink.png", Texture.class), (int)(i * 27.2 + 1), 0, 26, 31);
                    _imgScoreNum2[i] = new TextureRegion(assetManager.get(img_path + "number_green.png", Texture.class), (int)(i * 27.2 + 1), 0, 26, 31);
                } else {
                    _imgScoreNum0[i] = new TextureRegion(assetManager.get(img_path + "number_blue.png", Texture.class), (int)(i * 27.2), 0, 27, 31);
                    _imgScoreNum1[i] = new TextureRegion(assetManager.get(img_path + "number_pink.png", Texture.class), (int)(i * 27.2), 0, 27, 31);
                    _imgScoreNum2[i] = new TextureRegion(assetManager.get(img_path + "number_green.png", Texture.class), (int)(i * 27.2), 0, 27, 31);
                }
            }
            _imgScoreNum0[i].flip(false, true);
            _imgScoreNum1[i].flip(false, true);
            _imgScoreNum2[i].flip(false, true);
        }

        // Selection highlights
        _imgSelectStar = new TextureRegion(
                assetManager.get("data/gfx/select_light_1.png",Texture.class));
        _imgSelectStarFire = new TextureRegion(
                assetManager.get("data/gfx/select_fire_1.png",Texture.class));
        _imgSelectStar.flip(false, true);
        _imgSelectStarFire.flip(false, true);

        _imgScoreBg = new TextureRegion(
                assetManager.get(img_path+"bg_rank.png", Texture.class));
        _imgReady = new TextureRegion(
                assetManager.get(img_path+"font_ready.png", Texture.class));
        _imgGo = new TextureRegion(
                assetManager.get(img_path+"font_go.png", Texture.class));
        _imgGameOver = new TextureRegion(
                assetManager.get(img_path+"font_gameover.png", Texture.class));
        _imgSoundOn = new TextureRegion(
                assetManager.get(img_path+"SoundOn.png", Texture.class));
        _imgSoundOff = new TextureRegion(
                assetManager.get(img_path+"SoundOff.png", Texture.class));
        _imgMusicOn = new TextureRegion(
                assetManager.get(img_path+"MusicOn.png", Texture.class));
        _imgMusicOff = new TextureRegion(
                assetManager.get(img_path+"MusicOff.png", Texture.class));
        _imgScoreBg.flip(false, true);
        _imgReady.flip(false, true);
        _imgGo.flip(false, true);
        _imgGameOver.flip(false, true);
        _imgSoundOn.flip(false, true);
        _imgSoundOff.flip(false, true);
        _imgMusicOn.flip(false, true);
        _imgMusicOff.flip(false, true);

        _imgFontStage = new TextureRegion(
                assetManager.get(img_path+"font_level.png", Texture.class));
        _imgFontTarget = new TextureRegion(
                assetManager.get(img_path+"font_target.png", Texture.class));
        _imgFontCurrent = new TextureRegion(
                assetManager.get(img_path+"font_current.png", Texture.class));
        _imgFontBest = new TextureRegion(
                assetManager.get(img_path+"font_best.png", Texture.class));
        _imgFontSelected = new TextureRegion(
                assetManager.get(img_path+"font_selected.png", Texture.class));
        _imgFontScore = new TextureRegion(
                assetManager.get(img_path+"font_score.png", Texture.class));
        _imgFontReward = new TextureRegion(
                assetManager.get(img_path+"font_reward.png", Texture.class));

        _imgFontStage.flip(false, true);
        _imgFontTarget.flip(false, true);
        _imgFontReward.flip(false, true);
        _imgFontScore.flip(false, true);
        _imgFontSelected.flip(false, true);
        _imgFontBest.flip(false, true);
        _imgFontCurrent.flip(false, true);

        //Assignment Bitmap to arrays
        _imgGood_ = new TextureRegion[4];
        // _imgGood_[t-1] is shown when _good_.type is t.
        for (type = 0; type<4; type++)
        {
            _imgGood_[type] = new TextureRegion(
                    assetManager.get(img_path+"good_"+type+".png", Texture.class));
            _imgGood_[type].flip(false, true);
        }

        // Particle images, one per gem colour, indexed by colour-1.
        _imgLittleStar = new TextureRegion[4];
        for (type = 0; type<4; type++)
        {
            _imgLittleStar[type] = new TextureRegion(
                    assetManager.get("data/gfx/star_"+type+"_e.png", Texture.class));
            _imgLittleStar[type].flip(false, true);
        }

        _imgStagePass = new TextureRegion(
                assetManager.get("data/gfx/level_clear.png", Texture.class));
        _imgStagePass.flip(false, true);

        _imgButtonAgain = new TextureRegion(
                assetManager.get(img_path + "button_again.png", Texture.class));
        _imgButtonRate = new TextureRegion(
                assetManager.get(img_path + "button_rate.png", Texture.class));
        _imgButtonAgain.flip(false, true);
        _imgButtonRate.flip(false, true);


        _song = assetManager.get("data/sfx/bg_music.ogg", Music.class);
        _sfxReadyGo = assetManager.get("data/sfx/S_ReadyGo.ogg", Sound.class);
        _sfxStage = assetManager.get("data/sfx/S_LevelPass.ogg", Sound.class);
        _sfxGood = assetManager.get("data/sfx/S_Good.ogg", Sound.class);
        _sfxSelected = assetManager.get("data/sfx/S_Select.ogg", Sound.class);
        _sfxLevelUp = assetManager.get("data/sfx/S_Alert.ogg", Sound.class);
        _sfxFall = assetManager.get("data/sfx/S_Fall.ogg", Sound.class);
        _sfxGameOver = assetManager.get("data/sfx/S_GameOver.ogg", Sound.class);
        _popstarClick = assetManager.get("data/sfx/S_Choose.ogg", Sound.class);
        // Starts looping music only when the music switch is on and the song isn't already
        // playing.
        if(!_song.isPlaying() && _parent.getMusicSwitch()) {
            _song.setLooping(true);
            _song.play();
        }

        // _scorePrefs first exists here. The InitialGems branch of update() reads the high score
        // from it, so it must run after this.
        _scorePrefs = new Score();

        // From here on, key and touch events reach this object's handlers.
        Gdx.input.setInputProcessor(this);
    }


    //render the image to screen
    @Override
    public void render() {
        //First get the Spritebatch

        SpriteBatch batch = _parent.getSpriteBatch();
        //Second, select which font/colour
        batch.setColor(1f, 1f, 1f, 1f);

        //Third, render the image

        if(_state == State.Loading) {
            // Only the splash is drawn while Loading, because the game regions aren't assigned
            // until loading ends.
            batch.draw(_imgLoadingBg,0,0, GDX_W,GDX_H);
        } else {
            // The board always goes first, then each state's layers from back to front, with later
            // draws covering earlier ones.
            batch.draw(_imgBoard,0,0, GDX_W,GDX_H);
            if(_state == State.InitialGems) {
                // Gem y is recomputed from _animTime every frame. Until the Go end time plus a row
                // delay, the result is negative and the gems stay above the top.
                render_Falling_ShowStars();
                render_drawTitle();
                render_SoundMusic(batch);
            } else if( _state == State.Ready || _state == State.Go) {
                render_Falling_ShowStars();
                render_drawTitle();
                render_SoundMusic(batch);
                render_ShowFontTitle(batch);
            } else if(_state == State.Stage) {
                render_Falling_ShowStars();
                render_drawTitle();
                render_SoundMusic(batch);
                render_ShowGood();
                render_ShowLittleStar();
                render_StageShow();
                render_drawAddScore();
            } else if(_state == State.FallIn) {
                render_Falling_ShowStars();
                render_drawTitle();
                render_SoundMusic(batch);
            } else if(_state == State.Active || _state == State.LittleStar || _state == State.FallDown) {
                Active_ShowStar();
                render_drawTitle();
                render_SoundMusic(batch);
                render_ShowGood();
                render_ShowLittleStar();
                render_drawAddScore();
                render_ShowStagePass();
            } else if (_state == State.GameOver) {
                render_SoundMusic(batch);
                render_drawTitle();
                render_ShowGameOver();
            } else if (_state == State.StageClear) {
                render_drawTitle();
                render_SoundMusic(batch);
                render_ShowGood();
                render_drawAddScore();
                render_ShowStageClear();
                render_ShowStagePass();
            } else if (_state == State.ShowingResult) {
                render_ShowResult();
                render_ShowButton();
            } else if (_state == State.Victory) {
            } else {
                render_SoundMusic(batch);

            }
        }

    }

    @Override
    public void update(double deltaT)
    {
        // Each branch steps only the current state. A state change made here takes effect on the
        // next frame.
        if(_state == State.Loading) {
            AssetManager assetManager = _parent.getAssetManager();
            if(assetManager.update()) { // Load some, will return true if done loading
                //reached - now assign resources
                assignResources();
                // Start the game
                _state = State.InitialGems;

            }
        } else if(_state == State.InitialGems) {
            // Counts up to 0.8 s. Any overshoot carries into Ready because _animTime keeps
            // running.
            if (_animTime < _animInitTime) {
                _animTime += deltaT;
            } else {
                if(_parent.getSoundSwitch())
                    _sfxReadyGo.play();
                _state = State.Ready;
                // The best score is read here, after assignResources has created _scorePrefs.
                _bestScore = _scorePrefs.getHighScore();
            }
        } else if(_state == State.Ready) {
            if (_animTime < _animReadyTime) {
                _animTime += deltaT;
            } else {
                _state = State.Go;
            }
        } else if(_state == State.Go) {
            if (_animTime < _animGoTime) {
                _animTime += deltaT;
            } else {
                // Starts the 2.5 s level intro. update_StageShow counts it down and also sets x
                // from it.
                _stageNum.x = GDX_W;
                _stageNum.time = 2.5f;
                _state = State.Stage;
                if(_parent.getSoundSwitch())
                _sfxStage.play();
            }
        } else if(_state == State.Stage) {
            // showAds is set only by a FallIn that showed a banner, so this runs at the level
            // start after such a FallIn.
            if(showAds){
                _parent.loadFullBanner();
                showAds=false;
            }
            // Effects from the previous level's last moves keep running under the level intro.
            update_LittleStarStatus(deltaT);
            update_good_Time(deltaT);
            update_ShowStagePass(deltaT);
            update_AddScore(deltaT);
            update_StageShow(deltaT);
            // When the intro ends the grid is refilled and _animTime jumps to the Go end, so
            // FallIn's fall starts from the top for the new gems.
            if (_stageNum.time <= 0) {
                resetGame();
                _animTime = _animGoTime; // Replace stage showing time
                _state = State.FallIn;
            }
        } else if(_state == State.FallIn) {
            // Banner schedule: below level 12 only levels 2, 4, 7 and 11, then every multiple of
            // 5. showAds keeps it to one call per FallIn.
            if (!showAds){
				if(_level<12){
					if(_level==2||_level==4||_level==7||_level==11){
						_parent.showFullBanner();
						showAds=true;
					}
				}
				else if(_level%5==0){
						_parent.showFullBanner();
						showAds=true;
					}
			}
            if (_animTime < _animFallInTime) {
                _animTime += deltaT;
            } else {
                // Game mode 1 skips saving. Other modes store the grid once it has landed.
                if(_parent.getGameMode() != 1){
                    saveContinueData(true);
                }
                _state = State.Active;
		
            }
        } else if(_state == State.Active) {
            // Counts the selection text timer down and clamps it to exactly 0, the value
            // render_drawTitle checks to draw the text at full size.
            if(_selectScoreExpandTime > 0){
                _selectScoreExpandTime -= deltaT;
            }
            if(_selectScoreExpandTime < 0) _selectScoreExpandTime = 0;
            update_good_Time(deltaT);
            update_ShowStagePass(deltaT);
            update_LittleStarStatus(deltaT);
            update_AddScore(deltaT);
        } else if(_state == State.LittleStar) {
            // update_LittleStarStatus switches to FallDown once no gem is left in state 2.
            update_LittleStarStatus(deltaT);
            update_good_Time(deltaT);
            update_ShowStagePass(deltaT);
            update_AddScore(deltaT);
        } else if(_state == State.FallDown) {
            update_good_Time(deltaT);
            update_ShowStagePass(deltaT);
            update_StarPosition(deltaT);
            update_LittleStarStatus(deltaT);
            update_AddScore(deltaT);

            // After the packing animation, either a same-colour pair is left and play resumes, or
            // the stage-clear sequence begins.
            if(_animFallDownTime <= 0) {
                _animFallDownTime = 0;

                // The grid is saved as playable only when a move is left.
                if(Check_CanMoveOrNot()){
                    saveContinueData(true);
                    _state = State.Active;
                } else {
                    _state = State.StageClear;
                    update_StageClearInit();
                }
            }

        }else if(_state == State.StageClear) {
            // For the first 1.6 s only the clock runs. render_ShowStageClear draws the flashing.
            if(_animTimeStageClear < _AllSelectTime) {
                _animTimeStageClear += deltaT;
            } else {
                // While any gem is left, update_StageClear returns false and the clock stays just
                // past 1.6 s, keeping render_ShowStageClear in its popping phase. Once the grid is
                // empty the clock runs again.
                if(update_StageClear(deltaT)){

                    _animTimeStageClear += deltaT;
                        // With five or more gems left, the level ends as soon as the grid is
                        // empty, using _currentScore as it stands. With fewer, the reward
                        // countdown drawn by render_ShowStageClear runs until 4.1 s.
                        if(_starLeftNum >= 5) {
                            if(update_NextStageOrNot()) { //Change State
                                _stageNum.x = GDX_W;
                                _stageNum.time = 2.5f;
                                _level++;
                                // Level 50 ends the game with Victory instead of another level
                                // intro.
                                if (_level >= 50) {
                                    _state = State.Victory;
                                } else {
                                    if(_parent.getSoundSwitch())
                                    _sfxStage.play();
                                    _state = State.Stage;
                                }
                            } else {
                                // Guarded so the game-over sound and 2 s timer start only once.
                                if (_gameOver.type != 1)
                                {
                                    _gameOver.type = 1;
                                    _gameOver.time = 2.0f;
                                    if(_parent.getSoundSwitch())
                                    _sfxGameOver.play();
                                }
                                // The score is offered as a high score, and the saved game is
                                // marked as having no move left.
                                _scorePrefs.setHighScore(_currentScore);
                                _state = State.GameOver;
                                saveContinueData(false);
                            }
                        }
                        else if (_animTimeStageClear > 4.1){
                            // Final score is the score before the clear plus the points still
                            // flying (_currentScoreTmp) plus the full reward. This replaces
                            // whatever the countdown display last wrote.
                            _currentScore = _currentScoreTmp + PopStarPower.LeftScore[_starLeftNum];
                            // StageScore[_level-1] is the cumulative target. Reaching it shows the
                            // pass badge once, with the alert sound.
                            if(_currentScore < PopStarPower.StageScore[_level-1]) {
                                _stagePass.type = 0;
                            } else {
                                if (_stagePass.type != 1) {
                                    _stagePass.type = 1;
                                    _stagePass.time = 2.0f;
                                    if(_parent.getSoundSwitch())
                                    _sfxLevelUp.play();
                                }
                            }
                            // Cleared so the next level's clear counts from zero.
                            _starLeftNum = 0;
                            _currentScoreTmp = 0;
                            if(update_NextStageOrNot()) { //Change State
                                _stageNum.x = GDX_W;
                                _stageNum.time = 2.5f;
                                _level++;
                                if (_level >= 50) {
                                    _state = State.Victory;
                                } else {
                                    if(_parent.getSoundSwitch())
                                    _sfxStage.play();
                                    _state = State.Stage;
                                }
                            } else {
                                if (_gameOver.type != 1)
                                {
                                    _gameOver.type = 1;
                                    _gameOver.time = 2.0f;
                                    if(_parent.getSoundSwitch())
                                    _sfxGameOver.play();
                                }
                                _scorePrefs.setHighScore(_currentScore);
                                _state = State.GameOver;
                                saveContinueData(false);
                            }
                        }
                }
                // These effect updates run every frame past 1.6 s, whether or not the grid is
                // empty.
                update_LittleStarStatus(deltaT);
                update_AddScore(deltaT);
                update_good_Time(deltaT);
                update_ShowStagePass(deltaT);
            }
        } else if(_state == State.GameOver) {

            // The game-over image plays for 2 s, then the result screen with its buttons takes
            // over.
            if (_gameOver.time > 0) {
                update_ShowGameOver(deltaT);
            } else {
                _state = State.ShowingResult;
            }
        } else if(_state == State.Victory) {
            // The last level is passed: the score is stored and the result screen follows.
            _scorePrefs.setHighScore(_currentScore);
            _state = State.ShowingResult;
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back switches the parent to the menu state. The handler returns false, reporting the key
        // as not handled.
        if(keycode == Keys.BACK)
           _parent.changeState("StateMenu");
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Power turns the music switch off and stops the song. _song is null until assignResources
        // has run.
        if(keycode == Keys.POWER)
        {
            _parent.setMusicSwitch(false);
            _song.stop();
        }
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        // Dragging only refreshes the result-button flags. getOption_MenuButton reads the pointer
        // again itself.
        _mousePos.x = x;
        _mousePos.y = y;
        _parent.getCamera().unproject(_mousePos);
        getOption_MenuButton();
        return false;
    }

    @Override
    public boolean touchMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        // On Android a touch reports Buttons.LEFT, so every tap passes this check.
        if(button == Buttons.LEFT)
        {
            _mousePos.x = x;
            _mousePos.y = y;
            _parent.getCamera().unproject(_mousePos);
            // Each helper checks the state itself: result buttons in ShowingResult, then switches
            // and gem taps in Active. getOption ignores taps outside the grid band, so a switch
            // tap never reaches the grid.
            getOption_MenuButton();
            getOption_SoundMusic();
            getOption();
        }
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if(button == Buttons.LEFT)
        {
            _mousePos.x = x;
            _mousePos.y = y;
            _parent.getCamera().unproject(_mousePos);
            // Buttons act on release, using the flags set on press or drag. Moving the finger off
            // a button clears its flag first.
            if (_state == State.ShowingResult) {
                if (_isRateClicked)
                {
                    // startActivity throws when nothing can handle the intent. The toast is posted
                    // with runOnUiThread because libGDX input handlers run on the render thread.
                    final Activity context = _parent.getContext();
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=com.sytetor.game.popstar2017")));
                    } catch (ActivityNotFoundException anfe) {
						context.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(context,
											   "Google Play Store not availiable!",
											   Toast.LENGTH_SHORT).show();
							}
						});

                    }
                }
                // Again restarts at InitialGems with a new grid, level 1 and score 0. Assets stay
                // loaded.
                if (_isGameAgainClicked) {
                    init();
                    _state = State.InitialGems;
                }
            }
        }
        return false;
    }

// Check if there are the same stars to disappear
    public boolean Check_CanMoveOrNot()
    {
		// Compares each cell with its right and lower neighbours: the 7x7 block first, then column
		// 7 downward and row 7 across. That covers all 112 adjacent pairs without reading past
		// index 7. Empty cells never count as a match.
		int i,j;
        for(i=0;i<7;i++)
        {
            for(j=0;j<7;j++)
            {
                if( _starGridArray[i][j][2] != 0 &&
                   (_starGridArray[i][j][2] == _starGridArray[i+1][j][2] ||
                    _starGridArray[i][j][2] == _starGridArray[i][j+1][2]) )
                {
                    return true;
                }
            }
        }
        for(j=0;j<7;j++)
        {
            if( _starGridArray[7][j][2] != 0 &&
            _starGridArray[7][j][2] == _starGridArray[7][j+1][2])
            {
                return true;
            }
        }
        for(i=0;i<7;i++)
        {
            if( _starGridArray[i][7][2] != 0 &&
            _starGridArray[i][7][2] == _starGridArray[i+1][7][2])
            {
                return true;
            }
        }
        return false;
    }

    // Store level, score and grid colours for continuing
    public void saveContinueData(boolean canMove)
    {
        // Row 0, column 2 records whether a move is left.
        if(canMove)
            _starContinueArray[0][2] = 1;
        else
            _starContinueArray[0][2] = 0;

        _starContinueArray[0][0] = _level;
        _starContinueArray[0][1] = _currentScore;

        for(int i=0; i<8; i++)
        {
            for(int j=0; j<8; j++)
            {
                // Cell (i,j) goes to row i*8+j+1, so cell (2,3) lands in row 20. Only colours are
                // kept.
                _starContinueArray[i*8+j+1][2] = _starGridArray[i][j][2];
            }
        }
    }

    // Check which result button is touched
    private void getOption_MenuButton()
    {
        // Reads the pointer from Gdx.input instead of the caller's coordinates. It then rebuilds
        // the button rectangles the same way render_ShowButton draws them.
        if( _state == State.ShowingResult) {
            _mousePos.x = Gdx.input.getX();
            _mousePos.y = Gdx.input.getY();
            _parent.getCamera().unproject(_mousePos);

            float offset_width = _imgButtonAgain.getRegionWidth();
            float offset_height = _imgButtonAgain.getRegionHeight();
            float offset_x = (GDX_W - offset_width) * 0.5f;
            // On 720x1280 this is (1280-152)*0.5 = 564, the top of the Again button. Rate sits two
            // button heights lower.
            float offset_y = (GDX_H - GDX_H * 95/800) * 0.5f;

            // Both flags are cleared on every call, so a drag off a button cancels the pending
            // action.
            _isRateClicked = false;
            _isGameAgainClicked = false;
            if (_mousePos.x > offset_x && _mousePos.x < offset_x + offset_width) {
                if (_mousePos.y > offset_y && _mousePos.y < offset_y + offset_height) {
                    _isGameAgainClicked = true;
                    if(_parent.getSoundSwitch())
                    _sfxSelected.play();
                }
                // Rate uses Again's x range and is hit between 2 and 3 button heights below
                // offset_y.
                if (_mousePos.y > offset_y + 2 * offset_height && _mousePos.y < offset_y + 3 * offset_height) {
                    _isRateClicked = true;
                    if(_parent.getSoundSwitch())
                    _sfxSelected.play();
                }
            }
        }
    }

    // Toggle sound or music when a switch is touched
    public void getOption_SoundMusic()
    {
        _mousePos.x = Gdx.input.getX();
        _mousePos.y = Gdx.input.getY();
        _parent.getCamera().unproject(_mousePos);

        // The switches respond only while Active.
        if( _state == State.Active ) {
            // Each icon's centre is its x plus half its width, and a hit is within 1.5 half-widths
            // in both axes. For a 50 px icon at music_x 545, x from 532.5 to 607.5 counts.
            float vol = _imgSoundOn.getRegionWidth()/2;

            float pMusic [] = {music_x,
                    sound_x};
            float offset_len = vol * 1.5f;

            for(int i=0; i<2; i++) {
                if (Math.abs(_mousePos.x - pMusic[i] - vol) < offset_len &&
                    Math.abs(_mousePos.y - title_position_y[0] - vol) < offset_len) {
                    // The click plays under the old sound setting, so turning sound on is silent.
                    if(_parent.getSoundSwitch())
                    _sfxSelected.play();
                    if (i == 1) {
                        boolean s = !_parent.getSoundSwitch();
                        _parent.setSoundSwitch(s);
                    } else {
                        boolean s = !_parent.getMusicSwitch();
                        _parent.setMusicSwitch(s);
                        // The music switch also starts or stops the song at once.
                        if(s)
                        {
                            _song.setLooping(true);
                            _song.play();
                        }
                        else
                        {
                            _song.stop();
                        }

                    }
                }
            }
        }
    }

    //When touched, get the gems' coordinates
    private void getOption()
    {
        _mousePos.x = Gdx.input.getX();
        _mousePos.y = Gdx.input.getY();

        _parent.getCamera().unproject(_mousePos);
        // Taps outside Active, or outside the grid's vertical band, are ignored.
        if( _state != State.Active || _mousePos.y <= GRID_B || _mousePos.y >= GRID_B + GDX_W )
            return;
        int x, y;

        // On 720 with GRID_W 90 and GRID_B 408, a tap at (200, 700) gives column 2, row
        // (700-408)/90 = 3.
        x = (int)(_mousePos.x / GRID_W);
        y = (int)((_mousePos.y - GRID_B) / GRID_W);

        // Taps past the right edge or on empty cells are ignored.
        if(x>=8 || y>=8 || _starGridArray[x][y][2] == 0) return;
        // A tap on an idle gem starts a new selection. A tap on a gem already in state 1 confirms
        // the selection and pops it.
        if (_starGridArray[x][y][3] == 0) // touched gem is not selected yet
        {
            if(_parent.getSoundSwitch())
            _sfxSelected.play();
            for(int i=0; i<8; i++)
            {
                for(int j=0; j<8; j++)
                {
		    
                    // Clears any earlier selection and shake timers across the board.
                    _starGridArray[i][j][3] = 0;
                    _starGridArray[i][j][4] = 0;
                }
        
            }
	    
            // State 1 marks the gem as selected. A value of 20 makes Active_ShowStar shake it
            // while the count runs down.
            _starGridArray[x][y][3] = 1;
            _starGridArray[x][y][4] = 20;
            
            
            // CanBeSelected marks the connected same-colour gems and returns their count, not
            // counting the tapped gem. Zero means a lone gem, which cannot be selected.
            _selectNum = CanBeSelected(x, y);
            if(_selectNum == 0){
		_starGridArray[x][y][3] = 0;
	    	_starGridArray[x][y][4] = 0;
		return;
	    }

            _selectNum ++;
            _selectedFlag = true;
            // Picks one of the seven animation cases for the selected-score text in
            // render_drawTitle.
            _selectedType = MathUtils.random(0, 6);
            _selectScoreExpandTime = 0.25;
        } else {

            _selectedFlag = false;
            _selectedType = 0;
            _scoreNum = 0;
            // Groups of eight or more play the praise sound. Type (n-5)/5 is 0 for 8 or 9, so no
            // image shows for those. It is 1 for 10 to 14, 2 for 15 to 19 and 3 for 20 to 24, and
            // render_ShowGood caps it at 4.
            if(_selectNum >= 8) {
                _good_.x = (x+1)*GRID_W;
                _good_.y = GRID_W*y + GRID_B;
                _good_.type = (_selectNum - 5)/5;
                _good_.time = 1.6;
                _good_.status = 1;
                if(_parent.getSoundSwitch())
                _sfxGood.play();
            }

            // Selected gems get pop delays 10, 20, 30 and so on in column-major order.
            // update_StarToLittleStar and Active_ShowStar both drain these each frame, so the gems
            // pop one after another.
            int k = 0;
            for(int i=0; i<8; i++)
            {
                for(int j=0; j<8; j++)
                {
                    if (_starGridArray[i][j][3] == 1){
                        k += 10;
                        _starGridArray[i][j][3] = 2;
                        _starGridArray[i][j][4] = k;
                    }
                }
            }
            _state = State.LittleStar;
            // Predicts the score after this pop. n*n*5 equals 5+15+…+(10n-5), the sum the flying
            // numbers will add: 4 gems give 80.
            if(_currentScore + _selectNum*_selectNum*5 < PopStarPower.StageScore[_level-1]) {
                _stagePass.type = 0;
            } else {
                if (_stagePass.type != 1) {
                    _stagePass.type = 1;
                    _stagePass.time = 2.0f;
                    if(_parent.getSoundSwitch())
                    _sfxLevelUp.play();
                }
            }
        }
    }

    // When surrounding star has the same type. selectNum ++
    private int CanBeSelected(int x, int y)
    {
        // Depth-first flood fill over the four neighbours. A same-colour neighbour still in state
        // 0 is marked selected before recursing, so no cell is counted twice. The caller has
        // already marked the starting gem.
        int selectNum = 0;
	
        if(x > 0 && _starGridArray[x-1][y][3] == 0
                 && _starGridArray[x][y][2] == _starGridArray[x-1][y][2]) {
            selectNum++;
            _starGridArray[x-1][y][3] = 1;
            _starGridArray[x-1][y][4] = 20;
            selectNum += CanBeSelected(x-1, y);
        }
        if(y > 0 && _starGridArray[x][y-1][3] == 0
                 && _starGridArray[x][y][2] == _starGridArray[x][y-1][2])
        {
            selectNum++;
            _starGridArray[x][y-1][3] = 1;
            _starGridArray[x][y-1][4] = 20;
            selectNum += CanBeSelected(x, y-1);
        }
        if(x < 7 && _starGridArray[x+1][y][3] == 0
                 && _starGridArray[x][y][2] == _starGridArray[x+1][y][2])
        {
            selectNum++;
            _starGridArray[x+1][y][3] = 1;
            _starGridArray[x+1][y][4] = 20;
            selectNum += CanBeSelected(x+1, y);
        }
        if(y < 7 && _starGridArray[x][y+1][3] == 0
                 && _starGridArray[x][y][2] == _starGridArray[x][y+1][2])
        {
            selectNum++;
            _starGridArray[x][y+1][3] = 1;
            _starGridArray[x][y+1][4] = 20;
            selectNum += CanBeSelected(x, y+1);
        }
	
	return selectNum;
    }

    // Restart from loading when the application is resumed
    @Override
    public void resume()
    {
		// Restarts the whole game at level 1 and re-enters Loading, so assets are polled and
		// assignResources runs again before play.
		init();

		_state = State.Loading;
    }


    //Move little stars
    private void update_LittleStarStatus(double Delta)
    {
        // Popping advances only in LittleStar. When no gem is left in state 2, the columns are
        // packed and FallDown animates them.
        if(_state == State.LittleStar) {
            if (update_StarToLittleStar(Delta) == 0) {
                //Now no star in active state

                //reset some parameters
                _animFallDownTime = 0.3;
                // This must run before FallDown, because it stores the start positions in [5] and
                // [6] that update_StarPosition moves from.
                update_StarStatus();

                _state = State.FallDown;
            }
        }
        // Particles start at 20 and lose 10 per second, so each lives 2 s. Going backwards keeps
        // indices valid while removing.
        for(int i= _StarArray.size() - 1; i>=0; i--)
        {
            _StarArray.get(i).time -= Delta * 10;
            if (_StarArray.get(i).time  < 0)
            {
                _StarArray.remove(i);
            }
        }
    }

    // Fade the good text and let it rise
    public void update_good_Time(double delta) {
        // Type 0 means nothing is shown. Time runs down from 1.6 s, and render_ShowGood uses it as
        // opacity clamped to 1, so the image only fades in its last second.
        if( _good_.type > 0) {
            if(_good_.time >= delta) {
                _good_.time -= delta;
            } else {
                _good_.type = 0;
                _good_.time = 0;
            }
            // Text rising up
            _good_.y -= 5;
        }
    }

    // Animate the stage clear tip
    public void update_ShowStagePass(double deltaT) {
        // Badge size is fixed per screen width. In every branch the final y is 90% of the
        // current-score row.
        int size_x, size_y, target_y;

        if (GDX_W == 720) {
            size_x = 192;
            size_y = 112;
            target_y = title_position_y[2] * 9/10;
        }
        else if (GDX_W == 480) {
            size_x = 128;
            size_y = 74;
            target_y = title_position_y[2] * 9/10;
        }
        else {
            size_x = 96;
            size_y = 56;
            target_y = title_position_y[2] * 9/10;
        }
        if (_stagePass.type > 0) {
            if (_stagePass.time > 0)
            {
                _stagePass.time -= deltaT;
            }
            // Above 1.5 s the badge shrinks from 2.75x to 1x while fading in. On 720 at 2.0 s it
            // is 192*(4-1.25) = 528 px wide at 50% opacity.
            if (_stagePass.time >= 1.5f ) {
                _stagePass.dir_x = (int) (size_x * (_stagePass.time*_stagePass.time - 1.25));
                _stagePass.dir_y = (int) (size_y * (_stagePass.time*_stagePass.time - 1.25));
                _stagePass.x = (GDX_W - _stagePass.dir_x)/2;
                _stagePass.y = (GDX_H - _stagePass.dir_y)/2;
                _stagePass.status = (int) ((2.5f - _stagePass.time) * 100);
            } else if (_stagePass.time >= 1.0f ) {
                _stagePass.dir_x = size_x;
                _stagePass.dir_y = size_y;
                _stagePass.x = (GDX_W - _stagePass.dir_x)/2;
                _stagePass.y = (GDX_H - _stagePass.dir_y)/2;
                _stagePass.status = 100;
            } else {
                // Below 1.0 s it moves from the centre to 5 px inside the right edge at target_y,
                // and its size goes from 1.5x to 1x. At time 0 it stays there, drawn while type is
                // set.
                if (_stagePass.time < 0) {
                    _stagePass.time = 0;
                }
                _stagePass.status = 100;
                _stagePass.dir_x = (int)(size_x * (_stagePass.time/2+1));
                _stagePass.dir_y = (int)(size_y * (_stagePass.time/2+1));
                _stagePass.x = (int)((GDX_W - size_x)/2 * _stagePass.time + (GDX_W - _stagePass.dir_x - 5) * (1-_stagePass.time));
                _stagePass.y = (int)((GDX_H - size_y)/2 * _stagePass.time + target_y * (1-_stagePass.time));
            }
        }

    }

    // when specifing stars are disapeared. falling down by collumn
    private void update_StarPosition(double Delta)
    {
        int i,j;
        // The countdown runs from 0.25 to 0. The clamp turns the 0.3 start value into 0.25.
        _animFallDownTime -= Delta;

        if (_animFallDownTime > 0.25f) {
            _animFallDownTime = 0.25f;
        }

        // At the end every gem snaps to its exact cell and the start fields are cleared, so later
        // frames leave it in place.
        if(_animFallDownTime < 0)
        {
            _animFallDownTime = 0;
            for(i=0;i<8;i++)
            {
                for(j=7;j>=0;j--)
                {
                    _starGridArray[i][j][0] = GRID_W*i;
                    _starGridArray[i][j][1] = GRID_W*j + GRID_B;
                    _starGridArray[i][j][3] = 0;
                    _starGridArray[i][j][5] = 0;
                    _starGridArray[i][j][6] = 0;
                }
            }
        }

        for(i=0; i<8; i++)
        {
            for(j=7;j>=0;j--)
            {
                if( _starGridArray[i][j][6] != 0)
                {
                    // Moves from the old y in [6] toward the cell's y with progress 1 - t/0.25,
                    // plus an extra drift of up to GRID_W/32, about 2 px on 720. The snap above
                    // removes the drift.
                    _starGridArray[i][j][1] = (int)(_starGridArray[i][j][6]+
                            (1-_animFallDownTime/0.25f)*(GRID_W*j - _starGridArray[i][j][6] + GRID_B)+
                            (0.25f-_animFallDownTime)*GRID_W/8);
                }
                if( _starGridArray[i][j][5] !=0)
                {
                    // Same for sideways moves from the old x in [5], with the drift to the left.
                    _starGridArray[i][j][0] = (int)(_starGridArray[i][j][5]+
                            (1-_animFallDownTime/0.25f)*(GRID_W*i - _starGridArray[i][j][5])-
                            (0.25f-_animFallDownTime)*GRID_W/8);
                }
            }
        }
    }

    // Add flying score numbers to the current score when they arrive
    private void update_AddScore(double Delta) {
        Coord newScore;
        // Each flying number lives 1 s. When it arrives it adds status*10+5, so status 3 adds 35.
        // Going backwards keeps removal safe.
        for(int k= _ScoreArray.size() - 1; k >= 0; k--){
            newScore = _ScoreArray.get(k);
            newScore.time -= Delta;
            if(newScore.time < 0) {
                _currentScore += newScore.status*10 + 5;
                _ScoreArray.remove(k);
            }
        }
    }

    // Count down the remaining gems; true when none are left
    public boolean update_StageClear(double delta) {
        // Also counts down each remaining gem's pop delay by 1000 per second. Returns true only
        // when every cell is empty.
        boolean allclear_flag = true;
        for(int i=0; i<8; i++) {
            for(int j=0; j<8; j++) {
                if (_starGridArray[i][j][2] != 0) {
                    allclear_flag = false;
                    if (_starGridArray[i][j][4] > 0) {
                        _starGridArray[i][j][4] -= (int)(1000*delta);
                    } else {
                        _starGridArray[i][j][4] = 0;
                    }
                }
            }
        }
        return allclear_flag;
    }

    // When new _Level begins. a background for _Level stage will appear and disappear
    public void update_StageShow(double delta) {
        // x follows the 2.5 s timer: 2W(t-1.5)² above 2 s, going from 2W down to W/2, then W/2
        // until 0.5 s, then 2Wt² down to 0.
        if (_stageNum.time >= 0) {
            _stageNum.time -= delta;
        } else {
            _stageNum.time = 0;
        }
        if(_stageNum.time >= 2) {
            _stageNum.x = (int)(GDX_W * (_stageNum.time-1.5f) * (_stageNum.time-1.5f) *2);
        } else if (_stageNum.time > 0.5f) {
            _stageNum.x = GDX_W/2;
        } else {
            _stageNum.x = (int)(GDX_W * _stageNum.time * _stageNum.time * 2);
        }
    }

    // Animate the "GAME OVER" text
    public void update_ShowGameOver(double delta) {
        // Same scheme as the pass badge but on this image's own size: above 1.5 s it shrinks from
        // 2.75x while status rises from 0 to 100.
        if( _gameOver.type > 0) {
            if(_gameOver.time > 0) {
                _gameOver.time -= delta;
            } else {
                _gameOver.time = 0;
            }
            if(_gameOver.time >= 1.5f) {
                _gameOver.dir_x = (int)(_imgGameOver.getRegionWidth() *(_gameOver.time*_gameOver.time-1.25));
                _gameOver.dir_y = (int)(_imgGameOver.getRegionHeight()*(_gameOver.time*_gameOver.time-1.25));
                _gameOver.x = (GDX_W - _gameOver.dir_x)/2;
                _gameOver.y = (GDX_H - _gameOver.dir_y)/2;
                _gameOver.status = (int)((2.0f - _gameOver.time)*200);
            } else if (_gameOver.time >= 0.5f) {
                _gameOver.dir_x = _imgGameOver.getRegionWidth();
                _gameOver.dir_y = _imgGameOver.getRegionHeight();
                _gameOver.x = (GDX_W - _gameOver.dir_x)/2;
                _gameOver.y = (GDX_H - _gameOver.dir_y)/2;
                _gameOver.status = 100;
            } else {
                _gameOver.status = 100;
                _gameOver.dir_x = _imgGameOver.getRegionWidth();
                _gameOver.dir_y = _imgGameOver.getRegionHeight();
                _gameOver.y = (GDX_H - _gameOver.dir_y)/2;
                _gameOver.x = (int)((GDX_W - _gameOver.dir_x) * _gameOver.time - _gameOver.dir_x * 16*(0.5-_gameOver.time)*(0.5-_gameOver.time));
            }
        }
    }


    // After stars are disappeared, drop them down and shift empty columns to the left
    private void update_StarStatus()
    {
        // First pass packs each column down so gems sit in its bottom rows, keeping the old y in
        // [6]. Second pass gives each empty column the nearest non-empty column to its right,
        // keeping the old x in [5].
        int i,j,k,m,n;
        int[] newarray = new int[8];

        for(i=0; i<8; i++) {
            newarray[i] = 0;
            for(j=7; j>=0; j--) {
                if( _starGridArray[i][j][2] == 0) {
                    k = j;
                    for(m=j-1; m>=0; m--) {
                        if( _starGridArray[i][m][2] != 0 ) {
                            for(n=0; n<5; n++) {
                                _starGridArray[i][k][n] = _starGridArray[i][m][n];
                                _starGridArray[i][m][n] = 0;
                            }
                            // Fields 0 to 4 move down to row k, and [6] keeps the old y so the gem
                            // can fall from where it was.
                            _starGridArray[i][k][6] = _starGridArray[i][k][1];
                            newarray[i] = 1;
                            k--;
                            j = -1;
                        }
                    }
                } else {
                    newarray[i] = 1;
                }
            }
        }

        for(i=0; i<8; i++)
        {
            // newarray[i] 0 means column i is empty. It takes column k, which is then marked
            // empty, so each later column shifts left one at a time.
            if (newarray[i] == 0) {
                for(k=i+1; k<8; k++) {
                    if (newarray[k] != 0) {
                        for(j=7; j>=0; j--) {
                            // After the first pass columns are bottom-packed, so copying stops at
                            // the first empty cell from the bottom.
                            if( _starGridArray[k][j][2] == 0) {
                                break;
                            }
                            for(n=0; n<7; n++) // Now 0-6
                            {
                                _starGridArray[i][j][n] = _starGridArray[k][j][n];
                                _starGridArray[k][j][n] = 0;
                            }
                            // The old x is kept for the sideways slide.
                            _starGridArray[i][j][5] = _starGridArray[i][j][0];
                        }
                        newarray[k] = 0;
                        // k = 10 ends the search after one column has moved.
                        k=10;
                    }
                }
            }
        }
    }


    // Prepare the remaining gems when a _Level finished.
    public void update_StageClearInit()
    {
        // Banks the points of numbers still in flight into _currentScoreTmp, because
        // render_ShowStageClear rewrites _currentScore from it.
        int k = 0;
        _starLeftNum = 0;
        ///Calculating _Level Score to be saved.
        for(int i= _ScoreArray.size() - 1; i >= 0; i--){
            k += _ScoreArray.get(i).status * 10 + 5;
        }

        _currentScoreTmp = _currentScore + k;
        k = 0;

        // Remaining gems get state 2 and pop delays 0, 180, 360 and so on in scan order. The first
        // eleven get 0 to 1800 and every later gem gets 1980.
        for(int i=0; i<8; i++) {
            for(int j=0; j<8; j++) {
                if( _starGridArray[i][j][2] == 0) {
                    for(int k2=0; k2<7; k2++)
                    {
                        _starGridArray[i][j][k2] = 0;
                    }
                    continue;
                } else {
                    if(k>1800) k = 1980;
                    _starGridArray[i][j][3] = 2;
                    _starGridArray[i][j][4] = k;
                    k += 180;
                }
            }
        }
    }

    // check if reach the _Level target.
    public boolean update_NextStageOrNot() {
        // StageScore[_level-1] is the cumulative target for the current level, so _level has to be
        // at least 1.
        if(_currentScore >= PopStarPower.StageScore[_level-1]) return true;
        return false;
    }


	/**
	 * Pops each state-2 gem whose delay has run out: it adds a flying score and eight particles,
	 * plays the pop sound and clears the cell. Returns 1 while any gem was in state 2 this frame,
	 * even one popped now, and 0 once none remain.
	 */
	private int update_StarToLittleStar(double Delta){
		int i,j,k;
		int returnFlag = 0;
		for(i=0; i<8; i++)
        {
            for(j=0; j<8; j++)
            {
                if(_starGridArray[i][j][3] != 2) continue;
				returnFlag = 1;
                if( _starGridArray[i][j][4] > 0)
                {
                    _starGridArray[i][j][4] -= (int)(110 * Delta);
                }
                else
                {
                    getOption_AddScore(i, j, _starGridArray[i][j][2]);
                    getOption_AddLittleStar(i, j, _starGridArray[i][j][2], 0);
                    if(_parent.getSoundSwitch())
                    _popstarClick.play();
                    // Clearing all seven fields sets the colour to 0, so update_StarStatus treats
                    // the cell as empty.
                    for(k=0;k<7;k++) { _starGridArray[i][j][k] = 0; }
                }
            }
        }
		return returnFlag;
	}

	// Add a flying score number for a popped gem
	private void getOption_AddScore(int x, int y, int type){
		// (x*2+1)/2 is x in integer maths, so the number starts at the cell's top-left corner.
		// _scoreNum is passed before it increments, and update_AddScore and render_drawAddScore
		// read it back as status.
		int px = (x*2+1)/2  * GRID_W;
		int py = GRID_W*y + GRID_B;
		_ScoreArray.add(new Coord(px,py,px,py,
				type,_scoreNum++,1.0));
	}

	// Add little star particles for a popped gem
	private void getOption_AddLittleStar(int x, int y, int type, int time){
		int px = (x*2+1)/2  * GRID_W;
		int py = GRID_W*y + GRID_B;
		// Each gem bursts into eight particles with x speed -75 to 75 and y speed -150 to 10.
		// render_ShowLittleStar adds a fall of 12 per squared unit of time.
		for(int k=0;k<8;k++){
		    _StarArray.add(
		        new Coord(px,py, MathUtils.random(-75,75),
                    MathUtils.random(-150,10),
                    type,0,time+20));
        }

	}



    //Let stars fall in from the top of the screen and show stars
    public void render_Falling_ShowStars()
    {
        int i,j;
        // Per-column start offsets so the columns don't fall in step.
        int [] offset_y = new int[]
                {
                        -148, -172, -196, -148, -164, -196, -172, -180
                };

        for(i=0; i<8; i++)
        {
            for(j=0; j<8; j++)
            {
                // Row j starts (10-j)*0.08 s after the Go end, so row 7 starts first at 0.24 s.
                // Squaring with sign gives an accelerating drop: at t = 0.3 on 720 a gem has moved
                // 2*1280*1.25*0.09 = 288 px past its offset.
                double t = _animTime - _animGoTime - (10-j)*0.08;
                t *= Math.abs(t);
                if(t>1) t=1;
                _starGridArray[i][j][1] = (int)(GDX_H * 2 * 1.25f * t + offset_y[i]);
                // Clamped to the cell's resting y, which also sets its final position.
                if (_starGridArray[i][j][1] > GRID_W*j + GRID_B) _starGridArray[i][j][1] = GRID_W*j + GRID_B;
            }
        }

        // Column 0's landing stands in for the whole row, so each row's sound plays once.
        for(j=0;j<8;j++) {
            if( _starGridArray[0][j][1] == GRID_W*j + GRID_B &&
                    _parent.getSoundSwitch() &&
                    _starFallSound[j] == 0){
                _sfxFall.play();
                _starFallSound[j] = 1;
            }
        }

        Active_ShowStar();
    }

    // Draw gems with their selection highlight and shake
    public void Active_ShowStar()
    {
        int i,j;
        int k;
        SpriteBatch batch = _parent.getSpriteBatch();
        // Counter cycles 0 to 119 on each call.
        _selectCircle++;
        if(_selectCircle >= 120) _selectCircle = 0;
        for(i=0; i<8; i++) {
            for (j = 0; j < 8; j++) {
                if (_starGridArray[i][j][2] <= 0) continue;
                // Shake offset from the countdown in [4]: ([4]%16-8)/2 stays in -4..3 px, and 20
                // gives -2. The countdown drops by one per drawn frame.
                k = (_starGridArray[i][j][4] % 16 - 8) / 2;
                if (_starGridArray[i][j][4] > 0) {
                    _starGridArray[i][j][4]--;
                } else {
                    k = 0;
                }
                // Popping gems hold still, since [4] holds their pop delay there.
                if (_starGridArray[i][j][3] == 2) {
                    k = 0;
                } //Fire to little star
                if (_starGridArray[i][j][3] == 1) {
                    // Groups of eight or more get the fire highlight, the same size that triggers
                    // the praise sound in getOption.
                    if (_selectNum < 8) {
                        batch.draw(_imgSelectStar,
                                _starGridArray[i][j][0] - GRID_W * 0.1f,
                                _starGridArray[i][j][1] + k - GRID_W * 0.1f,
                                GRID_W * 1.2f, GRID_W * 1.2f);
                    } else {
                        batch.draw(_imgSelectStarFire,
                                _starGridArray[i][j][0] - GRID_W * 0.1f,
                                _starGridArray[i][j][1] + k - GRID_W * 0.1f,
                                GRID_W * 1.2f, GRID_W * 1.2f);
                    }
                }
                // Colour c draws _imgStar[c-1]. Empty cells were skipped above.
                batch.draw(_imgStar[_starGridArray[i][j][2] - 1],
                        _starGridArray[i][j][0],
                        _starGridArray[i][j][1] + k, GRID_W, GRID_W);
            }
        }

    }

    //_level _best, target left, right and plus score if there are falling stars
    public void render_drawTitle()
    {
        int tmp_score;
        int numChar = 1;
        int number_w, number_h;
        float fontGameBest_x;
        float fontStage_x;

        float fontCurrent_x;
        float fontTarget_x;

        float fontSelected_x;

        int tmp_num;
        int w;
        int h,s;
        int i;
        float h_scale=1.0f, scale1;
        float changeHighTitle_y;

        SpriteBatch batch = _parent.getSpriteBatch();


        // Blue digit size lays out best score, level and target.
        number_w = _imgScoreNum0[0].getRegionWidth();
        number_h = _imgScoreNum0[0].getRegionHeight();

        // Best Score
        tmp_score = _bestScore;
        // Counts digits: 1234 gives numChar 4.
        while(tmp_score >= 10)
        {
            numChar++;
            tmp_score /= 10;
        }
        batch.draw(_imgFontBest, 10, title_position_y[0]);
        fontGameBest_x = _imgFontBest.getRegionWidth() + 10;
        changeHighTitle_y = (_imgFontBest.getRegionHeight()-number_h)/2;
        batch.setColor(1f, 1f, 1f, 1f);
        tmp_num = _bestScore;
        // Draws from the most significant digit, and the last digit comes from value%10 after the
        // loop. For 1234 that draws 1, 2, 3, then 4.
        for(i=numChar-1;i>0;i--)
        {
            batch.draw(_imgScoreNum0[(int)(tmp_num/ Math.pow(10, i))],
                    fontGameBest_x, title_position_y[0]-changeHighTitle_y);
            tmp_num = (int)(tmp_num % Math.pow(10, i));
            fontGameBest_x += number_w;
        }
        batch.draw(_imgScoreNum0[_bestScore%10],
                fontGameBest_x, title_position_y[0]-changeHighTitle_y);

        //Current _Level
        fontStage_x = GDX_W - number_w - (_imgFontStage.getRegionWidth() + 10);
        // Level text is right-aligned and moves one digit left for two-digit levels.
        if(_level >= 10) fontStage_x -= number_w;
        batch.draw(_imgFontStage, fontStage_x, title_position_y[1]);
        fontStage_x += _imgFontStage.getRegionWidth();
        if(_level > 100) {
            batch.draw(_imgScoreNum0[_level/100],
                    fontStage_x, title_position_y[1]-changeHighTitle_y);
            fontStage_x += number_w;
            batch.draw(_imgScoreNum0[_level/10],
                    fontStage_x, title_position_y[1]-changeHighTitle_y);
            fontStage_x += number_w;
            batch.draw(_imgScoreNum0[_level%10],
                    fontStage_x, title_position_y[1]-changeHighTitle_y);
            fontStage_x += number_w;
        } else if (_level>=10 && _level<100){
            batch.draw(_imgScoreNum0[_level/10],
                    fontStage_x, title_position_y[1]-changeHighTitle_y);
            fontStage_x += number_w;
            batch.draw(_imgScoreNum0[_level%10],
                    fontStage_x, title_position_y[1]-changeHighTitle_y);
            fontStage_x += number_w;
        } else {
            batch.draw(_imgScoreNum0[_level%10],
                    fontStage_x, title_position_y[1]-changeHighTitle_y);
            fontStage_x += number_w;
        }

        // Target shown is the cumulative StageScore of the current level.
        tmp_score = PopStarPower.StageScore[_level - 1];
        numChar = 1;
        while(tmp_score >= 10)
        {
            numChar++;
            tmp_score /= 10;
        }
        batch.draw(_imgFontTarget, 10, title_position_y[1]);
        fontTarget_x = _imgFontTarget.getRegionWidth() + 10;
        tmp_num = PopStarPower.StageScore[_level-1];
        for(i=numChar-1;i>0;i--)
        {
            batch.draw(_imgScoreNum0[(int)(tmp_num/ Math.pow(10, i))],
                    fontTarget_x, title_position_y[1]-changeHighTitle_y);
            tmp_num = (int)(tmp_num % Math.pow(10, i));
            fontTarget_x += number_w;
        }
        batch.draw(_imgScoreNum0[PopStarPower.StageScore[_level-1]%10],
                fontTarget_x, title_position_y[1]-changeHighTitle_y);

        //Current score
        _scorePosition_y = title_position_y[2];
        numChar = 1;
        tmp_score = _currentScore;
        while(tmp_score >= 10)
        {
            numChar++;
            tmp_score /= 10;
        }
        number_w = _imgScoreNum1[0].getRegionWidth();
        number_h = _imgScoreNum1[0].getRegionHeight();
        // Current score and its label are centred together: (W - label width - digits*digit
        // width)/2.
        fontCurrent_x = (GDX_W - _imgFontCurrent.getRegionWidth()
                - numChar*number_w)/2;
        changeHighTitle_y = (_imgFontCurrent.getRegionHeight()-number_h)/2;
        batch.draw(_imgFontCurrent, fontCurrent_x, title_position_y[2]);
        fontCurrent_x += _imgFontCurrent.getRegionWidth();
        tmp_num = _currentScore;
        for(i=numChar-1;i>0;i--)
        {
            batch.draw(_imgScoreNum1[(int)(tmp_num/ Math.pow(10, i))],
                    fontCurrent_x, title_position_y[2]-changeHighTitle_y);
            tmp_num = (int)(tmp_num % Math.pow(10, i));
            fontCurrent_x += number_w;
        }
        batch.draw(_imgScoreNum1[_currentScore%10],
                fontCurrent_x, title_position_y[2]-changeHighTitle_y);
        // The x of the last digit becomes the point that flying score numbers aim for.
        _scorePosition_x = (int)fontCurrent_x;


        // Selected count and its score
        if(_selectedFlag && _selectNum>1) {
            // Scale grows as the 0.25 s timer runs down, (0.25-t)*7/1.5, so it is 0.7 at t = 0.1.
            // It goes slightly past 1 and then snaps to exactly 1 when the timer hits 0.
            scale1 = (0.25f - (float)_selectScoreExpandTime) * 7;
            if(_selectScoreExpandTime==0) {
                scale1 = 1.5f;
            }
            scale1 /= 1.5f;
            // s is the predicted n*n*5 points. w is the unscaled width of label, count, label and
            // points together.
            s = _selectNum*_selectNum*5;
            w = (""+_selectNum+s).length()*number_w +
                _imgFontSelected.getRegionWidth() +
                _imgFontScore.getRegionWidth();
            h = title_position_y[3];
            // The cases differ in what scales: 0 width, 1 width and height, 2 height only, 3 width
            // and y, 4 y only, 5 and 6 a doubled width factor (6 also moves y).
            switch (_selectedType){
                case 0:
                    w = (int)(w*scale1);
                    break;
                case 1:
                    w = (int)(w*scale1);
                    h_scale = scale1;
                    break;
                case 2:
                    h_scale = scale1;
                    break;
                case 3:
                    w = (int)(w*scale1);
                    h = (int)(title_position_y[3] + (scale1 - 1) * _imgFontScore.getRegionHeight()/2);
                    break;
                case 4:
                    h = (int)(title_position_y[3] + (scale1 - 1) * _imgFontScore.getRegionHeight()/2);
                    break;
                case 5:
                    w = (int)(w*scale1*2) - w;
                    break;
                case 6:
                    w = (int)(w*scale1*2) - w;
                    h = (int)(title_position_y[3] + (scale1 - 1) * _imgFontScore.getRegionHeight()/2);
                    break;
            }
            // Centres the row horizontally.
            w = (GDX_W-w)/2;
            String str1,str2;
            str1 = ""+_selectNum;
            fontSelected_x = w;
            float changeHigh_y = (_imgFontSelected.getRegionHeight()-_imgScoreNum1[0].getRegionHeight())/2;
            batch.draw(_imgFontSelected, fontSelected_x, h,
                    _imgFontSelected.getRegionWidth()*scale1,
                    _imgFontSelected.getRegionHeight()*h_scale);
            fontSelected_x += (int)(_imgFontSelected.getRegionWidth()*scale1);
            for(i=0;i < str1.length();i++)
            {
                // charAt(i)-'0' turns each digit character into its image index.
                batch.draw(_imgScoreNum1[str1.charAt(i)-'0'],
                        fontSelected_x, h - changeHigh_y, number_w * scale1, number_h*h_scale);
                fontSelected_x += (int)(number_w * scale1);
            }
            batch.draw(_imgFontScore, fontSelected_x, h,
                    _imgFontScore.getRegionWidth()*scale1,
                    _imgFontScore.getRegionHeight()*h_scale);
            fontSelected_x += (int)(_imgFontScore.getRegionWidth()*scale1);

            str2 = "" + s;
            for(i=0;i < str2.length();i++)
            {
                batch.draw(_imgScoreNum1[str2.charAt(i)-'0'],
                        fontSelected_x, h - changeHigh_y, number_w * scale1, number_h*h_scale);
                fontSelected_x += (int)(number_w * scale1);
            }
        }

    }

    //Game Start and Ready ShowFontTitle
    public void render_ShowFontTitle(SpriteBatch batch)
    {
        double Time = 0;
        int offset;
        int len;

        // Time is seconds since this intro step began. Ready and Go each last 1 s.
        if(_state == State.Ready)
        {
            Time = _animTime - _animInitTime;
            _img = _imgReady;
        }
        else if(_state == State.Go)
        {
            Time = _animTime - _animReadyTime;
            _img = _imgGo;
        }
        len = GDX_W/2 + _img.getRegionWidth()/2;

        // Offset falls as a square from len to 0 over the first 0.3 s, stays 0 until 0.7 s, then
        // grows back to len by 1 s. It is 1000 outside that window.
        if( Time <= 0.3 && Time > 0 )
        {
            Time = 0.3 - Time;
            offset = (int)(Time*Time*len/0.09);
        }
        else if(Time < 0.7 && Time > 0.3)
        {
            offset = 0;
        }
        else if(Time >= 0.7 && Time < 1)
        {
            Time = Time - 0.7;
            offset = (int)(Time*Time*len/0.09);
        }
        else
        {
            offset = 1000;
        }

        batch.setColor(1f, 1f, 1f, 1f);
        // A positive offset moves the image left of centre by offset/2, so it slides in from the
        // left and leaves to the left.
        batch.draw(_img, GDX_W/2-_img.getRegionWidth()/2-offset/2,
                         GDX_H/2-_img.getRegionHeight());
    }


    //Drawing Switches
    public void render_SoundMusic(SpriteBatch batch)
    {
        // Icons show the parent's switches at the same positions that getOption_SoundMusic
        // hit-tests.
        if(_parent.getSoundSwitch())
        {
            batch.draw(_imgSoundOn,
                    sound_x,
                    title_position_y[0]);
        }
        else
        {
            batch.draw(_imgSoundOff,
                    sound_x,
                    title_position_y[0]);
        }

        if(_parent.getMusicSwitch())
        {
            batch.draw(_imgMusicOn,
                    music_x,
                    title_position_y[0]);
        }
        else
        {
            batch.draw(_imgMusicOff,
                    music_x,
                    title_position_y[0]);
        }
    }

    //_good font
    public void render_ShowGood() {
        int x;
        float filter;
        SpriteBatch batch = _parent.getSpriteBatch();
        if(_good_.type > 0) {
            // Types above 4 are capped so that index type-1 stays within the four images. This
            // changes _good_ itself.
            if(_good_.type > 4) { _good_.type = 4;}
            // Remaining time doubles as opacity, clamped to 0..1.
            filter = (float) _good_.time;
            if(filter > 1) {
                filter = 1;
            } else if(filter < 0) {
                filter = 0;
            }
            x = _good_.x - _imgGood_[_good_.type -1].getRegionWidth()/2;
            // Keeps the image fully on screen horizontally.
            if ( x < 0 ) x = 0;
            if ( x > GDX_W - _imgGood_[_good_.type -1].getRegionWidth() ) x = GDX_W - _imgGood_[_good_.type -1].getRegionWidth();
            batch.setColor(1f, 1f, 1f, filter);
            batch.draw(_imgGood_[_good_.type -1], x, _good_.y + _imgGood_[_good_.type -1].getRegionHeight());
        }
    }

    // Little star particles of popped gems
    private void render_ShowLittleStar(){
    	SpriteBatch batch = _parent.getSpriteBatch();
	    int x, y;
        int type = 0;
        double tmp_time;
        float star_e_w = (GRID_W/2);
        for (int t = _StarArray.size() - 1; t>=0; t--) {
			type = _StarArray.get(t).type;
			// Types above 5 fall back to 1. Type 0 is never drawn.
			if(type >5) type = 1;
			if(type != 0) {
				// 20 - time is ten times the seconds since spawn. After 0.5 s, 5 units, a particle
				// has dropped 12*25 = 300 px on top of its launch speed.
				tmp_time = 20 - _StarArray.get(t).time;
				if(tmp_time < 0) tmp_time = 0;
				x = (int)(_StarArray.get(t).x + _StarArray.get(t).dir_x * tmp_time);
				y = (int)(_StarArray.get(t).y + _StarArray.get(t).dir_y * tmp_time
                    + tmp_time * tmp_time * 12);
				batch.setColor(1f, 1f, 1f, 1f);
				batch.draw(_imgLittleStar[type - 1], x, y, star_e_w, star_e_w);
				// Particles below the screen are removed now. update_LittleStarStatus removes the
				// rest when their time runs out.
				if(y > GDX_H+10) {
				    _StarArray.remove(t);
                }
			}
		}
    }

    // Draw _Level number and its target
    public void render_StageShow() {
        SpriteBatch batch = _parent.getSpriteBatch();
        float fontStage_x;
        float fontTarget_x;
        String strStage = "" + _level;
        String strScore;
        // Level label and number are centred together at 3/7 of the height.
        fontStage_x = (GDX_W - strStage.length()*_imgScoreNum1[0].getRegionWidth()
                        - _imgFontStage.getRegionWidth())/2;
        batch.draw(_imgFontStage, fontStage_x, GDX_H*3/7);
        fontStage_x += _imgFontStage.getRegionWidth();
        for(int i=0;i < strStage.length();i++) {
            batch.draw(_imgScoreNum1[strStage.charAt(i) - '0'],
                    fontStage_x, GDX_H*3/7);
            fontStage_x += _imgScoreNum1[0].getRegionWidth();
        }
        //Stage Score
        int score = 0;
        // The shown target is this level's share of the cumulative table, StageScore[l-1] -
        // StageScore[l-2]. Level 1 shows its full value.
        if(_level == 1) {
            score = PopStarPower.StageScore[_level-1];
        } else {
             score = PopStarPower.StageScore[_level-1] - PopStarPower.StageScore[_level-2];
        }
        strScore = "" + score;
        fontTarget_x = (GDX_W - strScore.length()*_imgScoreNum1[0].getRegionWidth()
                         - _imgFontTarget.getRegionWidth())/2;
        batch.draw(_imgFontTarget, fontTarget_x, GDX_H/2);
        fontTarget_x += _imgFontTarget.getRegionWidth();
        for(int i=0;i < strScore.length();i++) {
            int k = strScore.charAt(i)-'0';
            if(k > 9) {k = 0;}
            batch.draw(_imgScoreNum1[k],
                    fontTarget_x, GDX_H/2);
            fontTarget_x += _imgScoreNum1[0].getRegionWidth();
        }
    }

    // Draw flying score numbers of popped gems
    private void render_drawAddScore() {
        SpriteBatch batch = _parent.getSpriteBatch();
        int score;
        float x,y;
        Coord newScore;
        // Green digit 5 sets the size of every flying digit.
        float add_width = _imgScoreNum2[5].getRegionWidth();
        float add_height = _imgScoreNum2[5].getRegionHeight();
        batch.setColor(1f, 1f, 1f, 1f);
        for(int k = 0; k < _ScoreArray.size(); k++){
            newScore = _ScoreArray.get(k);
            // Moves from the gem's cell at time 1 to the current-score digits at time 0.
            x = (float) (newScore.x*newScore.time + _scorePosition_x * (1-newScore.time));
            y = (float) (newScore.y*newScore.time + _scorePosition_y * (1-newScore.time));
            score = newScore.status;
            // Shows status*10+5 drawn right to left: status 0 draws 5, status 3 draws 3 and 5
            // (35), and status 12 draws 1, 2 and 5 (125).
            if (score == 0){ // number sign
                batch.draw(_imgScoreNum2[5], x, y,add_width,add_height);
            } else if(score<10) {
                batch.draw(_imgScoreNum2[5], x, y,add_width,add_height);
                batch.draw(_imgScoreNum2[score],
                        x - _imgScoreNum1[5].getRegionWidth(),
                        y,add_width,add_height);
            } else {
                batch.draw(_imgScoreNum2[5],x,y);
                x -= _imgScoreNum1[5].getRegionWidth();
                batch.draw(_imgScoreNum2[score%10], x, y,add_width,add_height);
                x -= _imgScoreNum1[5].getRegionWidth();
                batch.draw(_imgScoreNum2[score/10], x, y,add_width,add_height);
            }
        }
    }

    // Pass target tip
    public void render_ShowStagePass() {
        if( _stagePass.type > 0) {
            SpriteBatch batch = _parent.getSpriteBatch();
            // status is a percent turned into alpha. The colour is reset afterward so later draws
            // are opaque.
            batch.setColor(1f, 1f, 1f, _stagePass.status * 0.01f);
            batch.draw(_imgStagePass,
                    _stagePass.x,
                    _stagePass.y,
                    _stagePass.dir_x,
                    _stagePass.dir_y);
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }

    // Draw Game Over pictures
    public void render_ShowGameOver() {
        if( _gameOver.type > 0) {
            SpriteBatch batch = _parent.getSpriteBatch();
            // Same percent-to-alpha handling as the pass badge.
            batch.setColor(1f, 1f, 1f, _gameOver.status * 0.01f);
            batch.draw(_imgGameOver,
                    _gameOver.x,
                    _gameOver.y,
                    _gameOver.dir_x,
                    _gameOver.dir_y);
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }

    // Show the best and current score
    public void render_ShowResult() {
        SpriteBatch batch = _parent.getSpriteBatch();
        float offset_x;
        float offset_y;
        int number_w;
        int number_h;
        int numChar;
        int tmp_score;
        int tmp_num;
        float change_y;

        float current_x;

        number_w = _imgScoreNum1[0].getRegionWidth();
        number_h = _imgScoreNum1[0].getRegionHeight();
        change_y = (_imgFontBest.getRegionHeight()-number_h)/2;
        batch.setColor(1f, 1f, 1f, 1f);
        // Each label ends at the horizontal centre, with its digits to the right.
        offset_x = GDX_W / 2 - _imgFontBest.getRegionWidth();
        // Best row at 20% of the height. The current row is three label heights below it.
        offset_y = GDX_H * 0.2f;
        batch.draw(_imgFontBest, offset_x, offset_y);
        numChar = 1;
        tmp_score = _bestScore;

        while(tmp_score >= 10)
        {
            numChar++;
            tmp_score /= 10;
        }
        current_x = offset_x + _imgFontBest.getRegionWidth();
        tmp_num = _bestScore;
        for(int i = numChar - 1;i > 0;i--)
        {
            batch.draw(_imgScoreNum1[(int)(tmp_num / Math.pow(10,i))], current_x,
                    offset_y + change_y);
            tmp_num = (int)(tmp_num % Math.pow(10,i));
            current_x += number_w;
        }
        batch.draw(_imgScoreNum1[_bestScore % 10], current_x,
                offset_y + change_y);

        // Current
        batch.setColor(1f, 1f, 1f, 1f);
        offset_x = GDX_W / 2 - _imgFontCurrent.getRegionWidth() ;
        offset_y += _imgFontBest.getRegionHeight() * 3;
        batch.draw(_imgFontCurrent, offset_x, offset_y);
        numChar = 1;
        tmp_score = _currentScore;
        while (tmp_score >= 10) {
            numChar++;
            tmp_score /= 10;
        }
        current_x = offset_x + _imgFontCurrent.getRegionWidth();
        tmp_num = _currentScore;
        for(int i = numChar-1; i > 0; i--)
        {
            batch.draw(_imgScoreNum1[(int)(tmp_num / Math.pow(10,i))], current_x,
                    offset_y + change_y);
            tmp_num = (int)(tmp_num % Math.pow(10,i));
            current_x += number_w;
        }
        batch.draw(_imgScoreNum1[_currentScore % 10], current_x, offset_y + change_y);

    }

    //Draw button
    public void render_ShowButton() {
        SpriteBatch batch = _parent.getSpriteBatch();
        float offset_width = _imgButtonAgain.getRegionWidth();
        float offset_height = _imgButtonAgain.getRegionHeight();
        float offset_x = (GDX_W - offset_width) * 0.5f;
        // These positions must match the hit test in getOption_MenuButton. Rate is drawn two
        // button heights below Again, and both use Again's size.
        float offset_y = (GDX_H - GDX_H * 95/800) * 0.5f;

        batch.draw(_imgButtonAgain, offset_x, offset_y);
        offset_y += 2*offset_height;
        batch.draw(_imgButtonRate, offset_x, offset_y);
    }

    // Draw the reward text and its score
    public void render_ShowStageAddScore(int add_score) {
        SpriteBatch batch = _parent.getSpriteBatch();
        float addScoreStage_x;
        float addScoreStage_y;
        String str_add = ""+add_score;
        // Reward label and digits are centred together on the selected-score row.
        addScoreStage_x = (GDX_W - str_add.length()*_imgScoreNum1[0].getRegionWidth()
        - _imgFontReward.getRegionWidth())/2;
        addScoreStage_y = (_imgFontReward.getRegionHeight()-_imgScoreNum1[5].getRegionHeight())/2;
        batch.draw(_imgFontReward, addScoreStage_x, title_position_y[3]);
        addScoreStage_x += _imgFontReward.getRegionWidth();

        for (int i = 0; i < str_add.length(); i++) {
            batch.draw(_imgScoreNum1[str_add.charAt(i) - '0'],
                    addScoreStage_x, title_position_y[3] - addScoreStage_y);
            addScoreStage_x += _imgScoreNum1[0].getRegionWidth();
        }
    }


    // Flash, pop and count the remaining gems at stage clear
    public void render_ShowStageClear() {
        SpriteBatch batch = _parent.getSpriteBatch();
        int i,j;
	    // Three steps on the StageClear clock: flashing up to 1.6 s, popping up to 1.8 s (held
	    // there by update until the grid is empty), then the reward counting down into the score.
	    if(_animTimeStageClear <= _AllSelectTime) {

            // 1 for t in [0.333, 0.667) and [1, 1.333), so the highlight blinks every third of a
            // second.
            int s = (int)(_animTimeStageClear * 3) % 2;

            _selectCircle++;
            if(_selectCircle >= 120) _selectCircle = 0;
            for(i=0; i<8; i++) {
                for(j=0; j<8; j++) {
                    batch.setColor(1f, 1f, 1f, 1f);
                    if(_starGridArray[i][j][2] > 0){
                        batch.draw(_imgStar[_starGridArray[i][j][2]-1],
                                _starGridArray[i][j][0],
                                _starGridArray[i][j][1],
                                GRID_W, GRID_W);
                        if(s == 1) batch.draw(_imgSelectStar,
                                _starGridArray[i][j][0] - GRID_W * 0.1f,
                                _starGridArray[i][j][1] - GRID_W * 0.1f,
                                GRID_W * 1.2f, GRID_W * 1.2f);
                        // Slot 8 re-arms while the highlight is off, so the select sound plays
                        // once per blink.
                        if(s!=1) {
                            _starFallSound[8] = 0;
                        } else {
                            if(_starFallSound[8] == 0 && _parent.getSoundSwitch()){
                                _sfxSelected.play();
                                _starFallSound[8] = 1;
                            }
                        }
                    }
                }
            }
            // _starLeftNum is 0 during the flash, so this shows LeftScore[0].
            render_ShowStageAddScore(PopStarPower.LeftScore[_starLeftNum]);
        } else if(_animTimeStageClear <= _AllSelectTime + 0.2){
            for (i = 0; i < 8; i++) {
                for (j = 0; j < 8; j++) {
                    batch.setColor(1f, 1f, 1f, 1f);
                    if (_starGridArray[i][j][2] > 0) {
                        if (_starGridArray[i][j][4] <= 0) {
                            // Each gem whose delay reached 0 is counted, burst into particles and
                            // cleared. The pop sound plays only for the first five.
                            _starLeftNum++;
                            if (_parent.getSoundSwitch() && _starLeftNum < 6) _popstarClick.play();
                            getOption_AddLittleStar(i, j, _starGridArray[i][j][2], 0);
                            for (int k = 0; k < 7; k++) {
                                _starGridArray[i][j][k] = 0;
                            }
                            continue;
                        }
                        batch.draw(_imgStar[_starGridArray[i][j][2] - 1],
                                _starGridArray[i][j][0],
                                _starGridArray[i][j][1],
                                GRID_W, GRID_W);

                    }
                }
            }
            // Capped at 5 so LeftScore is only indexed 0 to 5.
            if (_starLeftNum > 5) {
                _starLeftNum = 5;
            }
            render_ShowStageAddScore(PopStarPower.LeftScore[_starLeftNum]);
        } else {
            if (_starLeftNum > 5) {
                _starLeftNum = 5;
            }
            int leftScore = PopStarPower.LeftScore[_starLeftNum];
            // The reward drains from 1.8 s over 1.8 s in steps of 5. With a reward of 2000, at t =
            // 2.7 ext_add is 1000 and the score shows tmp + 1000.
            int ext_add = (int)(leftScore - leftScore * (_animTimeStageClear - 1.8) / 1.8);
            if(ext_add <= 0) {ext_add = 0;}
            ext_add = ext_add/5*5;
            render_ShowStageAddScore(ext_add);
            _currentScore = _currentScoreTmp + PopStarPower.LeftScore[_starLeftNum] - ext_add;
        }
        // Particles from popped gems are drawn in every step.
        render_ShowLittleStar();
    }
}
