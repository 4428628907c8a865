package utils;

import app.game.group.Game;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

class UserInfoLoginCallback implements Request.GraphUserCallback {
    final FacebookHelper owner;
    
    private final Session session;
    
    UserInfoLoginCallback(FacebookHelper owner, Session session) {
        this.owner = owner;
        this.session = session;
    }
    
    @Override
    public void onCompleted(GraphUser user, Response response) {
        if (session == Session.getActiveSession()) {
            if (user != null) {
                final String userId = user.getId();
                final String accessToken = Session.getActiveSession().getAccessToken();
                Game.userData.userId = userId;
                Game.userData.facebookId = userId;
                Game.userData.accessToken = accessToken;
                Game.userData.loginType = 1;
                Game.userData.loggedIn = true;
                Game.c_request(Game.currentScreen, 747, true, null);//fb login done
            }
        }
    }
}
