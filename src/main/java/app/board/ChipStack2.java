/*
 * Animates a bet as chip images moving from a start point to a pile, with the bet total in a
 * ScoreLabel beside them. moveChip gets the images from ChipImageBuilder, puts them all at the
 * start and schedules onMoveTick. Each tick launches one chip toward its target from
 * getToPosArray, and each finished move calls onMoveFinish, which runs the callback stored by
 * setOnMoveFinishCallback. renderVitualChip places a separate set at once, and cleanupChipPlayer
 * removes both sets and resets the label.
 */
package app.board;

import app.util.StringDecoder;

import app.game.group.GameController;

import java.util.Vector;

import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.f_2;
import codec.Selector;

public class ChipStack2 extends p.a.h.h_2 {

	private float moveSpeed = 400;
	private float tickInterval = 0.2f;

	private Vector chipImages = new Vector();
	private Vector toPositions = new Vector();
	private Vector virtualChips = new Vector();
	
	private c_2 fromPos;

	private int movedCount;

	private ScoreLabel sumbetLabel;
	private int maxOverlap = 5;
	private boolean autoHide;

	private Object callbackData;
	private p.a.h.h_2 callbackTarget;
	private String callbackSelector;

	public ChipStack2() {
		renderSumbet();
	}

	/**
	 * With count 7 and maxOverlap 5, chips 0-2 share pos and chips 3-6 rise by 3, 6, 9, 12. When
	 * count is below maxOverlap, every chip gets an offset, the first included.
	 */
	private Vector getToPosArray(int count, c_2 pos) {
		int index = 0;
		float baiSize = 3;
		Vector toPos = new Vector();

		for (int i = 0; i < count; i++) {
			if (i > count - maxOverlap) {
				index += baiSize;
				toPos.add(c_2.make(pos.a, pos.b + index));
			}
			else {
				toPos.add(pos);
			}
		}
		return toPos;
	}

	private synchronized void renderSumbet() {
		this.sumbetLabel = new ScoreLabel(0);
		this.sumbetLabel.setScale(0.5f);
		this.addChild(this.sumbetLabel);
		this.sumbetLabel.updateScore(0);

		this.sumbetLabel.setVisible(false);
	}

	public synchronized void cleanupChipPlayer() {
		cleanupChips();
		cleanupVitualChip();

		this.stopAllActions();
		this.sumbetLabel.resetScore();
		this.sumbetLabel.setVisible(false);
	}

	public synchronized void cleanupChips() {
		if (this.chipImages.isEmpty()) return;

		for (int i = 0; i < this.chipImages.size(); i++) {
			j_2 sf = (j_2) this.chipImages.get(i);
			sf.removeFromParentAndCleanup(true);
		}

		this.chipImages.clear();
	}

	public synchronized void cleanupVitualChip() {
		if (this.virtualChips.isEmpty()) return;

		for (int i = 0; i < this.virtualChips.size(); i++) {
			j_2 sf = (j_2) this.virtualChips.get(i);
			sf.removeFromParentAndCleanup(true);
		}

		this.virtualChips.clear();
	}

	public synchronized Vector getChipImages() {
		return this.chipImages;
	}

	public Vector getToPos() {
		return this.toPositions;
	}

	public Vector getVitualChip() {
		return this.virtualChips;
	}

	public synchronized void moveChip(int betChipValue, c_2 fromPos, c_2 toPos, float nodeLong,
			float moveDrt, boolean autoHide) {
		this.sumbetLabel.label.setVisible(false);

		// Read in onMoveTick as a speed: each chip's move time is its distance divided by this,
		// e.g. 200 / 400 = 0.5.
		this.moveSpeed = nodeLong;

		this.cleanupChips();
		this.toPositions.clear();

		this.chipImages = ChipImageBuilder.getInst().buildChipImages(betChipValue);
		this.toPositions = getToPosArray(this.chipImages.size(), toPos);

		this.autoHide = autoHide;
		this.fromPos = fromPos;

		int count = this.chipImages.size();

		for (int k = 0; k < count; k++) {
			j_2 sp = (j_2) this.chipImages.get(k);
			sp.setPosition(fromPos);
			this.addChild(sp);
		}

		// Counts chips launched, not chips arrived; onMoveTick and onMoveFinish both compare it
		// with the list size.
		this.movedCount = 0;

		// The encoded name matches the Selector tag on onMoveTick, so one chip is launched per
		// tickInterval (0.2).
		this.schedule(StringDecoder.getInstance().decode("CA8gChQMMwYNDg=="), this.tickInterval);
	}

	@Selector("CA8gChQMIQYADBQJ")
	public synchronized void onMoveFinish(Object sender) {
		try {
			// movedCount equals the list size only after the last launch, so the callback runs on
			// the first move that finishes after that point. The reset to 0 below keeps later
			// finishes from running it again.
			if (this.movedCount == this.chipImages.size() && this.callbackTarget != null
					&& !this.callbackSelector.equals("")) {
				this.runAction(p.a.a.c.c_2.action(this.callbackTarget, this.callbackSelector,
						this.callbackData));

				// Without autoHide, each chip gets a one-second sequence ending in onRemoveChip,
				// which detaches it, and the total label is hidden.
				if (!this.autoHide) {
					for (int k = 0; k < this.chipImages.size(); k++) {
						j_2 sp = (j_2) this.chipImages.get(k);
						sp.runAction(p.a.a.d.l_2.actions(p.a.a.d.b_2.action(1.0F, 3), p.a.a.c.b_2
								.action_2(this, StringDecoder.getInstance().decode(
										"CA8/AA8GEQotDQ4R"))));
						sp.runAction(p.a.a.d.e_2.action_3(1.0F));
					}

					this.sumbetLabel.setVisible(false);
				}
			}

			if (this.movedCount >= this.chipImages.size()) {
				this.unschedule(StringDecoder.getInstance().decode("CA8gChQMMwYNDg=="));
				this.movedCount = 0;
			}

		}
		catch (Exception e) {}
	}

	@Selector("CA8gChQMMwYNDg==")
	public synchronized void onMoveTick(float dt) {
		if ((this.movedCount >= this.toPositions.size())
				|| (this.movedCount >= this.chipImages.size())) this
				.unschedule(StringDecoder.getInstance().decode("CA8gChQMMwYNDg=="));
		else {
			if (this.movedCount < this.chipImages.size()
					&& this.movedCount < this.toPositions.size()) {

				// 移动
				p.a.a.d.h_2 moveTo = p.a.a.d.h_2.action(
						c_2.ccpDistance(
								((j_2) this.chipImages.get(this.movedCount)).getPosition(),
								(c_2) this.toPositions.get(this.movedCount))
								/ this.moveSpeed, (c_2) this.toPositions.get(this.movedCount));
				// Runs after the move in the same sequence; the encoded name matches the Selector
				// tag on onMoveFinish.
				p.a.a.c.b_2 count = p.a.a.c.b_2.action_2(this,
						StringDecoder.getInstance().decode("CA8gChQMIQYADBQJ"));

				((j_2) this.chipImages.get(this.movedCount)).runAction(p.a.a.d.l_2.actions(
						moveTo, count));

				this.movedCount += 1;
			}
		}
	}

	@Selector("CA8/AA8GEQotDQ4R")
	public synchronized void onRemoveChip(Object sender) {
		((j_2) sender).removeFromParentAndCleanup(true);
	}

	/**
	 * Old virtual chips are detached first. New ones are set straight onto the stacked targets,
	 * with no move and no callback.
	 */
	public void renderVitualChip(int chipValue, c_2 pos) {
		if (!this.virtualChips.isEmpty()) {
			for (j_2 sp : (Vector<j_2>) this.virtualChips) {
				sp.removeFromParentAndCleanup(true);
			}
		}

		// 虚拟筹码
		this.virtualChips = ChipImageBuilder.getInst().buildChipImages(chipValue);
		Vector chipPos = this.getToPosArray(this.virtualChips.size(), pos);

		for (int i = 0; i < this.virtualChips.size(); i++) {
			((j_2) this.virtualChips.get(i)).setPosition((c_2) chipPos.get(i));
			this.addChild((p.a.h.h_2) this.virtualChips.get(i));
		}
	}

	public void resetFromPos(c_2 pos) {
		this.fromPos = pos;
	}

	public void resetMaxOverlapChip(int count) {
		this.maxOverlap = count;
	}

	/**
	 * onMoveFinish calls back only when target is non-null and selector non-empty, passing data
	 * along.
	 */
	public void setOnMoveFinishCallback(p.a.h.h_2 target, String selector, Object data) {
		this.callbackTarget = target;
		this.callbackSelector = selector;
		this.callbackData = data;
	}

	public synchronized void setScoreLableAnchorPoint(c_2 anchPoint) {
		this.sumbetLabel.setScoreLableAnchorPoint(anchPoint);
	}

	public synchronized void updateAndShowSumbet(int lastBetValue) {
		if (!this.chipImages.isEmpty()) {
			c_2 p = ((j_2) this.chipImages.firstElement()).getPosition();
			f_2 sf = ((j_2) this.chipImages.firstElement()).getContentSize();
			// Puts the label half the chip's scaled width to the right of the first chip, or to
			// the left when the label's anchor x is 1, and half its height lower. For example, a
			// 40 x 40 chip at (100, 50) with scale 1 gives (120, 30) or (80, 30).
			if (this.sumbetLabel.label.getAnchorPoint().a == 0) {
				this.sumbetLabel.setPosition(c_2.make(p.a + sf.getWidth()
						* GameController.screenScale / 2, p.b - sf.b * GameController.screenScale
						/ 2));
			}
			else if (this.sumbetLabel.label.getAnchorPoint().a == 1) {
				this.sumbetLabel.setPosition(c_2.make(p.a - sf.getWidth()
						* GameController.screenScale / 2, p.b - sf.b * GameController.screenScale
						/ 2));
			}
			else {
				this.sumbetLabel.setPosition(c_2.make(p.a + sf.getWidth()
						* GameController.screenScale / 2, p.b - sf.b * GameController.screenScale
						/ 2));
			}
		}
		this.sumbetLabel.setVisible(true);
		// Shown, then counted from its current value to lastBetValue.
		this.sumbetLabel.updateScore(lastBetValue);
	}
}
