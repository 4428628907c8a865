/*
 * Shows a bet as a stack of chip images from ChipImageBuilder, with a score label offset from the
 * given center. The constructor builds the label and a placeholder stack, then hides the label.
 * renderChipAndUpdateScore detaches the current chips, builds and positions a new stack for the
 * score, and shows the label. resetChipBoard detaches and forgets every chip and hides the label.
 */
package app.board;

import java.util.Vector;

public class ChipStack extends p.a.h.h_2 {

	ScoreLabel scoreLabel;
	Vector chips;
	p.a.m.c_2 center;

	public ChipStack(p.a.m.c_2 center) {
		this.center = center;
		renderSumbet();
		renderVitualChip();
		scoreLabel.setVisible(false);
	}

	/**
	 * Returns one position per chip, all equal to pos except the last four, whose b rises by 3
	 * each; size 6 gives pos, pos, then b+3, b+6, b+9, b+12. With size under 5 every chip is
	 * offset.
	 */
	private Vector getPosArray(int size, p.a.m.c_2 pos) {
		Vector posArray = new Vector();
		for (int i = 0, k = 0; i < size; i++) {
			if (i > size - 5) {
				k += 3;
				posArray.add(p.a.m.c_2.make(pos.a, pos.b + k));
			}
			else
				posArray.add(pos); 
		}

		return posArray;
	}

	private synchronized void renderSumbet() {

		p.a.m.c_2 pos = p.a.m.c_2.make(center.a + 12, center.b);
		scoreLabel = new ScoreLabel(0.0f);
		scoreLabel.setScale(0.5f);
		scoreLabel.setPosition(pos);
		addChild(scoreLabel);
		scoreLabel.updateScore(0.0f);
	}

	/*
	 * render a placeholder stack of chips;
	 */
	private synchronized void renderVitualChip() {
		int total = 111;
		chips = ChipImageBuilder.getInst().buildChipImages(total);
		int size = chips.size();

		Vector posArray = getPosArray(size, center);

		for (int i = 0; i < size; i++) {
			p.a.h.j_2 chip = (p.a.h.j_2) chips.get(i);
			chip.setPosition((p.a.m.c_2) posArray.get(i));
			addChild(chip);
		}
	}

	/**
	 * Detaches chips from their parent but leaves them in the vector, which callers then replace
	 * or clear.
	 */
	public synchronized void cleanUpAllChip() {
		if (!chips.isEmpty()) {
			int size = chips.size();
			for (int i = 0; i < size; i++) {
				p.a.h.j_2 chip = (p.a.h.j_2) chips.get(i);
				chip.removeFromParentAndCleanup(true);
			}
		}
	}

	public synchronized void invisible() {
		scoreLabel.setVisible(false);
	}

	public synchronized void renderChipAndUpdateScore(int score) {
		scoreLabel.setVisible(true);
		cleanUpAllChip();
		chips = ChipImageBuilder.getInst().buildChipImages(score);
		int size = chips.size();

		Vector posArray = getPosArray(size, center);

		for (int i = 0; i < size; i++) {
			p.a.h.j_2 chip = (p.a.h.j_2) chips.get(i);
			chip.setPosition((p.a.m.c_2) posArray.get(i));
			addChild(chip);
		}

		scoreLabel.updateScore(score);

	}

	public synchronized void updateScore(int score) {
		scoreLabel.setVisible(true);
		scoreLabel.updateScore(score);
	}

	public synchronized void resetChipBoard() {
		scoreLabel.resetScore();
		cleanUpAllChip();
		chips.clear();
		scoreLabel.setVisible(false);
	}

	public synchronized void setScoreLableAnchorPoint(p.a.m.c_2 p) {
		scoreLabel.setScoreLableAnchorPoint(p);
	}
}
