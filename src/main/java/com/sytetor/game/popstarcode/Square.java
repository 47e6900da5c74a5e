/*
 * A board cell that holds a colour type, a selection flag, a float time value and the fields used
 * when it drops (mustFall, origY, destY). Colours convert to and from the integers 1 to 7 through
 * numToType and typeToNum, with empty as 0, and getType reports that number rather than the enum.
 */
package com.sytetor.game.popstarcode;

public class Square
{
	public enum Type
	{
		sqEmpty, sqRed, sqOrange, sqYellow, sqGreen, sqCyan, sqBlue, sqPurple,
	};
	private Type _type;
	private boolean _Selected;  //Here for saving the click status
	private float _Time;
	public boolean mustFall;
	public int origY;
	public int destY;
	public boolean getSelectStatus()
	{
		return _Selected;
	}
	public void setSelectStatus(boolean Status)
	{
		_Selected = Status;
	}
	public void setTimeStatus(float TimeStatus)
	{
		_Time = TimeStatus;
	}
	public float getTimeStatus()
	{
		return _Time;
	}

	public Square(Type type)
	{
		_type = type;
		mustFall = false;
	}
	
	/**
	 * Copies the type and the fall fields only; the new square's _Selected and _Time keep their
	 * defaults of false and 0.
	 */
	public Square(Square s)
	{
		_type = s._type;
		this.origY = s.origY;
		this.destY = s.destY;
		this.mustFall = s.mustFall;
	}
	
	public int getType()
	{
		return typeToNum(_type);
	}
	
	public void setType(Type newType)
	{
		_type = newType;
	}
	
	/**
	 * Compares only the colour type. This overload takes a Square, so a call made through an
	 * Object reference runs Object.equals instead.
	 */
	public boolean equals(Square rhs)
	{
		return rhs._type == this._type;
	}
	
	public boolean equals(Type rhs)
	{
		return rhs == this._type;
	}
	
	/**
	 * Any number outside 1 to 7, such as 0 or 9, yields sqEmpty. For every type t,
	 * numToType(typeToNum(t)) returns t.
	 */
	public static Type numToType(int n)
	{
		Type t;
		switch(n)
		{	
			case 1:	t = Type.sqRed; break;
			case 2:	t = Type.sqOrange; break;
			case 3:	t = Type.sqYellow; break;
			case 4:	t = Type.sqGreen; break;
			case 5:	t = Type.sqCyan; break;
			case 6:	t = Type.sqBlue; break;
			case 7:	t = Type.sqPurple; break;
			default: t = Type.sqEmpty;
		}
		return t;
	}
	
	public static int typeToNum(Type t)
	{
		int n;
		switch(t)
		{	
			case sqRed:	  n = 1; break;
			case sqOrange:n = 2; break;
			case sqYellow:n = 3; break;
			case sqGreen: n = 4; break;
			case sqCyan:  n = 5; break;
			case sqBlue:  n = 6; break;
			case sqPurple:n = 7; break;
			default:	  n = 0;
		}
		return n;
	}
}
