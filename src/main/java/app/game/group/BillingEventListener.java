/*
 * Receives billing callbacks for AppDelegate. It marks billing ready on init and retries the
 * pending product once after an error. On a purchase it consumes the product and forwards the
 * purchase details to GameController.
 */
package app.game.group;

class BillingEventListener implements com.b.a.a.a.e_2{
	final AppDelegate delegate;
	 BillingEventListener(AppDelegate delegate){
		this.delegate=delegate;
	}
	@Override
	public void onBillingError(int errorCode, Throwable error) {
		// The error text is shown when purchasing is already set or the pending id is the value
		// cleared after a purchase. Otherwise the product is requested again, and purchasing is
		// set so a second error shows the message.
		if (delegate.purchasing || delegate.pendingProductId=="") GameController.showCNotifyMessage(-1, EncodedStrings.billingErrorText, GameController.currentScreen);
		else {
			delegate.requestPurchase(delegate.pendingProductId);
			delegate.purchasing=true;
		}
	}

	@Override
	public void onBillingInitialized() {
		delegate.billingReady=true;
	}

	@Override
	public void onProductPurchased(String productId, com.b.a.a.a.i_2 details) {
		delegate.billingHelper.consumePurchase(productId);
		delegate.purchasing=true;
		delegate.pendingProductId="";
		GameController.c_request(GameController.currentScreen, 749, true, new Object[]{details.e.a, details.e.b});
	}

	@Override
	public void onPurchaseHistoryRestored() {

	}

}
