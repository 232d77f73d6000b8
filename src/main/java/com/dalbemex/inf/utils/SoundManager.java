package com.dalbemex.inf.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Plays short sounds from raw resources, each added under an index of the caller's choice.
 */
public class SoundManager {
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private AudioManager audioManager;
	private Context context;

	/**
	 * Must run before addSound and playSound, which use the fields set here.
	 */
	public void initSounds(Context context) {
		this.context = context;
		// At most 4 sounds play at once, all on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void addSound(int index, int rawResource) {
		// Adding under the same index again replaces the earlier sound id.
		soundPoolMap.put(index, soundPool.load(context, rawResource, 1));
	}

	/**
	 * Plays at the music stream's volume.
	 */
	public void playSound(int index) {
		// The music stream's level as a fraction. For example, 5 of a maximum 15 plays at about
		// 0.33 on both sides.
		float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Priority 1, no loop, normal rate.
		soundPool.play(soundPoolMap.get(index), volume, volume, 1, 0, 1f);
	}
}
