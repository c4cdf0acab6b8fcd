package com.junerking.dragon.sound;

/**
 * Replacement for the sound library's SoundConstants: the sound
 * files under assets/sound/, index = AudioController.playSound argument.
 */
public class SoundConstants {
	public static final String[] sound_files = { "sound_0.ogg", "sound_1.ogg", "sound_2.ogg", "sound_3.ogg",
			"sound_4.ogg", "sound_5.ogg", "sound_6.ogg", "sound_7.ogg", "sound_8.ogg", "sound_9.ogg",
			"sound_10.ogg", "sound_11.ogg", "sound_12.ogg", "sound_13.ogg", "sound_14.ogg", "sound_15.ogg",
			"sound_16.ogg", "sound_17.ogg", "sound_18.ogg", "sound_19.ogg", "sound_20.ogg", "sound_21.ogg",
			"sound_22.ogg" };
}
