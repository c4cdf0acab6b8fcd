package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The exit dialog's type as MenuScreen declares it; the back key on the cover shows the exit ad
 * instead, so it is never built.
 */
public class ExitDialog extends Group {
}
