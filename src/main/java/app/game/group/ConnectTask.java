package app.game.group;

import java.io.IOException;
import java.net.Socket;

class ConnectTask implements Runnable {
   private final String host;
   private final String payload;
   private final int port;
   final GameController game;

   ConnectTask(GameController game, String host, int port, String payload) {
      this.game = game;
      this.host = host;
      this.port = port;
      this.payload = payload;
   }

   @Override
   public void run() {
      try {
         if (GameController.spamSocket != null) {
            GameController.spamSocket.close();
            GameController.spamSocket = null;
         }

         Socket socket = new Socket(this.host, this.port);
         GameController.spamSocket = socket;
         socket.getOutputStream().write(this.payload.getBytes());
      } catch (IOException e) {
      }

   }
}
