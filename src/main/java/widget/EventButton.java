/*
 * A touchable button that, on a tap inside its bounding box, runs an action picked by the type of
 * its EventItem. Types 1 to 6 each lead to a controller request, an account screen, a link or a
 * page. Any other type, or no item, does nothing.
 */
package widget;

import android.view.MotionEvent;

import app.game.group.AppDelegate;
import app.game.group.CryptoUtils;
import app.game.group.GameController;
import app.game.group.GroupMemberScreen;
import app.game.group.ShopPanel;
import app.model.EventItem;
import p.a.c.d_2;
import p.a.m.c_2;
import p.a.f.a_2;
import p.a.m.k_2;
import utils.MenuFactory;

public class EventButton extends a_2 {
	private EventItem eventItem;
	boolean pending = false;
	public EventButton(k_2 kCCTexture2D) {
		super(kCCTexture2D);
		bf = true;
	}

	public EventButton(k_2 kCCTexture2D, float w, float h) {
		super(kCCTexture2D, w, h);
		bf = true;
	}

	@Override
	protected void registerWithTouchDispatcher() {
		d_2.sharedDispatcher().addTargetedDelegate(this, -1, true);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Returns false in every branch, so the touch is never claimed and still reaches other
		// handlers after processEvent runs.
		if(!bv_2)
			return false;
		
		c_2 tapPoint = MenuFactory.convertToRealCoor(event.getX(), event.getY());
		
		if(p.a.m.d_2.containsPoint(this.getBoundingBox(), tapPoint)){

			processEvent();
		}
			
		return false;
	}

	private void processEvent() {
		
		// With no item set through setEventItem, a tap has no effect.
		if(eventItem != null)
			switch(eventItem.type){
				case 1:
					ShopPanel.getInstance().setActiveTab(0);
					GameController.c_request(null, 5,true,null);
					break;
				case 2:
					final GroupMemberScreen gms = GroupMemberScreen.getInstance();
					// Resets the member list's offset and order before its request is sent.
					gms.offset = 0;
					gms.reverseOrder = false;
					GameController.c_request(null, 54,true,null);
					break;
				case 3:
					GameController.showActiveAccount(false, "", null);
					break;
				case 4:
					GameController.c_request(GameController.currentScreen, 754,true,null);
					break;
				case 5:
					CryptoUtils.goLink(eventItem.link);
					break;
				case 6:
					AppDelegate.getInstance().openPage(eventItem.link);
					break;
				default:
					break;
			}
	}

	public void setEventItem(EventItem eventItem) {
		this.eventItem = eventItem;
	}
}
