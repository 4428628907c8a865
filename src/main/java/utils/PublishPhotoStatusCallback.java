package utils;

import app.game.group.WaitingBox;

import com.facebook.Session;
import com.facebook.SessionState;

class PublishPhotoStatusCallback implements Session.StatusCallback {
    final FacebookHelper owner;
    
    PublishPhotoStatusCallback(FacebookHelper owner) {
        this.owner = owner;
    }
    
    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (exception != null)
            WaitingBox.getInstance().closeWaitingBox();
        else {
            final Session fsession = session;
            
            owner.addToken(owner.appId, fsession.getAccessToken());
            owner.publishPhoto(owner.lastBundle);
        }
    }
}
