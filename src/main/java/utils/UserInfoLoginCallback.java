package utils;

import app.game.group.GameController;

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
                GameController.userData.accountName = userId;
                GameController.userData.platformTag = userId;
                GameController.userData.password = accessToken;
                GameController.userData.loginType = 1;
                GameController.userData.isFacebookLogin = true;
                GameController.c_request(GameController.currentScreen, 747, true, null);//fb login done
            }
        }
    }
}
