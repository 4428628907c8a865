/*
 * Builds a touchable button from a sprite sheet cut into equal frames, either a row of normal,
 * pressed and disabled images or one cell picked by index, optionally with a centred text label. A
 * touch counts only inside the content box scaled by screenScale and widened by the touch margins.
 * The pressed state shows either by swapping to the pressed frame when one exists or by scaling
 * the normal frame. A release inside with no drag calls the method resolved by setClickTarget on
 * its target, passing the button, and each constructor calls setInfo before building frames.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.GameController;

import StringCodec.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ButtonSprite extends TouchNode {

	/**
	 * Object the click method is invoked on; activate does anything only when both this and
	 * clickMethod are non-null.
	 */
	protected Object clickTarget;
	protected String clickMethodName;

	p.a.h.j_2 normalSprite;

	p.a.h.j_2 disabledSprite;

	p.a.h.j_2 pressedSprite;

	/**
	 * Scale applied to normalSprite while pressed when there is no pressed frame; 0.8 after
	 * setInfo.
	 */
	float pressedScale;

	/**
	 * Intermediate values of the bounce that shrinkGrow runs after a release; 0.85 and 0.95 after
	 * setInfo.
	 */
	float shrinkMidScale;

	float shrinkEndScale;

	/**
	 * 区分点击事件和拖动事件，点中之后会拿到上一次点中的位置，检查位移，超出一定范围就标记拖动状态
	 */
	private p.a.m.c_2 lastTouchPoint = new p.a.m.c_2();

	/**
	 * Extra hit area beyond each edge of the scaled content box, added on the matching side of the
	 * rectangle the touch handlers test; all zero after setInfo.
	 */
	float touchMarginLeft;
	float touchMarginBottom;
	float touchMarginRight;
	float touchMarginTop;

	/**
	 * Resolved once in setClickTarget so each click reuses it, and stays null when the lookup
	 * fails.
	 */
	private Method clickMethod;
	String titleText;

	public ButtonSprite(String sprite, int spriteCount) {
		setInfo();

		// Only counts 1, 2 and 3 assign normalSprite, which the content-size call after these
		// branches reads; any other count leaves it null from setInfo.
		if (spriteCount == 1) {

			// One frame: the whole image is anchored at its middle and placed at half its content
			// size scaled by screenScale, so it fills the node's scaled box.
			normalSprite = p.a.h.j_2.sprite(sprite);
			normalSprite.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
			normalSprite.setPosition(p.a.m.c_2.ccp(GameController.screenScale
					* normalSprite.getContentSize().a / 2.0f, GameController.screenScale
					* normalSprite.getContentSize().b / 2.0f));

			addChild(normalSprite);

		} else if (spriteCount == 2) {
			// Two frames: the left half of the image is the normal frame and the right half is the
			// pressed frame, both anchored at the node origin.
			normalSprite = p.a.h.j_2.sprite(sprite);
			normalSprite.setTextureRect(p.a.m.d_2.make(0, 0, normalSprite
					.getContentSize().a / 2, normalSprite.getContentSize().b));
			normalSprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
			normalSprite.setPosition(p.a.m.c_2.ccp(0, 0));
			addChild(normalSprite);

			pressedSprite = p.a.h.j_2.sprite(sprite);
			pressedSprite.setTextureRect(p.a.m.d_2.make(pressedSprite
					.getContentSize().a / 2, 0,
					pressedSprite.getContentSize().a / 2, pressedSprite
							.getContentSize().b));
			pressedSprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
			pressedSprite.setPosition(p.a.m.c_2.ccp(0, 0));
			addChild(pressedSprite);

		} else if (spriteCount == 3) {
			// Three frames in a row: for an image whose content a is 300, normal uses 0 to 100,
			// pressed 100 to 200 and disabled 200 to 300.
			normalSprite = p.a.h.j_2.sprite(sprite);
			normalSprite.setTextureRect(p.a.m.d_2.make(0, 0, normalSprite
					.getContentSize().a / 3, normalSprite.getContentSize().b));
			normalSprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
			normalSprite.setPosition(p.a.m.c_2.ccp(0, 0));
			addChild(normalSprite);

			pressedSprite = p.a.h.j_2.sprite(sprite);
			pressedSprite.setTextureRect(p.a.m.d_2.make(pressedSprite
					.getContentSize().a / 3, 0,
					pressedSprite.getContentSize().a / 3, pressedSprite
							.getContentSize().b));
			pressedSprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
			pressedSprite.setPosition(p.a.m.c_2.ccp(0, 0));
			addChild(pressedSprite);

			disabledSprite = p.a.h.j_2.sprite(sprite);
			disabledSprite.setTextureRect(p.a.m.d_2.make(
					disabledSprite.getContentSize().a * 2 / 3, 0,
					disabledSprite.getContentSize().a / 3, disabledSprite
							.getContentSize().b));
			disabledSprite.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
			disabledSprite.setPosition(p.a.m.c_2.ccp(0, 0));
			addChild(disabledSprite);
		}
		// The node takes the normal frame's size, and the hit rectangle in the touch handlers is
		// built from this size.
		setContentSize(normalSprite.getContentSize());
		// Applies the initial visibility and tint from enabled, so only one frame shows.
		updateImagesVisibilit();
	}

	/**
	 * 行列数形式，给定的像素只和列数相关，居中显示
	 */
	public ButtonSprite(String sprite, int index, int width) {
		setInfo();

		normalSprite = p.a.h.j_2.sprite(sprite);
		// Frame width is content a divided by the column count; with a = 400, width 4 and index 2
		// the rect starts at 200 and is 100 wide, with index counted from 0.
		float dw = normalSprite.getContentSize().a / width;
		normalSprite.setTextureRect(p.a.m.d_2.make(dw * index, 0, dw, normalSprite
				.getContentSize().b));

		normalSprite.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		normalSprite.setPosition(p.a.m.c_2.ccp(GameController.screenScale
				* normalSprite.getContentSize().a / 2.0f, GameController.screenScale
				* normalSprite.getContentSize().b / 2.0f));

		addChild(normalSprite);
		setContentSize(normalSprite.getContentSize());
	}

	/**
	 * 行列数形式，给定的像素同时和行列数相关，居中显示
	 */
	public ButtonSprite(String sprite, int index, int width, int height) {
		setInfo();

		normalSprite = p.a.h.j_2.sprite(sprite);
		float dw = normalSprite.getContentSize().a / width;
		float dh = normalSprite.getContentSize().b / height;
		// Cells are counted row by row: with width 4, index 5 gives column 1 and row 1, so the
		// rect starts at (dw, dh).
		int iw = index % width;
		int ih = index / width;
		normalSprite.setTextureRect(p.a.m.d_2.make(dw * iw, dh * ih, dw, dh));

		normalSprite.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		normalSprite.setPosition(p.a.m.c_2.ccp(GameController.screenScale
				* normalSprite.getContentSize().a / 2.0f, GameController.screenScale
				* normalSprite.getContentSize().b / 2.0f));

		addChild(normalSprite);
		setContentSize(normalSprite.getContentSize());
	}

	/**
	 * 行列数形式，给定的像素只和列数相关，带有文本
	 */
	public ButtonSprite(String sprite, int index, int width, String text) {
		setInfo();

		titleText = text;
		p.a.h.d_2 title = p.a.h.d_2.makeLabel(text,
				StringDecoder.getInstance().decode("JhMEBA4kMw=="), 15.0F);
		// Tag 539353 marks the title label; setTitle and setTitleColor find or replace it by this
		// tag.
		title.setTag(539353);
		title.setColor(p.a.m.j_2.ccc3(0xFF, 0xFF, 0xFF));

		p.a.h.j_2 bg = p.a.h.j_2.sprite(sprite);
		float dw = bg.getContentSize().a / width;
		bg.setTextureRect(p.a.m.d_2.make(dw * index, 0, dw, bg.getContentSize().b));
		// The background is used as is only when the label plus a pad of 10 times uiScale is
		// strictly narrower than it.
		if (title.getContentSize().a + 10 * GameController.uiScale < bg.getContentSize().a) {
			normalSprite = bg;
		} else {
			// Otherwise an empty container becomes the normal frame and the background is
			// stretched along a to fit label plus pad; a 120-wide label with uiScale 1 on a
			// 100-wide background gives scaleX 1.3 and a container 130 wide.
			normalSprite = new p.a.h.j_2("");
			bg.setScaleX((title.getContentSize().a + 10 * GameController.uiScale)
					/ bg.getContentSize().a);
			normalSprite.setContentSize(p.a.m.f_2.make(bg.getContentSize().a
					* bg.getScaleX(), bg.getContentSize().b));
			bg.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
			bg.setPosition(p.a.m.c_2.ccp(normalSprite.getContentSize().a
					* GameController.screenScale / 2.0f, normalSprite.getContentSize().b
					* GameController.screenScale / 2.0f));
			normalSprite.addChild(bg);
		}

		title.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		// The label is centred on the normal frame and raised by 1.
		title.setPosition(p.a.m.c_2.ccp(normalSprite.getContentSize().a
				* GameController.screenScale / 2.0f, normalSprite.getContentSize().b
				* GameController.screenScale / 2.0f + 1));
		normalSprite.addChild(title);

		normalSprite.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		normalSprite.setPosition(p.a.m.c_2.ccp(normalSprite.getContentSize().a
				* GameController.screenScale / 2.0f, normalSprite.getContentSize().b
				* GameController.screenScale / 2.0f));

		addChild(normalSprite);
		setContentSize(normalSprite.getContentSize());
	}

	/**
	 * Wraps an existing sprite as the only frame, centred in the same way as the one-frame case.
	 */
	public ButtonSprite(p.a.h.j_2 btnSprite) {
		setInfo();

		normalSprite = btnSprite;
		normalSprite.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		normalSprite.setPosition(p.a.m.c_2.ccp(normalSprite.getContentSize().a
				* GameController.screenScale / 2.0f, normalSprite.getContentSize().b
				* GameController.screenScale / 2.0f));

		addChild(normalSprite);
		setContentSize(normalSprite.getContentSize());
		updateImagesVisibilit();
	}

	/**
	 * 通过反射调用点击目标上的回调方法
	 */
	public void activate() {
		if ((clickTarget != null) & (clickMethod != null)) {
			try {
				// The button itself is the only argument, so one callback can tell which button
				// fired.
				clickMethod.invoke(clickTarget, new Object[] { this });
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Unchecked exceptions from the callback are rethrown unchanged, while checked
				// ones are only printed.
				if (e.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException) e.getTargetException();
				} else {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		super.ccTouchesBegan(event);
		// The base class sees the touch first; the press is then taken only if
		// checkVisibleAndEnable passes.
		if (super.checkVisibleAndEnable()) {
			// The point goes through convertToGL, the node's own space and convertToSDCoor, the
			// same chain the other handlers use; the result is the start point for drag checks.
			lastTouchPoint = p.a.h.c_2.sharedDirector().convertToGL(
					p.a.m.c_2.make(event.getX(), event.getY()));
			lastTouchPoint = GameController
					.convertToSDCoor(convertToNodeSpace(lastTouchPoint));
			// For a 100 by 40 content box with screenScale 1 and all margins 10, the rectangle
			// spans -10 to 110 along a and -10 to 50 along b.
			if (p.a.m.d_2.containsPoint(
					p.a.m.d_2.make(0.0f - touchMarginLeft, 0.0f - touchMarginBottom,
							getContentSize().a * GameController.screenScale
									+ touchMarginLeft + touchMarginRight,
							getContentSize().b * GameController.screenScale
									+ touchMarginBottom + touchMarginTop),
					lastTouchPoint)) {
				// Clears the drag flag for this press; ccTouchesEnded skips activation when it is
				// set.
				dragged = false;
				if (pressedSprite == null) {
					normalSprite.stopAllActions();
					normalSprite.setScale(pressedScale);
				} else {
					normalSprite.setVisible(false);
					pressedSprite.setVisible(true);
				}
				// Returning true only for a hit claims the touch; touches outside return false.
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// A cancel restores the unpressed look and never activates.
		if (pressedSprite == null) {
			normalSprite.stopAllActions();
			normalSprite.setScale(1);
		} else {
			normalSprite.setVisible(true);
			pressedSprite.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		super.ccTouchesEnded(event);

		p.a.m.c_2 tappedPoint = p.a.h.c_2.sharedDirector().convertToGL(
				p.a.m.c_2.make(event.getX(), event.getY()));
		tappedPoint = GameController
				.convertToSDCoor(convertToNodeSpace(tappedPoint));
		if (p.a.m.d_2.containsPoint(
				p.a.m.d_2.make(0.0f - touchMarginLeft, 0.0f - touchMarginBottom,
						getContentSize().a * GameController.screenScale + touchMarginLeft
								+ touchMarginRight,
						getContentSize().b * GameController.screenScale
								+ touchMarginBottom + touchMarginTop),
				tappedPoint)) {
			// Released inside: the frame returns to normal, by the shrinkGrow bounce or by
			// swapping frames back, and the callback fires only if no drag was flagged.
			if (pressedSprite == null) {
				shrinkGrow();
				if (!dragged) {
					activate();
				}
			} else {
				normalSprite.setVisible(true);
				pressedSprite.setVisible(false);
				if (!dragged) {
					activate();
				}
			}
		} else {
			// Released outside: the unpressed look is restored and no callback fires.
			if (pressedSprite == null) {
				normalSprite.stopAllActions();
				normalSprite.setScale(1);
			} else {
				normalSprite.setVisible(true);
				pressedSprite.setVisible(false);
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		super.ccTouchesMoved(event);

		p.a.m.c_2 nowTouchPoint = p.a.h.c_2.sharedDirector().convertToGL(
				p.a.m.c_2.make(event.getX(), event.getY()));
		nowTouchPoint = GameController
				.convertToSDCoor(convertToNodeSpace(nowTouchPoint));
		// Movement is measured from the press's start point, which is not updated here; a move of
		// more than GameController.fadeDuration along either axis calls checkCancel.
		if ((Math.abs(nowTouchPoint.a - lastTouchPoint.a) > GameController.fadeDuration)
				|| (Math.abs(nowTouchPoint.b - lastTouchPoint.b) > GameController.fadeDuration)) {
			super.checkCancel();
		}

		// Sliding out of the hit rectangle shows the unpressed look and sliding back in shows the
		// pressed look again, so the visual tracks the finger.
		if (!p.a.m.d_2.containsPoint(
				p.a.m.d_2.make(0.0f - touchMarginLeft, 0.0f - touchMarginBottom,
						getContentSize().a * GameController.screenScale + touchMarginLeft
								+ touchMarginRight,
						getContentSize().b * GameController.screenScale
								+ touchMarginBottom + touchMarginTop),
				nowTouchPoint)) {
			if (pressedSprite == null) {
				normalSprite.stopAllActions();
				normalSprite.setScale(1);
			} else {
				normalSprite.setVisible(true);
				pressedSprite.setVisible(false);
			}
		} else {
			if (pressedSprite == null) {
				normalSprite.stopAllActions();
				normalSprite.setScale(pressedScale);
			} else {
				normalSprite.setVisible(false);
				pressedSprite.setVisible(true);
			}
		}
		return true;
	}

	/**
	 * 把 normal 图片切换到指定序号的帧
	 */
	public void changeSprite(int idx, int width) {
		// The step is normalSprite's current content a; with a = 100 and idx 2 the rect starts at
		// 200.
		float dw = normalSprite.getContentSize().a;
		normalSprite.setTextureRect(p.a.m.d_2.make(dw * idx, 0, dw, normalSprite
				.getContentSize().b));
	}

	/**
	 * 改变锚点，同时改变图片的位置，使其在原相对 父容器 上的位置不变
	 */
	public void setAnchorPointScale(p.a.m.c_2 point) {
		normalSprite.setAnchorPoint(point);
		// The position equals the anchor fraction of the scaled content box; anchor (1, 0) with a
		// = 50 and screenScale 2 gives position (100, 0).
		normalSprite.setPosition(p.a.m.c_2.ccp(
				point.a * normalSprite.getContentSize().a * GameController.screenScale,
				point.b * normalSprite.getContentSize().b * GameController.screenScale));
	}

	/**
	 * 设置点击回调的目标对象和方法名
	 */
	public void setClickTarget(Object target, String sel) {
		clickTarget = target;
		clickMethodName = sel;

		// Cleared first so a failed lookup never keeps the method of an earlier target; a missing
		// or blocked method is printed and activate then does nothing.
		clickMethod = null;
		if ((target != null) && (sel != null)) {
			Class c = target.getClass();
			try {
				clickMethod = codec.Selectors.find(c, sel, Object.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置内部图像颜色
	 */
	public void setColor(p.a.m.j_2 color) {
		normalSprite.setColor(color);
	}

	/**
	 * 必须在构造函数中优先调用
	 */
	public void setInfo() {
		this.bf = true;
		pressedScale = .8f;
		shrinkMidScale = .85f;
		shrinkEndScale = .95f;
		// The frame fields are nulled here, so calling this after frames are built drops the
		// references to them.
		normalSprite = null;
		pressedSprite = null;
		disabledSprite = null;
		touchMarginLeft = 0;
		touchMarginBottom = 0;
		touchMarginRight = 0;
		touchMarginTop = 0;
	}

	/**
	 * 设定缩放路径参数
	 */
	public void setShrinkParameter(float pressedScale, float shrinkMidScale,
			float shrinkEndScale) {
		this.pressedScale = pressedScale;
		this.shrinkMidScale = shrinkMidScale;
		this.shrinkEndScale = shrinkEndScale;
	}

	public void setTitle(String title) {
		setTitle(title, StringDecoder.getInstance().decode("JhMEBA4kMw=="),
				15, p.a.m.j_2.ccc3(0xff, 0xff, 0xff));
	}

	public void setTitle(String title, String fontName, int size, p.a.m.j_2 color) {
		titleText = title;
		// Each call replaces the earlier tag-539353 label on every existing frame instead of
		// stacking labels.
		normalSprite.removeChildByTag(539353, true);
		p.a.h.d_2 label = p.a.h.d_2.makeLabel(title, fontName, size);
		label.setTag(539353);
		label.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		// Centred on the node's scaled content box and raised by 2.
		label.setPosition(p.a.m.c_2.ccp(
				getContentSize().a * GameController.screenScale / 2.0f,
				getContentSize().b * GameController.screenScale / 2.0f + 2.0f));
		label.setColor(color);
		normalSprite.addChild(label);
		// Pressed and disabled frames each get their own label, so the text appears on whichever
		// frame is visible.
		if (pressedSprite != null) {
			pressedSprite.removeChildByTag(539353, true);
			label = p.a.h.d_2.makeLabel(title, fontName, size);
			label.setTag(539353);
			label.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
			label.setPosition(p.a.m.c_2.ccp(
					getContentSize().a * GameController.screenScale / 2.0f,
					getContentSize().b * GameController.screenScale / 2.0f + 2.0f));
			label.setColor(color);
			pressedSprite.addChild(label);
		}
		if (disabledSprite != null) {
			label = p.a.h.d_2.makeLabel(title, fontName, size);
			label.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
			label.setPosition(p.a.m.c_2.ccp(
					getContentSize().a * GameController.screenScale / 2.0f,
					getContentSize().b * GameController.screenScale / 2.0f + 2.0f));
			label.setColor(color);
			label.setTag(539353);
			disabledSprite.removeChildByTag(539353, true);
			disabledSprite.addChild(label);
		}
	}

	public void setTitle(String title, String fontName, int size, p.a.m.j_2 color,
			float offX, float offY) {
		titleText = title;
		p.a.h.d_2 label = p.a.h.d_2.makeLabel(title, fontName, size);
		label.setTag(539353);
		label.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
		// offX and offY shift only the normal frame's label; the labels on the pressed and
		// disabled frames stay centred.
		label.setPosition(p.a.m.c_2.ccp(getContentSize().a * GameController.screenScale
				/ 2.0f + offX, getContentSize().b * GameController.screenScale / 2.0f
				+ 2.0f + offY));
		label.setColor(color);
		normalSprite.removeChildByTag(539353, true);
		normalSprite.addChild(label);
		if (pressedSprite != null) {
			pressedSprite.removeChildByTag(539353, true);
			label = p.a.h.d_2.makeLabel(title, fontName, size);
			label.setTag(539353);
			label.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
			label.setPosition(p.a.m.c_2.ccp(
					getContentSize().a * GameController.screenScale / 2.0f,
					getContentSize().b * GameController.screenScale / 2.0f + 2.0f));
			label.setColor(color);
			pressedSprite.addChild(label);
		}
		if (disabledSprite != null) {
			label = p.a.h.d_2.makeLabel(title, fontName, size);
			label.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
			label.setPosition(p.a.m.c_2.ccp(
					getContentSize().a * GameController.screenScale / 2.0f,
					getContentSize().b * GameController.screenScale / 2.0f + 2.0f));
			label.setColor(color);
			label.setTag(539353);
			disabledSprite.removeChildByTag(539353, true);
			disabledSprite.addChild(label);
		}
	}

	public void setTitle(String title, p.a.m.j_2 color) {
		setTitle(title, StringDecoder.getInstance().decode("JhMEBA4kMw=="),
				15, color);
	}

	public void setTitleColor(p.a.m.j_2 color) {
		// Only the label on the normal frame is recoloured.
		p.a.h.d_2 title = (p.a.h.d_2) normalSprite.getChildByTag(539353);
		if (title != null) {
			title.setColor(color);
		}
	}

	/**
	 * 放大自己的触摸热区边界
	 */
	public void setTouchMargin(float marginLeft, float marginBottom) {
		touchMarginLeft = marginLeft;
		touchMarginBottom = marginBottom;
		// The two-value form mirrors left onto right and bottom onto top.
		touchMarginRight = marginLeft;
		touchMarginTop = marginBottom;
	}

	/**
	 * 放大自己的触摸热区边界
	 */
	public void setTouchMargin(float marginLeft, float marginBottom,
			float marginRight, float marginTop) {
		touchMarginLeft = marginLeft;
		touchMarginBottom = marginBottom;
		touchMarginRight = marginRight;
		touchMarginTop = marginTop;
	}

	public void shrinkGrow() {
		// Five k_2 steps, each with 0.1 as the first argument, take the values 1, shrinkMidScale,
		// 1, shrinkEndScale and 1 in that order, chained by l_2.actions.
		p.a.a.d.l_2 seq = p.a.a.d.l_2.actions(
				p.a.a.d.k_2.action(0.1F, 1.0F),
				p.a.a.d.k_2.action(0.1F, shrinkMidScale),
				p.a.a.d.k_2.action(0.1F, 1.0F),
				p.a.a.d.k_2.action(0.1F, shrinkEndScale),
				p.a.a.d.k_2.action(0.1F, 1.0F));
		// Earlier actions on the frame, such as an unfinished bounce, are stopped before the new
		// sequence starts.
		normalSprite.stopAllActions();
		normalSprite.runAction(seq);
	}

	public void updateImagesVisibilit() {
		// Enabled: the normal frame is white and visible and the other frames are hidden.
		if (this.enabled) {
			if (this.normalSprite != null) {
				this.normalSprite.setColor(p.a.m.j_2
						.ccc3(0xFF, 0xFF, 0xFF));
				this.normalSprite.setVisible(true);
			}
			if (this.pressedSprite != null) {
				this.pressedSprite.setVisible(false);
			}
			if (this.disabledSprite != null) {
				this.disabledSprite.setVisible(false);
			}
		} else if (this.disabledSprite != null) {
			if (this.normalSprite != null) {
				this.normalSprite.setColor(p.a.m.j_2
						.ccc3(0xFF, 0xFF, 0xFF));
				this.normalSprite.setVisible(false);
			}
			if (this.pressedSprite != null) {
				this.pressedSprite.setVisible(false);
			}
			if (this.disabledSprite != null) {
				this.disabledSprite.setVisible(true);
			}
		} else {
			// Disabled without one: the normal frame stays visible but is tinted darker with 0x6E,
			// 0x64, 0x64.
			if (this.normalSprite != null) {
				this.normalSprite.setColor(p.a.m.j_2
						.ccc3(0x6E, 0x64, 0x64));
				this.normalSprite.setVisible(true);
			}
			if (this.pressedSprite != null) {
				this.pressedSprite.setVisible(false);
			}
			if (this.disabledSprite != null) {
				this.disabledSprite.setVisible(false);
			}
		}
	}
}
