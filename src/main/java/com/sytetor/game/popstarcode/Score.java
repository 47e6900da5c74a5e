/*
 * Persists one high score in the "FruitPopMad" preferences; the constructor seeds it with 0 when
 * the key is absent.
 */
package com.sytetor.game.popstarcode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Score {
	
	private Preferences prefs;
	
	public Score(){
		
		prefs = Gdx.app.getPreferences("FruitPopMad");
	
		if(!prefs.contains("highScore")){
			prefs.putInteger("highScore", 0);
		}
	}
	
	/**
	 * Only a larger value is written and flushed; an equal or lower value leaves storage
	 * unchanged.
	 */
	public void setHighScore(int val){
		int oldHighScore = prefs.getInteger("highScore",0);
		if(val > oldHighScore){
			prefs.putInteger("highScore",val);
			prefs.flush();
		}
	}
	
	public int getHighScore(){
		return prefs.getInteger("highScore");
	}

}
