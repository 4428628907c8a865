/*
 * Implements a tappable text field that draws a background, a grey hint label and a dark text
 * label, and passes editing to GameController's text editors. ccTouchesBegan records the touch
 * point and shows the pressed look. ccTouchesMoved measures against that point to decide on
 * cancelling. ccTouchesEnded restores the normal look and calls activate for an undragged tap
 * inside the bounds. Pressed and disabled looks come from frames of one image or from separate
 * sprites, so each look change branches on selectedSprite being null. setText stores the raw text,
 * shows a masked copy for type 65536 and notifies an optional reflective callback.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.GameController;
import app.game.group.TextInputControl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TextInputSprite extends TouchNode implements TextInputControl {
	/**
	 * Always created. In the single-image constructor its texture rect is moved to show the
	 * normal, pressed or disabled frame.
	 */
	private p.a.h.j_2 backgroundSprite;
	/**
	 * Null when the single-image constructor ran. Every look change checks this field to choose
	 * between moving a texture rect and toggling sprite visibility.
	 */
	private p.a.h.j_2 selectedSprite;
	private p.a.h.j_2 disabledSprite;
	private p.a.h.d_2 textLabel;
	private p.a.h.d_2 hintLabel;
	private int paddingX;
	private int paddingY;
	protected Object target;
	protected String callbackName;
	private Method callbackMethod;
	/**
	 * Touch position from the last ccTouchesBegan, in the coordinates returned by convertToSDCoor.
	 * ccTouchesMoved measures movement from it.
	 */
	private p.a.m.c_2 lastTouchPoint;
	/**
	 * 0 shows plain text and 65536 shows the text masked. Other values are stored and returned by
	 * getTextType but do not change the display here.
	 */
	private int textType;

	/**
	 * Defaults to 100. It is only stored and exposed through getLimit. Nothing in this class
	 * truncates text to it.
	 */
	private int limit;
	private boolean emoParse;

	/**
	 * Unmasked content. It can differ from what textLabel shows when masking is on.
	 */
	private String text;
	private String fontName;

	public TextInputSprite(String font) {
		// Uses a default image path produced by StringCodec's decoder, so that image is split into
		// frames like any image passed to the two-argument constructor.
		this(font, StringCodec.StringDecoder.getInstance().decode("EwdDFQwO"));
	}

	public TextInputSprite(String font, String imagePath) {
		this.lastTouchPoint = new p.a.m.c_2();
		this.bf = true;
		this.text = "";
		this.paddingX = 3;
		this.paddingY = 3;
		this.textType = 0;
		this.limit = 100;
		this.emoParse = false;
		this.fontName = font;
		this.backgroundSprite = p.a.h.j_2.sprite(imagePath);
		// Shows only the first third of the image along its first size component. Later calls
		// shift the rect by 0, 1 or 2 times getContentSize().a to pick the normal, pressed or
		// disabled frame.
		this.backgroundSprite.setTextureRect(p.a.m.d_2.make(0, 0, this.backgroundSprite.getContentSize().a / 3, this.backgroundSprite.getContentSize().b));
		this.backgroundSprite.setAnchorPoint(p.a.m.c_2.make(0, 0));
		this.backgroundSprite.setPosition(p.a.m.c_2.make(0, 0));
		this.addChild(this.backgroundSprite);
		this.selectedSprite = null;
		this.disabledSprite = null;
		// The label box is the background size scaled by screenScale, minus padding on both sides.
		// For example, a first component of 100 at scale 1.5 gives 150 - 3*2 = 144.
		this.hintLabel = p.a.h.d_2.makeLabel("", this.backgroundSprite.getContentSize().a * GameController.screenScale - this.paddingX * 2, this.backgroundSprite.getContentSize().b * GameController.screenScale - this.paddingY * 2, p.a.h.f_2.LEFT, font, 15.0F);
		// Anchor (0, 0.5) together with a y of half the scaled height centres the label
		// vertically, with paddingX as the left inset.
		this.hintLabel.setAnchorPoint(p.a.m.c_2.make(0, 0.5F));
		this.hintLabel.setPosition(p.a.m.c_2.make(this.paddingX, this.backgroundSprite.getContentSize().b * GameController.screenScale / 2.0f));
		this.hintLabel.setColor(p.a.m.j_2.ccc3(130, 130, 130));
		this.addChild(this.hintLabel);
		this.textLabel = p.a.h.d_2.makeLabel("", this.backgroundSprite.getContentSize().a * GameController.screenScale - this.paddingX * 2, this.backgroundSprite.getContentSize().b * GameController.screenScale - this.paddingY * 2, p.a.h.f_2.LEFT, this.fontName, 15.0F);
		this.textLabel.setAnchorPoint(p.a.m.c_2.make(0, 0.5F));
		this.textLabel.setPosition(p.a.m.c_2.make(this.paddingX, this.backgroundSprite.getContentSize().b * GameController.screenScale / 2.0f));
		this.textLabel.setColor(p.a.m.j_2.ccc3(30, 30, 30));
		this.addChild(this.textLabel);
		// The node's content size, scaled by screenScale, is the hit rectangle used by every touch
		// handler.
		this.setContentSize(this.backgroundSprite.getContentSize());
	}

	/**
	 * Uses separate sprites for the pressed and disabled looks. The pressed and disabled sprites
	 * start hidden, and each sprite keeps its full texture.
	 */
	public TextInputSprite(String font, String backgroundPath, String selcetedPath, String disabledPath) {
		this.lastTouchPoint = new p.a.m.c_2();
		this.bf = true;
		this.text = "";
		this.paddingX = 3;
		this.paddingY = 3;
		this.textType = 0;
		this.limit = 100;
		this.emoParse = false;

		this.fontName = font;
		this.backgroundSprite = p.a.h.j_2.sprite(backgroundPath);
		this.backgroundSprite.setAnchorPoint(p.a.m.c_2.make(0, 0));
		this.backgroundSprite.setPosition(p.a.m.c_2.make(0, 0));
		this.addChild(this.backgroundSprite);
		this.selectedSprite = p.a.h.j_2.sprite(selcetedPath);
		this.selectedSprite.setAnchorPoint(p.a.m.c_2.make(0, 0));
		this.selectedSprite.setPosition(p.a.m.c_2.make(0, 0));
		this.addChild(this.selectedSprite);
		this.selectedSprite.setVisible(false);
		this.disabledSprite = p.a.h.j_2.sprite(disabledPath);
		this.disabledSprite.setAnchorPoint(p.a.m.c_2.make(0, 0));
		this.disabledSprite.setPosition(p.a.m.c_2.make(0, 0));
		this.addChild(this.disabledSprite);
		this.disabledSprite.setVisible(false);
		this.hintLabel = p.a.h.d_2.makeLabel("", this.backgroundSprite.getContentSize().a
										* GameController.screenScale - this.paddingX
										* 2, this.backgroundSprite.getContentSize().b
										* GameController.screenScale - this.paddingY
										* 2, p.a.h.f_2.LEFT, font, 15.0F);
		this.hintLabel.setAnchorPoint(p.a.m.c_2.make(0, 0.5F));
		this.hintLabel.setPosition(p.a.m.c_2.make(this.paddingX, this.backgroundSprite.getContentSize().b
											* GameController.screenScale / 2.0f));
		this.hintLabel.setColor(p.a.m.j_2.ccc3(130, 130, 130));
		this.addChild(this.hintLabel);
		this.textLabel = p.a.h.d_2.makeLabel("", this.backgroundSprite.getContentSize().a
										* GameController.screenScale - this.paddingX
										* 2, this.backgroundSprite.getContentSize().b
										* GameController.screenScale - this.paddingY
										* 2, p.a.h.f_2.LEFT, this.fontName, 15.0F);
		this.textLabel.setAnchorPoint(p.a.m.c_2.make(0, 0.5F));
		this.textLabel.setPosition(p.a.m.c_2.make(this.paddingX, this.backgroundSprite.getContentSize().b
											* GameController.screenScale / 2.0f));
		this.textLabel.setColor(p.a.m.j_2.ccc3(30, 30, 30));
		this.addChild(this.textLabel);
		this.setContentSize(this.backgroundSprite.getContentSize());
	}

	/**
	 * Chooses the editor from the node's user data. A NewsListData with channel -1 opens the chat
	 * editor with channel 3. Any other channel opens it with that channel and chatTarget. Other or
	 * no user data opens the plain text editor with -1.
	 */
	public void activate() {
		NewsListData data = null;
		Object obj = this.getUserData();
		if ((obj != null) && (obj instanceof NewsListData)) {
			data = (NewsListData) obj;
		}
		if (data == null) {
			GameController.showTextEdit(null, this, -1);
		} else {
			if (data.channel != -1) {
				GameController.showChatTextEdit(null, data.channel, data.chatTarget, this);
			} else {
				GameController.showChatTextEdit(null, 3, this);
			}
		}
	}

	public void addText(String text) {
		// String.valueOf keeps a null from getText from throwing, and the concatenation goes
		// through setText, so the hint and callback update as well.
		this.setText(new StringBuilder(String.valueOf(this.getText())).append(text).toString());
	}

	@Override
	public boolean ccTouchesBegan(final MotionEvent event) {
		boolean bRet = false;
		// The do/while(false) lets each failed check break out with bRet still false, so the touch
		// is left unclaimed.
		do {
			if (!super.checkVisibleAndEnable()) {
				break;
			}
			super.ccTouchesBegan(event);
			// The screen point is turned into GL coordinates, then node space, then the space
			// returned by convertToSDCoor. This is the same space as the scaled hit rectangle.
			p.a.m.c_2 point = p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY()));
			this.lastTouchPoint = GameController.convertToSDCoor(this.convertToNodeSpace(point));
			p.a.m.d_2 rect = p.a.m.d_2.make(0, 0, this.getContentSize().a * GameController.screenScale, this.getContentSize().b * GameController.screenScale);
			if (!p.a.m.d_2.containsPoint(rect, this.lastTouchPoint)) {
				break;
			}
			// Clears the inherited dragged flag for this gesture. ccTouchesEnded reads it to
			// decide whether to activate.
			this.dragged = false;
			if (this.selectedSprite == null) {
				this.backgroundSprite.setTextureRect(p.a.m.d_2.make(this.backgroundSprite.getContentSize().a, 0.0F, this.backgroundSprite.getContentSize().a, this.backgroundSprite.getContentSize().b));
			}
			else {
				this.backgroundSprite.setVisible(false);
				this.selectedSprite.setVisible(true);
			}
			// The hint hides only while the field is empty, so it does not overlap the pressed
			// look.
			if ((this.textLabel.getString() == null) || (this.textLabel.getString().length() == 0)) {
				this.hintLabel.setVisible(false);
			}
			bRet = true;
		} while (false);
		return bRet;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		// Restores the normal look and, for an empty field, the hint, whatever caused the cancel.
		if (this.selectedSprite == null) {
			this.backgroundSprite.setTextureRect(p.a.m.d_2.make(0, 0, this.backgroundSprite.getContentSize().a, this.backgroundSprite.getContentSize().b));
		}
		else {
			this.backgroundSprite.setVisible(true);
			this.selectedSprite.setVisible(false);
		}
		if ((this.textLabel.getString() == null) || (this.textLabel.getString().length() == 0)) {
			this.hintLabel.setVisible(true);
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(final MotionEvent event) {
		super.ccTouchesEnded(event);
		p.a.m.c_2 point = p.a.h.c_2.sharedDirector().convertToGL(p.a.m.c_2.make(event.getX(), event.getY()));
		point = GameController.convertToSDCoor(this.convertToNodeSpace(point));
		p.a.m.d_2 rect = p.a.m.d_2.make(0, 0, this.getContentSize().a * GameController.screenScale, this.getContentSize().b * GameController.screenScale);
		// The look is restored on both paths, but only a release inside the bounds can activate
		// the editor.
		if (p.a.m.d_2.containsPoint(rect, point)) {
			if (this.selectedSprite == null) {
				this.backgroundSprite.setTextureRect(p.a.m.d_2.make(0, 0, this.backgroundSprite.getContentSize().a, this.backgroundSprite.getContentSize().b));
			}
			else {
				this.backgroundSprite.setVisible(true);
				this.selectedSprite.setVisible(false);
			}
			if ((this.textLabel.getString() == null) || (this.textLabel.getString().length() == 0)) {
				this.hintLabel.setVisible(true);
			}
			if (!this.dragged) {
				// Touch is switched off before the editor opens, so this field ignores taps until
				// touch is enabled again.
				this.setIsTouchEnabled(false);
				this.activate();
			}
		} else {
			if (this.selectedSprite == null) {
				this.backgroundSprite.setTextureRect(p.a.m.d_2.make(0,0,this.backgroundSprite.getContentSize().a, this.backgroundSprite.getContentSize().b));
			}
			else {
				this.backgroundSprite.setVisible(true);
				this.selectedSprite.setVisible(false);
			}
			if ((this.textLabel.getString() == null) || (this.textLabel.getString().length() == 0)) {
				this.hintLabel.setVisible(true);
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		super.ccTouchesMoved(event);
		boolean m_bCancel;
		p.a.m.c_2 point = p.a.h.c_2.sharedDirector()
				.convertToGL(p.a.m.c_2.make(event.getX(), event.getY()));
		point = GameController.convertToSDCoor(this.convertToNodeSpace(point));
		// Movement past GameController.fadeDuration on either axis counts as a cancel. With a
		// threshold of 10, a move from (10,10) to (25,12) passes it on the first axis.
		m_bCancel = Math.abs(point.a - this.lastTouchPoint.a) > GameController.fadeDuration
				||Math.abs(point.b - this.lastTouchPoint.b) > GameController.fadeDuration;
		// The press look is kept or updated unless the move passed the threshold and checkCancel
		// also returns true. In that case the normal look is restored.
		if (!m_bCancel || !super.checkCancel()) {
			p.a.m.d_2 rect = p.a.m.d_2.make(0, 0, this.getContentSize().a * GameController.screenScale, this.getContentSize().b * GameController.screenScale);
			if (p.a.m.d_2.containsPoint(rect, point)) {
				if (this.selectedSprite == null) {
					this.backgroundSprite.setTextureRect(p.a.m.d_2.make(this.backgroundSprite.getContentSize().a, 0.0F, this.backgroundSprite.getContentSize().a, this.backgroundSprite.getContentSize().b));
				}
				else {
					this.backgroundSprite.setVisible(false);
					this.selectedSprite.setVisible(true);
				}
				if ((this.textLabel.getString() == null) || (this.textLabel.getString().length() == 0)) {
					this.hintLabel.setVisible(false);
				}
			} else {
				if (this.selectedSprite == null) {
					this.backgroundSprite.setTextureRect(p.a.m.d_2.make(0, 0, this.backgroundSprite.getContentSize().a, this.backgroundSprite.getContentSize().b));
				}
				else {
					this.backgroundSprite.setVisible(true);
					this.selectedSprite.setVisible(false);
				}
				if ((this.textLabel.getString() == null) || (this.textLabel.getString().length() == 0)) {
					this.hintLabel.setVisible(true);
				}
			}
		} else {
			if (this.selectedSprite == null) {
				this.backgroundSprite.setTextureRect(p.a.m.d_2.make(0, 0, this.backgroundSprite.getContentSize().a, this.backgroundSprite.getContentSize().b));
			}
			else {
				this.backgroundSprite.setVisible(true);
				this.selectedSprite.setVisible(false);
			}
			if ((this.textLabel.getString() == null) || (this.textLabel.getString().length() == 0)) {
				this.hintLabel.setVisible(true);
			}
		}
		return true;
	}

	public void clearText() {
		// Unlike setText, this does not invoke the change callback.
		this.text = "";
		this.textLabel.setString("");
		this.hintLabel.setVisible(true);
	}

	@Override
	public int getLimit() {
		int iRet = this.limit;
		return iRet;
	}

	@Override
	public String getText() {
		String sRet = this.text;
		return sRet;
	}

	@Override
	public int getTextType() {
		int iRet = this.textType;
		return iRet;
	}

	@Override
	public boolean isEmoParse() {
		boolean bRet = this.emoParse;
		return bRet;
	}

	public String passwordText(String text) {
		// Builds one '*' for each UTF-16 unit of the input. For example, "abc" gives "***" and ""
		// gives "". A null input throws.
		String sRet = new String("");
		int length = text.length();
		int i = 0;
		while (i < length) {
			sRet = new StringBuilder(String.valueOf(sRet)).append("*").toString();
			i += 1;
		}
		return sRet;
	}

	@Override
	public void setCusorPosition(int position) {
	}

	@Override
	public void setEmoParse(boolean parse) {
		this.emoParse = parse;
	}

	public void setHintText(String text) {
		this.hintLabel.setString(text);
	}

	public void setLimit(int iLimit) {
		this.limit = iLimit;
	}

	public void setTBEnable(boolean enable) {
		// Sets the inherited enabled flag that checkVisibleAndEnable is called with, then updates
		// the look.
		this.enabled = enable;
		if (this.selectedSprite == null) {
			if (enable) {
				this.backgroundSprite.setTextureRect(p.a.m.d_2.make(0, 0, this.backgroundSprite.getContentSize().a, this.backgroundSprite.getContentSize().b));
			}
			else {
				// Shifts the rect by twice the content size's first component to show the third
				// frame, the disabled look.
				this.backgroundSprite.setTextureRect(p.a.m.d_2.make(this.backgroundSprite.getContentSize().a * 2.0f, 0.0F, this.backgroundSprite.getContentSize().a, this.backgroundSprite.getContentSize().b));
			}
		}
		else if (enable) {
			// Only the background and disabled sprites are toggled. selectedSprite keeps its
			// current visibility.
			this.backgroundSprite.setVisible(true);
			this.disabledSprite.setVisible(false);
		}
		else {
			this.disabledSprite.setVisible(true);
			this.backgroundSprite.setVisible(false);
		}
	}

	@Override
	public void setText(String text) {
		// text must be non-null, because its length is read below.
		this.text = text;
		String str = text;
		// text type 65536 shows the text masked
		if (this.textType == 65536) {
			str = this.passwordText(text);
		}
		this.textLabel.setString(str);
		// The hint's visibility follows the raw text, so a masked value still hides it.
		if (text.length() > 0) {
			this.hintLabel.setVisible(false);
		}
		else {
			this.hintLabel.setVisible(true);
		}
		boolean isTarget = this.target != null;
		boolean isCallbackMethod = this.callbackMethod != null;
		// The callback fires on every setText, including through addText, but only when both a
		// target and a resolved method exist.
		if (isTarget & isCallbackMethod) {
			try {
				this.callbackMethod.invoke(this.target, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// RuntimeExceptions thrown inside the callback are rethrown unwrapped. Other
				// failures are only printed, and the text stays set.
				if (e.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException) e.getTargetException();
				}
				e.printStackTrace();
			}
		}
	}

	public void setTextChangeTarget(Object target, String callbackName) {
		this.target = target;
		this.callbackName = callbackName;
		this.callbackMethod = null;
		// The method is looked up with one Object parameter. If the lookup fails, callbackMethod
		// stays null and setText does not call back.
		if (this.target != null && this.callbackName != null) {
			Class c = this.target.getClass();
			try {
				this.callbackMethod = codec.Selectors.find(c, callbackName, new Class[] {Object.class});
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	public void setTextType(int type) {
		// Both branches store the given value, so any int, including 65536 for masking, is kept as
		// passed.
		if (type == 0) {
			this.textType = 0;
		}
		else {
			this.textType = type;
		}
	}
}
