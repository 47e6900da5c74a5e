/*
 * Abstract base for one game screen: a subclass supplies load, unload, update, render and resume,
 * and may override assignResources and pause, which do nothing here. As a libGDX InputProcessor it
 * ignores all input by default, with each handler returning false to report the event as not
 * handled. Mouse moves go through touchMoved, so a subclass overrides that one method to handle
 * them.
 */
package com.sytetor.game.popstarcode;

import com.badlogic.gdx.InputProcessor;

/**
 * One screen of the game. PopStarPower loads, resumes, updates and renders the current state, and
 * the state hands itself to Gdx.input once its resources are assigned.
 */
public abstract class State implements InputProcessor {

	/**
	 * The game that owns this screen, set once by the constructor.
	 */
	protected PopStarPower _parent;

	public State(PopStarPower parent) {
		_parent = parent;
	}

	public abstract void load();

	public abstract void unload();

	public void assignResources() {
	}

	public abstract void update(double deltaT);

	public abstract void render();

	public void pause() {
	}

	public abstract void resume();

	public boolean touchMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		// A subclass that overrides touchMoved also receives hover moves without pointer or
		// button.
		return touchMoved(screenX, screenY);
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
