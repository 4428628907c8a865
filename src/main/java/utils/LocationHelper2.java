package utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.game.group.AppDelegate;
import app.game.group.GameController;

public class LocationHelper2 {

  private static LocationHelper2 instance = null;

  Location lastLocation = null;
  LocationManager locationManager;
  String searchName;
  Integer minLevel;
  Integer maxLevel;
  Integer minScore;
  Integer zoneId;
  Integer playerCount;
  Boolean hidden;

  public static LocationHelper2 getInstance() {
    if (instance == null) {
      instance = new LocationHelper2();
      instance.initGPS();
    }
    return instance;
  }

  private void initGPS() {
    locationManager = (LocationManager) AppDelegate.getInstance()
        .getSystemService(Context.LOCATION_SERVICE);
    AppDelegate.getInstance().runOnUiThread(new LocationRunnable(this));
  }

  private boolean isLocationEnabled() {
    boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    return gps_enabled || network_enabled;
  }

  private void showSettingsAlert() {
    AppDelegate.getInstance().runOnUiThread(new GpsSettingsDialogRunnable(this));
  }

  public void requestSearchGPSPlayer(String searchName, Integer minLevel, Integer maxLevel,
                                     Integer minScore, Integer zoneId, Integer playerCount,
                                     Boolean hidden) {
    this.searchName = searchName;
    this.minLevel = minLevel;
    this.maxLevel = maxLevel;
    this.minScore = minScore;
    this.zoneId = zoneId;
    this.playerCount = playerCount;
    this.hidden = hidden;
    if (!isLocationEnabled()) {
      showSettingsAlert();
    } else {
      GameController.c_request();
      new Thread(new LocationPollRunnable(this)).start();
    }
  }

  public void sendHidenLocation() {
    new Thread(new SendLocationRunnable(this)).start();
  }

}
