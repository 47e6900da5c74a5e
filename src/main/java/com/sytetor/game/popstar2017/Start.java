/*
 * Launches the game screen activity with FLAG_ACTIVITY_CLEAR_TOP and then finishes itself at once,
 * so this activity only forwards to the game and is not kept on the back stack.
 */
package com.sytetor.game.popstar2017;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sytetor.game.popstarcode.PopStarActivity;

public class Start extends Activity{
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent i = new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setClass(this, PopStarActivity.class);
        startActivity(i);
        finish();
    }
}
