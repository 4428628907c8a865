// Stand-in for the Facebook SDK's obfuscated LikeView (com.facebook.widget.k_2): a like needs an open session.
package com.facebook.widget;

import android.content.Context;

import com.facebook.Session;

public class k_2 {
	private String objectId;
	private r_2 style;
	private int foregroundColor;
	private boolean liked;

	public k_2(Context context) {
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setLikeViewStyle(r_2 style) {
		this.style = style;
	}

	public void setForegroundColor(int foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	public void toggleLike() {
		Session session = Session.getActiveSession();
		if (objectId != null && session != null && session.isOpened())
			liked = !liked;
	}
}
