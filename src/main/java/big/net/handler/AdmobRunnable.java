/*
 * Runnable that, when run, calls addAdmob on AppDelegate.getInstance().
 */
package big.net.handler;

import app.game.group.AppDelegate;

class AdmobRunnable implements Runnable {

	@Override
	public void run() {
		AppDelegate.getInstance().addAdmob();
	}

}
