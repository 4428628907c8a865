// Stand-in for the Facebook SDK's com.facebook.model.GraphUser.
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();
}
