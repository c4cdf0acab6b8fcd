package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.screen.MenuScreen;
import com.pelrazo.duongpho.utils.MyDrawable;
import com.pelrazo.duongpho.utils.MyLabel;

/**
 * Confirm box over the whole menu: OK pays the coin cost and calls back, no closes it. It covers
 * the 800x480 screen so taps do not reach the page behind.
 */
public class MyDialog extends Group {

	public interface DialogCallBack {
		void onClickOK();
	}

	MenuScreen menu;
	DialogCallBack callBack;
	TextureAtlas atlas;
	Image back;
	MyLabel text;
	Button yes;
	public Button no;
	public String originText;
	/**
	 * Zero until setCoinCost, so OK would pay nothing.
	 */
	int coinCost;

	public MyDialog(MenuScreen menu, DialogCallBack callBack, String text) {
		this.menu = menu;
		this.callBack = callBack;
		this.originText = text;
		atlas = menu.getGame().getAssetManager().get("gfx/menu.atlas", TextureAtlas.class);

		setSize(800, 480);
		back = new Image(atlas.findRegion("dialog"));
		this.text = new MyLabel();
		yes = MyDrawable.initButton(atlas, "key_3_off", "key_3_on", "yes");
		no = MyDrawable.initButton(atlas, "key_3_off", "key_3_on", "no");
		addActor(back);
		addActor(this.text);
		addActor(yes);
		addActor(no);

		// Centred on the 800x480 screen.
		back.setPosition((800 - back.getWidth()) / 2, (480 - back.getHeight()) / 2);
		// The buttons sit 20 px either side of the centre line at x 400, 20 px above the box's
		// bottom.
		yes.setPosition(400 - yes.getWidth() - 20, back.getY() + 20);
		no.setPosition(420, back.getY() + 20);
		setText(text);
		setupListeners();
	}

	private void setupListeners() {
		yes.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				// Short of coins the box stays open and says so; nothing is paid.
				if (PreferenceSettings.getCoinsAll() < coinCost) {
					setText("BẠN KHÔNG CÓ ĐỦ XU!");
					return;
				}
				// Pays and refreshes the score, then closes, so the callback runs with the box
				// already gone and the menu's dialog flag cleared.
				PreferenceSettings.updateCoins(-coinCost, true);
				menu.getCommon().updateScore();
				close();
				callBack.onClickOK();
			}
		});
		no.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				close();
			}
		});
	}

	/**
	 * Both buttons end here: off the stage, and the menu is told no box is open.
	 */
	private void close() {
		remove();
		menu.setDialogOn(false);
	}

	/** The text is centred over the box, above the buttons. */
	public void setText(String s) {
		text.setText(s);
		float top = back.getY() + back.getHeight();
		float bottom = yes.getY() + yes.getHeight();
		// Midway between the box top and the button tops: a top of 380, a bottom of 150 and a 60
		// px text give y 235.
		text.setPosition((800 - text.getWidth()) / 2, (top + bottom - text.getHeight()) / 2);
	}

	public void setCoinCost(int cost) {
		coinCost = cost;
	}
}
