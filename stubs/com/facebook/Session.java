// Stand-in for the Facebook SDK's com.facebook.Session: no account ever signs in.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;
	private SessionState state = SessionState.CLOSED;

	public static Session getActiveSession() {
		return activeSession;
	}

	// There is no account to sign in with: the new active session ends CLOSED_LOGIN_FAILED at once.
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session();
		session.state = SessionState.CLOSED_LOGIN_FAILED;
		activeSession = session;
		if (callback != null)
			callback.call(session, session.state, new FacebookOperationCanceledException());
		return session;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public String getAccessToken() {
		return null;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
		if (activeSession == this)
			activeSession = null;
	}
}
