package utils;

import android.os.Bundle;

import app.game.group.GameController;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;

class FriendInviteResultCallback implements WebDialog.OnCompleteListener {
    final FeedDialogTask owner;
    private final boolean cancelled;
    
    FriendInviteResultCallback(FeedDialogTask owner, boolean cancelled) {
        this.owner = owner;
        this.cancelled = cancelled;
    }
    
    @Override
    public void onComplete(Bundle values,
        FacebookException error) {
        if (error == null) {
            String requestId = values.getString(StringCodec.StringDecoder.getInstance().decode("FQQcEAcaEw=="));
            
            // Collect the ids of the friends the request went to
            ArrayList<String> friendIds = new ArrayList<String>();
            int index = 0;
            String friendId;
            while((friendId = values.getString("to[" + index + "]")) != null)
            {
                friendIds.add(friendId);
                ++index;
            }
            
            {
                if(!cancelled)
                    GameController.connection.sendFacebookResult(owner.facebook.friendIds.size(), requestId, friendIds);
                else
                    GameController.connection.sendFacebookResult(-owner.facebook.friendIds.size(), requestId, friendIds);
            }
        } else {
            if (error instanceof FacebookOperationCanceledException) {
            } else {
            }
        }
    }
}
