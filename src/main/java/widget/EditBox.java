/*
 * Implements a text field of fixed height: two stacked nine-patch backgrounds swap visibility to
 * show the pressed state, and a tap that starts and ends inside the box without a drag passes the
 * control to GameController.showTextEdit. New text comes in through setText. setText first calls a
 * change callback found by reflection, then word-wraps the string into TextExtent lines and
 * rebuilds the label and emoticon sprites inside textContainer. setTextChangeTarget looks up the
 * callback once, and every later setText reuses it. The touch handlers share lastTouchPoint and
 * the inherited dragged flag to tell a tap from a drag.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.CryptoUtils;
import app.game.group.GameController;
import app.game.group.TextInputControl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import p.a.h.j_2;
import p.a.m.c_2;
import p.a.m.d_2;
import p.a.m.f_2;

public class EditBox extends TouchNode implements TextInputControl{
		String text;
		/**
		 * Wrapped lines as TextExtent objects, emptied and refilled on each setText; only as many
		 * as fit the box height are drawn.
		 */
		Vector lines;
		/**
		 * Returned by getLimit; it starts at 255 and changes only through setLimit, and nothing
		 * here checks text against it.
		 */
		int limit;
		
		int paddingX;
		int paddingY;
		
		/**
		 * Parent of every label and emoticon sprite for the current text; its children are removed
		 * at the start of each layout so no stale line stays on screen.
		 */
		j_2 textContainer;
		String fontName;
		int fontSize;
		TextStyle fontStyle;
		j_2 normalSprite;
		j_2 pressedSprite;
		
		
	/**
	 * Set by ccTouchesBegan in the same converted coordinates as later moves, and used as the
	 * origin of the drag threshold in ccTouchesMoved.
	 */
	private c_2 lastTouchPoint = new c_2();
	
	/**
	 * Passes this control to the controller with null and -1 as the other arguments;
	 * ccTouchesEnded turns off touches on this box just before calling it.
	 */
	public void activate(){
		GameController.showTextEdit(null, this, -1);
	}
	
	/**
	 * The box is width*uiScale wide and always 60*uiScale tall, and the backgrounds and content
	 * size share that size so hit-testing matches what is drawn; width 200 at uiScale 1.5 gives a
	 * 300 by 90 box.
	 */
	public EditBox(String fontName, float width){
		super();
		bf = true;
		
		this.fontName = fontName;
		fontSize = 14;
		fontStyle = new TextStyle(fontName, fontSize);
		
		
		/* normal */
		String normalUri = StringCodec.StringDecoder.getInstance().decode("EwBDFQwO");
		NinePatchSprite nps = new NinePatchSprite(normalUri, 6, 6, 28, 28);
		normalSprite = nps.getFinalSprite(f_2.make(width*GameController.uiScale, 60*GameController.uiScale));
		normalSprite.setAnchorPoint(c_2.ccp(0, 0));
		normalSprite.setPosition(c_2.ccp(0, 0));
		addChild(normalSprite);
		
		/* pressed */
		String pressedUri = StringCodec.StringDecoder.getInstance().decode("EwAyDUwZCQg=");
		nps = new NinePatchSprite(pressedUri, 6, 6, 28, 28);
		pressedSprite = nps.getFinalSprite(f_2.make(width*GameController.uiScale, 60*GameController.uiScale));
		pressedSprite.setAnchorPoint(c_2.ccp(0, 0));
		pressedSprite.setPosition(c_2.ccp(0, 0));
		addChild(pressedSprite);
		
		// Only one background is visible at a time, and the touch handlers keep the pair in
		// opposite states.
		normalSprite.setVisible(true);
		pressedSprite.setVisible(false);
		
		setContentSize(f_2.make(width*GameController.uiScale, 60*GameController.uiScale));
		
		limit = 255;
		
		lines = new Vector();
		text = "";
		
		emoParse = false;
		
		paddingX = 4;
		paddingY = 2;
		
		textContainer = j_2.sprite("");
		textContainer.setAnchorPoint(c_2.ccp(0, 0));
		// The text origin uses the unscaled padding (4, 2), while wrapping and line fitting scale
		// the padding by uiScale.
		textContainer.setPosition(c_2.ccp(paddingX, paddingY));
		textContainer.setColor(p.a.m.j_2.ccc3(0, 0, 0));
		addChild(textContainer);
	}
	
	/**
	 * Claims the touch only when the control is visible and enabled and the point lies inside the
	 * content rectangle scaled by screenScale; a claimed touch resets dragged and shows the
	 * pressed background.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		boolean xxx = false;
		if (super.checkVisibleAndEnable()){
			super.ccTouchesBegan(event);
			c_2 point = lastTouchPoint = GameController.convertToSDCoor(convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(c_2.make((float) event.getX(), (float) event.getY()))));
			if (d_2.containsPoint(d_2.make(0, 0, getContentSize().a*GameController.screenScale, getContentSize().b*GameController.screenScale), point)){
				dragged = false;
				normalSprite.setVisible(false);
				pressedSprite.setVisible(true);
				xxx = true;
			}
		}
		return xxx;
	}
	
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		normalSprite.setVisible(true);
		pressedSprite.setVisible(false);
		return super.ccTouchesCancelled(event);
	}
	
	/**
	 * Always restores the normal background and returns true; the editor opens only when the
	 * release is inside the box and the touch was not marked as dragged.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		super.ccTouchesEnded(event);
		c_2 point = GameController.convertToSDCoor(convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(c_2.make((float)event.getX(), (float)event.getY()))));
		if (d_2.containsPoint(d_2.make(0, 0, getContentSize().a*GameController.screenScale, getContentSize().b*GameController.screenScale), point)){
			normalSprite.setVisible(true);
			pressedSprite.setVisible(false);
			if (!dragged) {
				setIsTouchEnabled(false);
				activate();
			}
		} else {
			normalSprite.setVisible(true);
			pressedSprite.setVisible(false);
		}
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		boolean xxx = false;
		super.ccTouchesMoved(event);
		c_2 point = GameController.convertToSDCoor(convertToNodeSpace(p.a.h.c_2.sharedDirector().convertToGL(c_2.make((float)event.getX(), (float)event.getY()))));
		// A move of more than GameController.fadeDuration from the start point on either axis lets
		// checkCancel decide; if it cancels, the normal background returns and false is returned
		// at once.
		if ((Math.abs(point.a-lastTouchPoint.a)>GameController.fadeDuration) || (Math.abs(point.b-lastTouchPoint.b)>GameController.fadeDuration)) {
			if (super.checkCancel()) {
				normalSprite.setVisible(true);
				pressedSprite.setVisible(false);
				return xxx;
			}
		}
		// While the touch is not cancelled, the pressed look follows whether the finger is still
		// inside the box.
		if (!d_2.containsPoint(d_2.make(0, 0, getContentSize().a*GameController.screenScale, getContentSize().b*GameController.screenScale), point)){
			normalSprite.setVisible(true);
			pressedSprite.setVisible(false);
		} else {
			normalSprite.setVisible(false);
			pressedSprite.setVisible(true);
		}
		// super.ccTouchesMoved runs twice per move, once before the checks and again here for the
		// return value.
		xxx = super.ccTouchesMoved(event);
		return xxx;
	}
	
	@Override
	public int getLimit() {
		return limit;
	}
	
	@Override
	public String getText() {
		return text;
	}

	@Override
	public int getTextType() {
		return 0;
	}

	@Override
	public boolean isEmoParse() {
		return emoParse;
	}

	@Override
	public void setCusorPosition(int pos) {
		
	}

	boolean emoParse;
	@Override
	public void setEmoParse(boolean value) {
		emoParse = value;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * Stores the value and calls the callback before any layout, so the callback sees the new text
	 * through getText; a RuntimeException from the callback is rethrown, which leaves text updated
	 * but the drawn lines unchanged.
	 */
	@Override
	public void setText(String value) {
		text = value;
		if (textChangeTarget != null & textChangeCallback != null) {
			try {
				textChangeCallback.invoke(textChangeTarget, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				if (e.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException) e.getTargetException();
				}
				e.printStackTrace();
			}
		}
		
		textContainer.removeAllChildren(true);
		lines.removeAllElements();
		text = value;
		
		int pos = 0;
		int width = 0;
		
		String word = new String("");
		String line = new String("");
		
		boolean forceBreak = false;
		// Greedy word wrap where spaces and newlines both just separate words, so a newline never
		// starts a new line; the usable width is content width minus (2*paddingX - 5)*uiScale, so
		// a 200 wide box at uiScale 1 allows 197.
		int textLength = text.length();
		for (pos = 0; pos < textLength; pos++) {
			// build the next word
			word = "";
			forceBreak = false;
			// When a word ends normally, pos sits on the separator (or the end), and the outer
			// pos++ skips it.
			while (pos < text.length() && text.charAt(pos) != ' ' && text.charAt(pos) != '\n') {
				word = word + text.charAt(pos);
				pos++;
				String parsedWord = CryptoUtils.adaptEmotionText(word);
				// Each added character re-measures the emoticon-adapted word, and once it reaches
				// the usable width the word is cut, so no single piece is wider than one line.
				if (CryptoUtils.getWidthEP(fontStyle, parsedWord) >= getContentSize().a - (paddingX*2)*GameController.uiScale + 6*GameController.uiScale - 1*GameController.uiScale) {
					forceBreak = true;
					// Steps back so the outer pos++ lands just past the last character already in
					// word; that character stays in the cut piece, and the rest of the long word
					// goes on as a new word.
					pos--;
					break;
				}
			}
			
			if (word.length() > 0) {
				// A word that fits is added with a trailing space, and its width including that
				// space decides whether it joins the current line or pushes the line and starts a
				// new one.
				if (!forceBreak) {
					String newWord = CryptoUtils.adaptEmotionText(word + " ");
					float newWordWidth = CryptoUtils.getWidthEP(fontStyle, newWord);
					
					if (width+newWordWidth <	getContentSize().a - (paddingX*2)*GameController.uiScale + 6*GameController.uiScale - 1*GameController.uiScale) {
						line = line.concat(newWord);
						// Width adds up as an int, so each word's fractional width is truncated.
						width = (int) (width + newWordWidth);
					}
					else {
						TextExtent ps = new TextExtent(line, fontStyle);
						lines.add(ps);
						line = new String("");
						line = line.concat(newWord);
						
						width = (int) newWordWidth;
					}
				} else { //check if word large than paragraph
					// A cut word first flushes any pending line, then takes a whole line of its
					// own; width resets so the next word starts on an empty line.
					if (line.length() > 0) {		// push line
						TextExtent ps = new TextExtent(line, fontStyle);
						lines.add(ps);
					}
					TextExtent ps = new TextExtent(CryptoUtils.adaptEmotionText(word), fontStyle);
					lines.add(ps);
					line = new String("");
					width = 0;
				}
			}
		}
		// remaining text
		if (line.length() > 0) {
			TextExtent ps = new TextExtent(line, fontStyle);
			lines.add(ps);
		}
		
		// Lines that fit: (60 - 2*paddingY)*uiScale divided by line height plus 2*uiScale,
		// truncated and capped at lines built; uiScale 1 with line height 16 gives 56/18 = 3, and
		// later lines stay in lines but are not drawn.
		int maxLines = (int) Math.min((int) ((60*GameController.uiScale - (paddingY*2)*GameController.uiScale) / (fontStyle.lineHeight() + 2*GameController.uiScale)), lines.size());
		//set drawing position
		float drawPtrX = 0;
		// Drawing starts at the top of the text area and moves down, and pieces anchor at their
		// top-left so each line hangs below drawPtrY.
		float drawPtrY = 60*GameController.uiScale-paddingY*2*GameController.uiScale;
		//draw to sprites
		for (int i = 0; i < maxLines; i++) {
			String textLine = ((TextExtent)lines.get(i)).text;
			drawPtrX = 0;
			
			int start = 0;
			int len = textLine.length();
			int c;
			
			// Splits the line at emoticon characters: plain runs become labels, each emoticon
			// becomes a 20*uiScale square icon, and drawPtrX moves right after every piece.
			for (int j = 0; j < len; j++) {
				c = (int) textLine.charAt(j);
				// characters from 16384 up are emoticon indices
				if (c >= 16384) {
					if (start != j) {
						String subLine = textLine.substring(start, j);
						p.a.h.d_2 label = p.a.h.d_2.makeLabel(subLine, fontName, fontSize);
						label.setAnchorPoint(c_2.ccp(0, 1));
						label.setPosition(c_2.ccp(GameController.screenScale*drawPtrX, GameController.screenScale*drawPtrY));
						label.setColor(p.a.m.j_2.ccc3(30, 30, 30));
						textContainer.addChild(label);
						drawPtrX = drawPtrX + CryptoUtils.sizeWithFont(subLine, fontStyle).a;
					}
					j_2 icon = j_2.sprite(StringCodec.StringDecoder.getInstance().decode("AgwCEQsKCAEdSxcPCg=="));
					c = c - 16384;
					// The code minus 16384 picks a 20*uiScale column of the emoticon sheet; index
					// 3 at uiScale 1 takes the 20 by 20 rectangle starting at x 60.
					icon.setTextureRect(d_2.make(c*GameController.uiScale*20, 0, 20*GameController.uiScale, 20*GameController.uiScale));
					icon.setAnchorPoint(c_2.ccp(0, 1));
					icon.setPosition(c_2.ccp(GameController.screenScale*drawPtrX, GameController.screenScale*drawPtrY));
					textContainer.addChild(icon);
					// Each icon adds 2*uiScale of spacing after its 20*uiScale width.
					drawPtrX = drawPtrX + 20*GameController.uiScale + 2*GameController.uiScale;
					start = j+1;
				}
			}
			if (start < len-1) {
				String subLine = textLine.substring(start, len);
				p.a.h.d_2 label = p.a.h.d_2.makeLabel(subLine, fontName, fontSize);
				label.setAnchorPoint(c_2.ccp(0, 1));
				label.setPosition(c_2.ccp(GameController.screenScale*drawPtrX, GameController.screenScale*drawPtrY));
				label.setColor(p.a.m.j_2.ccc3(30, 30, 30));
				textContainer.addChild(label);
				drawPtrX = drawPtrX + CryptoUtils.sizeWithFont(subLine, fontStyle).a;
			}
			// The next line sits one line height plus 2*uiScale lower, the same pitch maxLines
			// uses.
			drawPtrY = drawPtrY - fontStyle.lineHeight() - 2*GameController.uiScale;
		}
		
	}
	
	protected Object textChangeTarget;
	protected String textChangeMethodName;
	private Method textChangeCallback;

	/**
	 * Finds the named method with one Object parameter through codec.Selectors.find on the
	 * target's class; if the lookup fails the error is printed and the callback stays null, so
	 * setText skips the call, and a null argument clears it too.
	 */
	public void setTextChangeTarget(Object target, String methodName) {
		this.textChangeTarget = target;
		this.textChangeMethodName = methodName;
		this.textChangeCallback = null;
		if ((this.textChangeTarget != null) && (this.textChangeMethodName != null)) {
			Class clazz = this.textChangeTarget.getClass();
			try {
				this.textChangeCallback = codec.Selectors.find(clazz, this.textChangeMethodName, Object.class);
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
				e1.printStackTrace();
			}
		}
	}
}
