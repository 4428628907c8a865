package utils;

import app.game.group.GameController;
import widget.ScaledSpriteSheet;

// Sprites and menu items cut from a sprite sheet, and the touch-to-board coordinate helpers.
public class MenuFactory {

	// the frame at column col, row row (both from 1) of the sheet
	public static p.a.h.j_2 createSpriteFromAtlas(ScaledSpriteSheet sheet, int col, int row) {
		return p.a.h.j_2.sprite(sheet.spriteSheet, p.a.m.d_2.make((col - 1) * sheet.width, (row - 1) * sheet.height, sheet.width, sheet.height));
	}

	public static p.a.g.f_2 createMenuItem(ScaledSpriteSheet sheet, int col, int row, int selectedCol, int selectedRow, Object target, String selector, float x, float y) {
		return placeItem(p.a.g.f_2.item(createSpriteFromAtlas(sheet, col, row), createSpriteFromAtlas(sheet, selectedCol, selectedRow), null, target, selector), x, y);
	}

	public static p.a.g.f_2 createMenuItem(ScaledSpriteSheet sheet, int col, int row, int selectedCol, int selectedRow, int disabledCol, int disabledRow, Object target, String selector, float x, float y) {
		return placeItem(p.a.g.f_2.item(createSpriteFromAtlas(sheet, col, row), createSpriteFromAtlas(sheet, selectedCol, selectedRow), createSpriteFromAtlas(sheet, disabledCol, disabledRow), target, selector), x, y);
	}

	public static p.a.g.e_2 createMenuItemLable(String text, String font, float size, Object target, String selector, float x, float y) {
		p.a.g.e_2 item = p.a.g.e_2.item(p.a.h.d_2.makeLabel(text, font, size), target, selector);
		item.setPosition(x, y);
		return item;
	}

	private static p.a.g.f_2 placeItem(p.a.g.f_2 item, float x, float y) {
		item.setPosition(x, y);
		return item;
	}

	// a touch (screen pixels, origin top-left) in board space: the boards sit unscaled in the scaled root layer
	public static p.a.m.c_2 convertToRealCoor(float x, float y) {
		return GameController.rootLayer.convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(x, y)));
	}

	public static void setPos(p.a.h.h_2 node, float x, float y) {
		node.setPosition(x * GameController.screenScale, y * GameController.screenScale);
	}

	public static void setPos(p.a.h.h_2 node, p.a.m.c_2 pos) {
		setPos(node, pos.a, pos.b);
	}

	public static boolean checkInside(float width, float height, p.a.m.c_2 point) {
		return point.a >= 0 && point.a <= width && point.b >= 0 && point.b <= height;
	}

	public static float getSpriteW(p.a.h.j_2 sprite) {
		return sprite.getContentSize().a * GameController.screenScale;
	}

	public static float getSpriteH(p.a.h.j_2 sprite) {
		return sprite.getContentSize().b * GameController.screenScale;
	}
}
