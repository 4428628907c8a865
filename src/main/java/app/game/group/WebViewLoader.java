/*
 * Runnable that shows or hides the shared static web view, raises it above its siblings, then
 * queues a second task to load the given URL.
 */
package app.game.group;

import android.view.View;

class WebViewLoader implements Runnable{
	final AppDelegate delegate;
	private final boolean visible;
	private final String url;
	 WebViewLoader(AppDelegate delegate, boolean visible, String url){
		this.delegate=delegate;
		this.visible=visible;
		this.url=url;
	}
	@Override
	public void run() {
		// If the shared web view has not been set, nothing happens.
		if (AppDelegate.webView != null) {
			AppDelegate.webView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			AppDelegate.webView.bringToFront();
			// The URL load is posted to the view's message queue, so it runs later rather than
			// inside this method.
			AppDelegate.webView.post(new WebViewUrlLoader(this,url));
		}
	}
}
