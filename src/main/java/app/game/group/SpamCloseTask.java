package app.game.group;

import java.io.IOException;

class SpamCloseTask implements Runnable {
   final Game game;

   SpamCloseTask(Game game) {
      this.game = game;
   }

   @Override
   public void run() {
      try {
         if (Game.spamSocket != null) {
            Game.spamSocket.close();
            Game.spamSocket = null;
         }
      } catch (IOException e) {
      }

   }
}
