package com.pelrazo.duongpho;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pelrazo.duongpho.assets.PreferenceSettings;
import com.pelrazo.duongpho.assets.Var;
import com.pelrazo.duongpho.host.HostGL;
import com.pelrazo.duongpho.screen.LoadScreen;
import com.pelrazo.duongpho.screen.MenuScreen;

/**
 * Test harness: does the host's part of a phone for MainActivity under Robolectric (use it from a
 * test class run with RobolectricTestRunner). The constructor builds the activity with fresh
 * preferences; start() makes the GL surface (libGDX calls create()) and draws the first frame.
 * Each frame lasts 1/60 s of game time (and of real time while the load screen shows). tap and
 * key go through Gdx.input's processor (dropped while there is none, as on a phone). Run with
 * -Dhost.log=true to see the program's log.
 */
public class GameHost {
	/**
	 * The game's layout size; tap and hold flip y with HEIGHT.
	 */
	public static final int WIDTH = 800, HEIGHT = 480;
	public final MainActivity activity;
	public final AndroidGraphics graphics;
	/**
	 * Only handed to AndroidGraphics' surface and frame callbacks.
	 */
	final javax.microedition.khronos.opengles.GL10 gl10 = HostGL.gl10();

	public GameHost() {
		if (Boolean.getBoolean("host.log")) ShadowLog.stream = System.out;
		// The phone's media player plays any music file: one minute long, ready at once.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// A duration of 60000 ms and a preparation delay of 0 ms for every source.
				return new ShadowMediaPlayer.MediaInfo(60000, 0);
			}
		});
		// setup() takes the activity through create, start and resume before Gdx.graphics is read.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		graphics = (AndroidGraphics) Gdx.graphics;
		// Set before the first frame, so every GL call of the game goes to HostGL.
		graphics.setGL20(HostGL.gl20());
		// Static state outlives a test in a shared sandbox: preferences and Var start afresh.
		PreferenceSettings.prefs = Gdx.app.getPreferences(PreferenceSettings.file);
		PreferenceSettings.prefs.clear();
		PreferenceSettings.prefs.flush();
		Var.currentCar = Var.Cars.JEEP;
		Var.currentStage = Var.Stages.FOREST;
		Var.leftPosition = 0;
		HillClimbGame.isShowingFeatureView = false;
		// A pedal is down while a finger is on it: libGDX keeps a button pressed 0.1 s of real time
		// after the finger lifts, and frames here run faster than real time.
		ClickListener.visualPressedDuration = 0;
	}

	/** Boots MainActivity and draws the first frame. */
	public static GameHost boot() {
		return new GameHost().start();
	}

	public GameHost start() {
		// Created, then sized to 800x480; both must come before the first onDrawFrame.
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		return frames(1);
	}

	public HillClimbGame game() {
		return activity.getHillClimbGame();
	}

	public Screen currentScreen() {
		return game().getScreen();
	}

	public GameHost frames(int n) {
		for (int i = 0; i < n; i++) {
			// Runs Android work posted to the main thread, such as dialog clicks and finish(),
			// before each frame.
			ShadowLooper.idleMainLooper();
			try {
				// Assets load on libGDX's own thread: while the load screen shows, frames keep a
				// phone's pace so that thread gets real time.
				if (currentScreen() instanceof LoadScreen) Thread.sleep(16);
				Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
				last.setAccessible(true);
				// Backdating the last frame by 1e9 / 60 = 16666666 ns makes the next onDrawFrame
				// see a delta of 1/60 s, however much time really passed.
				last.setLong(graphics, System.nanoTime() - 1000000000L / 60);
			} catch (ReflectiveOperationException | InterruptedException e) {
				throw new RuntimeException(e);
			}
			graphics.onDrawFrame(gl10);
		}
		return this;
	}

	/** Runs frames until cond holds; fails after maxFrames. */
	public GameHost until(BooleanSupplier cond, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (cond.getAsBoolean()) return this;
			frames(1);
		}
		// One last check after the final frame, so all maxFrames frames count.
		if (cond.getAsBoolean()) return this;
		throw new AssertionError("condition not reached in " + maxFrames + " frames; screen: " + currentScreen());
	}

	/** Runs frames until the given screen type shows. */
	public GameHost untilScreen(final Class<? extends Screen> type, int maxFrames) {
		return until(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return type.isInstance(currentScreen());
			}
		}, maxFrames);
	}

	/** Runs frames until the menu shows page and takes input again (its page switch is over). */
	public GameHost untilPage(Var.MenuPage page) {
		// The menu's menuChange actor leaves the stage once the page switch is over.
		return until(() -> menuPage() == page && input() != null
				&& ((Actor) get(currentScreen(), "menuChange")).getStage() == null, 600);
	}

	/** From the cover: taps play, then for CAR the FOREST card, waiting out each page switch. */
	public GameHost toPage(Var.MenuPage page) {
		Object menu = untilScreen(MenuScreen.class, 3000).currentScreen();
		tap((Actor) get(get(menu, "cover"), "play")).untilPage(Var.MenuPage.LEVEL);
		// stageImage[0] is the FOREST card.
		if (page == Var.MenuPage.CAR) tap(((Actor[]) get(get(menu, "level"), "stageImage"))[0]).untilPage(page);
		return this;
	}

	/** The menu page showing (MenuScreen's own field), or null off the menu. */
	public Var.MenuPage menuPage() {
		return currentScreen() instanceof MenuScreen ? (Var.MenuPage) get(currentScreen(), "currentPage") : null;
	}

	/** Reads a field, however private, of target or its superclasses. */
	public static Object get(Object target, String name) {
		// The first class up the chain that declares name wins, so a subclass field hides a
		// superclass one.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		// No class in the chain declares name.
		throw new IllegalArgumentException(name);
	}

	InputProcessor input() {
		return Gdx.input.getInputProcessor();
	}

	/**
	 * A finger down and up at (x, y) in the game's 800x480 layout (y up, as actors are placed);
	 * the processor gets screen pixels with y down, as a phone gives them. One frame after each.
	 */
	public GameHost tap(float x, float y) {
		// Flips y into screen pixels: layout y 60 becomes 480 - 1 - 60 = 419, and layout y 0
		// becomes row 479.
		int sx = (int) x, sy = HEIGHT - 1 - (int) y;
		// Each event is checked on its own, since the frame between them may remove the processor.
		if (input() != null) input().touchDown(sx, sy, 0, 0);
		frames(1);
		if (input() != null) input().touchUp(sx, sy, 0, 0);
		return frames(1);
	}

	/** A tap on the middle of an actor of the stage taking input. */
	public GameHost tap(Actor a) {
		Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		return tap(v.x, v.y);
	}

	/** A second finger put down (and held) on (x, y) of the layout, as on a pedal, or lifted. */
	public void hold(float x, float y, boolean down) {
		int sx = (int) x, sy = HEIGHT - 1 - (int) y;
		// Pointer 1 leaves pointer 0 free for taps while a pedal is held. No frame is drawn, and a
		// processor must be present.
		if (down) input().touchDown(sx, sy, 1, 0);
		else input().touchUp(sx, sy, 1, 0);
	}

	/** A key down and up (e.g. Input.Keys.BACK), then one frame. */
	public GameHost key(int keycode) {
		// keyDown may leave no processor, so keyUp checks again.
		if (input() != null) input().keyDown(keycode);
		if (input() != null) input().keyUp(keycode);
		return frames(1);
	}
}
