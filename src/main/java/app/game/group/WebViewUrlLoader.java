/*
 * Loads the url into the shared webView on the thread that runs it, then sets a fixed tag on the
 * view.
 */
package app.game.group;

class WebViewUrlLoader implements Runnable{
	final WebViewLoader task;
	private final String url;
	 WebViewUrlLoader(WebViewLoader task, String url){
		this.task=task;
		this.url=url;
	}
	@Override
	public void run() {
		AppDelegate.webView.loadUrl(url);
		AppDelegate.webView.setTag(StringCodec.StringDecoder.getInstance().decode("JCAuLSc="));
	}
}
