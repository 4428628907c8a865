package utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import app.game.group.AppDelegate;

// Opens the location settings of the device.
class LocationSettingsClickListener implements DialogInterface.OnClickListener {
  final GpsSettingsDialogRunnable owner;
  LocationSettingsClickListener(GpsSettingsDialogRunnable owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    AppDelegate.getInstance().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
  }
}
