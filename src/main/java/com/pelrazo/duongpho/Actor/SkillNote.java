/*
 * A dialog panel that slides in from the right, stays for five seconds, then slides back out.
 * setText announces a level once the run's level rises above the last one shown and gives the
 * distance of the next level. setSkill describes a collected power-up, but only if MissionData
 * says that type's hint should still be shown. Both methods rebuild the children, reset the panel
 * to x 850 and queue the same slide sequence.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelrazo.duongpho.Actor.Skill.SkillType;
import com.pelrazo.duongpho.mission.MissionData;
import com.pelrazo.duongpho.utils.MyLabel;

public class SkillNote extends Group {
	private Image background;
	private MyLabel speakText;
	private MyLabel titleText;
	/**
	 * Highest level already announced, starting at 0, so each level is announced only once.
	 */
	private int shownLevel;
	static int POS_Y = 240;
	public SkillNote(TextureAtlas atlas) {
		background = new Image(atlas.findRegion("dialogbox"));
		speakText = new MyLabel();
		titleText = new MyLabel();
		shownLevel = 0;
	}
	public void setText() {
		int currLevel = MissionData.getCurrLevel(MissionData.getRunMeters());
		// Nothing happens unless the level has gone up since the last announcement.
		if (currLevel > shownLevel) {
			shownLevel = currLevel;
			// Group.clear drops the children, actions and listeners; the three children are added
			// again below.
			clear();
			titleText.setText("MÀN " + currLevel + " ĐÃ QUA");
			// Example: after level 2 the second line shows level 3 and its target distance in
			// metres.
			speakText.setText("MÀN " + (currLevel+1)+ ": "+MissionData.getLevelMetersByLevel(currLevel + 1) + "m");
			titleText.setPosition(30, 65);		
			speakText.setPosition(30, 25);		
			addActor(background);
			addActor(titleText);
			addActor(speakText);
			clearActions();
			setPosition(850, POS_Y);
			// moveBy(0, 0, 5) only waits: the panel slides in over 0.7 s, holds 5 s and slides out
			// over 0.7 s, 6.4 s in all.
			addAction(Actions.sequence(Actions.moveTo(375, POS_Y, 0.7f, Interpolation.pow4), Actions.moveBy(0, 0, 5), Actions.moveTo(850, POS_Y, 0.7f, Interpolation.pow4)));
		}
	}
	public void setSkill(SkillType type) {
		// This runs before the show check, so a type whose hint is suppressed still empties the
		// panel and stops any slide in progress.
		clear();	
		
		switch (type) {
			case Boom:
				speakText.setText("LÀM NỔ XÁC SỐNG!");
				// The text is set before the check, but on return it is not attached because clear
				// has removed it.
				if (!MissionData.isBoomShow()) {return;}
				break;
			case Oil:
				speakText.setText("LÁI XE KHÔNG CẦN\nNHIÊN LIỆU!");
				if (!MissionData.isOilShow()) {return;}
				break;
			case Power:
				speakText.setText("LÀM CHO BẠN MẠNH MẼ HƠN!");
				if (!MissionData.isPowerShow()) {return;}
				break;
			case Gold:
				speakText.setText("ĐƯỢC HAI TIỀN XU!");
				if (!MissionData.isGoldShow()) {return;}
				break;
			case Speed:
				speakText.setText("TĂNG TỐC ĐỘ CHO XE CỦA BẠN!");
				if (!MissionData.isSpeedShow()) {return;}
				break;
		}
	
		titleText.setText("BẠN ĐÃ ĐẠT ĐƯỢC MỘT TĂNG!");
		titleText.setPosition(20, 65);		
		speakText.setPosition(20, 25);		
		addActor(background);
		addActor(titleText);
		addActor(speakText);
		clearActions();
		
		setPosition(850, POS_Y);
		addAction(Actions.sequence(Actions.moveTo(375, POS_Y, 0.7f, Interpolation.pow4), Actions.moveBy(0, 0, 5), Actions.moveTo(850, POS_Y, 0.7f, Interpolation.pow4)));
	}
}
