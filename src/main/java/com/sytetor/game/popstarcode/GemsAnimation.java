/*
 * Holds three animation timing defaults and offers a draw call that takes a time step, a position,
 * a color, a size and a rate.
 */
package com.sytetor.game.popstarcode;

public class GemsAnimation {
	
	double _animTime = 0.0;
	double _popUpTime = 0.5;
	double _popSnapTime = 0.3;

	public GemsAnimation(PopStarPower popstar) {
		super();
	}
	
	public void draw(double deltaT,int circle_x,int circle_y,int Color,int size,int pop_rate){
	}

}
