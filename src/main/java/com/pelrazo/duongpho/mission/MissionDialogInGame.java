/*
 * Lists up to CURR_MISSION_NUM of the run's missions in a fixed dialog box. act() rebuilds each
 * line from MissionData every frame, so a restart that picks new missions or a new count shows up
 * at once.
 */
package com.pelrazo.duongpho.mission;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pelrazo.duongpho.screen.GameScreen;
import com.pelrazo.duongpho.utils.MyLabel;

/**
 * The run's current missions with their progress, shown on the pause overlay.
 */
public class MissionDialogInGame extends Group {
	Image background;
	MyLabel title;
	MyLabel[] lines = new MyLabel[MissionData.CURR_MISSION_NUM];
	/**
	 * Last text given to each label; a label is updated only when its text changes.
	 */
	String[] texts = new String[MissionData.CURR_MISSION_NUM];

	public MissionDialogInGame(GameScreen screen) {
		TextureAtlas atlas = screen.getGame().getAssetManager().get("gfx/gameUI.atlas", TextureAtlas.class);
		background = new Image(atlas.findRegion("dialogbox"));
		background.setSize(340, 260);
		setSize(340, 260);
		addActor(background);
		title = new MyLabel();
		title.setText("NHIỆM VỤ");
		title.setPosition(20, 225);
		addActor(title);
		for (int i = 0; i < lines.length; i++) {
			lines[i] = new MyLabel();
			lines[i].setMaxWidth(300);
			// Rows sit at y 150, 80 and 10.
			lines[i].setPosition(20, 150 - 70 * i);
			addActor(lines[i]);
		}
	}

	/** Places it at the middle of the screen's left half, beside the pause buttons. */
	public void setMiddle() {
		// With a height of 260 this gives (5, 110).
		setPosition(5, (480 - getHeight()) / 2);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Slots past curr.length get "", which clears a row when fewer missions remain.
		int[] curr = MissionData.currMission;
		for (int i = 0; i < lines.length; i++) {
			String text = "";
			if (i < curr.length) {
				int m = curr[i];
				// Progress is capped at the goal: 120 of 300 metres shows "(120/300)", and 130 of
				// 100 zombies shows "(100/100)".
				text = MissionData.missionText[m] + (MissionData.passed[m] ? " - ĐÃ XONG"
						: " (" + Math.min(MissionData.getProgress(m), MissionData.missionGoal[m]) + "/" + MissionData.missionGoal[m] + ")");
			}
			if (!text.equals(texts[i])) {
				texts[i] = text;
				lines[i].setText(text);
			}
		}
	}
}
