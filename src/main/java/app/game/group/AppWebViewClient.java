package app.game.group;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// Keeps the pages opened from the app's web view inside it.
class AppWebViewClient extends WebViewClient {
	final AppDelegate delegate;

	AppWebViewClient(AppDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
