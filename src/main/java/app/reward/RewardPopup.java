/*
 * Shows a reward box in two layers: a full-screen translucent black layer and a centred panel
 * holding a reward button. addRewardItem lays out a row of reward cells on the panel. The button
 * sends a coin chip toward the selected cell's point. When the chip arrives, onMoveCoinFinish
 * starts hidePopup, which moves the popup to the screen height, and then calls the closed-box
 * callback. When that move ends, onHideFinished removes the popup from its parent. Callbacks are
 * looked up by reflection when they are registered, so a target must be set before the event
 * fires.
 */
package app.reward;

import android.view.MotionEvent;

import app.game.group.EncodedStrings;
import app.game.group.GameController;
import app.game.group.GroupScreen;
import app.game.group.RoomSelectScreen;

import app.board.ChipStack2;
import app.board.SoundManager;

import p.a.a.d.l_2;
import p.a.h.h_2;
import p.a.h.j_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import text.StringDecoder;

import widget.ButtonSprite;
import codec.Selector;

public class RewardPopup extends p.a.f.b_2
{
	/**
	 * One-based: cell i counts as selected when selectedIndex equals i + 1, so 0 selects no cell.
	 */
	private int selectedIndex = 0;
	public static RewardPopup instance;
	private h_2 panel;
	protected Object closedBoxTarget;
	protected String closedBoxMethodName;
	protected Object closingBoxTarget;
	protected String closingBoxMethodName;
	/**
	 * Resolved in the setters; null when no target or name was given or the lookup failed, and the
	 * callback is then skipped.
	 */
	private Method closingBoxMethod;
	private Method closedBoxMethod;
	private ChipStack2 coinChip;
	/**
	 * Where the coin chip flies to. It starts at the reward button's world position, and
	 * addRewardItem replaces it when a selected cell is added.
	 */
	private p.a.m.c_2 targetPoint;
	public RewardPopup()
	{
		setAnchorPoint(p.a.m.c_2.ccp(0f, 0f));
		panel = h_2.node();
		panel.setAnchorPoint(p.a.m.c_2.ccp(.5f, .5f));
		final float width = GameController.getWidth();
		final float height = GameController.getHeight();
		j_2 bg = j_2.sprite(StringDecoder.getInstance().decode("FhUFCz0LBgwFAhUOGAsGRxcBCQ=="));
		bg.setAnchorPoint(p.a.m.c_2.ccp(0f, 0f));
		panel.addChild(bg);
		panel.setContentSize(bg.getContentSize());
		ButtonSprite btnReward = new ButtonSprite(StringDecoder.getInstance().decode("BRUDNwceBh0KSxcPCg=="), 1);
		btnReward.setTitle(EncodedStrings.decodedText809, p.a.m.j_2.ccc3(0, 0, 0));
		btnReward.setAnchorPoint(p.a.m.c_2.ccp(0f, 0f));
		// Right-aligns the button 30 units in from the panel's right edge, with both widths scaled
		// by screenScale.
		float x =  panel.getContentSize().a * GameController.screenScale - btnReward.getContentSize().a * GameController.screenScale - 30;
		btnReward.setPosition(p.a.m.c_2.ccp( x , 0f));
		btnReward.setClickTarget(this, StringDecoder.getInstance().decode("CA8vEQw7AhgPFwMiAQwBAg=="));
		panel.addChild(btnReward);
		// Black layer with alpha 200, sized to the screen scaled by uiScale, drawn behind the
		// panel.
		p.a.f.a_2 trans = p.a.f.a_2.node(p.a.m.k_2.ccc4(0, 0, 0, 200), GameController.getWidth() * GameController.uiScale, GameController.getHeight()* GameController.uiScale);
		addChild(trans);
		panel.setPosition(p.a.m.c_2.ccp(width / 2, height / 2));
		addChild(panel, 1);
		this.coinChip = new ChipStack2();
		coinChip.renderVitualChip( 0, btnReward.getPosition() );
		// When the chip's move ends, onMoveCoinFinish runs, which closes the popup.
		coinChip.setOnMoveFinishCallback( this, StringDecoder.getInstance().decode("CA8gChQMJAAHCyEIAwwRAQ=="), true );
		coinChip.setVisible(false);

		addChild(coinChip, 1);
		
		targetPoint = convertToWorldSpace(btnReward.getPosition().a, btnReward.getPosition().b);
		
		setContentSize(p.a.m.f_2.make(GameController.getWidth() * GameController.uiScale, GameController.getHeight() * GameController.uiScale));
		setPosition(p.a.m.c_2.ccp(0, 0));
		this.bf = true;
	}
	
	public static RewardPopup getInstance()
	{
		if(instance == null)
		{
			instance = new RewardPopup();
		}
		return instance;
	}
	
	/**
	 * Adds one cell per coin amount in list, numbered from 1, and gives the last cell the "+"
	 * label. Cells are spaced as if five fit across the panel. For example, with a panel 600 wide
	 * and cells 100 wide, the gap is (600 − 500) / 6 ≈ 16.7, so cell 0 sits at x 16.7 and cell 1
	 * at 133.3. Earlier cells are not removed, so a second call adds more cells.
	 */
	public void addRewardItem(int[] list, int selected)
	{
		selectedIndex = selected;
		
		float delta = 0;
		final float width = panel.getContentSize().a * GameController.screenScale;
		int count = list.length;
		float itemWidth = 0;
		// An empty list stores the selected index but adds no cells.
		if(count <= 0)
		{
			return;
		}

		for(int i = 0; i < count; i++)
		{
			RewardItem item = new RewardItem(i + 1, list[i], i == count - 1 , selectedIndex == i + 1 );
			// Width and gap are computed from the first cell only; every cell has the same fixed
			// container size.
			if( itemWidth <= 0 )
			{
				itemWidth = GameController.screenScale * item.getContentSize().a;
				// room for five items with six equal gaps across the panel
				delta = (width - 5 * itemWidth) / 6;
			}
			item.setAnchorPoint(p.a.m.c_2.ccp(0, 0));
			item.setPosition(p.a.m.c_2.ccp((i + 1) * delta + i * itemWidth, 30));

			if(item.selected)
			{
				// The coin target is 100 units right of the selected cell's x position, at height
				// 160.
				targetPoint = p.a.m.c_2.ccp( 100 + item.getPosition().a, 160);
			}
			panel.addChild(item);
		}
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
	 * Moves the popup over 0.5 s to y equal to the screen height, centred horizontally by its
	 * scaled width. The move is wrapped with a factor of 2 and followed by the action that calls
	 * onHideFinished through its selector.
	 */
	public void hidePopup()
	{
		float width = GameController.getWidth();
		float height = GameController.getHeight();

		p.a.m.c_2 target = p.a.m.c_2.ccp((width - getContentSize().a * GameController.screenScale) / 2, height);
		
		setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		p.a.a.d.h_2 move = p.a.a.d.h_2.action(0.5f, target);
		runAction(l_2.actions(p.a.a.b.c_2.action_3( move, 			2 ), p.a.a.c.a_2.action(this, StringDecoder.getInstance().decode("CA8lDAYMIQYADBQJCAE="))));
	}
	
	/**
	 * Passes this popup to the closed callback. A RuntimeException thrown inside the callback is
	 * rethrown unwrapped; any other failure only prints a stack trace.
	 */
	public void onBoxClosed()
	{
		if(closedBoxTarget != null & closedBoxMethod != null)
		{
			try 
			{
				closedBoxMethod.invoke( closedBoxTarget, this );
			}
			catch( IllegalArgumentException e )
			{
				e.printStackTrace();
			}
			catch( IllegalAccessException e )
			{
				e.printStackTrace();
			}
			catch( InvocationTargetException e )
			{
				Throwable cause = e.getTargetException();
				if( cause instanceof RuntimeException )
				{
					throw ((RuntimeException)e.getTargetException());
				}
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Works like onBoxClosed, but for the closing callback.
	 */
	public void onBoxClosing()
	{
		if(closingBoxTarget != null & closingBoxMethod != null)
		{
			try 
			{
				closingBoxMethod.invoke( closingBoxTarget, this );
			}
			catch( IllegalArgumentException e )
			{
				e.printStackTrace();
			}
			catch( IllegalAccessException e )
			{
				e.printStackTrace();
			}
			catch( InvocationTargetException e )
			{
				Throwable cause = e.getTargetException();
				if( cause instanceof RuntimeException )
				{
					throw ((RuntimeException)e.getTargetException());
				}
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shows the chip and sends it to targetPoint, refreshes the balance labels on two screens and
	 * sends request 2059. The popup closes only after the chip's move-finish callback fires.
	 */
	@Selector("CA8vEQw7AhgPFwMiAQwBAg==")
	public void onBtnRewardClick(Object owner)
	{
		coinChip.setVisible(true);
		coinChip.moveChip(11111, targetPoint, p.a.m.c_2.ccp(0, 0), 400, 2, true);
		GroupScreen.getInstance().updateBalanceLabel();
		RoomSelectScreen.getInstance().updateBalanceLabel();
		GameController.c_request(null, 2059, true, null );
	}
	
	@Override
	public void onExit()
	{
		// Clears the login flag and removes the child tagged 16773123 before the base exit runs.
		GameController.isLoggedIn = false;
		removeChildByTag(16773123, true);
		super.onExit();
	}
	@Selector("CA8lDAYMIQYADBQJCAE=")
	public void onHideFinished( )
	{
		removeChildByTag(16773123, true);
		removeFromParentAndCleanup(false);
	}
	@Selector("CA8gChQMJAAHCyEIAwwRAQ==")
	public void onMoveCoinFinish( Object obj, Object payload )
	{
		try
		{
			coinChip.setVisible(false);
			hidePopup();
			this.onBoxClosed();
		}
		catch(Exception e)
		{
			
		}
		
	}
	@Override
	protected void registerWithTouchDispatcher()
	{
		p.a.c.d_2.sharedDispatcher().addTargetedDelegate(this, 0, true);
	}
	
	/**
	 * The stored method is cleared first, so a skipped or failed lookup leaves no callback. The
	 * lookup asks the target's class for the named method with a single Object parameter, which is
	 * then called with this popup.
	 */
	public void setClosedBoxTarget(Object closedBoxTarget, String closedBoxMethodName )
	{
		this.closedBoxTarget = closedBoxTarget;
		this.closedBoxMethodName = closedBoxMethodName;
		this.closedBoxMethod = null;
		
		if(this.closedBoxTarget != null & this.closedBoxMethodName != null)
		{
			Class cls = this.closedBoxTarget.getClass();
			try 
			{
				this.closedBoxMethod  = codec.Selectors.find(cls, this.closedBoxMethodName, Object.class);
			}
			catch( SecurityException e )
			{
				e.printStackTrace();
			}
			catch( NoSuchMethodException e )
			{
				e.printStackTrace();
			}
		}
	}
	public void setClosingBoxTarget(Object closingBoxTarget, String closingBoxMethodName )
	{
		this.closingBoxTarget = closingBoxTarget;
		this.closingBoxMethodName = closingBoxMethodName;
		this.closingBoxMethod = null;
		
		if(this.closingBoxTarget != null & this.closingBoxMethodName != null)
		{
			Class cls = this.closingBoxTarget.getClass();
			try 
			{
				this.closingBoxMethod  = codec.Selectors.find(cls, this.closingBoxMethodName, Object.class);
			}
			catch( SecurityException e )
			{
				e.printStackTrace();
			}
			catch( NoSuchMethodException e )
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Adds the popup at z-order 96, places it at the screen height and moves it to the origin over
	 * 0.05 s, then plays sound 14.
	 */
	public void showPopup(h_2 parentNode)
	{
		parentNode.addChild(this, 96);
		GameController.getWidth();
		float height = GameController.getHeight();

		p.a.m.c_2 target = p.a.m.c_2.ccp( 0 , height);
		p.a.m.c_2 destPos = p.a.m.c_2.ccp( 0 , 0);
		setAnchorPoint(p.a.m.c_2.ccp(0, 0));
		setPosition(target);
		p.a.a.d.h_2 move = p.a.a.d.h_2.action(0.05f, destPos);
		runAction(p.a.a.b.c_2.action_3(move, 2));
		SoundManager.playSound(14);
	}

}
