package utils;

import app.game.group.AppDelegate;

class LocationRunnable implements Runnable {

  final LocationHelper2 owner;

  LocationRunnable(LocationHelper2 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    LocationCallback2 locationCallback = new LocationCallback2(this);
    LocationHelper loc = new LocationHelper();
    loc.getLocation(AppDelegate.getInstance(), locationCallback);
  }
}
