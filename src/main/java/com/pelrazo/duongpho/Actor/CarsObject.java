/*
 * Sets the contract every car actor follows: choosing and building the model for a Var.Cars type,
 * restarting, gas, brake and fire input, and reading or setting position, rotation and horizontal
 * speed, plus whether the camera should follow the car's height.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelrazo.duongpho.assets.Var;

public abstract class CarsObject extends Actor {
	protected abstract void initialModel(Var.Cars type);
	public abstract void setCarType(Var.Cars type);

	public abstract void restart(Var.Cars type);

	public abstract void restart();

	public abstract void gas();

	public abstract void brake();

	public abstract Vector2 getCarPosition();

	public abstract void setCarPosition(float cX, float cY);

	public abstract void setCarRotation(float degree);

	public abstract boolean needUpdateCameraY();
	public abstract float getSpeedX();

	public abstract void updateFireState(boolean press);

}
