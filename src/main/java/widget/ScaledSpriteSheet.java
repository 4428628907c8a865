/*
 * Holds a sprite sheet for an image along with a width and height multiplied by
 * GameController.uiScale.
 */
package widget;

import app.game.group.GameController;

public class ScaledSpriteSheet {
	public float width;
	public float height;
	public p.a.h.n_2 spriteSheet;

	public ScaledSpriteSheet(String image, float width_, float height_) {
		this.width = GameController.uiScale * width_;
		this.height = GameController.uiScale * height_;
		this.spriteSheet = p.a.h.n_2.spriteSheet(image);
	}
}
