/*
 * Slices one image into a three-by-three grid of sub-sprites and rebuilds it at a requested size,
 * stretching only the middle row and middle column. The constructor stores the left and bottom
 * insets and the middle cell size, reads the image's content size, and cuts the nine pieces; the
 * far column and row take whatever texture is left over. getFinalSprite then scales the middle
 * pieces, positions all nine, and attaches the ones it needs to a single composed sprite, which is
 * kept and reused on later calls. When GameController.isConnecting is set, slice measures are
 * doubled and placement coordinates are halved.
 */
package widget;

import android.graphics.Bitmap;

import app.game.group.GameController;

public class NinePatchSprite extends p.a.h.h_2 {
	private p.a.m.f_2 textureSize;
	private p.a.h.j_2 sprite;
	private float leftInset;
	private float bottomInset;
	private float middleWidth;
	private float middleHeight;
	private p.a.h.j_2 topLeftSprite;
	private p.a.h.j_2 topCenterSprite;
	private p.a.h.j_2 topRightSprite;
	private p.a.h.j_2 middleLeftSprite;
	private p.a.h.j_2 centerSprite;
	private p.a.h.j_2 middleRightSprite;
	private p.a.h.j_2 bottomLeftSprite;
	private p.a.h.j_2 bottomCenterSprite;
	private p.a.h.j_2 bottomRightSprite;
	private p.a.h.n_2 spriteSheet;
	private p.a.h.j_2 composedSprite;

	/**
	 * Derived in init9PatchSprite from the texture size; getFinalSprite reads both, so they are
	 * only valid after the constructor has run.
	 */
	private float topHeight;
	private float rightWidth;

	/**
	 * l and b are the sizes of the first column and first row, m and mh the size of the
	 * stretchable middle cell, all in source-texture units.
	 */
	public NinePatchSprite(String image, float l, float b, float m, float mh) {
		this.leftInset = l;
		this.bottomInset = b;
		this.middleWidth = m;
		this.middleHeight = mh;
		this.spriteSheet = p.a.h.n_2.spriteSheet(image);
		// The doubling runs before slicing, so the pieces are cut with the doubled measures, while
		// textureSize itself is left unscaled.
		if (GameController.isConnecting) {
			this.leftInset *= 2f;
			this.bottomInset *= 2f;
			this.middleWidth *= 2f;
			this.middleHeight *= 2f;
		}
		// textureSize must be set before init9PatchSprite, because the leftover column and row
		// sizes are computed from it.
		this.sprite = p.a.h.j_2.sprite(image);
		this.textureSize = this.sprite.getContentSize();
		this.init9PatchSprite();
	}



	private void addChilds(p.a.h.h_2 host, int z, p.a.h.h_2... children) {
		for (int i = 0; i < children.length; i++) {
			host.addChild(children[i],z);
		}
	}

	/**
	 * Cuts one piece out of the shared sheet by rectangle, so all nine pieces draw from the same
	 * texture.
	 */
	private p.a.h.j_2 getComponentSprite(float x, float y, float width, float height) {
		return p.a.h.j_2.sprite(spriteSheet, p.a.m.d_2.make(x, y, width, height));
	}

	/**
	 * Example with a 30 by 30 texture, insets 10 and 10 and a 10 by 10 middle: rightWidth = 30 -
	 * 20 = 10, topHeight = 10, and the cuts start at 0, 10 and 20 on each axis.
	 */
	private void init9PatchSprite() {
		float[] xPos = new float[] { 0, leftInset, leftInset + middleWidth };
		float rightPos = leftInset + middleWidth;
		float[] yPos = new float[] { 0, bottomInset, bottomInset + middleHeight };
		rightWidth = textureSize.a - rightPos;
		topHeight = textureSize.b - (bottomInset + middleHeight);
		float[] widthChunk = new float[] { leftInset, middleWidth, rightWidth };
		float[] heightChunk = new float[] { bottomInset, middleHeight, topHeight };
		bottomLeftSprite       = getComponentSprite(xPos[0], yPos[0], widthChunk[0], heightChunk[0]);
		bottomCenterSprite     = getComponentSprite(xPos[1], yPos[0], widthChunk[1], heightChunk[0]);
		bottomRightSprite      = getComponentSprite(xPos[2], yPos[0], widthChunk[2], heightChunk[0]);
		middleLeftSprite       = getComponentSprite(xPos[0], yPos[1], widthChunk[0], heightChunk[1]);
		centerSprite           = getComponentSprite(xPos[1], yPos[1], widthChunk[1], heightChunk[1]);
		middleRightSprite      = getComponentSprite(xPos[2], yPos[1], widthChunk[2], heightChunk[1]);
		topLeftSprite          = getComponentSprite(xPos[0], yPos[2], widthChunk[0], heightChunk[2]);
		topCenterSprite        = getComponentSprite(xPos[1], yPos[2], widthChunk[1], heightChunk[2]);
		topRightSprite         = getComponentSprite(xPos[2], yPos[2], widthChunk[2], heightChunk[2]);
	}

	private void setAnchorPoints(p.a.m.c_2 p, p.a.h.h_2... nodes) {
		for (int i = 0; i < nodes.length; i++) {
			nodes[i].setAnchorPoint(p);
		}
	}

	public p.a.h.j_2 getFinalSprite(p.a.m.f_2 size) {
		// Stretch is the space left for the middle column or row once the fixed outer pieces are
		// subtracted. With the example above and size 50 by 40, heightStretch = 50 - 20 = 30 and
		// verticalStretch = 40 - 20 = 20, so xPos becomes 0, 10, 40 and yPos 0, 10, 30.
		float heightStretch = size.a - (leftInset + rightWidth);
		float verticalStretch = size.b - (bottomInset + topHeight);
		float[] xPos = new float[] { 0, leftInset, leftInset + heightStretch };
		float[] yPos = new float[] { 0, topHeight, topHeight + verticalStretch };
		// When there is no room left for the middle, the third offset collapses onto the second,
		// so the far pieces sit right against the near ones.
		if (heightStretch <= 0) {
			xPos = new float[] { 0, leftInset, leftInset };
		} else if (verticalStretch <= 0) {
			yPos = new float[] { 0, topHeight, topHeight };
		}
		float verticalScale = 1;
		float horizontalScale = 1;
		// Scale is stretch divided by the middle size, 30 / 10 = 3 and 20 / 10 = 2 in the example;
		// with no stretch the scale stays 1.
		if (verticalStretch > 0) {
			verticalScale = verticalStretch / middleHeight;
		}
		if (heightStretch > 0) {
			horizontalScale = heightStretch / middleWidth;
		}
		bottomCenterSprite.setScaleX(horizontalScale);
		topCenterSprite.setScaleX(horizontalScale);
		centerSprite.setScaleX(horizontalScale);
		middleLeftSprite.setScaleY(verticalScale);
		middleRightSprite.setScaleY(verticalScale);
		centerSprite.setScaleY(verticalScale);
		// A zero anchor makes each position below mark a piece's corner, so the offsets computed
		// above line up edge to edge.
		setAnchorPoints(p.a.m.c_2.make(0, 0), topLeftSprite, topCenterSprite, topRightSprite, middleLeftSprite, centerSprite, middleRightSprite, bottomLeftSprite, bottomCenterSprite, bottomRightSprite);
		int ow = (int) (leftInset + rightWidth);
		int oh = (int) (bottomInset + topHeight);
		int w = (int) size.a;
		int h = (int) size.b;
		p.a.m.c_2.make(0, 0);
		p.a.m.c_2.make(0, 0);
		p.a.m.c_2.make(0, 0);
		p.a.m.c_2.make(0, 0);
		p.a.m.c_2.make(0, 0);

		p.a.m.f_2 sizeV = null;
		// The bitmap size falls back to the fixed outer total on any axis that has no stretch,
		// giving 50 by 40 in the example.
		if (heightStretch <= 0 && verticalStretch <= 0) {
			sizeV = p.a.m.f_2.make(ow, oh);
		} else if (heightStretch <= 0 && verticalStretch > 0) {
			sizeV = p.a.m.f_2.make(ow, h);
		} else if (heightStretch > 0 && verticalStretch <= 0) {
			sizeV = p.a.m.f_2.make(w, oh);
		} else {
			sizeV = p.a.m.f_2.make(w, h);
		}
		p.a.m.c_2 p1 = p.a.m.c_2.make(xPos[0], yPos[0]);
		p.a.m.c_2 p2 = p.a.m.c_2.make(xPos[1], yPos[0]);
		p.a.m.c_2 p3 = p.a.m.c_2.make(xPos[2], yPos[0]);
		p.a.m.c_2 p4 = p.a.m.c_2.make(xPos[0], yPos[1]);
		p.a.m.c_2 p5 = p.a.m.c_2.make(xPos[1], yPos[1]);
		p.a.m.c_2 p6 = p.a.m.c_2.make(xPos[2], yPos[1]);
		p.a.m.c_2 p7 = p.a.m.c_2.make(xPos[0], yPos[2]);
		p.a.m.c_2 p8 = p.a.m.c_2.make(xPos[1], yPos[2]);
		p.a.m.c_2 p9 = p.a.m.c_2.make(xPos[2], yPos[2]);
		// Halves every offset in this mode, matching the doubling done in the constructor.
		if (GameController.isConnecting) {
			p1 = p.a.m.c_2.make(xPos[0] / 2, yPos[0] / 2);
			p2 = p.a.m.c_2.make(xPos[1] / 2, yPos[0] / 2);
			p3 = p.a.m.c_2.make(xPos[2] / 2, yPos[0] / 2);
			p4 = p.a.m.c_2.make(xPos[0] / 2, yPos[1] / 2);
			p5 = p.a.m.c_2.make(xPos[1] / 2, yPos[1] / 2);
			p6 = p.a.m.c_2.make(xPos[2] / 2, yPos[1] / 2);
			p7 = p.a.m.c_2.make(xPos[0] / 2, yPos[2] / 2);
			p8 = p.a.m.c_2.make(xPos[1] / 2, yPos[2] / 2);
			p9 = p.a.m.c_2.make(xPos[2] / 2, yPos[2] / 2);
		}
		topLeftSprite.setPosition(p1);
		topCenterSprite.setPosition(p2);
		topRightSprite.setPosition(p3);
		middleLeftSprite.setPosition(p4);
		centerSprite.setPosition(p5);
		middleRightSprite.setPosition(p6);
		bottomLeftSprite.setPosition(p7);
		bottomCenterSprite.setPosition(p8);
		bottomRightSprite.setPosition(p9);
		// The bitmap is created only on the first call and sized for that call; later calls keep
		// it and only clear its children, so only the content size set below follows the new size.
		if (composedSprite == null) {
			Bitmap bmp = Bitmap.createBitmap((int) sizeV.a, (int) sizeV.b, Bitmap.Config.ARGB_4444);
			composedSprite = p.a.h.j_2.sprite(bmp, "");
		} else {
			composedSprite.removeAllChildren(true);
		}
		// The middle pieces are attached only on axes that have stretch room; with none on either
		// axis only the four corners are added.
		if (heightStretch <= 0 && verticalStretch <= 0) {
			addChilds(composedSprite, 0, topLeftSprite, topRightSprite, bottomLeftSprite, bottomRightSprite);
		} else if (heightStretch <= 0 && verticalStretch > 0) {
			addChilds(composedSprite, 0, topLeftSprite, topRightSprite, bottomLeftSprite, bottomRightSprite, middleLeftSprite, middleRightSprite);
		} else if (heightStretch > 0 && verticalStretch <= 0) {
			addChilds(composedSprite, 0, topLeftSprite, topRightSprite, bottomLeftSprite, bottomRightSprite, bottomCenterSprite, topCenterSprite);
		} else {
			addChilds(composedSprite, 0, topLeftSprite, topRightSprite, topCenterSprite, middleLeftSprite, centerSprite, middleRightSprite, bottomLeftSprite, bottomCenterSprite, bottomRightSprite);
		}
		composedSprite.setContentSize(size);
		// The composed sprite is returned centred on its anchor, unlike the corner-anchored pieces
		// inside it.
		composedSprite.setAnchorPoint(p.a.m.c_2.make(0.5f, 0.5f));
		return composedSprite;
	}

	public float getInsetBottom() {
		return textureSize.b - (bottomInset + middleHeight);
	}

	public float getInsetLeft() {
		return leftInset;
	}

	public float getInsetTop() {
		return bottomInset;
	}
}
