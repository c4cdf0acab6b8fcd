/*
 * Shows the two drivers side by side with a highlight frame over the current choice. A tap on the
 * man picks him at once. A tap on the woman picks her if she has been bought; otherwise it opens
 * the purchase dialog, whose OK calls onClickOK to record the purchase and pick her. Every choice
 * is saved through PreferenceSettings for the next car build.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.screen.MenuScreen;

/**
 * The driver choice on the car page: the man, or the woman once bought with coins. The choice is
 * stored and the car is built with it.
 */
public class SelectDriver extends Group implements MyDialog.DialogCallBack {
	static final int WOMAN_COST = 10000;

	MenuScreen menu;
	TextureAtlas atlas;
	Image select;
	Image man;
	Image woman;
	MyDialog dialog;

	public SelectDriver(MenuScreen menu) {
		this.menu = menu;
		atlas = menu.getGame().getAssetManager().get("gfx/menu.atlas", TextureAtlas.class);
		select = new Image(atlas.findRegion("driver_select"));
		man = new Image(atlas.findRegion("driver_man"));
		woman = new Image(atlas.findRegion("driver_woman"));
		select.setTouchable(Touchable.disabled);
		addActor(select);
		addActor(man);
		addActor(woman);
		// Each driver is centred in a slot one frame wide: the man in the first slot and the woman
		// in the second.
		man.setPosition((select.getWidth() - man.getWidth()) / 2, (select.getHeight() - man.getHeight()) / 2);
		woman.setPosition(man.getX() + select.getWidth(), man.getY());
		setSize(select.getWidth() * 2, select.getHeight());

		// The dialog is built once and reused for every tap.
		dialog = new MyDialog(menu, this, "BẠN CÓ MUỐN CHI\n" + WOMAN_COST + " XU ĐỂ CHỌN\nNỮ TÀI XẾ?");
		dialog.setCoinCost(WOMAN_COST);
		// The woman stays greyed until she is bought.
		if (!PreferenceSettings.isWomanDriverBought()) {
			woman.setColor(.5f, .5f, .5f, 1f);
		}
		// The frame's x is 0 for the man and one slot width for the woman.
		select.setX(PreferenceSettings.isLastDriverMan() ? 0 : select.getWidth());
		setupListeners();
	}

	private void setupListeners() {
		man.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				AudioController.getInstance().playSound(1);
				choose(true);
			}
		});
		woman.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				AudioController.getInstance().playSound(1);
				if (PreferenceSettings.isWomanDriverBought()) {
					choose(false);
				} else {
					// The dialog goes on the car page's group. Its text is reset because an
					// earlier tap without enough coins leaves a shortage message.
					menu.setDialogOn(true);
					menu.getSelectCarGroup().addActor(dialog);
					dialog.setText(dialog.originText);
				}
			}
		});
	}

	/** Moves the highlight to the chosen driver and stores the choice. */
	private void choose(boolean isMan) {
		select.setX(isMan ? 0 : select.getWidth());
		PreferenceSettings.updateLastDriverMan(isMan);
	}

	@Override
	public void onClickOK() {
		// MyDialog has already taken the coins before it calls this.
		PreferenceSettings.buyWomanDriver();
		woman.setColor(1, 1, 1, 1);
		choose(false);
	}

	public void removeDialog() {
		dialog.remove();
	}
}
