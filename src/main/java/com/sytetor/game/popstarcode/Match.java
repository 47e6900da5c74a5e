/*
 * One match, kept as an ordered list of Coord cells.
 */
package com.sytetor.game.popstarcode;

import java.util.ArrayList;

public class Match extends ArrayList<Coord> {

	private static final long serialVersionUID = 1L;

/**
 * contains relies on equals, which Coord does not override, so this finds only the very same Coord
 * object and not another one with equal coordinates.
 */
public boolean isMatched(Coord c) {
    return this.contains(c);
  }

  /**
   * Index size/2 picks the upper middle, so a match of 4 cells returns index 2; an empty match
   * returns null.
   */
  public Coord getMidSquare() {
    if (this.size() > 0) {
      return this.get(this.size() / 2);
    } else {
      return null;
    }
  }
  
  public String toString() {
	  String st = "Matches: ";
	  for (int i=0;i<this.size();i++) {
		  st = st +"("+this.get(i).x+", "+this.get(i).y+")";
	  }
	  return st;
  }
}
