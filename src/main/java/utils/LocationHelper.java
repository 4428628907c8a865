package utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

// Reports to the callback the last known location of the enabled providers (GPS, network), then their first new fix.
public class LocationHelper implements LocationListener {

	private LocationManager manager;
	private LocationCallback callback;

	public void getLocation(Context context, LocationCallback callback) {
		this.callback = callback;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (int i = 0; i < providers.length; i++) {
			try {
				if (!manager.isProviderEnabled(providers[i])) {
					continue;
				}
				Location last = manager.getLastKnownLocation(providers[i]);
				if (last != null) {
					callback.gotLocation(last);
				}
				manager.requestLocationUpdates(providers[i], 0, 0, this);
			} catch (SecurityException e) {
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		manager.removeUpdates(this);
		callback.gotLocation(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
