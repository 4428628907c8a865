/*
 * Shows a fetched message on the UI thread, first splitting semicolon-separated text into
 * RemoteConfig's display and server fields.
 */
package app.game.group;

class MessageNotifier implements Runnable {
	final MessageFetcher fetcher;
	private final String message;

	MessageNotifier(MessageFetcher fetcher, String message) {
		this.fetcher = fetcher;
		this.message = message;
	}

	@Override
	public void run() {

		// For "a;b", "a" is stored and shown as notice type 72 and "b" is stored; any fields after
		// the second are dropped, and "a;" splits to one part, so it is shown whole.
		if (message.split(";").length >= 2) {
			RemoteConfig.showText = message.split(";")[0];
			RemoteConfig.serverText = message.split(";")[1];
			GameController.showCNotifyMessage(72,
					RemoteConfig.showText, GameController.currentScreen);
		} else {
			GameController.showCNotifyMessage(-1, message,
					GameController.currentScreen);
		}
	}

}
