package il.net.sysazo.serviceapp.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import il.net.sysazo.serviceapp.application.AppController;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentalCode {

    /**
     * These key strings are stored in preferences. Renaming one makes saved data unreadable, and
     * init then keeps the zero defaults.
     */
    private final static String LAST_TRY = "lastType";

    private final static String NUMBER_OF_TRYING = "numberOfTrying";

    private final static String NUMBER_OF_TYPES_TODAY = "numberOfTypesToday";

    // this means if in 10 minutes you will have numberOfTrying wrong pin code, you will be blocked
    // untill 10 minutes pass from lat try

    // 600000 milliseconds
    private final static long TEN_MINUTES = (10 * 60 * 1000);

    private int numberOfTrying = 0;

    private int wrongTypesPerDay = 0;

    private long lastTry = 0;

    /**
     * Public and not final, so a change here applies to every instance.
     */
    public static int TRYING_NUMBER = 3;

    public final static int TRYING_PER_DAY = 100;

    private String StbSerialNumber = "";

    private final SharedPreferences pref;

    public ParentalCode(String stbSerialNumber){

        Context context = AppController.getInstance().getApplicationContext();

        this.StbSerialNumber = stbSerialNumber;

        // Counters live in this preferences file, one JSON string per serial number key; renaming
        // the file loses them.
        pref = context.getSharedPreferences("presntalReatingPref", Context.MODE_PRIVATE);

        if(pref.contains(stbSerialNumber)) init(stbSerialNumber);

        else pref.edit().putString(stbSerialNumber, "");
    }

    private void init(String stbSerialNumber){

        String data = pref.getString(stbSerialNumber, "");

        // An empty string leaves all counters at zero.
        if(!data.isEmpty()){

            try {
                JSONObject jsonObject = new JSONObject(data);

                this.numberOfTrying = jsonObject.getInt(NUMBER_OF_TRYING);
                this.wrongTypesPerDay = jsonObject.getInt(NUMBER_OF_TYPES_TODAY);
                this.lastTry = jsonObject.getLong(LAST_TRY);
            }

            catch (JSONException ignored) {

                if(!AppController.isRelease)
                    Log.i("error", "error building json to " + stbSerialNumber + " parental code");
            }
        }
    }

    public void increaseNumberOfTrying(){

        // Example: wrong tries at 0, 4 and 9 minutes give numberOfTrying 1, 2, 3. A try 11 minutes
        // after the previous one resets it to 1. The daily count resets on the first try of a new
        // calendar day.
        Calendar now = Calendar.getInstance();

        // if in 10 minutes there was trying increase the number of trying
        if(lastTry != 0 && now.getTimeInMillis() - lastTry < TEN_MINUTES)
            numberOfTrying++;

        // if not first time reset the value again to 1
        else numberOfTrying = 1;

        // if today there is trying increase value by one
        if(isToday(now)) wrongTypesPerDay++;

        else wrongTypesPerDay = 1;

        // Must follow the checks above, since both compare against the previous try. setLastTrying
        // also saves, so the data is written twice.
        setLastTrying();
        saveTheData();

        if(!AppController.isRelease)
            Log.i("check", "number of trying: " + numberOfTrying + " number of trying today: " + wrongTypesPerDay + " last wrong " + lastTry);
    }

    /**
     * this function is for saving the wrong types amount
     */
    public void saveTheData(){

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put(NUMBER_OF_TRYING, numberOfTrying);

            jsonObject.put(NUMBER_OF_TYPES_TODAY, wrongTypesPerDay);

            jsonObject.put(LAST_TRY, lastTry);
        }

        catch (JSONException ignored) {

            if(!AppController.isRelease)
                Log.i("error", "error saving parental code object");
        }

        // apply writes in the background. If a put above failed, the keys added before it are
        // still saved.
        pref.edit().putString(StbSerialNumber, jsonObject.toString()).apply();
    }

    /**
     * this function checks if the given calendar is on the same day as the last wrong try
     * @param calendar param we want to check
     * @return true if the same and false if not
     */
    private boolean isToday(Calendar calendar){

        boolean isToday = false;

        Calendar today = Calendar.getInstance();

        // With no earlier try, nothing counts as today, so the daily count restarts at 1. Days
        // follow the device's default time zone.
        if(this.lastTry > 0){

            today.setTimeInMillis(this.lastTry);

            isToday = (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) &&
                    (calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR));
        }

        return isToday;
    }

    /**
     * Clears only the short-window count; the daily count and lastTry stay.
     */
    public void resetNumberOfTrying(){

        this.numberOfTrying = 0;

        saveTheData();
    }

    private int getNumberOfTryingInLast10Minutes(){

        Calendar now = Calendar.getInstance();

        // At exactly 600000 ms after the last try the count still applies here.
        // increaseNumberOfTrying already restarts at 1 at that point.
        if(now.getTimeInMillis() - lastTry > TEN_MINUTES) return 0;

        else return numberOfTrying;
    }

    private void setLastTrying(){

        this.lastTry = Calendar.getInstance().getTimeInMillis();

        saveTheData();
    }

    public boolean isBlocking(){

        // Blocked when at least TRYING_NUMBER wrong tries fell in the window, or at least 100 fell
        // today. Example: three tries two minutes apart block until ten minutes after the
        // third.
        return this.getNumberOfTryingInLast10Minutes() >= TRYING_NUMBER || (this.wrongTypesPerDay >= TRYING_PER_DAY && isToday(Calendar.getInstance()));
    }
}
