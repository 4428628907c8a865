package utils;

import app.game.group.GameController;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import java.util.ArrayList;

class FacebookPostResultCallback implements Request.Callback {
    final FacebookHelper owner;
    
    private final Session session;
    
    FacebookPostResultCallback(FacebookHelper owner, Session session) {
        this.owner = owner;
        this.session = session;
    }
    
    @Override
    public void onCompleted(Response response) {    
        if (response.getError() == null) {
            GameController.connection.sendFacebookResult(-1, response.toString() + ";;" + session.getAccessToken(), new ArrayList<String>());
        }
    }
}
