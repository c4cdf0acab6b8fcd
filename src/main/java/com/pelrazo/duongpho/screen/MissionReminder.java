/*
 * An empty scene2d group with no members of its own.
 */
package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.scenes.scene2d.Group;

public class MissionReminder extends Group {
}
