package utils;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
  final GpsSettingsDialogRunnable owner;
  CancelDialogClickListener(GpsSettingsDialogRunnable owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
