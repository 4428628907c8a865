/*
 * Hides the shared webView, brings it to the front and clears GameController.isReady.
 */
package app.game.group;

import android.view.View;

class WebViewHider implements Runnable{
	final AppDelegate delegate;
	 WebViewHider(AppDelegate delegate){
		this.delegate=delegate;
	}
	@Override
	public void run() {
		AppDelegate.webView.setVisibility(View.INVISIBLE);
		AppDelegate.webView.bringToFront();
		GameController.isReady=false;
	}
}
