package com.sytetor.game.popstarcode;

/**
 * The one language manager of the game, made on first use.
 */
public class LanguagesManager {

	private static LanguagesManager _instance = null;

	private LanguagesManager() {
	}

	/**
	 * The check and the write are not synchronized, so two threads making the first call at once
	 * can each build an instance.
	 */
	public static LanguagesManager getInstance() {
		if (_instance == null) {
			_instance = new LanguagesManager();
		}
		return _instance;
	}
}
