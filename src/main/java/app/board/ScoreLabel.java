/*
 * Counts a number label toward a target. updateScore picks a per-tick step from the distance and
 * schedules onScoreChange, whose Selector tag matches the encoded name, at a 0.03 interval. Each
 * tick adds the step until the target is reached or passed, then snaps to it, stops, and hides the
 * label at zero or below.
 */
package app.board;

import app.util.StringDecoder;
import codec.Selector;

public class ScoreLabel extends p.a.h.h_2 {
	float displayed = 0.0f;
	float target = 0.0f;
	float delta = 0.0f; // 数字每次变化量

	private boolean increasing = true;
	private float accumulated = 0;
	private float lastSoundValue = 0;

	public p.a.h.g_2 label;

	public ScoreLabel(float score) {
		this.label = p.a.h.g_2.label(StringDecoder.getInstance().decode("SU5dVFBaU1pYUl9Y"),
				StringDecoder.getInstance().decode("CRQABwcbOAYDBAAEHksSBwA="), 12, 20, '.');
		this.label.setScale(1.2f);
		this.label.setAnchorPoint(0, 0);
		this.label.setPosition(0, 0);
		this.label.setString("0/");
		this.addChild(this.label);
	}

	private float calculateDeltaValue(float score) {
		float diff = score;
		double step = 2.0;
		int i = 1;

		// The step grows with the number of digits: 99 gives 2, 100 gives 12 and 5000 gives 112,
		// so a change of 5000 takes about 45 ticks.
		while (diff / 10 >= 10) {
			diff /= 10;
			step += Math.pow(10, i);
			i += 1;
		}

		return Math.round(step);
	}

	@Selector("CA8+Bg0bAiwGBAkGCA==")
	public synchronized void onScoreChange(float v) {
		this.accumulated += v;
		this.label.setVisible(true);

		if ((this.displayed >= this.target && this.increasing)
				|| (this.displayed <= this.target && !this.increasing)) {
			this.unschedule(StringDecoder.getInstance().decode("CA8+Bg0bAiwGBAkGCA=="));
			this.accumulated = 0;
			this.lastSoundValue = 0;
			this.displayed = this.target;
			if (this.displayed <= 0) this.label.setVisible(false);
		}
		else {
			this.displayed += this.delta;

			// Plays sound key 11 at most once per 0.5 of summed tick argument, not on every tick.
			if (this.accumulated - this.lastSoundValue > 0.5f) {
				this.lastSoundValue = this.accumulated;
				SoundManager.playSound(11);
			}
		}
		this.label.setString(String.valueOf((int) this.displayed) + "/");

	}

	public synchronized void resetScore() {
		this.displayed = 0;
		this.label.setString(String.valueOf((int) this.displayed) + "/");
	}

	public synchronized void setScoreLableAnchorPoint(p.a.m.c_2 p) {
		this.label.setAnchorPoint(p);
	}

	// set value
	public void updateScore(float score) {
		// A count still running is first snapped to its old target, so the new step is measured
		// from there.
		if (this.accumulated != 0) this.displayed = this.target;

		this.target = score;

		this.delta = this.calculateDeltaValue(Math.abs(score - this.displayed));

		if (score > this.displayed) this.increasing = true;
		else {
			this.increasing = false;
			// Equal values also take this branch; the first tick then sees displayed <= target and
			// stops.
			this.delta = -this.delta;
		}

		this.unschedule(StringDecoder.getInstance().decode("CA8+Bg0bAiwGBAkGCA=="));
		this.schedule(StringDecoder.getInstance().decode("CA8+Bg0bAiwGBAkGCA=="), 0.03f);
	}

}
