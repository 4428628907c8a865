package app.game.group;

import java.io.IOException;

class SpamCloseTask implements Runnable {
   final GameController game;

   SpamCloseTask(GameController game) {
      this.game = game;
   }

   @Override
   public void run() {
      try {
         if (GameController.spamSocket != null) {
            GameController.spamSocket.close();
            GameController.spamSocket = null;
         }
      } catch (IOException e) {
      }

   }
}
