package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.pelrazo.duongpho.utils.MyLabel;

/**
 * The guide: a figure with a speech box, over an optional full-screen shade. Its regions are
 * looked up in the atlas it is given, so they are in both menu.atlas and gameUI.atlas.
 */
public class HelpMan extends Group {

	/**
	 * Called on a tap of the guide while setHaveListener(true) is in force.
	 */
	public interface TappedMan {
		void onClickMan();
	}

	/**
	 * None: no shade, only the figure takes taps. NoneButBlock: a clear shade takes every tap.
	 * All: a grey shade takes every tap.
	 */
	public enum HelpManGrayStyle {
		None, NoneButBlock, All
	}

	TappedMan tappedMan;
	/**
	 * Taps are ignored until setHaveListener(true).
	 */
	boolean haveListener = false;
	Image grayBack;
	Image speakBack;
	public Group manGroup;
	public Image man;
	public MyLabel speakText;

	public HelpMan(TextureAtlas atlas, TappedMan tappedMan) {
		this.tappedMan = tappedMan;
		grayBack = new Image(atlas.findRegion("helpman_gray"));
		grayBack.setSize(800, 480);
		speakBack = new Image(atlas.findRegion("helpman_speak"));
		man = new Image(atlas.findRegion("helpman"));
		speakText = new MyLabel();
		manGroup = new Group();
		manGroup.addActor(speakBack);
		manGroup.addActor(speakText);
		manGroup.addActor(man);
		// The figure stands right of the speech box. The group spans both, with a centred origin
		// so the pop-in grows from its middle.
		man.setPosition(speakBack.getWidth(), 0);
		manGroup.setSize(speakBack.getWidth() + man.getWidth(), Math.max(speakBack.getHeight(), man.getHeight()));
		manGroup.setOrigin(manGroup.getWidth() / 2, manGroup.getHeight() / 2);
		addActor(grayBack);
		addActor(manGroup);

		// A tap anywhere on the guide, shade included, calls back once setHaveListener(true).
		addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				if (haveListener) {
					HelpMan.this.tappedMan.onClickMan();
				}
			}
		});
	}

	public void setGrayStyle(HelpManGrayStyle style) {
		// An invisible shade is skipped by hit testing, so with None only the figure group takes
		// taps; an alpha-0 shade still takes them.
		grayBack.setVisible(style != HelpManGrayStyle.None);
		grayBack.setColor(0, 0, 0, style == HelpManGrayStyle.All ? .6f : 0f);
	}

	/** Sets the words and pops the figure in. */
	public void setSpeakText(String text) {
		speakText.setText(text);
		// Clearing first makes a new text restart the pop instead of stacking a second scale
		// action.
		manGroup.clearActions();
		manGroup.setScale(.5f);
		manGroup.addAction(Actions.scaleTo(1, 1, .4f, Interpolation.swingOut));
	}

	public void setHaveListener(boolean haveListener) {
		this.haveListener = haveListener;
	}
}
