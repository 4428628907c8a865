package utils;

import android.os.Bundle;

import app.game.group.AppDelegate;
import app.game.group.EncodedStrings;
import app.game.group.GameController;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

// Facebook sign-in, invites and posts. Each job opens a session; its status callback carries the job on once the session is open.
public class FacebookHelper {

    private static FacebookHelper instance = null;

    public String appId = "";
    public List<String> friendIds = new ArrayList<String>();
    public int friendIndex = 0;
    public String inviteIds = "";
    public boolean friendsLoading;
    public boolean inviteSent;
    public boolean publishBlocked;
    public Bundle lastBundle;

    public static FacebookHelper getInstance() {
        if (instance == null) {
            instance = new FacebookHelper();
        }
        return instance;
    }

    private void openSession(boolean allowLoginUI, Session.StatusCallback callback) {
        Session.openActiveSession(AppDelegate.getInstance(), allowLoginUI, callback);
    }

    // Graph requests run as an AsyncTask, started on the UI thread
    private void execute(Request request) {
        AppDelegate.getInstance().runOnUiThread(new ExecuteRequestRunnable(this, new RequestAsyncTask(request)));
    }

    public void login() {
        openSession(true, new LoginStatusCallback(this));
    }

    public void logout() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
    }

    public void signAccoutWithFacebook() {
        openSession(true, new SignAccountStatusCallback(this));
    }

    // a player signed in with Facebook invites without a login step; any other player signs in to Facebook first
    public void inviteFriendNoLogin() {
        if (GameController.userData.isFacebookLogin) {
            openSession(false, new HiddenInviteStatusCallback(this));
        } else {
            openSession(true, new InviteFriendStatusCallback(this));
        }
    }

    public void addToken(String appId, String token) {
        if (GameController.connection != null) {
            GameController.connection.sendFacebookToken(appId, token);
        }
    }

    public void requestLogin() {
        Session session = Session.getActiveSession();
        execute(Request.newMeRequest(session, new UserInfoLoginCallback(this, session)));
    }

    public void requestLoginForSignAccount() {
        Session session = Session.getActiveSession();
        execute(Request.newMeRequest(session, new UserInfoRequestCallback(this, session)));
    }

    public void requestFacebookAppId() {
        GameController.c_request(GameController.currentScreen, 2053, true, null);
    }

    public void inviteFriend() {
        loadFriends(false);
    }

    public void inviteFriendHiden() {
        loadFriends(true);
    }

    // two lists load side by side (friends, invitable friends); the later of their callbacks sends the invite
    private void loadFriends(boolean hidden) {
        Session session = Session.getActiveSession();
        if (session == null || !session.isOpened()) {
            return;
        }
        friendIds.clear();
        inviteIds = "";
        friendsLoading = false;
        inviteSent = false;
        String title = EncodedStrings.inviteFriendsText;
        String message = EncodedStrings.inviteDescription;
        execute(new Request(session, "me/friends", null, HttpMethod.GET, new FriendsLoadCallback(this, session, title, message, "", hidden)));
        execute(new Request(session, "me/invitable_friends", null, HttpMethod.GET, new FriendsLoadCallbackB(this, session, title, message, "", hidden)));
    }

    public void inviteFriend(String title, String message, String link, String ids, boolean hidden) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("message", message);
        params.putString("to", ids);
        if (link.length() > 0) {
            params.putString("data", link);
        }
        AppDelegate.getInstance().runOnUiThread(new FeedDialogTask(this, params, hidden));
    }

    // a post with a picture goes to the photos, one without to the feed
    public void publishFeed(String message, String caption, byte[] picture) {
        lastBundle = new Bundle();
        lastBundle.putString("message", message);
        lastBundle.putString("caption", caption);
        GameController.c_request();
        if (picture != null) {
            lastBundle.putByteArray("picture", picture);
            openSession(true, new PublishPhotoStatusCallback(this));
        } else {
            openSession(true, new PublishStoryStatusCallback(this));
        }
    }

    public void publishPhoto(Bundle params) {
        Session session = Session.getActiveSession();
        execute(new Request(session, "me/photos", params, HttpMethod.POST, new PostSuccessCallback(this, session)));
    }

    public void publishStory(Bundle params) {
        Session session = Session.getActiveSession();
        execute(new Request(session, "me/feed", params, HttpMethod.POST, new FacebookPostResultCallback(this, session)));
    }
}
