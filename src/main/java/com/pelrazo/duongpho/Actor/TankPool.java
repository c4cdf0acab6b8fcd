/*
 * Keeps a static free list of Tank objects, linked through next. allocTank takes the head of the
 * list or builds a new Tank, then calls init at the given position. releaseTank pushes the tank
 * back and calls its release. initPool seeds the list with one Tank and clearPool empties it.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.math.Vector2;

public class TankPool {
	public static Tank tankPool = null;
	public static void initPool() {
		tankPool = new Tank();
	}
	public static void clearPool() {
		tankPool = null;
	}
	public static Tank allocTank(Vector2 pos) {
		Tank result;
		if (tankPool == null) {
			result = new Tank();
		}else {
			result = tankPool;
			tankPool = tankPool.next;
		}
		
		result.next = null;
		// init casts a ray and creates a body in GameScreen.world, so that world must exist before
		// a tank is allocated.
		result.init(pos);
		
		return result;
	}
	
	public static void releaseTank(Tank tank) {
		tank.next = tankPool;
		tankPool = tank;
		tank.release();
	}
}
