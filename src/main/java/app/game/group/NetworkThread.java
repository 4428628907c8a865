package app.game.group;

public class NetworkThread extends Thread {
   private static NetworkThread instance;
   private Object surfaceHolder;
   private boolean running = false;

   public NetworkThread() {
      instance = this;
   }

   public NetworkThread(Object surfaceHolder) {
      this.surfaceHolder = surfaceHolder;
   }

   public static NetworkThread getInstance() {
      return instance;
   }

   public Object getMSurfaceHolder() {
      return this.surfaceHolder;
   }

   public boolean isRuning() {
      return this.running;
   }

   public void onPause() {
   }

   public void onResume() {
   }

   @Override
   public void run() {
      long lastTime = System.currentTimeMillis();

      while(this.running) {
         long now = System.currentTimeMillis();
         long elapsed = now - lastTime;

         try {
            GameController.onTick(elapsed);
            synchronized(this.surfaceHolder) {
               // keep a tick period of about 50 ms
               int delay = (int)(50L - (System.currentTimeMillis() - now));
               if (delay > 0) {
                  try {
                     Thread.sleep(delay);
                  } catch (InterruptedException e) {
                  }
               }

               lastTime = now;
            }
         } catch (Exception e) {
            lastTime = now;
         }
      }
   }

   public void setMSurfaceHolder(Object surfaceHolder) {
      this.surfaceHolder = surfaceHolder;
   }

   public void setRunning(boolean running) {
      this.running = running;
   }
}
