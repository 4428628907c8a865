package app.game.group;

class DelegatePost implements Runnable {
   final AppDelegate owner;
   private final String message;

   DelegatePost(AppDelegate delegate, String message) {
      this.owner = delegate;
      this.message = message;
   }

   @Override
   public void run() {
      AppDelegate.webView.post(new LoadUrlRunnable(this, this.message));
   }
}
