/*
 * Fetches a message from RemoteConfig in the background and posts it to the UI thread if it is at
 * least ten characters long.
 */
package app.game.group;

class MessageFetcher implements Runnable {
	final SplashScene owner;
	MessageFetcher(SplashScene ctrl) {
		this.owner = ctrl;
	}
	@Override
	public void run() {
		final String msg = RemoteConfig.readMessageFromUrl();
		if (msg.length() >= 10) {
			AppDelegate.getInstance().runOnUiThread(
					new MessageNotifier(this,msg));
		}

	}
}
