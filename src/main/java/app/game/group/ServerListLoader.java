/*
 * Fetches a server list through RemoteConfig and copies it into RemoteConfig.serverUrls. An empty
 * list leaves the previous array in place.
 */
package app.game.group;

import java.util.ArrayList;

class ServerListLoader implements Runnable{
	final AppDelegate delegate;
	 ServerListLoader(AppDelegate delegate){
		this.delegate=delegate;
	}
	@Override
	public void run() {
		ArrayList<String> lists=RemoteConfig.readServerFromUrl();
		if (lists.size()>0){
			RemoteConfig.serverUrls=new String[lists.size()];
			for (int i=0;i<lists.size();i++){
				RemoteConfig.serverUrls[i]=lists.get(i);
			}
		}
	}
}
