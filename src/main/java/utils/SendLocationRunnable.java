package utils;

import app.game.group.GameController;

// Sends the player's location to the server without a spinner, once a fix has come (up to 15 seconds).
class SendLocationRunnable implements Runnable {
  final LocationHelper2 owner;
  SendLocationRunnable(LocationHelper2 owner) {
    this.owner = owner;
  }
  @Override
  public void run() {
    for (int i = 0; owner.lastLocation == null; i++) {
      if (i == 15) {
        return;
      }
      try {
        Thread.sleep(1000);
      } catch (InterruptedException ex) {
      }
    }
    if (GameController.connection != null) {
      GameController.connection.sendHidenLocation(owner.lastLocation.getLatitude() + "",
          owner.lastLocation.getLongitude() + "");
    }
  }
}
