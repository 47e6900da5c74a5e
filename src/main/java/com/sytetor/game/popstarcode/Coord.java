/*
 * Mutable record of seven public values (two positions, two directions, a type, a status and a
 * time), used as the elements that Match lists hold.
 */
package com.sytetor.game.popstarcode;

public class Coord {
	public int x;
	public int y;
	public int dir_x;
	public int dir_y;
	public int type;
	public int status;
	public double time;
	
	/**
	 * Every int field starts at -1 and time starts at 0.
	 */
	public Coord(){
		this.x=-1;
		this.y=-1;
		this.dir_x=-1;
		this.dir_y=-1;
		this.type=-1;
		this.status=-1;
		this.time=0;
	}
	
	public Coord(int x,int y,int dir_x,int dir_y,int type,int status,double time){
		this.x=x;
		this.y=y;
		this.dir_x=dir_x;
		this.dir_y=dir_y;
		this.type=type;
		this.status=status;
		this.time=time;
	}
}
