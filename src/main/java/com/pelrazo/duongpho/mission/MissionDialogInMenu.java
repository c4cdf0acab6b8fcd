/*
 * Covers the 800x480 menu with a framed, scrolling list of every mission, one star and one text
 * per row. The constructor builds and lays it out, then lights the stars once through
 * updateMissions(). The back button removes the dialog and tells the MenuScreen that no dialog is
 * up. Star index i belongs to mission i of MissionData.missionText.
 */
package com.pelrazo.duongpho.mission;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.screen.MenuScreen;
import com.pelrazo.duongpho.utils.MyDrawable;
import com.pelrazo.duongpho.utils.MyLabel;

/**
 * The achievements list on the car page: every mission with a star, lit once it is passed. It
 * covers the screen; back closes it.
 */
public class MissionDialogInMenu extends Group {
	MenuScreen menu;
	TextureAtlas atlas;
	Image frame;
	MyLabel title;
	Button back;
	/**
	 * One star per mission, indexed by mission number.
	 */
	Image[] stars;
	ScrollPane scroll;

	public MissionDialogInMenu(MenuScreen menu) {
		this.menu = menu;
		atlas = menu.getGame().getAssetManager().get("gfx/menu.atlas", TextureAtlas.class);
		setSize(800, 480);
		frame = new Image(atlas.findRegion("missionbox"));
		title = new MyLabel();
		title.setText("THÀNH TÍCH");
		back = MyDrawable.initButton(atlas, "key_3_off", "key_3_on", "back");

		Table list = new Table();
		stars = new Image[MissionData.missionText.length];
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new Image(atlas.findRegion("star"));
			MyLabel text = new MyLabel();
			// Text wraps 120 px short of the frame width, which leaves room for the star and
			// padding.
			text.setMaxWidth(frame.getWidth() - 120);
			text.setText(MissionData.missionText[i]);
			list.add(stars[i]).pad(5);
			list.add(text).left().expandX();
			list.row();
		}
		scroll = new ScrollPane(list);

		addActor(frame);
		addActor(title);
		addActor(scroll);
		addActor(back);
		// The frame is centred; the title sits 20 px below the frame's top.
		frame.setPosition((800 - frame.getWidth()) / 2, (480 - frame.getHeight()) / 2);
		title.setPosition((800 - title.getWidth()) / 2, frame.getY() + frame.getHeight() - title.getHeight() - 20);
		// The list keeps a 20 px margin on each side and at the bottom, and ends 10 px under the
		// title.
		scroll.setBounds(frame.getX() + 20, frame.getY() + 20, frame.getWidth() - 40, title.getY() - frame.getY() - 30);
		back.setPosition(15, 480 - back.getHeight() - 20);

		back.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				// Removing the group from its parent closes the dialog.
				remove();
				MissionDialogInMenu.this.menu.setDialogOn(false);
			}
		});
		updateMissions();
	}

	/** Lights the star of each passed mission and greys the others. */
	public void updateMissions() {
		// Every star is greyed first, so a star whose mission is no longer passed does not stay
		// lit.
		for (Image star : stars) {
			star.setColor(.3f, .3f, .3f, 1f);
		}
		for (int i : MissionData.getMissionPassed()) {
			stars[i].setColor(1, 1, 1, 1);
		}
		// The list goes back to its top position.
		scroll.setScrollY(0);
	}
}
