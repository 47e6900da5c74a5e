/*
 * A list of Match groups; a cell counts as matched when any group holds that same Coord object,
 * and the groups are checked in order, stopping at the first hit.
 */
package com.sytetor.game.popstarcode;

import java.util.ArrayList;

public class MultipleMatch extends ArrayList<Match> {

	private static final long serialVersionUID = 1L;

	public boolean isMatched(Coord c) {
		for (int i = 0; i < this.size(); i++) {
			if (this.get(i).isMatched(c) ) {
				return true;
			}
		}
		return false;
	}
}
