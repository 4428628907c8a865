package app.game.group;

class LoadUrlRunnable implements Runnable {
    final WebViewHandler owner;
    private final String url;

    LoadUrlRunnable(WebViewHandler owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        AppDelegate.webView.loadUrl(url);
    }
}
