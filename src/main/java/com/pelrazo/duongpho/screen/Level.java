/*
 * Shows the stage page: a back button and one card per stageCost entry, where card i stands for
 * Var.Stages.values()[i + 1]. Tapping a card records it in selectStage and then opens the shared
 * buy dialog for an unbought stage, starts the tutorial if it isn't finished, or moves to car
 * selection. onClickOK, called back by the dialog, marks selectStage as bought and redraws every
 * card through updateBestScore, which reads purchase state and best distances from
 * PreferenceSettings.
 */
package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.Actor.MyDialog;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.utils.MyDrawable;
import com.pelrazo.duongpho.utils.MyLabel;

/**
 * Stage page: a card per playable stage, FOREST to ALIEN_PLANET, showing its best distance once
 * bought and its coin price before; a bought card goes on to car selection.
 */
public class Level extends Group implements MyDialog.DialogCallBack {
	/**
	 * Distance per stage, indexed by Var.Stages ordinal, whose first reach earns the unlock reward
	 * in PreferenceSettings.updateBestMeter.
	 */
	public static int[] stageUnlockMeters = {500, 1000, 1000, 1500, 1500, 2000, 2500};
	/**
	 * Coin price per card, indexed like cards (stage ordinal - 1); FOREST is always bought.
	 */
	static final int[] stageCost = {0, 10000, 30000, 60000, 100000, 200000};

	MenuScreen menu;
	TextureAtlas atlas;
	Button back;
	Group[] cards;
	Image[] stageImage;
	Image[] moneyIcon;
	MyLabel[] moneyLabel;
	MyLabel[] bestLabel;
	MyDialog dialog;
	/**
	 * Every tap sets this before the dialog opens, so onClickOK buys the stage that was tapped
	 * last.
	 */
	Var.Stages selectStage = Var.Stages.FOREST;
	/**
	 * Read once when the page is built; setTeachFinished updates it afterwards.
	 */
	boolean teachFinished = PreferenceSettings.isTeachFinished();

	public Level(MenuScreen menu) {
		this.menu = menu;
		atlas = menu.game.getAssetManager().get("gfx/menu.atlas", TextureAtlas.class);
		// One dialog serves every card; each tap sets its text and cost.
		dialog = new MyDialog(menu, this, "");
		dialog.setPosition(0, 0);

		back = MyDrawable.initButton(atlas, "key_3_off", "key_3_on", "back");
		back.setPosition(15, 480 - back.getHeight() - 20);
		back.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				menu.setLevel2Cover();
			}
		});
		addActor(back);

		// All arrays are sized from stageCost, so one more price adds one more card; that card
		// then needs a "level" + (i + 1) region and a Var.Stages value at ordinal i + 1.
		cards = new Group[stageCost.length];
		stageImage = new Image[stageCost.length];
		moneyIcon = new Image[stageCost.length];
		moneyLabel = new MyLabel[stageCost.length];
		bestLabel = new MyLabel[stageCost.length];
		for (int i = 0; i < cards.length; i++) {
			cards[i] = new Group();
			stageImage[i] = new Image(atlas.findRegion("level" + (i + 1)));
			moneyIcon[i] = new Image(atlas.findRegion("money"));
			moneyLabel[i] = new MyLabel();
			moneyLabel[i].setText(stageCost[i] + "");
			bestLabel[i] = new MyLabel();
			cards[i].addActor(stageImage[i]);
			cards[i].addActor(moneyIcon[i]);
			cards[i].addActor(moneyLabel[i]);
			cards[i].addActor(bestLabel[i]);
			// For the grid below, card i = 4 lands at x = 45 + 1 * 245 = 290 and y = 220 - 1 * 170
			// = 50.
			cards[i].setSize(stageImage[i].getWidth(), stageImage[i].getHeight());
			// Three cards a row, two rows below the header.
			cards[i].setPosition(45 + (i % 3) * 245, 220 - (i / 3) * 170);
			moneyIcon[i].setPosition(10, 10);
			moneyLabel[i].setPosition(moneyIcon[i].getWidth() + 15, 15);
			bestLabel[i].setPosition(10, 15);
			// The listener needs a final copy of the loop index.
			final int index = i;
			cards[i].addListener(new ActorGestureListener() {
				@Override
				public void tap(InputEvent event, float x, float y, int count, int button) {
					AudioController.getInstance().playSound(1);
					// Card index 0 maps to stage ordinal 1.
					selectStage = Var.Stages.values()[index + 1];
					// The purchase check comes first, so an unbought stage never starts the
					// tutorial or car selection.
					if (!PreferenceSettings.isStageBought(selectStage)) {
						menu.setDialogOn(true);
						// addActor moves the dialog to the end of the children, so it draws above
						// the cards even when it is added again.
						addActor(dialog);
						dialog.setText("BẠN CÓ MUỐN CHI\n" + stageCost[index] + " XU ĐỂ MỞ KHÓA\nMÀN NÀY?");
						dialog.setCoinCost(stageCost[index]);
					} else if (!teachFinished) {
						menu.startTeach();
					} else {
						menu.setLevel2SelectCar();
					}
				}
			});
			addActor(cards[i]);
		}
		// Sets the first tint, price or best distance on every card.
		updateBestScore();
	}

	/**
	 * Refreshes every card: a bought stage shows its stored best distance, any other its price
	 * over a greyed picture.
	 */
	public void updateBestScore() {
		for (int i = 0; i < cards.length; i++) {
			// This uses the same i + 1 mapping from card to stage as the tap handler.
			Var.Stages stage = Var.Stages.values()[i + 1];
			boolean bought = PreferenceSettings.isStageBought(stage);
			// Unbought stages are drawn at half brightness.
			float tint = bought ? 1f : .5f;
			stageImage[i].setColor(tint, tint, tint, 1f);
			moneyIcon[i].setVisible(!bought);
			moneyLabel[i].setVisible(!bought);
			bestLabel[i].setVisible(bought);
			// The best distance is written even while hidden, so it is ready the moment the stage
			// is bought.
			bestLabel[i].setText("KỶ LỤC: " + PreferenceSettings.getBestMeter(stage) + "m");
		}
	}

	public Var.Stages getSelectStage() {
		return selectStage;
	}

	@Override
	public void onClickOK() {
		// This relies on selectStage still holding the stage tapped when the dialog opened.
		PreferenceSettings.setStageBought(selectStage);
		updateBestScore();
	}

	public void closeDialog() {
		dialog.remove();
	}

	public void setTeachFinished() {
		teachFinished = true;
	}
}
