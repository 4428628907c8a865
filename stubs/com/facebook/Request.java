// Stand-in for the Facebook SDK's com.facebook.Request: a Graph call, refused since no session is ever open.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, null, null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				if (callback != null)
					callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		});
	}

	void run() {
		// Only an open session may call the Graph API, and no session opens here.
		Response response = new Response(null, session != null && session.isOpened() ? null : new FacebookException());
		if (callback != null)
			callback.onCompleted(response);
	}
}
