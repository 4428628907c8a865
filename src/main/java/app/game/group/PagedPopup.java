/*
 * A full-screen paged popup. The constructor lays out two or three page images side by side in
 * pagesContainer, one box width apart, with next, back and end buttons placed on the background
 * layer. A next or back click slides the container by one box width. The matching finished
 * callback then sets button visibility from currentPage. showPopup drops the background in from
 * the top of the screen; the end button or closeBoxClick moves it back up, and onHideFinished
 * detaches the popup, sets a userData flag and saves. Click and animation handlers are reached
 * through encoded selector strings that equal the @Selector values on the methods below.
 */
package app.game.group;

import android.view.MotionEvent;

import codec.StringDecoder;
import app.board.SoundManager;
import widget.ButtonSprite;
import widget.PopupBox;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import codec.Selector;

public class PagedPopup extends p.a.f.b_2 {
	p.a.f.a_2 background;
	p.a.h.h_2 pagesContainer;
	private float boxWidth;
	private float boxHeight;
	
	boolean moving;
	protected String closedBoxMethodName;
	private Method closedBoxMethod;
	private Method closingBoxMethod;
	protected String closingBoxMethodName;
	protected Object closedBoxTarget;
	protected Object closingBoxTarget;
	ButtonSprite nextButton;
	ButtonSprite backButton;
	ButtonSprite endButton;
	/**
	 * pageCount is 2 for variant 0 and 3 otherwise. currentPage runs from 1 to pageCount and
	 * changes only in the next and back click handlers.
	 */
	int pageCount;
	int currentPage;
	/**
	 * variant chooses both the page set built here and the flag onHideFinished sets: 0 sets
	 * tutorialDone, and any other value sets secondPagesSeen.
	 */
	int variant;

	public PagedPopup (int newvariant) {

		variant = newvariant;
		this.setTag(12779952);
		moving = false;
		this.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		boxWidth = GameController.getWidth();
		boxHeight = GameController.getHeight();

		// titleOffset comes from page 1's content size in variant 0 but from page 3's in the other
		// variant, and all three buttons are positioned from it.
		float titleOffset = 0;

		pagesContainer = p.a.h.h_2.node();
		pagesContainer.setAnchorPoint(p.a.m.c_2.ccp(0, 0));

		background = p.a.f.a_2.node(p.a.m.k_2.ccc4( 0,0,0,200));

		currentPage = 1;

		if (newvariant == 0) {
			pageCount = 2;

			// Page 1
			p.a.h.j_2 tutorialMessage01 = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("ExQZChAABgMxBg8OAhYHWEkFHgI="));
			tutorialMessage01.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
			tutorialMessage01.setPosition(p.a.m.c_2.ccp(boxWidth / 2f, boxHeight / 2f));
			pagesContainer.addChild(tutorialMessage01);
			titleOffset = tutorialMessage01.getContentSize().a;

			// Page 2
			p.a.h.j_2 tutorialMessage03 = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("ExQZChAABgMxBg8OAhYHW0kFHgI="));
			tutorialMessage03.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
			// Page k is centred at (2k-1)*boxWidth/2: page 1 at w/2, page 2 at 3w/2, page 3 at
			// 5w/2. Shifting the container by one boxWidth therefore brings the neighbouring page
			// to the same screen centre.
			tutorialMessage03.setPosition(p.a.m.c_2.ccp(3f * boxWidth / 2f, boxHeight / 2f));
			pagesContainer.addChild(tutorialMessage03);

		} else {
			pageCount = 3;

			// Page 1
			p.a.h.j_2 tutorialMessage01 = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("ExQZChAABgMxEQsMA1RMGQkI"));
			tutorialMessage01.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
			tutorialMessage01.setPosition(p.a.m.c_2.ccp(boxWidth / 2f, boxHeight / 2f));
			pagesContainer.addChild(tutorialMessage01);

			// Page 2
			p.a.h.j_2 tutorialMessage03 = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("ExQZChAABgMxEQsMA1dMAxcI"));
			tutorialMessage03.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
			tutorialMessage03.setPosition(p.a.m.c_2.ccp(3f * boxWidth / 2f, boxHeight / 2f));
			pagesContainer.addChild(tutorialMessage03);

			// Page 3
			p.a.h.j_2 tutorialMessage04 = p.a.h.j_2.sprite(StringDecoder.getInstance().decode("ExQZChAABgMxEQsMA1ZMAxcI"));
			tutorialMessage04.setAnchorPoint(p.a.m.c_2.ccp(0.5f, 0.5f));
			tutorialMessage04.setPosition(p.a.m.c_2.ccp(5f * boxWidth / 2f, boxHeight / 2f));
			pagesContainer.addChild(tutorialMessage04);

			titleOffset = tutorialMessage04.getContentSize().a;

		}

		float xOffset = GameController.screenScale * titleOffset;

		// Buttons - next, back and end
		nextButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUDOgwMHxsxEUkRAwI="), 1);
		nextButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0.5f));
		// With boxWidth 800, screenScale 1 and titleOffset 400, xOffset is 400. The anchor then
		// lands at 400 + (800 - 400) / 2 = 600.
		nextButton.setPosition(p.a.m.c_2.ccp(xOffset + (boxWidth - GameController.screenScale * titleOffset) / 2f, boxHeight / 2f));

		// This selector string equals the @Selector on onBtnNextClick, so a click on this button
		// runs that method.
		nextButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQwnAhcaJgsIDg4="));
		background.addChild(nextButton, 1);

		backButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUDOgAIBAQxEUkRAwI="), 1);
		backButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0.5f));
		// Same numbers as above, with a back button size of 100: the anchor lands at (800 - 400) /
		// 2 - 100 = 100. That is one scaled button size left of 200, opposite the next button's
		// 600.
		backButton.setPosition(p.a.m.c_2.ccp((boxWidth - GameController.screenScale * titleOffset) / 2f - backButton.getContentSize().a * GameController.screenScale, boxHeight / 2f));
		// Matches the @Selector on onBtnBackClick.
		backButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQwrBgwFJgsIDg4="));
		background.addChild(backButton, 1);
		// Back starts hidden because currentPage starts at 1. End stays hidden until
		// funcMoveNextFinished reaches the last page.
		backButton.setVisible(false);

		endButton = new ButtonSprite(StringDecoder.getInstance().decode("BRUDOgcHAzAaSxcPCg=="), 1);
		endButton.setAnchorPoint(p.a.m.c_2.ccp(0, 0.5f));
		// This is the next button's formula with its terms reordered, so on the last page end
		// appears exactly where next was.
		endButton.setPosition(p.a.m.c_2.ccp((boxWidth - titleOffset * GameController.screenScale) / 2f + xOffset, boxHeight / 2f));
		// Matches the @Selector on onBtnEndClick.
		endButton.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQwsCQstCQ4CBg=="));
		background.addChild(endButton, 1);
		endButton.setVisible(false);

		// Adjust panel size and position
		pagesContainer.setContentSize(p.a.m.f_2.make(pageCount * boxWidth * GameController.uiScale, boxHeight * GameController.uiScale));
		pagesContainer.setPosition(p.a.m.c_2.ccp(0, 0));
		background.addChild(pagesContainer);

		background.setContentSize(p.a.m.f_2.make(boxWidth * GameController.uiScale, boxHeight * GameController.uiScale));

		background.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		background.setPosition(p.a.m.c_2.ccp(0, 0));
		this.addChild(background);
		this.setContentSize(background.getContentSize());
		this.setPosition(p.a.m.c_2.ccp(0, 0));
		bf = true;

	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return super.ccTouchesMoved(event);
	}

	/**
	 * Same close path as onBtnEndClick, except that endButton's visibility is left untouched.
	 */
	public void closeBoxClick (Object sender) {
		hidePopup();
		onBoxClosed();
	}

	@Selector("ARQDBicHBg0CADMOGAYK")
	public void funcEnableTouch (Object sender) {
		bf = false;
	}

	@Selector("ARQDBi8GEQosBAQKKwwMABQHCwE=")
	public void funcMoveBackFinished (Object action) {
		// Runs after a back slide. Next always reappears, since moving back leaves at least one
		// page ahead. Back stays visible unless page 1 was reached.
		bf = true;
		nextButton.setVisible(true);
		endButton.setVisible(false);
		if (currentPage == 1) backButton.setVisible(false);
		else backButton.setVisible(true);
	}

	@Selector("ARQDBi8GEQogAB8VKwwMABQHCwE=")
	public void funcMoveNextFinished (Object action) {
		// Example: pageCount 3, next pressed on page 2. currentPage becomes 3, so next is hidden
		// and end is shown.
		bf = true;
		backButton.setVisible(true);
		if (currentPage == pageCount) {
			nextButton.setVisible(false);
			endButton.setVisible(true);
		} else {
			nextButton.setVisible(true);
			endButton.setVisible(false);
		}
	}

	public void hidePopup () {
		// Hide panel
		float sw = GameController.getWidth();
		float sh = GameController.getHeight();
		// The x value centres the scaled content width: with sw 800, a content size of 800 and
		// screenScale 1, x is 0. y is sh, the screen height, which is the same start point
		// showPopup uses.
		p.a.m.c_2 p1 = p.a.m.c_2.ccp((sw - this.getContentSize().a * GameController.screenScale) / 2f, sh);
		this.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		p.a.a.b.c_2 mt = p.a.a.b.c_2
				.action_3(p.a.a.d.h_2.action(0.25f, p1), 1f);
		p.a.a.c.a_2 cnf = p.a.a.c.a_2.action(this,
				StringDecoder.getInstance().decode("CA8lDAYMIQYADBQJCAE="));
		background.runAction(p.a.a.d.l_2
				.actions(mt, cnf));
	}

	public void onBoxClosed () {
		// Both operands are null-checked, so the non-short-circuit & is harmless here. The
		// callback receives this popup as its only argument. A RuntimeException thrown inside it
		// is unwrapped and rethrown to the click handler's caller, while reflection failures are
		// only printed.
		if (closedBoxTarget != null & closedBoxMethod != null) {
			try {
				closedBoxMethod.invoke(closedBoxTarget, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e1) {
				if (e1.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException) e1.getTargetException();
				} else {
					e1.printStackTrace();
				}
			}
		}
	}

	public void onBoxClosing () {
		// Same dispatch as onBoxClosed, using the closing target and method.
		if (closingBoxTarget != null & closingBoxMethod != null) {
			try {
				closingBoxMethod.invoke(closingBoxTarget, this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e1) {
				if (e1.getTargetException() instanceof RuntimeException) {
					throw (RuntimeException) e1.getTargetException();
				} else {
					e1.printStackTrace();
				}
			}
		}
	}

	@Selector("CA8vEQwrBgwFJgsIDg4=")
	public void onBtnBackClick (Object sender) {
		backButton.setVisible(false);
		// currentPage is decremented before the check. At page 1 it is restored and no slide runs,
		// and the back button stays hidden.
		currentPage--;
		bf = false;
		if (currentPage < 1) {
			currentPage++;
		} else {
			p.a.a.d.g_2 mb = p.a.a.d.g_2.action_3(0.3f,
							p.a.m.c_2.ccp(boxWidth, 0));

			// The sequence runs funcEnableTouch first, then the 0.3-second +boxWidth step, a 0.2
			// action, and finally funcMoveBackFinished. Both callbacks are looked up through
			// strings equal to their @Selector values.
			p.a.a.c.b_2 cb = p.a.a.c.b_2.action_2(this, StringDecoder.getInstance().decode("ARQDBicHBg0CADMOGAYK"));
			p.a.a.c.b_2 cb2 = p.a.a.c.b_2.action_2(this, StringDecoder.getInstance().decode("ARQDBi8GEQosBAQKKwwMABQHCwE="));
			p.a.a.d.l_2 as = p.a.a.d.l_2.actions(cb, mb, p.a.a.d.c_2.action_3(0.2f), cb2);
			
			pagesContainer.runAction(as);
		}
	}

	@Selector("CA8vEQwsCQstCQ4CBg==")
	public void onBtnEndClick (Object sender) {
		endButton.setVisible(false);
		hidePopup();
		onBoxClosed();
	}

	@Selector("CA8vEQwnAhcaJgsIDg4=")
	public void onBtnNextClick (Object sender) {
		nextButton.setVisible(false);
		// Mirrors the back handler: at the last page the increment is undone and no slide runs.
		// Otherwise a -boxWidth step shifts the next page into the centre.
		currentPage++;
		bf = false;
		if (currentPage > pageCount) {
			currentPage--;
		} else {
			p.a.a.d.g_2 mb = p.a.a.d.g_2.action_3(0.3f,
					p.a.m.c_2.ccp(-boxWidth, 0));
			p.a.a.c.b_2 cb = p.a.a.c.b_2.action_2(this, StringDecoder.getInstance().decode("ARQDBicHBg0CADMOGAYK"));
			p.a.a.c.b_2 cb2 = p.a.a.c.b_2.action_2(this, StringDecoder.getInstance().decode("ARQDBi8GEQogAB8VKwwMABQHCwE="));
			p.a.a.d.l_2 as = p.a.a.d.l_2.actions(cb, mb, p.a.a.d.c_2.action_3(0.2f), cb2);
			pagesContainer.runAction(as);
		}

	}

	@Override
	public void onExit () {
		// 16773123 is the tag setPanel gives an attached panel, so leaving the scene removes that
		// panel before the superclass exit runs.
		this.removeChildByTag(16773123, true);
		super.onExit();
	}

	@Selector("CA8lDAYMIQYADBQJCAE=")
	public void onHideFinished () {
		this.removeChildByTag(16773123, true);
		this.removeFromParentAndCleanup(false);
		// The flag is set and saved only here, after the hide animation ends, so a popup that is
		// never closed records nothing.
		if (variant == 0) GameController.userData.tutorialDone = true;
		else GameController.userData.secondPagesSeen = true;
		
		GameController.saveUserDataStore();
	}

	@Override
	protected void registerWithTouchDispatcher() {
		p.a.c.d_2.sharedDispatcher()
				.addTargetedDelegate(this,
						0,
						true);
	}

	/**
	 * Any previous method is cleared before the lookup. codec.Selectors.find searches the target's
	 * class for the selector taking one Object. If the target or selector is null, or the lookup
	 * throws, the method stays null and onBoxClosed does nothing.
	 */
	public void setClosedBoxTarget (Object target, String selector) {
		closedBoxTarget = target;
		closedBoxMethodName = selector;
		closedBoxMethod = null;
		if (target != null & selector != null) {
			Class cls = target.getClass();
			try {
				closedBoxMethod = codec.Selectors.find(cls, selector, Object.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same lookup as setClosedBoxTarget, feeding onBoxClosing.
	 */
	public void setClosingBoxTarget (Object target, String selector) {
		closingBoxTarget = target;
		closingBoxMethodName = selector;
		closingBoxMethod = null;
		if (target != null & selector != null) {
			Class cls = target.getClass();
			try {
				closingBoxMethod = codec.Selectors.find(cls, selector, Object.class);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}

	public void setPanel (p.a.h.h_2 panel) {
		// The panel's parent must be null or a PopupBox, or the cast throws ClassCastException.
		// The panel is moved in only when it is not inside a PopupBox under rootLayer.
		PopupBox pb = (PopupBox) panel.getParent();
		if (pb == null || GameController.rootLayer != pb.getParent()) {
			panel.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
			// The panel is centred horizontally on this popup's scaled content size and placed at
			// y = 5. For example, content 800 and panel 600 at scale 1 give x = 100.
			panel.setPosition(p.a.m.c_2.ccp(
					(this.getContentSize().a * GameController.screenScale - panel
							.getContentSize().a * GameController.screenScale) / 2f, 5));
			// The tag lets onExit and onHideFinished find and remove the panel.
			panel.setTag(16773123);
			panel.removeFromParentAndCleanup(true);
			this.addChild(panel);
		}
	}

	public void showPopup (p.a.h.h_2 currentLayer) {
		// This tag replaces the 12779952 set in the constructor. The popup is added at z-order 96.
		this.setTag(12942071);
		currentLayer.addChild(this, 96);
		// Show panel
		float sw = GameController.getWidth();
		float sh = GameController.getHeight();
		p.a.m.c_2 p1 = p.a.m.c_2.ccp((sw - this.getContentSize().a * GameController.screenScale) / 2f, sh);
		// The y value centres the scaled content height, minus 5: with sh 600, a content size of
		// 500 and scale 1, the result is (600 - 500 - 5) / 2 = 47.5.
		p.a.m.c_2 p2 = p.a.m.c_2.ccp((sw - this.getContentSize().a * GameController.screenScale) / 2f, (sh
				- this.getContentSize().b * GameController.screenScale - 5) / 2f);
		this.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		// The background is set at p1, the top, first, so the 0.25 move to p2 starts from there.
		background.setPosition(p1);

		p.a.a.b.c_2 mt = p.a.a.b.c_2
				.action_3(p.a.a.d.h_2.action(0.25f, p2), 1f);
		background.runAction(mt);

		SoundManager.playSound(14);
	}

}
