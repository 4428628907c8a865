// Stands in for the cocos2d-android engine (SoundEngine): plays nothing, keeps what it is asked.
package p.a.k;

import android.content.Context;
import java.util.HashSet;

public class a_2 {
	private final HashSet<Integer> preloaded = new HashSet<Integer>(), playing = new HashSet<Integer>();
	private float effectsVolume = 1, soundVolume = 1;
	private int sound;
	private boolean soundPaused;

	public static void purgeSharedEngine() {
	}

	public void preloadEffect(Context context, int resId) {
		preloaded.add(resId);
	}

	public void playEffect(Context context, int resId) {
		playing.add(resId);
	}

	public void stopEffect(Context context, int resId) {
		playing.remove(resId);
	}

	public void realesAllEffects() {
		preloaded.clear();
		playing.clear();
	}

	public void playSound(Context context, int resId, boolean loop) {
		sound = resId;
		soundPaused = false;
	}

	public void pauseSound() {
		soundPaused = true;
	}

	public void setEffectsVolume(float volume) {
		effectsVolume = volume;
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
	}
}
