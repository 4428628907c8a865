/*
 * Shared sound player. loadAllSoundResource maps the game's small integer keys to raw resources in
 * soundIds and preloads each one, and playSound and playMusic look keys up there. Nothing plays
 * until soundEnabled is set, since it starts false. clearInstance drops the shared instance, so
 * the next getInstance builds one with an empty map that must be loaded again.
 */
package app.board;

import android.content.Context;
import android.util.SparseIntArray;

import app.game.group.AppDelegate;

import com.os.danhbai.R;

public class SoundManager extends p.a.k.a_2 {
	private static SoundManager instance = null;
	private Context context = AppDelegate.getContext();
	private SparseIntArray soundIds = new SparseIntArray();
	public boolean soundEnabled;
	private boolean musicLoop;

	public static SoundManager getInstance() {
		if (instance == null) instance = new SoundManager();
		return instance;
	}

	public static void playSound(int resId) {
		int id = getInstance().soundIds.get(resId);

		// SparseIntArray.get returns 0 for keys never loaded, so unknown keys and keys cleared by
		// removeSoundPlayers play nothing. The same effect is stopped before it is played again.
		if (getInstance().soundEnabled && id != 0) {
			getInstance().stopEffect(AppDelegate.getContext(), id);
			getInstance().playEffect(AppDelegate.getContext(), id);
		}
	}

	public void clearInstance() {
		p.a.k.a_2.purgeSharedEngine();
		instance = null;
	}

	public void loadAllSoundResource() {
		this.setEffectsVolume(1.0f);
		this.setSoundVolume(1.0f);

		// Keys are what callers pass to playSound, e.g. ScoreLabel uses 11; each key from 0 to 24
		// is mapped once.
		this.loadSoundRes(R.raw.common_exit, 0);
		this.loadSoundRes(R.raw.common_joint_board, 1);
		this.loadSoundRes(R.raw.habai, 2);
		this.loadSoundRes(R.raw.common_time_tick, 3);
		this.loadSoundRes(R.raw.s_start_game, 4);
		this.loadSoundRes(R.raw.continous, 5);
		this.loadSoundRes(R.raw.comon_distribute_card, 6);
		this.loadSoundRes(R.raw.s_select, 7);
		this.loadSoundRes(R.raw.deal_card, 8);
		this.loadSoundRes(R.raw.eat_card, 9);
		this.loadSoundRes(R.raw.open_card, 10);
		this.loadSoundRes(R.raw.common_turn_money, 11);
		this.loadSoundRes(R.raw.comon_win_01, 12);

		this.loadSoundRes(R.raw.click1, 13);
		this.loadSoundRes(R.raw.click2, 14);
		this.loadSoundRes(R.raw.click3, 15);
		this.loadSoundRes(R.raw.click4, 16);
		this.loadSoundRes(R.raw.upbo, 17);

		// The chess keys come out of order; SparseIntArray.append still stores them correctly by
		// falling back to an ordered insert.
		this.loadSoundRes(R.raw.chess_an, 24);
		this.loadSoundRes(R.raw.chess_check, 20);
		this.loadSoundRes(R.raw.chess_click, 21);
		this.loadSoundRes(R.raw.chess_go, 18);
		this.loadSoundRes(R.raw.chess_invalidmove, 19);
		this.loadSoundRes(R.raw.chess_loss, 22);
		this.loadSoundRes(R.raw.chess_move, 23);
	}

	public void loadSoundRes(int res, int resId) {
		this.soundIds.append(resId, res);
		getInstance().preloadEffect(this.context, res);
	}

	public void pauseMusic() {

		getInstance().pauseSound();
	}

	public void playMusic(int resId) {
		if (getInstance().soundEnabled) {
			int resMusicId = getInstance().soundIds.get(resId);
			getInstance().playSound(this.context, resMusicId, getInstance().musicLoop);
		}
	}

	public void removeSoundPlayers() {
		this.realesAllEffects();
		this.soundIds.clear();
	}

	public void setMusicLoop(boolean imp) {
		getInstance().musicLoop = imp;
	}

}
