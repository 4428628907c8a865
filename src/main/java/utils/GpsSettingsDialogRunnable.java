package utils;

import android.app.AlertDialog;

import app.game.group.AppDelegate;

class GpsSettingsDialogRunnable implements Runnable {

  final LocationHelper2 owner;

  GpsSettingsDialogRunnable(LocationHelper2 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(AppDelegate.getInstance());
    alertDialog.setTitle(StringCodec.StringDecoder.getInstance().decode("IDE+RQsaRxwLER"
        + "MIAwIR"));
    alertDialog.setMessage(StringCodec.StringDecoder.getInstance().decode("IDE+RQsaRw"
        + "EBEUcEAwQABQILQEUjDk0cDRxHGA8LE0EZCkIOCE8aCkcSCBEWAAkIHUUKBAMQXQ=="));
    alertDialog
        .setPositiveButton(StringCodec.StringDecoder.getInstance().decode("NAQZEQsHABw="),
            new LocationSettingsClickListener(this));
    alertDialog.setNegativeButton(StringCodec.StringDecoder.getInstance().decode("JAAD"
        + "BgcF"), new CancelDialogClickListener(this));
    alertDialog.show();
  }
}
