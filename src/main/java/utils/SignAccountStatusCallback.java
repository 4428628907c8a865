package utils;

import com.facebook.Session;
import com.facebook.SessionState;

class SignAccountStatusCallback implements Session.StatusCallback {
    final FacebookHelper owner;
    
    SignAccountStatusCallback(FacebookHelper owner) {
        this.owner = owner;
    }
    
    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (state == SessionState.OPENED) {
            final Session fsession = session;
            owner.addToken(owner.appId, fsession.getAccessToken());
            owner.requestLoginForSignAccount();
        }
    }
}
