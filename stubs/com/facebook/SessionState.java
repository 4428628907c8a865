// Stand-in for the Facebook SDK's com.facebook.SessionState.
package com.facebook;

public enum SessionState {
	OPENED, CLOSED_LOGIN_FAILED, CLOSED
}
