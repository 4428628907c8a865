package utils;

import app.game.group.GameController;

class LocationPollRunnable implements Runnable {

  final LocationHelper2 owner;

  LocationPollRunnable(LocationHelper2 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Wait up to 15 seconds for a location fix
    int i = 0;
    while (owner.lastLocation == null) {
      i++;
      if (i == 15) {
        GameController.showCNotifyMessage(-1, StringCodec.StringDecoder.getInstance().decode(
            "MRQERQ7CmwkITgfhu4oVTQHhuqkKD08Y4bqARzfhuqZFFhvCik/Fv+G6pkcS4bqARQbhuowJCE4GD+G"
                + "6iA5FDMWqCQhOC8KHGEw="), null);
        return;
      } else {
        try {
          Thread.sleep(1000);
        } catch (InterruptedException ex) {
        }
      }
    }

    GameController.c_request(null, 750, true, new Object[]{owner.searchName, owner.minLevel.intValue(),
        owner.maxLevel.intValue(), owner.minScore.intValue(), owner.zoneId,
        owner.playerCount.intValue(), owner.hidden.booleanValue(),
        owner.lastLocation.getLatitude() + "", owner.lastLocation.getLongitude() + ""});
  }
}
