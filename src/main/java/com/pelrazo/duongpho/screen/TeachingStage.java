/*
 * Tutorial overlay stage for a GameScreen that moves through steps as Var.leftPosition crosses
 * thresholds: gas, then brake at 1000, crushing zombies at 2000, fuel at 5500 and a closing
 * message past 7500. On each frame act shows HelpMan speech and a bobbing finger for the current
 * step, sets screen.paused in some steps, and clears it while the right button is held. Boolean
 * flags mark finished steps so their prompts are not rebuilt. The static TANK_BOOM and
 * DIED_ZOMBIES are reset by the constructor and read here. Tapping the final HelpMan calls
 * onClickMan, which records completion and switches to the load screen.
 */
package com.pelrazo.duongpho.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.screen.HelpMan.HelpManGrayStyle;

public class TeachingStage extends Stage implements HelpMan.TappedMan{

	GameScreen screen;
	TextureAtlas atlas;

	Image fuel, back;
	Group fuelGroup;
	ImageButton brake, gas;
	Image finger;

	/**
	 * Public static values read by act; the constructor resets them because static fields keep
	 * their values across stage instances.
	 */
	public static boolean TANK_BOOM = false;
	public static int DIED_ZOMBIES = 0;
	/**
	 * Fraction of the gauge bar drawn by front; it starts at 0.4, is refilled to 1 on a tank
	 * pickup and drains back toward 0.4.
	 */
	float ratio = 0.4f;
	
	/**
	 * Each flag marks a finished step; once it is set, that step's prompt and dismissal code no
	 * longer run.
	 */
	boolean startGas=false,
			startBrake=false,
			killZombie=false,
			collectTank=false,
			ratioStop=false,
			finishTeach = false;
	
	TextureRegion region;
	Image front;
	
	HelpMan helpMan;
	
	public TeachingStage(int width, int height, boolean keepAspectRatio,
			SpriteBatch batch, GameScreen screen) {
		super(keepAspectRatio ? new ExtendViewport(width, height) : new StretchViewport(width, height), batch);
		this.screen = screen;
		this.atlas = screen.game.getAssetManager().get("gfx/gameUI.atlas",
				TextureAtlas.class);
		DIED_ZOMBIES = 0;
		TANK_BOOM = false;

		// 油量表的代码
		fuel = new Image(atlas.findRegion("gasoline1"));
		back = new Image(atlas.findRegion("gasoline2"));
		region = atlas.findRegion("gasoline3");
		region.flip(true,false);
		// Ignores its own position and draws at fixed stage coordinates, at a width scaled by
		// ratio: a 200-pixel region at ratio 0.4 draws 80 pixels wide. The int cast truncates.
		front = new Image() {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				batch.draw(region,75f,
						423f, (int) (region.getRegionWidth() * ratio),
						region.getRegionHeight());
			}
		};
		// Children draw in the order added: the back plate first, the fill bar, then the fuel icon
		// on top.
		fuelGroup = new Group();
		fuelGroup.addActor(back);
		fuelGroup.addActor(front);
		fuelGroup.addActor(fuel);
		back.setPosition(50, 413);
		front.setPosition(75f, 425f);
		fuel.setPosition(10, 403);
		fuelGroup.setPosition(0, 0);
		
		{
			// 刹车
			TextureRegion brakeUp = atlas.findRegion("key_1_off");
			TextureRegion brakeDown = atlas.findRegion("key_1_on");
			brake = new ImageButton(new TextureRegionDrawable(brakeUp),
					new TextureRegionDrawable(brakeDown)) {
				@Override
				public Actor hit(float x, float y, boolean touchable) {
					// Local coordinates are tested against a box widened toward the stage origin
					// and 100 pixels right and up. With the brake at (30, 10), local x from -30
					// maps to stage x 0.
					if (x >= -brake.getX() && x < brake.getWidth() + 100
							&& y >= -brake.getY()
							&& y < brake.getHeight() + 100) {
						return this;
					}
					return null;
				}
			};

			// Copies are flipped so the brake button keeps its unflipped regions while the gas
			// button shows the mirrored image.
			TextureRegion gasUp = new TextureRegion(brakeUp);
			TextureRegion gasDown = new TextureRegion(brakeDown);
			gasUp.flip(true, false);
			gasDown.flip(true, false);
			gas = new ImageButton(new TextureRegionDrawable(gasUp),
					new TextureRegionDrawable(gasDown)) {
				@Override
				public Actor hit(float x, float y, boolean touchable) {
					// the enlarged touch area is measured from the brake button
					if (x >= -brake.getX() && x < brake.getWidth() + 100
							&& y >= -brake.getY()
							&& y < brake.getHeight() + 100) {
						return this;
					}
					return null;
				}
			};
			finger=new Image(atlas.findRegion("shouzhi"));
			
			// These positions feed the hit boxes: for the gas at x 650, local x from -30 reaches
			// stage x 620.
			brake.setPosition(30, 10);
			gas.setPosition(650, 10);
		}

		helpMan=new HelpMan(atlas, this);
		
		// Only the gas button starts on stage; the brake, finger, fuel gauge and helpMan are added
		// by act as their steps come up.
		addActor(gas);
	}

	@Override
	public void act(float deltaTime) {
		super.act(deltaTime);

		// Drains 0.04 per second only while above 0.4, so a full refill takes about 15 seconds to
		// fall back; ratioStop freezes it at the end.
		if (ratio > 0.4f && !ratioStop)
			ratio -= Gdx.graphics.getDeltaTime() * 0.04f;

		// The step blocks are not exclusive: past 2000, every earlier block also runs each frame,
		// so holding gas still resumes the game there.
		if (Var.leftPosition > -1000f) {
			// The helpMan parent check keeps this setup from repeating each frame while the prompt
			// is showing.
			if(!startGas && helpMan.getParent()==null){
				finger.clearActions();
				finger.setPosition(670, 100);
				finger.setVisible(false);
				// The finger appears after 1 second, then bobs between y 100 and 60 every half
				// second. The inner action returns true so it runs once.
				finger.addAction(delay(1, new Action() {
					@Override
					public boolean act(float delta) {
						finger.setVisible(true);
						finger.addAction(Actions.forever(sequence(moveTo(670, 60, 0.5f), moveTo(670, 100, 0.5f))));
						return true;
					}
				}));
				addActor(finger);
				
				addActor(helpMan);
				helpMan.setGrayStyle(HelpManGrayStyle.None);
				helpMan.setSpeakText("BẤM VÀO NÚT TIẾN\nĐỂ TĂNG TỐC");
				helpMan.speakText.setMaxWidth(250);
				helpMan.speakText.setScale(0.95f);
				helpMan.speakText.setPosition(20, 40);
				helpMan.setHaveListener(false);
				helpMan.manGroup.setPosition((800f-helpMan.manGroup.getWidth())/2,45);
			}
			// Resume and gas are applied on every frame the button is held; the prompt is removed
			// only on the first press.
			if (gas.isPressed()) {
				
				resumeGame();
				screen.getCar().gas();
				if (!startGas) {
					finger.remove();
					startGas = true;
					helpMan.manGroup.clearActions();			helpMan.remove();
				}
			}
		}
		if (Var.leftPosition >= 1000f){
			// Until the brake is first pressed, this pauses the game each frame.
			if( !startBrake ){
				/** phanh */
				pauseGame();
				// Attaching the brake happens once, because afterwards its parent is the root.
				if(brake.getParent()!=getRoot()){
					finger.clearActions();
					finger.setPosition(60, 100);
					finger.setVisible(true);
					finger.addAction(Actions.forever(sequence(moveTo(60, 60, 0.5f), moveTo(60, 100, 0.5f))));
					addActor(brake);
					addActor(finger);
					helpMan.setGrayStyle(HelpManGrayStyle.None);
					helpMan.setSpeakText("BẤM VÀO NÚT LÙI\nĐỂ PHANH VÀ LÙI XE");
					helpMan.speakText.setScale(0.95f);
					helpMan.speakText.setPosition(20, 40);
					helpMan.speakText.setMaxWidth(200);
					helpMan.manGroup.setPosition((800f-helpMan.manGroup.getWidth())/2,45);
					addActor(helpMan);
				}
			}
			if( brake.isPressed() ){
				resumeGame();
				screen.getCar().brake();
				if(!startBrake){
					finger.remove();
					startBrake = true;
					helpMan.manGroup.clearActions();
					helpMan.remove();
				}
			}
		}
		
		if (Var.leftPosition >= 2000f) {
			// The prompt is shown only before any zombie has died and while no other prompt is
			// attached.
			if(!killZombie && DIED_ZOMBIES==0 && helpMan.getParent() == null){
				helpMan.setGrayStyle(HelpManGrayStyle.None);
				helpMan.speakText.setMaxWidth(250);
				helpMan.setSpeakText("ĐÈ BẸP TẤT CẢ XÁC SỐNG.");
				helpMan.speakText.setScale(0.95f);
				helpMan.speakText.setPosition(20, 40);
				helpMan.manGroup.setPosition(50,300);
				
				addActor(helpMan);
			}
			if( gas.isPressed() ){
				resumeGame();
				screen.getCar().gas();
				// The prompt clears only on a gas frame once at least 5 zombies have died.
				if(DIED_ZOMBIES>=5 && !killZombie){
					killZombie = true;
					helpMan.manGroup.clearActions();
					helpMan.remove();
				}
			}
			
		}

		if (Var.leftPosition >= 5500f) {
			// The fuelGroup parent check makes this pause and prompt happen once.
			if (!collectTank && !TANK_BOOM
					&& fuelGroup.getParent() == null) {
				pauseGame();
				addActor(fuelGroup);
				helpMan.setGrayStyle(HelpManGrayStyle.None);
				helpMan.manGroup.clearActions();
				helpMan.manGroup.setScale(1);
				helpMan.setSpeakText("HÃY CẨN THẬN KHÔNG\nĐỂ HẾT NHIÊN LIỆU.");
				helpMan.speakText.setPosition(20,25);
				helpMan.speakText.setMaxWidth(200);
				helpMan.manGroup.setPosition(20, 260);
				addActor(helpMan);
			}
			if (gas.isPressed()) {
				resumeGame();
				screen.getCar().gas();
			}
			
			// Each pickup refills the gauge once, because the flag is cleared after use; only the
			// first pickup dismisses the prompt.
			if (TANK_BOOM) {
				ratio = 1f;
				if(!collectTank){
					collectTank = true;
					helpMan.manGroup.clearActions();
					helpMan.remove();			
				}
				TANK_BOOM = false;
			}
		}
		
		// helpMan is detached first, so the parent check passes and finishTeach alone keeps this
		// from repeating.
		if(Var.leftPosition>7500f && !finishTeach){
			helpMan.remove();
			if(helpMan.getParent()==null){
				pauseGame();
				ratioStop = true;

				helpMan.setGrayStyle(HelpManGrayStyle.All);
				helpMan.man.setScale(1.5f);
				helpMan.man.setOrigin(helpMan.man.getWidth()/2,helpMan.man.getHeight()/2);
				helpMan.setSpeakText("KHÁ TỐT!BẠN ĐÃ SẴN SÀNG ĐỂ\nLÁI XE CHƯA? BẮT ĐẦU CUỘC\nPHIÊU LƯU MẠO HIỂM!");
				helpMan.speakText.setMaxWidth(300);
				helpMan.speakText.setScale(0.8f);
				helpMan.speakText.setPosition(-50, 0);
				helpMan.manGroup.setPosition((800f-helpMan.manGroup.getWidth())/2,(480f-helpMan.manGroup.getHeight())/2);
				// Touch stays off for 0.7 seconds, so the closing message cannot be tapped away
				// the moment it appears.
				helpMan.setTouchable(Touchable.disabled);
				helpMan.addAction(sequence(delay(0.7f),new Action() {
					@Override
					public boolean act(float delta) {
						Gdx.app.log(getClass().getName(), "touchEnable");
						helpMan.setTouchable(Touchable.enabled);
						return true;
					}
				}));
				helpMan.setHaveListener(true);
				addActor(helpMan);
				finishTeach =true;
			}
		}
		
		
	}

	/**
	 * Only sets the screen's paused flag; resumeGame clears it.
	 */
	private void pauseGame() {
		screen.paused = true;
	}
	
	private void resumeGame() {
		screen.paused = false;
	}
	
	

	@Override
	public void onClickMan() {
		Gdx.app.log(getClass().getName(), "onClickMan");
		// Completion is saved to preferences and to Var before the menu is told.
		PreferenceSettings.setTeachFinish();
		Var.teachFinished = true;
		screen.getGame().getMenuScreen().setTeachFinished();
		// The load task is set before the screen switch, so the load screen already has LoadMenu
		// when it becomes active.
		screen.getGame().getLoadScreen().setLoadTask(Var.LoadTask.LoadMenu);
		screen.getGame().setScreen(screen.getGame().getLoadScreen());
	}

}
