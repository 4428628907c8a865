package utils;

import android.location.Location;

public abstract class LocationCallback {

	public abstract void gotLocation(Location location);
}
