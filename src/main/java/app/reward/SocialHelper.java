/*
 * Static helpers that start Android activities through AppDelegate for sharing, opening links and
 * G+ posting, plus Facebook like and sign-in entry points. googleplus and likeFanpage first store
 * their argument in GameController static fields, then act.
 */
package app.reward;

import android.content.Intent;
import android.net.Uri;

import app.game.group.AppDelegate;
import app.game.group.GameController;

import codec.StringDecoder;

import com.facebook.widget.k_2;
import com.facebook.widget.r_2;

import utils.FacebookHelper;
import utils.GPlusActivity;

public class SocialHelper {
	//Facebook like tool;
	static k_2 likeView;
	
	public static void Share(String subject, String body, String title){
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType(StringDecoder.getInstance().decode("EwQVEU0ZCw4HCw=="));
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		i.putExtra(android.content.Intent.EXTRA_TEXT, body);
		// The chooser, titled with title, lets the user pick which app receives the subject and
		// body extras.
		AppDelegate.getInstance().startActivity(Intent.createChooser(i, title));
	}
	
	public static void googleplus(String message){
		// The message is stored in a shared static field before GPlusActivity starts; nothing is
		// passed in the intent.
		GameController.lastNotice = message;
		
		Intent intent = new Intent(AppDelegate.getInstance(), GPlusActivity.class);
	  	
		AppDelegate.getInstance().startActivity(intent);
	}
	
	
	public static void likeFanpage(String url){
		GameController.avatarUrl = url;
		GameController.isSpamClosing = true;
		
		likeView = new k_2(AppDelegate.getInstance());
		likeView.setObjectId(url);
		likeView.setLikeViewStyle(r_2.STANDARD);
		likeView.setForegroundColor(0x00000100);
		likeView.toggleLike();
		
		
	}
	
	/**
	 * target 0 opens the link for viewing; any other value uses ACTION_SEND with the parsed link
	 * as the intent data.
	 */
	public static void openIntent(int target, String link){
		Intent intent;
		if(target == 0)
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		else
			intent = new Intent(Intent.ACTION_SEND, Uri.parse(link));
		
		AppDelegate.getInstance().startActivity(intent);
	}
	
	public static void signAccoutWithFacebook(){
		// Delegates to the FacebookHelper singleton.
		FacebookHelper.getInstance().signAccoutWithFacebook();
	}
	
}
