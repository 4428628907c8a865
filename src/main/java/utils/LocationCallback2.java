package utils;

import android.location.Location;

class LocationCallback2 extends LocationCallback {

  final LocationRunnable owner;

  LocationCallback2(LocationRunnable owner) {
    this.owner = owner;
  }

  @Override
  public void gotLocation(Location location) {
    owner.owner.lastLocation = location;
  }
}
