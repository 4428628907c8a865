package utils;

import android.os.Bundle;

import app.game.group.AppDelegate;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

// Shows the Facebook requests dialog that invites the chosen friends (run on the UI thread).
class FeedDialogTask implements Runnable {
    final FacebookHelper facebook;

    private final Bundle params;
    private final boolean hidden;

    FeedDialogTask(FacebookHelper facebook, Bundle params, boolean hidden) {
        this.facebook = facebook;
        this.params = params;
        this.hidden = hidden;
    }

    @Override
    public void run() {
        new WebDialog.RequestsDialogBuilder(AppDelegate.getInstance(), Session.getActiveSession(), params)
            .setOnCompleteListener(new FriendInviteResultCallback(this, hidden)).build().show();
    }
}
