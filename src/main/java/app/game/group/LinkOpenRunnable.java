package app.game.group;

import android.content.Intent;
import android.net.Uri;

class LinkOpenRunnable implements Runnable {
    private final String url;

    LinkOpenRunnable(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            AppDelegate.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {}
    }
}
