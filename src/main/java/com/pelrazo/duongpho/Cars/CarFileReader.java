package com.pelrazo.duongpho.Cars;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.pelrazo.duongpho.assets.Var;

/**
 * The "cars" asset: a JSON array with one entry per Var.Cars, in their order.
 */
public class CarFileReader {
	/** One car. Lengths in pixels (100 a metre) from the body's centre, y up. */
	public static class CarData {
		/** zombie.atlas regions of the body and of a tyre; the body image's size. */
		public String body, tire;
		public float width, height;
		/** Body polygon, x y pairs, and its density. */
		public float[] shape;
		public float density;
		/** Wheel centres, x y pairs from back to front; tyre radius and density. */
		public float[] wheels;
		public float radius, wheelDensity;
		/** Motor torque (N m) and wheel speed (rad/s) at engine level 0. */
		public float torque, speed;
		/** Suspension spring frequency (Hz) and damping ratio. */
		public float frequency, damping;
		/** Tyre friction. */
		public float friction;
		/** The front wheel's share of the torque. */
		public float front;
		/** Torque tilting the car while no tyre touches the road. */
		public float air;
		/** Downward force per m/s of speed. */
		public float down;
		/** Where the driver's origin sits. */
		public float[] seat;
		/** Seconds of driving on a full tank. */
		public float fuel;
	}

	/**
	 * Indexed by Var.Cars ordinal; a file with fewer entries than the enum fails in getCar.
	 */
	CarData[] cars;

	public CarFileReader(FileHandle file) {
		// Json fills CarData fields by their names.
		cars = new Json().fromJson(CarData[].class, file);
	}

	public CarData getCar(Var.Cars car) {
		return cars[car.ordinal()];
	}
}
