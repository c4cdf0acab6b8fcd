package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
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
	int coinCost;

	public MyDialog(MenuScreen menu, DialogCallBack callBack, String text) {
		this.menu = menu;
		this.callBack = callBack;
		this.originText = text;
		atlas = menu.getGame().getAssetManager().get("gfx/menu.atlas", TextureAtlas.class);

		setSize(800, 480);
		back = new Image(atlas.findRegion("dialog"));
		this.text = new MyLabel();
		yes = initButton("yes");
		no = initButton("no");
		addActor(back);
		addActor(this.text);
		addActor(yes);
		addActor(no);

		back.setPosition((800 - back.getWidth()) / 2, (480 - back.getHeight()) / 2);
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

	private void close() {
		remove();
		menu.setDialogOn(false);
	}

	/** The text is centred over the box, above the buttons. */
	public void setText(String s) {
		text.setText(s);
		float top = back.getY() + back.getHeight();
		float bottom = yes.getY() + yes.getHeight();
		text.setPosition((800 - text.getWidth()) / 2, (top + bottom - text.getHeight()) / 2);
	}

	public void setCoinCost(int cost) {
		coinCost = cost;
	}

	private Button initButton(String icon) {
		TextureRegion frameUpRegion = atlas.findRegion("key_3_off");
		TextureRegion frameDownRegion = atlas.findRegion("key_3_on");
		TextureRegion iconRegion = atlas.findRegion(icon);
		MyDrawable up = new MyDrawable(frameUpRegion, iconRegion);
		up.setOffSet(new Vector2(0, 0),
				new Vector2((frameUpRegion.getRegionWidth() - iconRegion.getRegionWidth()) / 2,
						(frameUpRegion.getRegionHeight() - iconRegion.getRegionHeight()) / 2));
		MyDrawable down = new MyDrawable(frameDownRegion, iconRegion);
		down.setOffSet(new Vector2((frameUpRegion.getRegionWidth() - frameDownRegion.getRegionWidth()) / 2,
						(frameUpRegion.getRegionHeight() - frameDownRegion.getRegionHeight()) / 2),
				new Vector2((frameDownRegion.getRegionWidth() - iconRegion.getRegionWidth()) / 2,
						(frameDownRegion.getRegionHeight() - iconRegion.getRegionHeight()) / 2));
		down.setBigger();
		Button button = new Button(up, down);
		button.setSize(up.getMaxWidth(), up.getMaxHeight());
		return button;
	}
}
