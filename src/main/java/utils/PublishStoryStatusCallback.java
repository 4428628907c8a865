package utils;

import app.game.group.WaitingBox;

import com.facebook.Session;
import com.facebook.SessionState;

class PublishStoryStatusCallback implements Session.StatusCallback {
    final FacebookHelper owner;
    
    PublishStoryStatusCallback(FacebookHelper owner) {
        this.owner = owner;
    }
    
    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (exception != null) {            
            WaitingBox.getInstance().closeWaitingBox();
        }
        else {
            final Session fsession = session;
            
            owner.addToken(owner.appId, fsession.getAccessToken());
            owner.publishStory(owner.lastBundle);
        }
    }
}
