/*
 * Runs an endless loop on its own thread, checking each package name from NewGameListLayer with
 * CryptoUtils.isPackageExists and passing matches to removePackage.
 */
package ui.gamelist;

import app.game.group.CryptoUtils;

import java.util.ArrayList;

public class InstalledPackageWatcher extends Thread{
	// Every 30 seconds, drops listed games that are now installed
	@Override
	public void run() {
		
		while(true){
			// Any exception during a pass is caught and ignored, so the thread still sleeps and
			// tries again.
			try {
				ArrayList pks = NewGameListLayer.getInstance().getListPackage();
				for(int i=0;i<pks.size();i++){
					if(CryptoUtils.isPackageExists((String)pks.get(i))){
						NewGameListLayer.getInstance().removePackage((String)pks.get(i));
					}
				}
			} catch (Exception e) {
			}
			
			try {
				sleep(30000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
}
