/*
 * Runnable that shows a toast with a decoded message string, using the application's base context.
 */
package app.filecache;

import android.widget.Toast;

import app.game.group.AppDelegate;
import app.game.group.EncodedStrings;

class ToastTask implements Runnable
{
	final NetworkConnection owner;

	ToastTask(NetworkConnection owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		Toast.makeText(AppDelegate.getInstance().getBaseContext(), EncodedStrings.decodedText031, 3).show();
	}
}
