/*
 * Builds one car slot of the car-selection menu: a full-colour car image over a grey-tinted copy,
 * a play icon, a price with a coin icon and, for the truck during the limited-time event, a
 * discount badge. The slot always starts locked, and tapping anywhere on it opens a MyDialog
 * asking to spend the price. When that dialog reports OK through onClickOK, the slot switches to
 * its unlocked look and records the purchase. Once the car is bought, tapping it starts the game,
 * and the grey overlay briefly reappears as press feedback.
 */
package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.Actor.MyDialog;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.utils.MyLabel;

public class CarLock extends Group implements MyDialog.DialogCallBack {

	TextureAtlas atlas;
	MenuScreen menu;
	int index;
	Group upgradeButtonGroup;
	Image carShadow;
	Image car;
	Image carLock;
	Image carPlay;
	Image moneyIcon;
	Image limitSell;
	MyLabel moneyLabel;
	int money;
	MyDialog dialog;

	/**
	 * index picks the atlas region, so index 0 shows "car1". carScaleSize scales both car images
	 * about their centres, and upgradeButtonGroup is hidden while the slot is locked and shown on
	 * unlock.
	 */
	public CarLock(MenuScreen menu, int index, TextureAtlas atlas, int money, float carScaleSize, Group upgradeButtonGroup) {
		this.menu = menu;
		this.index = index;
		this.upgradeButtonGroup = upgradeButtonGroup;
		this.carShadow = new Image(HillClimbGame.getGame().getAssetManager().get("gfx/alpha.atlas", TextureAtlas.class)
				.findRegion("menu-background-2"));
		this.car = new Image(atlas.findRegion("car" + (index + 1)));
		this.carLock = new Image(atlas.findRegion("car" + (index + 1)));
		this.carPlay = new Image(atlas.findRegion("play3_off"));
		moneyIcon = new Image(atlas.findRegion("money"));
		limitSell = new Image(atlas.findRegion("limit_50_icon"));
		// the truck has a special price during the limited-time event
		if(index == Var.Cars.TRUCK.ordinal() && LimitTimeOffer.isInEvent){
			money = 20000;
		}
		
		moneyLabel = new MyLabel();
		moneyLabel.setText(money + "");
		// The stored price, the label and the dialog all use the value after the event override,
		// so during the event the truck's slot reads 20000.
		this.money = money;
		
		dialog = new MyDialog(menu, this, "BẠN CÓ MUỐN CHI\n"+money+" XU ĐỂ MỞ KHÓA\nXE NÀY?");
		dialog.setCoinCost(money);
		// Halving the RGB of the duplicate car region gives the greyed locked look.
		carLock.setColor(.5f, .5f, .5f, 1f);
		car.setOrigin(car.getWidth() / 2, car.getHeight() / 2);
		carLock.setOrigin(carLock.getWidth() / 2, carLock.getHeight() / 2);
		carPlay.setOrigin(carPlay.getWidth() / 2, carPlay.getHeight() / 2);
		// Lets touches pass through the play icon to the car beneath it.
		carPlay.setTouchable(Touchable.disabled);
		car.setScale(carScaleSize);
		carLock.setScale(carScaleSize);
		addActor(carShadow);
		addActor(car);
		addActor(carLock);
		addActor(carPlay);
		addActor(moneyIcon);
		addActor(moneyLabel);
		if(index == Var.Cars.TRUCK.ordinal() && LimitTimeOffer.isInEvent){
			addActor(limitSell);
		}
		// Horizontal centring assumes an 800-wide layout, so an image 200 wide lands at x = 300.
		// The play icon is also centred vertically on the car.
		car.setPosition((800 - car.getWidth()) / 2, 120);
		carLock.setPosition((800 - car.getWidth()) / 2, 120);
		carPlay.setPosition((800 - carPlay.getWidth()) / 2, 120 + (car.getHeight() - carPlay.getHeight()) / 2);
		carShadow.setPosition((800 - carShadow.getWidth()) / 2, 94);
		// Puts the coin icon's right edge 25 px left of x = 400, and the price label 5 px after
		// it.
		moneyIcon.setPosition(400 - moneyIcon.getWidth() - 25, (480 - moneyIcon.getHeight()) / 2);
		moneyLabel.setPosition(moneyIcon.getX() + moneyIcon.getWidth() + 5, moneyIcon.getY() + 5);
		limitSell.setPosition((800 - limitSell.getWidth())/2, 270);

		car.addListener(new ActorGestureListener() {
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Press feedback applies only to a bought car: the grey copy covers the car until
				// touchUp hides it again.
				if (PreferenceSettings.isCarBought(Var.currentCar.getIndexOfCar())) {
					carPlay.setColor(.5f, .5f, .5f, 1f);
					carLock.setVisible(true);
				}
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

				if (PreferenceSettings.isCarBought(Var.currentCar.getIndexOfCar())) {
					carPlay.setColor(1, 1, 1, 1);
					carLock.setVisible(false);
				}
			}

			public void tap(InputEvent event, float x, float y, int count, int button) {
				AudioController.getInstance().playSound(7);
				// Stops and removes the help character before acting on the tap.
				menu.selectCar.helpMan.manGroup.clearActions();
				menu.selectCar.helpMan.remove();
				if (PreferenceSettings.isCarBought(Var.currentCar.getIndexOfCar())) {
					menu.startPlay();
				} else {
					// shake the car to show it is still locked
					car.addAction(Actions.repeat(2, Actions.sequence(Actions.moveBy(5, 0, 0.1f, Interpolation.elastic),
							Actions.moveBy(-10, 0, 0.1f, Interpolation.elastic),
							Actions.moveBy(5, 0, 0.1f, Interpolation.elastic))));
				}
			}
		});
		// Every slot starts locked, and only unlockThisCar reverts this.
		lockThisCar();

	}

	private void lockThisCar() {
		car.setVisible(false);
		carLock.setVisible(true);
		carPlay.setVisible(false);
		moneyIcon.setVisible(true);
		moneyLabel.setVisible(true);
		limitSell.setVisible(true);
		// The listener sits on the whole group, so a tap anywhere on the locked slot raises the
		// dialog and resets its text to originText each time.
		addListener(new ActorGestureListener() {

			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				menu.setDialogOn(true);
				menu.getSelectCarGroup().addActor(dialog);
				dialog.setText(dialog.originText);
			}
		});
		upgradeButtonGroup.setVisible(false);

	}

	public void unlockThisCar() {
		car.setVisible(true);
		carLock.setVisible(false);
		carPlay.setVisible(true);
		moneyIcon.setVisible(false);
		moneyLabel.setVisible(false);
		limitSell.setVisible(false);
		// Drops the group-level tap listener added in lockThisCar; the car's own listener is
		// attached to the car image and stays.
		getListeners().clear();
		upgradeButtonGroup.setVisible(true);
		// Marks Var.currentCar's car as bought, which is the check the car touch handlers make.
		PreferenceSettings.updateCarBought(Var.currentCar.getIndexOfCar());
	}

	@Override
	public void onClickOK() {
		unlockThisCar();
	}

	/**
	 * Takes the dialog out of the select-car group it was added to on tap.
	 */
	public void closeDialog() {
		dialog.remove();
	}
}
