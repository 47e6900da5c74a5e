/*
 * Requests the game core sends to its host activity, each carrying a show flag.
 */
package com.sytetor.game.popstarcode;

public interface IActivityRequestHandler {
	public void showFullAds(boolean show);
	public void reloadAds(boolean show);
	public void showDigg(boolean show);
}
