/*
 * Spawns fuel cans ahead of the player as the player moves forward, and keeps them in a list. It
 * calls act and draw on each can itself, because the cans are never added to a stage. restart and
 * clear hand every can back to TankPool and reset the spawn counter.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelrazo.duongpho.assets.Var;

import java.util.LinkedList;

public class TankOnRoad extends Actor {
	LinkedList<Tank> tanks;
	float index = 0;
	public TankOnRoad() {
		Gdx.app.log(getClass().getName(), "new");
		tanks = new LinkedList<Tank>();
	}
	public void restart() {
		Gdx.app.log(getClass().getName(), "restart");
		clear();
	}
	public void clear() {
		for (Tank tank: tanks) {
			TankPool.releaseTank(tank);
		}
		tanks.clear();		
		// Resetting index makes the next spawn use the first slot again.
		index = 0 ;
	}
	@Override
	public void act(float delta) {		
		super.act(delta);
		if (!Var.teachFinished) {
			// In the tutorial, index 0 spawns at 6000 with the can at 6960; index 4 spawns at 9200
			// with the can at 10160.
			if (Var.leftPosition > 6000 + 800 * index) {
				tanks.add(TankPool.allocTank(new Vector2(6000 + 800 * (index + 1.2f) , 5)));
				index += 4;
			}
		}else {
			// After the tutorial, the first can spawns at 4800 and sits at 6400; the next spawns
			// at 10800 and sits at 12400. At most one can spawns per frame.
			if (Var.leftPosition > 1200 * (index+ 4)) {
				index += 5;
				tanks.add(TankPool.allocTank(new Vector2(400 + 1200 * index, 5)));
			}
		}
		for (Tank t: tanks) {
			t.act(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		for (Tank t: tanks) {
			t.draw(batch, parentAlpha);
		}		
	}
}
