/*
 * Runs the title screen: a background that scrolls left endlessly, a skeleton-animated car with
 * two spinning wheels, and buttons for sound, music, rating, more games, play and a gift offer.
 * The constructor loads images, then positions them, and only then attaches listeners, so button
 * state set while loading fires no handlers. Each frame, draw paints the background, car body and
 * wheels straight to the batch before the child actors, so the buttons and logo sit on top. Sound
 * and music are toggle buttons whose checked state means muted, and show keeps them in step with
 * AudioController.
 */
package com.pelrazo.duongpho.screen;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.HillClimbGame;
import com.pelrazo.duongpho.MainActivity;
import com.pelrazo.duongpho.R;
import com.pelrazo.duongpho.utils.MyDrawable;
import com.pelrazo.duongpho.view.AdManager;

import skeleton.SkeletonAnimation;
import skeleton.SkeletonArmature;
import skeleton.SkeletonFactory;
import skeleton.objects.Skeleton;

public class Cover extends Group {

	Image logo;
	Image offer;
	Image tireBack;
	private TextureRegion bg_region;
	Image tireFront;
	Image shade;
	Button sound;
	Button music;
	Button play;
	Button rate;
	Button moreGame;
	Skeleton carSkeleton;
	SkeletonArmature armature;
	SkeletonAnimation anim;
	MenuScreen menu;
	TextureAtlas atlas;

	/**
	 * Pixels the background moves per draw call. bg1_pos and bg2_pos are the x positions of the
	 * two copies, starting 998 apart.
	 */
	int scrollStep = 5;
	int bg1_pos = 0;
	int bg2_pos = 998;

	public Cover(MenuScreen menu) {

		this.menu = menu;
		atlas = menu.game.getAssetManager().get("gfx/menu.atlas", TextureAtlas.class);
		loadImage();
		setPosition();
		setUpListeners();

		// The wheels are not added as children; draw rotates and paints them by hand, and their
		// centred origins make them spin in place.
		tireBack = new Image(atlas.createSprite("wheel-flash"));
		tireBack.setOrigin(tireBack.getWidth() / 2, tireBack.getHeight() / 2);
		tireFront = new Image(atlas.createSprite("wheel-flash"));
		tireFront.setOrigin(tireFront.getWidth() / 2, tireFront.getHeight() / 2);
		tireBack.setPosition(162, 105);
		tireFront.setPosition(310, 105);
		tireBack.setScale(.9f);
		tireFront.setScale(.9f);

		// The car body is built from a skeleton resource textured from the menu atlas, with the
		// "walk" animation looping.
		carSkeleton = SkeletonFactory.createAnimationFromResource(R.layout.car);
		armature = carSkeleton.buildArmature("walk_car");
		armature.setTextureAtlas(atlas);
		armature.setPosition(280, 135);
		armature.setScale(.9f);
		anim = armature.animation;
		anim.setTimeScale(1f);
		anim.gotoAndPlay("walk", -1, -1, true, -2);

	}

	private void loadImage() {

		bg_region = atlas.findRegion("cover");
		logo = new Image(atlas.findRegion("logo"));
		NinePatch nine = new NinePatch(HillClimbGame.getGame().getAssetManager().get("gfx/alpha.atlas", TextureAtlas.class)
				.findRegion("menu-shade"), 0, 0, 0, 0);
		nine.setMiddleHeight(480);
		shade = new Image(nine);
		sound = initButton("key_0_off", "key_0_on", "sound", "sound off");
		// The initial checked state mirrors the mute flags; no listener exists yet, so this
		// triggers nothing.
		sound.setChecked(AudioController.getInstance().isMuteSound());
		music = initButton("key_0_off", "key_0_on", "music", "musicoff");
		music.setChecked(AudioController.getInstance().isMuteMusic());
		rate = initButton("frame", "frame", "rate", "rate");
		moreGame = initButton("frame", "frame", "more game", "more game");
		play = initButton("frame", "frame", "play", "play");
		offer = new Image(atlas.findRegion("limit_liwu"));
		offer.setTouchable(Touchable.enabled);
		// Only a tap reacts, opening the gift offer through AdManager.
		offer.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

			}

			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				AdManager.showGiftOffer();
			}
		});
		offer.setOrigin(offer.getWidth()/2, offer.getHeight()/2);

		addActor(logo);
		addActor(sound);
		addActor(music);
		addActor(rate);
		addActor(moreGame);
		addActor(play);
		addActor(offer);
	}

	private void setPosition() {
		// Positions assume an 800 × 480 layout; top-aligned items subtract their own height from
		// 480.
		logo.setPosition(480 - 30, 480 - logo.getHeight());
		shade.setPosition(800 - shade.getWidth(), 0);
		sound.setPosition(20, 480 - 10 - sound.getHeight());
		music.setPosition(100, 480 - 10 - music.getHeight());
		rate.setPosition(800 - 30 - rate.getWidth(), 480 - 30 - rate.getHeight());
		moreGame.setPosition(150, 20);
		play.setPosition(800 - 150 - play.getWidth(), 20);
		offer.setPosition(180, 480 - 10 - offer.getHeight());
	}

	private Button initButton(String normalIcon, String pressIcon, String onIcon, String offIcon) {

		TextureRegion normal_region = atlas.findRegion(normalIcon);
		TextureRegion press_region = atlas.findRegion(pressIcon);
		TextureRegion icon_on_region = atlas.findRegion(onIcon);
		TextureRegion icon_off_region = atlas.findRegion(offIcon);
		// This shift centres the pressed frame within the normal frame's size. Region sizes are
		// ints, so odd differences round down: 101 and 90 give 5.
		Vector2 offSet = new Vector2((normal_region.getRegionWidth() - press_region.getRegionWidth()) / 2,
				(normal_region.getRegionHeight() - press_region.getRegionHeight()) / 2);

		// Each state pairs a frame with an icon centred on it, so a 100-wide frame with a 60-wide
		// icon draws the icon 20 px in.
		MyDrawable up = new MyDrawable(normal_region, icon_on_region);
		up.setOffSet(new Vector2(0, 0),
				new Vector2((normal_region.getRegionWidth() - icon_on_region.getRegionWidth()) / 2,
						(normal_region.getRegionHeight() - icon_on_region.getRegionHeight()) / 2));
		MyDrawable down = new MyDrawable(press_region, icon_on_region);
		down.setOffSet(offSet, new Vector2((press_region.getRegionWidth() - icon_on_region.getRegionWidth()) / 2,
				(press_region.getRegionHeight() - icon_on_region.getRegionHeight()) / 2));
		down.setBigger();
		// The checked state swaps in the off icon, so a toggled sound or music button shows its
		// muted look.
		MyDrawable checked = new MyDrawable(normal_region, icon_off_region);
		checked.setOffSet(new Vector2(0, 0),
				new Vector2((normal_region.getRegionWidth() - icon_off_region.getRegionWidth()) / 2,
						(normal_region.getRegionHeight() - icon_off_region.getRegionHeight()) / 2));
		Button btn = new Button(up, down, checked);
		// Sized to the up drawable, so the hit area matches the unpressed frame.
		btn.setSize(up.getMaxWidth(), up.getMaxHeight());
		return btn;
	}

	private void setUpListeners() {
		play.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				menu.setCover2Level();
			}
		});

		sound.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(2);
				// The button flips its checked state before the ChangeListener runs, so checked
				// here means the player has just muted sound.
				if (sound.isChecked()) {
					AudioController.getInstance().muteSound(true);

				} else {
					AudioController.getInstance().muteSound(false);

				}
			}
		});

		music.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(2);
				if (music.isChecked()) {
					AudioController.getInstance().muteMusic(true);
				} else {
					AudioController.getInstance().muteMusic(false);
				}

			}
		});

		rate.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				((MainActivity) Gdx.app).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Runs on the Android UI thread, which startActivity and Toast need. It
						// opens this package's store page via a market URI; if no app handles it,
						// startActivity throws and the toast reports it.
						try {
							String packageName = ((MainActivity) Gdx.app).getPackageName();
							Gdx.app.log(this.getClass().getName(), "pkgName: " + packageName);
							Uri uri = Uri.parse("market://details?id=" + packageName);

							Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

							((MainActivity) Gdx.app).startActivity(goToMarket);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText((MainActivity) Gdx.app, "Google Play Store Not Works.", Toast.LENGTH_LONG)
									.show();
						}

					}
				});

			}
		});

		moreGame.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);

				AdManager.showMoreGames();

			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// scroll two copies of the background to make it loop
		bg1_pos -= scrollStep;
		bg2_pos -= scrollStep;

		// Once a copy scrolls past x = -1000, it jumps to 998 px right of the other. Trace: after
		// 201 draws bg1_pos is -1005 and bg2_pos is -7, so bg1_pos becomes 991.
		if (bg1_pos < -1000) {
			bg1_pos = bg2_pos + 998;
		}
		if (bg2_pos < -1000) {
			bg2_pos = bg1_pos + 998;
		}

		batch.draw(bg_region, bg1_pos, 0);
		batch.draw(bg_region, bg2_pos, 0);

		// Advances the skeleton animation one step per draw and renders the car body over the
		// background.
		armature.update();
		armature.render(batch);

		// 6 degrees per draw, negative so the wheels turn clockwise.
		tireBack.setRotation(tireBack.getRotation() - 6);
		tireFront.setRotation(tireFront.getRotation() - 6);

		// Copies the batch tint so the hand-drawn wheels follow whatever colour the batch carries.
		tireBack.setColor(batch.getColor());
		tireFront.setColor(batch.getColor());

		tireBack.draw(batch, parentAlpha);
		tireFront.draw(batch, parentAlpha);
		// Children drawn last appear over the background, car and wheels.
		super.draw(batch, parentAlpha);

	}

	public void show() {
		// Re-syncs the toggles with the current mute flags. If a state differs, setChecked fires
		// the ChangeListener, which plays the click sound and applies the same mute value.
		sound.setChecked(AudioController.getInstance().isMuteSound());
		music.setChecked(AudioController.getInstance().isMuteMusic());

	}
}
