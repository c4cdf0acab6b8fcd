/*
 * Runs the main menu as one scene2d stage whose pages (cover, level picker, car picker, shop) are
 * actors swapped in and out of the stage root. Each transition method turns input off, puts the
 * menuChange overlay on top and starts its forward animation. It then queues two delayed steps on
 * rootHolder: after one action time it swaps pages beneath the overlay and starts the backward
 * animation, and after a second it removes the overlay and restores input. currentPage records the
 * page that is showing, and it decides what the Back key and a return from the shop lead to.
 */
package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.mission.MissionData;
import com.pelrazo.duongpho.view.AdManager;

public class MenuScreen extends ScreenDelegate{
	/**
	 * The page shown under the overlay. It changes only inside the first delayed step of a
	 * transition, so during the forward half it still names the old page. toShop leaves it
	 * unchanged, which lets backFromShop restore the page the shop was opened from.
	 */
	Var.MenuPage currentPage = Var.MenuPage.COVER;
	/**
	 * Stage chosen on the level page. It is copied from level.getSelectStage() when moving to car
	 * selection, and startPlay publishes it to Var.currentStage.
	 */
	Var.Stages currentStage = Var.Stages.FOREST;
	boolean isExitDialogOn = false;
	boolean isLimitOfferOn = false;
	boolean isShopOn = false;
	boolean isDialogOn = false;
	/**
	 * Fixed 800x480 camera centred at (400, 240), so menu actors are laid out in that virtual
	 * space.
	 */
	OrthographicCamera camera;
	
	Stage menuStage;
	Actor rootHolder;
	Cover cover;
	Common common;
	Level level;
	Shop shop;
	SelectCar selectCar;
	MenuChange menuChange;
	ExitDialog exitDialog;
	LimitTimeOffer limitDialog;
	
	public MenuScreen(HillClimbGame game){
		super(game);
		Gdx.app.log(getClass().getName(), "new");
		camera = new OrthographicCamera(800, 480);
		camera.position.set(400, 240, 0);
		camera.update();
		
		// Back key handling. super.keyDown runs first so actors still receive the key. Checks go
		// in priority order: shop, then dialog, then limited offer, then page. Each of the first
		// three returns early, so one press closes only one layer. The method returns false in
		// every case.
		menuStage = new Stage(new ExtendViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), game.getSpriteBatch()){
			public boolean keyDown(int keyCode) {
				super.keyDown(keyCode);
				if(keyCode == Input.Keys.BACK){
					if(isShopOn){
						Gdx.app.log(getClass().getName(), "keyDown1");
						backFromShop();
						return false;
					}
					if(isDialogOn){
						Gdx.app.log(getClass().getName(), "keyDown2");
						backFromDialog();
						return false;
					}
					if(isLimitOfferOn){
						Gdx.app.log(getClass().getName(), "keyDown5");
						limitDialog.dismiss();
						return false;
					}
					
						// On the cover, Back requests the exit ad. On the level page it returns to
						// the cover, and on car selection it returns to the level page. Any other
						// page value does nothing here.
						switch(currentPage){
						case COVER:
							Gdx.app.log(getClass().getName(), "keyDown6");
							PreferenceSettings.isAdsFree();
							AdManager.showExitAd();
							break;
						case LEVEL:
							Gdx.app.log(getClass().getName(), "keyDown7");
							setLevel2Cover();
							break;
						case CAR:
							Gdx.app.log(getClass().getName(), "keyDown8");
							setSelectCar2Level();
							break;
						}
				}
				Gdx.app.log(getClass().getName(), "keyDown9");
				return false;
			}
		};
		
		
		// The viewport keeps its ExtendViewport sizing but projects through the fixed camera set
		// up above.
		menuStage.getViewport().setCamera(camera);
		// An empty actor that is never removed, used only to carry the timed transition actions.
		// Because it is never removed, its queued steps keep running while pages are added and
		// removed.
		rootHolder = new Actor();
		cover = new Cover(this);
		common = new Common(this);
		level = new Level(this);
		shop = new Shop(this);
		selectCar = new SelectCar(this);
		menuChange = new MenuChange(this);
		limitDialog = new LimitTimeOffer(this);

		// Only rootHolder and the cover start in the stage; the other pages are inserted later by
		// transitions.
		menuStage.addActor(rootHolder);
		menuStage.addActor(cover);
		if(Var.teachFinished){
			HillClimbGame.showPopFeatureView();
		}
	}
	
	public Common getCommon(){
		return common;
	}
	
	public ExitDialog getExitDialog(){
		return exitDialog;
	}
	
	public boolean isDialogOn(){
		return isDialogOn;
	}
	
	public void setDialogOn(boolean on){
		isDialogOn = on;
	}
	
	public SelectCar getSelectCarGroup(){
		return selectCar;
	}
	
	public boolean isExitDialogOn(){
		return isExitDialogOn;
	}

	@Override
	public void show() {
		Gdx.app.log(getClass().getName(), "show");
		// The stage is made the input processor again on every show, because transitions and other
		// screens replace it.
		Gdx.input.setInputProcessor(menuStage);
		cover.show();
		AudioController.getInstance().playMusic("sound/music-menu.ogg", true);
		common.updateScore();
		level.updateBestScore();
		if(HillClimbGame.isShowingFeatureView)
			HillClimbGame.showMenuFeatureView();
	}

	@Override
	public void hide() {
		Gdx.app.log(getClass().getName(), "hide");
		AudioController.getInstance().stopMusic();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The no-argument act() takes its frame time from Gdx.graphics (capped by Stage), so the
		// delta parameter is not used.
		menuStage.act();
		
		menuStage.draw();
		
	}
	
	public void setCover2Level(){
		Gdx.app.log(getClass().getName(), "setCover2Level");
		// Input stays off until the second delayed step, so a tap cannot start another transition
		// mid-animation.
		Gdx.input.setInputProcessor(null);
		// Removing and then re-adding the overlay moves it to the end of the root's children, so
		// it draws above every page even if it was left over from an earlier transition.
		menuChange.remove();
		menuStage.addActor(menuChange);
		menuChange.startGoForward();
		rootHolder.addAction(Actions.sequence(Actions.delay(menuChange.getActionTime(), Actions.run(new Runnable() {
			// Swap the cover for the level page beneath the transition
			@Override
			public void run() {
				Gdx.app.log(getClass().getName(), "setCover2Level1");
				cover.remove();
				currentPage = Var.MenuPage.LEVEL;
				// Both pages go in at the overlay's index. For example, from [rootHolder,
				// menuChange]: common goes in at 1, then level at 2, giving [rootHolder, common,
				// level, menuChange]. The result is level drawn over common, and both drawn under
				// the overlay.
				menuStage.getRoot().addActorAt(getMenuChangeIndex(), common);
				menuStage.getRoot().addActorAt(getMenuChangeIndex(), level);
				menuChange.startGoBack();
				
			}
		})), Actions.delay(menuChange.getActionTime(), Actions.run(new Runnable() {
			// Remove the transition and restore input
			@Override
			public void run() {
				Gdx.app.log(getClass().getName(), "setCover2Level2");
				HillClimbGame.showMenuFeatureView();
				menuChange.remove();
				Gdx.input.setInputProcessor(menuStage);
				
					
			}
		}))));
	}
	
	public void setLevel2Cover(){
		Gdx.app.log(getClass().getName(), "setLevel2Cover");
		Gdx.input.setInputProcessor(null);
		HillClimbGame.hideFeatureView();
		menuChange.remove();
		menuStage.addActor(menuChange);
		menuChange.startGoForward();
		rootHolder.addAction(Actions.sequence(Actions.delay(menuChange.getActionTime()), Actions.run(new Runnable() {
			// Swap the level page for the cover beneath the transition
			@Override
			public void run() {
				Gdx.app.log(getClass().getName(), "setLevel2Cover1");
				common.remove();
				level.remove();
				currentPage = Var.MenuPage.COVER;
				menuStage.getRoot().addActorAt(getMenuChangeIndex(), cover);
				menuChange.startGoBack();
			}
		}), Actions.delay(menuChange.getActionTime()), Actions.run(new Runnable() {
			@Override
			public void run() {
				Gdx.app.log(getClass().getName(), "setLevel2Cover2");
				menuChange.remove();
				Gdx.input.setInputProcessor(menuStage);
				if(Var.teachFinished){
					showDailyBonus();
				}
			}
		})));
	}
	
	public void toShop(){
		Gdx.app.log(getClass().getName(), "toShop");
		Gdx.input.setInputProcessor(null);
		HillClimbGame.hideFeatureView();
		// Set before the animation so that, once input returns, Back routes to backFromShop.
		isShopOn = true;
		menuChange.remove();
		menuStage.addActor(menuChange);
		menuChange.startGoForward();
		rootHolder.addAction(Actions.sequence(Actions.delay(menuChange.getActionTime()), Actions.run(new Runnable() {
			// Put the shop beneath the transition
			@Override
			public void run() {
				Gdx.app.log(getClass().getName(), "toShop1");
				// The shop replaces whichever page is showing. Only from the cover is the common
				// header inserted too, because the cover is shown without it; level and car
				// selection keep common in place.
				if(currentPage == Var.MenuPage.LEVEL){
					level.remove();
				}else if(currentPage == Var.MenuPage.CAR){
					selectCar.remove();
				}else if(currentPage == Var.MenuPage.COVER){
					cover.remove();
					menuStage.getRoot().addActorAt(getMenuChangeIndex(), common);
				}
				menuStage.getRoot().addActorAt(getMenuChangeIndex(), shop);
				menuChange.startGoBack();
			}
		}), Actions.delay(menuChange.getActionTime()), Actions.run(new Runnable() {
			@Override
			public void run() {
				Gdx.app.log(getClass().getName(), "toShop2");
				menuChange.remove();
				Gdx.input.setInputProcessor(menuStage);
			}
		})));
	}
	
	public void backFromShop(){
		Gdx.app.log(getClass().getName(), "backFromShop");
		Gdx.input.setInputProcessor(null);
		
		isShopOn = false;
		menuChange.remove();
		menuStage.addActor(menuChange);
		menuChange.startGoForward();
		rootHolder.addAction(Actions.sequence(Actions.delay(menuChange.getActionTime()), Actions.run(new Runnable() {
			// Replace the shop with the page it was opened from
			@Override
			public void run() {
				Gdx.app.log(getClass().getName(), "backFromShop1");
				shop.remove();
				if(currentPage == Var.MenuPage.LEVEL){
					menuStage.getRoot().addActorAt(getMenuChangeIndex(), level);
				}else if(currentPage == Var.MenuPage.CAR){
					menuStage.getRoot().addActorAt(getMenuChangeIndex(), selectCar);
				}else if(currentPage == Var.MenuPage.COVER){
					// Returning to the cover removes the common header again, matching how the
					// cover is shown elsewhere.
					common.remove();
					menuStage.getRoot().addActorAt(getMenuChangeIndex(), cover);
				}
				menuChange.startGoBack();
			}
		}), Actions.delay(menuChange.getActionTime()), Actions.run(new Runnable() {
			@Override
			public void run() {
				Gdx.app.log(getClass().getName(), "backFromShop2");
				// Only the level page shows the feature view again, since toShop hid it.
				if(currentPage == Var.MenuPage.LEVEL){
					HillClimbGame.showMenuFeatureView();
				}
				menuChange.remove();
				Gdx.input.setInputProcessor(menuStage);
			}
		})));
	}
	
	/**
	 * Closes the dialogs of both the level and car pages, whichever one was open.
	 */
	public void backFromDialog(){
		isDialogOn = false;
		level.closeDialog();
		selectCar.closeAllDialog();
	}
	
	/**
	 * Finds the overlay by identity. If the overlay is not in the stage, the child count is
	 * returned, so the page is appended on top; for example, [rootHolder, menuChange] gives 1.
	 */
	private int getMenuChangeIndex(){
		int insertIndex = menuStage.getRoot().getChildren().indexOf(menuChange, true);
		if(insertIndex < 0){
			insertIndex = menuStage.getRoot().getChildren().size;
		}
		return insertIndex;
	}
	
	public void setLevel2SelectCar(){
		Gdx.app.log(getClass().getName(), "setLevel2SelectCar");
		Gdx.input.setInputProcessor(null);
		HillClimbGame.hideFeatureView();
		menuChange.remove();
		menuStage.addActor(menuChange);
		menuChange.startGoForward();
		rootHolder.addAction(Actions.sequence(Actions.delay(menuChange.getActionTime()), Actions.run(new Runnable() {
			// Swap the level page for the car selection beneath the transition
			@Override
			public void run() {
				Gdx.app.log(getClass().getName(), "setLevel2SelectCar1");
				level.remove();
				currentPage = Var.MenuPage.CAR;
				// The stage selection is captured at the moment of switching to car selection.
				currentStage = level.getSelectStage();
				menuStage.getRoot().addActorAt(getMenuChangeIndex(), selectCar);
				// The common header is lit while on car selection and unlit again in
				// setSelectCar2Level.
				common.setLight(true);
				menuChange.startGoBack();
			}
		}), Actions.delay(menuChange.getActionTime()), Actions.run(new Runnable() {
			@Override
			public void run() {
				Gdx.app.log(getClass().getName(), "setLevel2SelectCar2");
				menuChange.remove();
				Gdx.input.setInputProcessor(menuStage);
			}
		})));
	}
	
	public void setSelectCar2Level(){
		Gdx.app.log(getClass().getName(), "setSelectCar2Level");
		Gdx.input.setInputProcessor(null);
		menuChange.remove();
		menuStage.addActor(menuChange);
		menuChange.startGoForward();
		rootHolder.addAction(Actions.sequence(Actions.delay(menuChange.getActionTime()), Actions.run(new Runnable() {
			// Swap the car selection for the level page beneath the transition
			@Override
			public void run() {
				Gdx.app.log(getClass().getName(), "setSelectCar2Level1");
				selectCar.remove();
				currentPage = Var.MenuPage.LEVEL;
				menuStage.getRoot().addActorAt(getMenuChangeIndex(), level);
				common.setLight(false);
				menuChange.startGoBack();
			}
		}), Actions.delay(menuChange.getActionTime()), Actions.run(new Runnable() {
			@Override
			public void run() {
				Gdx.app.log(getClass().getName(), "setSelectCar2Level2");
				HillClimbGame.showMenuFeatureView();
				menuChange.remove();
				Gdx.input.setInputProcessor(menuStage);
			}
		})));
	}
	
	public void showDailyBonus(){
	}
	
	public void showLimitTimeOffer(){
	}
	
	public void startTeach(){
		Var.currentCar = Var.Cars.JEEP;
		Var.currentStage = Var.Stages.TEACH;
		// The load screen performs the actual switch, using the task looked up from this screen's
		// currentStage index.
		game.getLoadScreen().setLoadTask(Var.LoadTask.getLoadTaskByIndex(currentStage.getIndex()));
		game.setScreen(game.getLoadScreen());
		
	}
	
	public void startPlay(){
		Var.currentStage = currentStage;
		// Single-game mission data is cleared before the current missions are set up for the new
		// run.
		MissionData.clearSingleGameData();
		MissionData.setCurrMissionData();
		game.getLoadScreen().setLoadTask(Var.LoadTask.getLoadTaskByIndex(currentStage.getIndex()));
		game.setScreen(game.getLoadScreen());
	}
	
	/**
	 * Jumps straight to the level page with no overlay animation; level is appended at the top of
	 * the root.
	 */
	public void setTeachFinished(){
		level.setTeachFinished();
		selectCar.setTeachFinished();
		selectCar.remove();
		currentPage = Var.MenuPage.LEVEL;
		menuStage.getRoot().addActor(level);
	}
	
	

}
