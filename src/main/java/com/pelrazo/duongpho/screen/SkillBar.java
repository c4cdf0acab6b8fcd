/*
 * A scene2d Group that adds no members of its own.
 */
package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.scenes.scene2d.Group;

public class SkillBar extends Group {

}
