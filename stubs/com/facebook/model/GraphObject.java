// Stand-in for the Facebook SDK's com.facebook.model.GraphObject.
package com.facebook.model;

public interface GraphObject {
	Object getProperty(String propertyName);
}
