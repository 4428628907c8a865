/*
 * Dialog click handler that starts an ACTION_VIEW intent for the stored Uri from the delegate
 * activity, whichever button it is attached to.
 */
package app.game.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUriClickListener implements android.content.DialogInterface.OnClickListener{
	final AppDelegate delegate;
	private final Uri uri;
	 OpenUriClickListener(AppDelegate delegate, Uri uri){
		this.delegate=delegate;
		this.uri=uri;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent=new Intent(Intent.ACTION_VIEW, uri);
		delegate.startActivity(intent);
	}
}
