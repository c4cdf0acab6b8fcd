package com.junerking.dragon.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.pelrazo.duongpho.HillClimbGame;

/**
 * Replacement for the sound library's AudioController: plays the
 * sounds the game's AssetManager loaded and one music file through Gdx.audio, and keeps the mute
 * flags in the "audio" preferences.
 */
public class AudioController {
	private static AudioController instance;
	private Music music;
	/** playing: the music should sound unless muted; paused: pauseMusic stopped it and resumeMusic restarts it. */
	private boolean playing, paused;

	public static AudioController getInstance() {
		if (instance == null) {
			instance = new AudioController();
		}
		return instance;
	}

	public void playSound(int index) {
		if (!isMuteSound()) {
			HillClimbGame.getGame().getAssetManager()
					.get("sound/" + SoundConstants.sound_files[index], Sound.class).play();
		}
	}

	public void playMusic(String file, boolean loop) {
		if (music != null) {
			music.dispose();
		}
		music = Gdx.audio.newMusic(Gdx.files.internal(file));
		music.setLooping(loop);
		playing = true;
		paused = false;
		if (!isMuteMusic()) {
			music.play();
		}
	}

	public void stopMusic() {
		playing = paused = false;
		if (music != null) {
			music.stop();
		}
	}

	public void pauseMusic() {
		paused = playing;
		playing = false;
		if (music != null) {
			music.pause();
		}
	}

	public void resumeMusic() {
		if (paused) {
			paused = false;
			playing = true;
			if (!isMuteMusic()) {
				music.play();
			}
		}
	}

	public void muteSound(boolean mute) {
		Gdx.app.getPreferences("audio").putBoolean("muteSound", mute).flush();
	}

	public void muteMusic(boolean mute) {
		Gdx.app.getPreferences("audio").putBoolean("muteMusic", mute).flush();
		if (music == null) {
			return;
		}
		if (mute) {
			music.pause();
		} else if (playing) {
			music.play();
		}
	}

	public boolean isMuteSound() {
		return Gdx.app.getPreferences("audio").getBoolean("muteSound", false);
	}

	public boolean isMuteMusic() {
		return Gdx.app.getPreferences("audio").getBoolean("muteMusic", false);
	}
}
