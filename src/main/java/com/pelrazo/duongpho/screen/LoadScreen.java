package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.assets.Var;

/**
 * Queues the assets of a task, updates the manager each frame and, once all are loaded, shows the
 * menu (for LoadMenu) or the game screen (for a stage task).
 */
public class LoadScreen extends ScreenDelegate {
	Var.LoadTask task;

	public LoadScreen(HillClimbGame game){
		super(game);
	}

	public void setLoadTask(Var.LoadTask task){
		Gdx.app.log(getClass().getName(), "setLoadTask: " + task);
		this.task = task;
		// Every task other than LoadMenu loads Var.currentStage, so that must be set before this
		// call.
		if(task == Var.LoadTask.LoadMenu){
			game.getAssets().loadMenu();
		}else{
			game.getAssets().loadLevel(Var.currentStage);
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// update() returns true once everything queued is loaded; until then the screen stays
		// black.
		if(game.getAssetManager().update()){
			if(task == Var.LoadTask.LoadMenu){
				// The same task decides which screen follows.
				game.setScreen(game.getMenuScreen());
			}else{
				game.setScreen(game.getGameScreen());
			}
		}
	}
}
