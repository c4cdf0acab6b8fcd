package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.Actor.BackGround;
import com.pelrazo.duongpho.Actor.BeginOfRoad;
import com.pelrazo.duongpho.Actor.CarFromJSON;
import com.pelrazo.duongpho.Actor.CarsObject;
import com.pelrazo.duongpho.Actor.SkillItemPool;
import com.pelrazo.duongpho.Actor.TankOnRoad;
import com.pelrazo.duongpho.Actor.TankPool;
import com.pelrazo.duongpho.Actor.TireParticleEffect;
import com.pelrazo.duongpho.Actor.ZombieOnRoad;
import com.pelrazo.duongpho.Managers.RoadByPoints;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.mission.MissionData;

/**
 * Plays Var.currentStage: the world, the sky, the road, the car and its driver, the fuel cans and
 * the HUD. The game stage is in pixels, 100 a metre, world (0,0) at (400,240).
 */
public class GameScreen extends ScreenDelegate {
	/**
	 * Static so RoadByPoints can create the ground bodies in it.
	 */
	public static World world;
	public static boolean paused = false;

	OrthographicCamera camera;
	Stage gameStage;
	BackGround backGround;
	GameUIStage gameUI;
	RoadByPoints road;
	BeginOfRoad beginOfRoad;
	CarFromJSON car;
	TankOnRoad tankOnRoad;
	ZombieOnRoad zombieOnRoad;
	TireParticleEffect tireEffect;
	GameContactListener contactListener;
	TeachingStage teach;
	boolean gameOver;
	float stopTime;

	public GameScreen(HillClimbGame game) {
		super(game);
		camera = new OrthographicCamera(800, 480);
		gameStage = new Stage(new StretchViewport(800, 480, camera), game.getSpriteBatch());
		backGround = new BackGround(800, 480, false, game.getSpriteBatch());
	}

	public GameUIStage getGameUI() {
		return gameUI;
	}

	public CarsObject getCar() {
		return car;
	}

	@Override
	public void show() {
		Gdx.app.log(getClass().getName(), "show " + Var.currentStage);
		gameUI = new GameUIStage(this);
		buildPlay();
	}

	/** Builds the world and everything in it for Var.currentStage. */
	private void buildPlay() {
		paused = false;
		gameOver = false;
		stopTime = 0;
		// Gravity of 10 m/s² down; bodies may sleep.
		world = new World(new Vector2(0, -10), true);
		contactListener = new GameContactListener(this);
		world.setContactListener(contactListener);
		backGround.setStageOfMap();
		// The world must exist first: the road creates its bodies in GameScreen.world.
		road = new RoadByPoints();
		beginOfRoad = new BeginOfRoad();
		beginOfRoad.restart();
		car = new CarFromJSON(Var.currentCar);
		// The start is taken from the car, not left from the last play.
		Var.leftPosition = car.getCarPosition().x;
		TankPool.initPool();
		SkillItemPool.initPool();
		tankOnRoad = new TankOnRoad();
		zombieOnRoad = new ZombieOnRoad();
		tireEffect = new TireParticleEffect(car);
		tireEffect.reset();
		// Actors are drawn in the order added, so the road is behind everything.
		gameStage.clear();
		gameStage.addActor(road);
		gameStage.addActor(beginOfRoad);
		gameStage.addActor(tankOnRoad);
		gameStage.addActor(zombieOnRoad);
		gameStage.addActor(car);
		gameStage.addActor(tireEffect);
		// The camera starts 200 px ahead of the car and 60 px above it.
		camera.position.set(car.getCarPosition().x + 200, car.getCarPosition().y + 60, 0);
		// The tutorial's own stage stands in for the HUD and takes the input.
		teach = Var.currentStage == Var.Stages.TEACH ? new TeachingStage(800, 480, false, game.getSpriteBatch(), this) : null;
		Gdx.input.setInputProcessor(teach != null ? teach : gameUI);
	}

	/** Drops the world and what lives in it; the pools hold bodies and regions of this play. */
	private void clearPlay() {
		// Bodies held by the road, cans and pools are let go before world.dispose frees the world.
		tankOnRoad.clear();
		zombieOnRoad.clear();
		TankPool.clearPool();
		SkillItemPool.clearPool();
		road.dispose();
		gameStage.clear();
		world.dispose();
	}

	/** Starts the same stage over. */
	public void restart() {
		Gdx.app.log(getClass().getName(), "restart");
		clearPlay();
		// This run's counts are zeroed before the missions are picked again from the saved data.
		MissionData.clearSingleGameData();
		MissionData.setCurrMissionData();
		buildPlay();
		gameUI.restart();
	}

	@Override
	public void hide() {
		clearPlay();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The HUD (in the tutorial, its stage until a game over) acts first: held pedals drive the
		// car in this frame's step.
		Stage ui = teach != null && !gameOver ? teach : gameUI;
		ui.act(delta);
		if (!paused) {
			// A fixed 1/60 s step each frame, whatever delta is, with 8 velocity and 3 position
			// iterations.
			world.step(1 / 60f, 8, 3);
			// Cans touched in the step are handled only now, with the world unlocked.
			contactListener.afterStep();
			Vector2 pos = car.getCarPosition();
			camera.position.x = pos.x + 200;
			if (car.needUpdateCameraY()) {
				// Eases y by 10% of the gap each frame.
				camera.position.y += (pos.y + 60 - camera.position.y) * 0.1f;
			}
			Var.leftPosition = pos.x;
			gameStage.act(delta);
			backGround.act(delta);
			checkGameOver(delta);
		}
		backGround.draw();
		gameStage.draw();
		ui.draw();
	}

	/** Ends the run when the driver's head hit the ground, or the fuel is out and the car stopped. */
	private void checkGameOver(float delta) {
		// Fuel empty with speed under 0.1 adds up time; any move resets it, and more than 1 s of
		// this ends the run.
		if (gameUI.getFuelBar().isEmpty() && Math.abs(car.getSpeedX()) < 0.1f) {
			stopTime += delta;
		} else {
			stopTime = 0;
		}
		// gameOver makes the results be saved and shown only once.
		if (!gameOver && (contactListener.headHit || stopTime > 1)) {
			gameOver = true;
			paused = true;
			// Input goes back to the HUD, in the tutorial too, for the results.
			Gdx.input.setInputProcessor(gameUI);
			int meters = MissionData.getRunMeters();
			PreferenceSettings.updateBestMeter(Var.currentStage, meters);
			// Checked before saving, so passes made in this run are written.
			MissionData.checkCurrentMissionInGame();
			MissionData.saveToFile();
			gameUI.showResult(contactListener.headHit, meters);
		}
	}
}
