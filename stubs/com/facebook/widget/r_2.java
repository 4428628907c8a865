// Stand-in for the Facebook SDK's obfuscated LikeView style enum (com.facebook.widget.r_2).
package com.facebook.widget;

public enum r_2 {
	STANDARD
}
