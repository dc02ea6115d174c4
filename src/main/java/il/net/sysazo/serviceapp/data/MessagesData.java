/*
 * Tracks which messages are read by storing each message id as a key in a private preferences
 * file. A key's presence means read, and its stored value is never consulted.
 */
package il.net.sysazo.serviceapp.data;

import android.content.Context;
import android.content.SharedPreferences;

public class MessagesData {
    private static MessagesData instance;
    private static SharedPreferences messagePreference;

    /**
     * Only the first call's context opens the preferences; contexts passed on later calls are
     * ignored.
     */
    public static MessagesData getInstance(Context context){
        if (instance == null){
            instance = new MessagesData();
            messagePreference = context.getSharedPreferences("message_preference",Context.MODE_PRIVATE);
        }
        return instance;
    }

    private MessagesData() {
    }

    public void markMessageAsRead(String id){
        if (!isMessageRead(id) ){
            messagePreference.edit().putBoolean(id,true).apply();
        }
    }

    /**
     * Removing the key makes isMessageRead return false again.
     */
    public void markMessageAsUnread(String id){
        messagePreference.edit().remove(id).apply();
    }

    public boolean isMessageRead(String id){
        return messagePreference.contains(id);
    }
}
