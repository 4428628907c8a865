/*
 * Captures a receiver, a referrer and a payload so that run can later pass the two strings to the
 * receiver's postData on whichever thread executes it.
 */
package app.game.group;

class PostDataTask implements Runnable {
    final BO1InstallReferrerReceiver receiver;
    private final String referrer;
    private final String payload;

    PostDataTask(BO1InstallReferrerReceiver receiver, String referrer, String payload) {
        this.receiver = receiver;
        this.referrer = referrer;
        this.payload = payload;
    }
    
    @Override
    public void run() {
        this.receiver.postData(this.referrer, this.payload);
    }
}
