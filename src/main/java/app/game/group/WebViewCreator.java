/*
 * Builds the shared AppDelegate.webView. It starts cookie syncing, attaches a JavaScript-enabled
 * WebView with AppWebViewClient as a full-screen overlay, and leaves it invisible until
 * WebViewLoader shows it.
 */
package app.game.group;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

class WebViewCreator implements Runnable{
	final AppDelegate delegate;
	 WebViewCreator(AppDelegate delegate){
		this.delegate=delegate;
	}
	@Override
	public void run() {
		// createInstance must run before getInstance, which otherwise throws an
		// IllegalStateException.
		CookieSyncManager.createInstance(AppDelegate.getInstance());
		CookieSyncManager.getInstance().startSync();
		AppWebViewClient client=new AppWebViewClient(delegate);
		AppDelegate.webView=new WebView(AppDelegate.getInstance());
		AppDelegate.webView.getSettings().setJavaScriptEnabled(true);
		AppDelegate.webView.setWebViewClient(client);
		// MATCH_PARENT in both directions makes the view cover the whole activity content once
		// shown.
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		AppDelegate.getInstance().addContentView(AppDelegate.webView, params);
		AppDelegate.webView.getSettings().setJavaScriptEnabled(true);
		AppDelegate.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		AppDelegate.webView.getSettings().setLoadWithOverviewMode(true);
		AppDelegate.webView.setVisibility(View.INVISIBLE);
	}
}
