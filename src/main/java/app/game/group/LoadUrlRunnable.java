/*
 * Runnable that loads its stored URL into the shared static AppDelegate.webView each time it runs.
 */
package app.game.group;

class LoadUrlRunnable implements Runnable {
    final DelegatePost owner;
    private final String url;

    LoadUrlRunnable(DelegatePost owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        AppDelegate.webView.loadUrl(url);
    }
}
