package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.Screen;
import com.pelrazo.duongpho.HillClimbGame;

/**
 * A Screen with empty callbacks, so each screen overrides only what it uses.
 */
public class ScreenDelegate implements Screen {
	protected HillClimbGame game;

	/**
	 * Every screen keeps the game it was built with, for assets and screen switching.
	 */
	public ScreenDelegate(HillClimbGame game){
		this.game = game;
	}

	public HillClimbGame getGame(){
		return game;
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
}
