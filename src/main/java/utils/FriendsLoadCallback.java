package utils;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendsLoadCallback implements Request.Callback {
    final FacebookHelper owner;
    
    private final Session session;
    private final String title;
    private final String message;
    private final String link;
    private final boolean hidden;
    
    FriendsLoadCallback(FacebookHelper owner, Session session, String title, String message, String link, boolean hidden) {
        this.owner = owner;
        this.session = session;
        this.title = title;
        this.message = message;
        this.link = link;
        this.hidden = hidden;
    }
    
    @Override
    public void onCompleted(Response response) {

        owner.friendsLoading = true;

        // here you can handle result of request to friend list
        if (response.getError() == null && session == Session.getActiveSession()) {
            if (response != null) {
                // Get the list of friends   
                JSONArray dataArray = (JSONArray)response.getGraphObject().getProperty(StringCodec.StringDecoder.getInstance().decode("AwAZBA==")); 

                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            JSONObject jsonobject = dataArray.optJSONObject(i);
                            owner.friendIds.add(jsonobject.getString("id"));

                            
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
            
        if(owner.inviteSent && owner.friendsLoading && owner.friendIds.size() > 0)
        {
            Collections.shuffle(owner.friendIds);
            
            for(int i = 0;i < Math.min(owner.friendIds.size(), 50);i++)
            {
                owner.inviteIds += owner.friendIds.get(owner.friendIndex % owner.friendIds.size()) + ",";
                owner.friendIndex++;
            }
            owner.inviteFriend(title, message, link, owner.inviteIds.substring(0, owner.inviteIds.length() - 1), hidden);
        }
    }
}
