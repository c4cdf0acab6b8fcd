/*
 * Emits pooled smoke puffs where a car's tires touch the ground. reset must run first: it loads
 * the stage's smoke file, records the emitter's angle ranges and builds the pool.
 * updateTireEffectInfo filters each contact and stores its point and normal. addTireEffect
 * rate-limits spawns and aims each puff along the stored normal. draw advances and renders the
 * live puffs and returns finished ones to the pool.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.assets.Assets;
import com.pelrazo.duongpho.assets.Var;

public class TireParticleEffect extends Actor {

    CarFromJSON car;
    ParticleEffectPool effectPool;
    Array<ParticleEffectPool.PooledEffect> effect_list;
    Vector2 position;
    Vector2 normal;
    RangedData angle;



    public TireParticleEffect(CarFromJSON car){

        this.car=car;
        effect_list=new Array<ParticleEffectPool.PooledEffect>();

    }

    /**
     * Until this runs, position, normal, angle and effectPool are null, so contacts cannot be
     * handled. Live effects are returned to the old pool before a new pool replaces it.
     */
    public void reset(){

        position=new Vector2();
        normal=new Vector2();


        for(ParticleEffectPool.PooledEffect effect:effect_list){

            effect.free();

        }

        effect_list.clear();

        TextureAtlas atlas=HillClimbGame.getGame().getAssetManager().get("gfx/gameUI.atlas",TextureAtlas.class);
        ParticleEffect effect=new ParticleEffect();
        String effectFileName="particle/smoke_"+Assets.getMapNameByLevel(Var.currentStage)+".p";

        effect.load(Gdx.files.internal(effectFileName),atlas);
        // Snapshot of the file's own angle values, used as the fixed base for every later
        // rotation.
        angle=new RangedData(effect.getEmitters().get(0).getAngle());

        // Pool starts with 1 effect and keeps at most 4 freed ones.
        effectPool=new ParticleEffectPool(effect,1,4);

    }


    long last_add_time;
    public void addTireEffect(){

       // last_add_time starts at 0, so the first call always spawns; after that at most one puff
       // per 200 ms.
       if(System.currentTimeMillis()-last_add_time>=200){

            last_add_time=System.currentTimeMillis();

            ParticleEffectPool.PooledEffect effect=effectPool.obtain();

            // Scales world coordinates by 100 and shifts by (400, 240), e.g. contact (1, 0.5)
            // gives (500, 290).
            effect.setPosition(position.x*100+400, position.y*100+240);

            ParticleEmitter emitter=effect.getEmitters().get(0);

            // Rotates the smoke file's angle range, kept by reset, to the contact normal, so a
            // reused effect does not add up turns. A straight-up normal (90 degrees) gives an
            // offset of 0.
            float angleOffset=normal.angle()-90;
            float highMax=angle.highMax+angleOffset;
            float highMin=angle.highMin+angleOffset;
            float lowMax=angle.lowMax+angleOffset;
            float lowMin=angle.lowMin+angleOffset;

            emitter.getAngle().setHigh(highMin,highMax);
            emitter.getAngle().setLow(lowMin, lowMax);

            effect_list.add(effect);

        }

    }

    public void updateTireEffectInfo(Vector2 position,Vector2 normal,float tangentImpulse){

        // Accepts only sliding contacts whose normal points up and to the left, at a forward speed
        // of 0 up to but not including 5, with fewer than 3 puffs alive.
        if(tangentImpulse>.01f&&normal.x<0&&normal.y>0){

            if(car.getSpeedX()>=0&&effect_list.size<3){

                if(car.getSpeedX()<5){

                    // With x negative and y positive this ratio is positive; it passes a normal of
                    // (-1, 1) (ratio 1) and rejects (-0.1, 1) (ratio 10), so near-vertical normals
                    // spawn nothing.
                    if(-normal.y/normal.x<3){

                        this.position.set(position);
                        this.normal.set(normal);
                        addTireEffect();

                    }
                }
            }
        }
    }

    @Override
    public void draw(Batch batch,float parentAlpha){

        // Walks backwards so removeIndex does not shift an unvisited element into the current
        // slot.
        for(int i=effect_list.size-1;i>=0;i--) {
            ParticleEffectPool.PooledEffect effect= effect_list.get(i);
            // Passing the frame delta both advances and renders the effect.
            effect.draw(batch,
                    Gdx.graphics.getDeltaTime());

            if(effect.isComplete()) {
                effect.free();
                effect_list.removeIndex(i);
            }

          }

    }

    /**
     * Plain copy of the four bounds of an emitter's angle value.
     */
    class RangedData{

        public float lowMin,lowMax;
        public float highMin,highMax;

        public RangedData(ParticleEmitter.ScaledNumericValue data){

            this.lowMin=data.getLowMin();
            this.lowMax=data.getLowMax();
            this.highMin=data.getHighMin();
            this.highMax=data.getHighMax();

        }

        @Override
        public String toString(){

            return lowMin+" "+lowMax+" "+highMin+" "+highMax;

        }

    }
}
