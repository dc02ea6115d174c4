/*
 * Decides whether an account-status popup should be shown and counts how often each popup has been
 * shown, keeping the count in a private SharedPreferences file. Each popup id maps to a JSON
 * string holding the account status it was counted for and its show count. isToShowPopUp reads
 * that count, and addToPopupCounter bumps it after a showing. Both must be given the same key
 * string for the limit to work.
 */
package il.net.sysazo.serviceapp.interactor;

import android.content.Context;
import android.content.SharedPreferences;

import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.AccountMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountModeInteractor {

    /**
     * Null user or message gives false. Frequency 1 means show every time, 0 means never, and any
     * other value compares the stored count with getTimes(). For example, with times 3, a count of
     * 2 shows the popup and a count of 3 does not.
     */
    public static boolean isToShowPopUp(AccountMessage accountMessage, String popupId){

        if (UserData.getInstance().getUser() == null || accountMessage == null){
            return false;
        }

        switch (accountMessage.getFrequency()){
            case 1:
                return true;

            case 0:
                return false;

            default: {

                // how many times this popup was already shown
                int counter = getNumberOfPopups(popupId, accountMessage.getAccountStatus());

                if (counter == -1) {
                    return false;
                }

                if (counter < accountMessage.getTimes()) {
                    return true;
                }

                return false;
            }
        }

    }

    /**
     * Returns 0 when the id was never stored or its JSON can't be parsed. It also returns 0 when
     * the stored status differs from the current one, after deleting the entry, so a status change
     * restarts counting.
     */
    private static int getNumberOfPopups(String popupId, final String accountStatus) {

        SharedPreferences sharedPreferences = getSharedPreferences();

        if (!sharedPreferences.contains(popupId)){
            return 0;
        }

        String accountItemSTR = sharedPreferences.getString(popupId, "");

        try {
            JSONObject accountItem = new JSONObject(accountItemSTR);
            // check if we have the message for the same account type, if not delete it and set the counter to 0
            if (!accountItem.getString("accountStatus").equals(accountStatus)){
                deleteAccountMessageObject(popupId);
                return 0;
            }

            return accountItem.getInt("popupNumber");

        } catch (JSONException e) {
            return 0;
        }
    }

    private static void deleteAccountMessageObject(String popupId){
        getSharedPreferences().edit().remove(popupId).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return AppController.getInstance().getApplicationContext().getSharedPreferences("accountMessagePref", Context.MODE_PRIVATE);
    }

    /**
     * Writes {accountStatus, popupNumber} with the previous count plus one. After a status change
     * the previous count reads as 0, so the new count becomes 1.
     */
    public static void addToPopupCounter(AccountMessage accountMessage, String locationString) {

        JSONObject accountItem = new JSONObject();
        try {
            accountItem.put("accountStatus", accountMessage.getAccountStatus());
            accountItem.put("popupNumber", getNumberOfPopups(locationString,
                    accountMessage.getAccountStatus()) + 1);
        } catch (JSONException e) {

        }

        getSharedPreferences().edit().putString(locationString, accountItem.toString()).apply();
    }
}
