/*
 * Static helpers for keyboard handling, screen geometry, URL timestamps, phone and invoice text
 * formatting, SMS reading, file copying and launching phone or SMS intents. Several helpers read
 * the static context, so init must run before them: ringtoneChanger, isPackageInstalled and
 * getDayFromCalendar. isForbidden finds nothing until initForbiddenExpressions has filled its
 * list. dialToPhone, launchSmsApp and createFileFromPath use MainActivity.getInstance() instead of
 * a passed context.
 */
package il.net.sysazo.serviceapp.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.constants.Constants;
import il.net.sysazo.serviceapp.enums.Resolution;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.views.CustomTypefaceSpan;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

public class Utils {
    /**
     * Set only by init; stays null until then, and the helpers that use it fail with a
     * NullPointerException.
     */
    private static Context context;
    /**
     * Empty at class load, so isForbidden returns false for every text until
     * initForbiddenExpressions replaces the list.
     */
    private static ArrayList<String> forbiddenWord = new ArrayList<>();

    public static void closeKeyboard(View view) {
        if (view != null) {
            // Focus moves to the given view first; its window token is then used to dismiss the
            // soft keyboard from that window.
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * this method changes the ringtone of the device
     */
    public static void ringtoneChanger() {
        // Copies the bundled asset into the cache directory on first use, or reuses the cached
        // copy.
        File ringtoneFile = getFileFromAsset();
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE, "my ringtone");
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
        content.put(MediaStore.Audio.Media.ARTIST, "None");
        content.put(MediaStore.MediaColumns.SIZE, 215454);
        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
        // Deletes any existing media row with the same file path before inserting, so repeated
        // calls do not leave duplicate ringtone entries.
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + ringtoneFile.getAbsolutePath() + "\"", null);
        Uri newUri = context.getContentResolver().insert(uri, content);

        // Uses the newly inserted row's Uri as the device's default ringtone.
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
    }

    private static File getFileFromAsset() {
        File filesDir = new File(context.getCacheDir() + "/ringtone.ogg");

        // The asset is copied only when the cache file is missing, so a later change to the asset
        // does not replace an existing cached copy.
        if (!filesDir.exists()) {
            try {
                InputStream is = context.getAssets().open("ringtone.ogg");
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();

                FileOutputStream fos = new FileOutputStream(filesDir);
                fos.write(buffer);
                fos.close();
                return filesDir;
            } catch (Exception e) {
                // Any I/O failure while copying is rethrown unchecked, so ringtoneChanger fails as
                // well.
                throw new RuntimeException(e);
            }
        } else {
            return filesDir;
        }
    }

    public static void openKeyBoard(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isViewInScreen(View v) {
        Context context = v.getContext();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Bottom edge of the view on screen. For example, a view at y=1800 with height 200 gives
        // 2000, which counts as on screen only if the display is at least 2000 pixels tall.
        int Ycord = location[1] + v.getMeasuredHeight();
        int height = getScreenHeight(context);

        return Ycord <= height;
    }

    private static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Reads the height from the default display directly, while getScreenHeight reads it from
        // DisplayMetrics.
        return display.getHeight();
    }

    public static void openKeyBoard(FragmentActivity fragmentActivity) {
        // Asks the window to show the soft keyboard whenever it gets input focus, unlike the
        // EditText overload, which requests it once.
        fragmentActivity.getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    public static int getDrawableByName(Context context, String name) {
        // Looks the resource up by name at runtime; getIdentifier returns 0 when no drawable has
        // that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        byte[] imageInByte;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            imageInByte = stream.toByteArray();
        } catch (NullPointerException e) {
            imageInByte = null;
        }
        return imageInByte;
    }

    /**
     * check in what resolution our devices is.
     *
     * @param activity the current Activity so we can get the metrics of the screen
     * @return enum obj with the current value of the screen resolution
     */
    public static Resolution getDeviceResolution(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Exact float matches only. Any other density, such as 2.625, falls through to XXXHDPI, as
        // does 4.0.
        if (density == 0.75f)
            return Resolution.LDPI;
        if (density == 1.0f)
            return Resolution.MDPI;
        if (density == 1.5f)
            return Resolution.HDPI;
        if (density == 2.0f)
            return Resolution.XHDPI;
        if (density == 3.0f)
            return Resolution.XXHDPI;
        if (density == 4.0f)
            return Resolution.XXXHDPI;
        else
            return Resolution.XXXHDPI;
    }

    /**
     * gets the language code used by the application
     *
     * @return always the hebrew language code "he"
     */
    public static String getDeviceLanguge() {
        boolean isHebrew;
        isHebrew = "iw".equals("iw");

        return isHebrew ? "he" : "iw";
    }

    public static int getLangId(String lang) {
        // Maps HE to 1 and EN to 2; any other code also gives 1, and a null argument throws.
        if (lang.equals(Constants.HE)) return 1;
        if (lang.equals(Constants.EN)) return 2;

        return 1;
    }

    /**
     * gets the version name of the application as showing on the build.gradle
     *
     * @param activity the current activity calling this method
     * @return string of the version name. or 0 if any exceptions has thrown.
     */
    public static String getApplicationVersion(Activity activity) {
        String result;
        try {
            result = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get "0" here, whereas getVersion returns "" in the same case.
            result = "0";
        }
        return result;
    }

    /**
     * Creates a valid phone number with an - in his place
     *
     * @param number the string of the number without the -
     * @return number with -
     */
    public static String StringToPhoneNumber(String number) {
        // Existing dashes are removed first, so already formatted input is reformatted the same
        // way.
        number = number.replace("-", "");
        if (number.isEmpty()) return "";

        // A 9-digit number splits after 2 digits and any other length after 3. For example,
        // "031234567" gives "03-1234567" and "0501234567" gives "050-1234567". A non-empty input
        // shorter than 3 characters that is not 9 long throws StringIndexOutOfBoundsException.
        return number.substring(0, number.length() == 9 ? 2 : 3) + "-" + number.substring(number.length() == 9 ? 2 : 3, number.length());
    }

    /**
     * gets the current timestamp that is in the url
     *
     * @param url - value to get the time string
     * @return long representation of the timestamp from the url. 0 if there is no timestamp
     */
    public static long returnTimeStampFromUrl(String url) {
        long ts = 0;
        // Finds the first "t=" anywhere in the string. Everything after it must parse as a long:
        // "a.png?t=1700" gives 1700, while "a.png?t=17&x=1" fails to parse and gives 0.
        int index = url.indexOf("t=");

        if (index != -1) {
            index += 2;
            String timeString = url.substring(index, url.length());

            try {
                ts = Long.parseLong(timeString);
            } catch (NumberFormatException e) {
                ts = 0;
            }
        }

        return ts;
    }

    /**
     * gets the udid from the current device
     *
     * @param context the activity we are calling from
     * @return the device udid as a string
     */
    public static String getDeviceUdid(Context context) {
        String udid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return udid;
    }

    /**
     * check if the text has been forbidden
     *
     * @param text the text what ever it will be
     * @return boolean
     */
    public static boolean isForbidden(String text) {
        for (String word : forbiddenWord) {
            // Entries are matched with String.contains, so each is compared as a literal,
            // case-sensitive substring rather than as a regular expression.
            if (text.contains(word)) return true;
        }
        return false;
    }

    public static void initForbiddenExpressions() {
        // A new list replaces the old one, so calling this again does not duplicate entries.
        forbiddenWord = new ArrayList<>();
        forbiddenWord.add(" select ");
        forbiddenWord.add(" or ");
        forbiddenWord.add(" and ");
        forbiddenWord.add("&");
        forbiddenWord.add("|");
        forbiddenWord.add("null");
        forbiddenWord.add("<");
        forbiddenWord.add(">");
        forbiddenWord.add("javascript");
        forbiddenWord.add("&lt;");
        forbiddenWord.add("&gt;");
        forbiddenWord.add("<[/]?(font|script|a|b|u|i|div|span|xml|del|ins|[ovwxp]:\\w+)[^>]*?>");
        forbiddenWord.add("<([^>]*)(?:class|lang|type|style|size|face|[ovwxp]:\\w+)=(?:'[^']*'|\"\"[^\"\"]*\"\"|[^\\s>]+)([^>]*)>\", \"<$1$2>");
    }

    public static long getTimeStampFrommUrl(String url) {
        long ts = 0;

        // Unlike returnTimeStampFromUrl, this requires the "?t=" form, so a "t=" elsewhere in the
        // URL is ignored.
        int index = url.indexOf("?t=");

        if (index == -1) return 0;

        index += 3;

        String timeString = url.substring(index);

        try {
            ts = Long.parseLong(timeString);
        } catch (NumberFormatException e) {
            ts = 0;
        }

        return ts;
    }

    /**
     * gets the timestamp from the url string
     *
     * @param fileName - string that holds the url link with time stamp
     * @return long represents the timestamp. or 0 if not found
     */
    public static long getTimeStampFromFileName(String fileName) {
        long ts = 0;

        // Same parsing as getTimeStampFrommUrl: the text after "?t=" must be a whole long, or 0 is
        // returned.
        int index = fileName.indexOf("?t=");

        if (index == -1) return 0;

        index += "?t=".length();

        String timeString = fileName.substring(index);

        try {
            ts = Long.parseLong(timeString);
        } catch (NumberFormatException e) {
            ts = 0;
        }

        return ts;
    }


    /**
     * gets the device type in readable name
     *
     * @return string
     */
    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * convert pixels to dp
     */
    public static int pxToDp(int px) {
        // The result is truncated: at density 2.0, 3 px gives 1 dp. The system resources are used,
        // not an activity's configuration.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Convert dp to px
     */
    public static int dpToPx(int dp) {
        // The result is truncated as well: at density 1.5, 3 dp gives 4 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * @return The x coordinate of the view
     */
    public static int getViewX(View v) {
        int[] viewCoords = new int[2];
        v.getLocationOnScreen(viewCoords);
        return viewCoords[0];
    }

    /**
     * @return The y coordinate of the view
     */
    public static int getViewY(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Returns a point one view-height above the view's top. For example, a view at y=500 with
        // measured height 100 gives 400. The view must already be measured, or the height is 0.
        return location[1] - v.getMeasuredHeight();
    }

    public static String getVersion(Context context) {
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return pInfo.versionName;
    }

    public static String removeTimeStamp(String url) {
        int index = url.indexOf("?t=");
        // Everything from "?t=" onward is dropped; a URL without it comes back unchanged.
        if (index != -1) url = url.substring(0, index);
        return url;
    }

    public static boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup succeeds matters; the returned PackageInfo is not used.
            pm.getPackageInfo(packagename, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void init(Context c) {
        context = c;
    }

    public static ArrayList<String> get2DigitsAreaList() {
        // Each call builds a new list, so callers can modify it without affecting later calls.
        ArrayList<String> listData = new ArrayList<>();
        listData.add("02");
        listData.add("03");
        listData.add("04");
        listData.add("08");
        listData.add("09");
        return listData;
    }

    public static void printInput(String url, HashMap<String, String> params) {
        String result = url + "\n";
        for (String key : params.keySet()) {
            // The built text is local and is neither logged nor returned.
            result += key + " = " + params.get(key) + "\n";
        }
    }

    public static String stringToJsonArray(ArrayList<String> strings) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < strings.size(); i++) {
            // Each string becomes one JSON string element: a list of "a" and "b" gives ["a","b"].
            jsonArray.put(strings.get(i));
        }
        return jsonArray.toString();
    }

    public static ArrayList<String> get3DigitsAreaList() {
        // Wrapped in a new ArrayList because Arrays.asList alone returns a fixed-size list.
        return new ArrayList<>(Arrays.asList(new String[]{"058", "057", "055", "052", "053", "054", "050", "072", "073", "074", "077", "076", "153"}));
    }

    public static String setInvoiceDate(String date) {
        String[] dateGroup = date.split(" ");
        String result = date;
        // Swaps the two parts only when the text has exactly one space and the first part is
        // numeric. For example, "12.5 ABC" becomes "ABC 12.5"; any other shape is returned as is.
        if (dateGroup.length == 2) {
            if (isNumeric(dateGroup[0])) {
                result = dateGroup[1] + " " + dateGroup[0];
            }
        }
        return result;
    }

    public static boolean isNumeric(String value) {
        // Accepts digits with an optional single decimal part: "12" and "12.5" pass, while "-1",
        // ".5" and "" fail.
        return value.matches("\\d+(?:\\.\\d+)?");
    }

    public static String setInvoiceSum(double sum) {
        String result = "" + sum;
        if (result.contains("-")) {
            // Moves the minus sign to the end, so -12.5 gives "12.5-". Double.toString formatting
            // applies, so 3 gives "3.0".
            result = result.replace("-", "") + "-";
        }
        return result;
    }

    public static void enableView(View view) {
        // Full opacity, undoing the half-transparent look that disableView applies.
        view.setAlpha(1);
        view.setEnabled(true);
        view.setClickable(true);
    }

    public static void disableView(View view) {
        view.setAlpha(0.5f);
        view.setEnabled(false);
        view.setClickable(false);
    }

    public static int getYinScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static String getDayFromCalendar(java.util.Calendar calendar) {
        // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, matching these cases. Any other
        // value returns "".
        switch (calendar.get(java.util.Calendar.DAY_OF_WEEK)) {
            case 1: {
                return context.getResources().getString(R.string.sunday);
            }
            case 2: {
                return context.getResources().getString(R.string.monday);
            }
            case 3: {
                return context.getResources().getString(R.string.tuesday);
            }
            case 4: {
                return context.getResources().getString(R.string.wednesday);
            }
            case 5: {
                return context.getResources().getString(R.string.thursday);
            }
            case 6: {
                return context.getResources().getString(R.string.friday);
            }
            case 7: {
                return context.getResources().getString(R.string.saturday);
            }
        }
        return "";
    }

    public static void boldText(String textToBold, TextView textView) {
        Typeface font = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/hot_bold.ttf");
        String textWithBoldSegment = textView.getText().toString();
        Spannable wordtoSpan = new SpannableString(textWithBoldSegment);
        // Only the first occurrence is styled. If the text is absent the TextView is left
        // untouched, and any spans it had are lost when a match is found, because the plain string
        // is rebuilt.
        int startSpan = textWithBoldSegment.indexOf(textToBold);
        if (startSpan != -1) {
            int endSpan = startSpan + textToBold.length();
            wordtoSpan.setSpan(new CustomTypefaceSpan("fonts/hot_bold.ttf", font), startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(wordtoSpan);
        }
    }


    public static String getDateFromMilliseconds(long dateMilis) {
        // "kk" gives hours 1 to 24, so the midnight hour prints as 24. "M" and "d" are not
        // zero-padded.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d kk:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The argument is treated as seconds since the epoch and scaled to milliseconds.
        Date result = new Date(dateMilis * 1000L);
        return format.format(result);
    }

    public static long getUnixTimeFromString(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // Parses as UTC and returns whole seconds, the reverse scale of
            // getDateFromMilliseconds. Unparseable text gives 0.
            return format.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isPhoneNumber(String number) {
        number = number.replace("hotapp://", "");
        if (number.startsWith("0")) return true;
        return false;
    }

    public interface FireBaseTokenCompletion {
        void onTokenReady(String token);
    }

    public static void exceptionThrowed(JSONException e) {
        // Logs only in non-release builds; in release the exception is silently ignored.
        if (!AppController.isRelease)
            Log.i("parsing", "error parsing " + (Thread.currentThread().getStackTrace()).getClass().getName() + " " + e.getMessage());
    }

    public static boolean isPdf(File file) {
        try (InputStream in = new FileInputStream(file)) {
            int size = 1024;
            byte[] bytes = new byte[size];
            // Only the first read is examined, up to 1024 bytes. An empty file or any I/O error
            // gives false.
            int read = in.read(bytes);

            if (read != -1) {
                String header = new String(bytes, 0, read);

                if (header.startsWith("%PDF")) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static int getSmsListSize(Activity inActivity) {
        // Queries the SMS inbox content provider, which needs SMS read permission at runtime.
        Uri uri = Uri.parse("content://sms/inbox");
        String[] projection = {"_id", "address", "body"};

        Cursor cursor = inActivity.getContentResolver().query(
                uri, projection, null, null, null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public static String getSmsToken(Activity inActivity) {
        ArrayList<String> smsBodies = new ArrayList<>();

        Uri uri = Uri.parse("content://sms/inbox");
        String[] projection = {"_id", "address", "body"};

        Cursor cursor = inActivity.getContentResolver().query(
                uri, projection, null, null, null);

        int count = cursor.getCount();

        // Only the first row the provider returns is read. Column 2 is "body", the third entry of
        // the projection.
        if (cursor.moveToNext()) {
            String smsBody = cursor.getString(2);
            smsBodies.add(smsBody);
        }
        cursor.close();

        if (smsBodies.isEmpty()) return "";
        return getTokenFromMessage(smsBodies.get(0));
    }

    private static String getTokenFromMessage(String msg) {
        String[] listWord = msg.split(" ");
        for (int i = 0; i < listWord.length; i++) {
            if (listWord[i].isEmpty()) continue;
            // Drops each word's last character before the numeric test, so "1234." qualifies and
            // the whole word, "1234." including the dot, is returned. A one-character word becomes
            // "" and never qualifies.
            String temp = listWord[i].substring(0, listWord[i].length() - 1);
            if (isNumber(temp)) return listWord[i];
        }
        return "";
    }

    /**
     * Orders entries such as entrance and apartment numbers: whole numbers first, in numeric order
     * with surrounding spaces ignored, then the rest in string order.
     */
    public static int compareNumbersFirst(String o1, String o2) {
        Integer n1 = parseInteger(o1);
        Integer n2 = parseInteger(o2);
        if (n1 != null && n2 != null)
            return n1.compareTo(n2);
        if (n1 != null)
            return -1;
        if (n2 != null)
            return 1;
        return o1.compareTo(o2);
    }

    private static Integer parseInteger(String s) {
        try {
            // Surrounding spaces are trimmed, so " 12 " parses as 12, while "12a" or "" give null
            // and are compared as strings. For example, "10", "2" and "A" sort as 2, 10, A.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isNumber(String value) {
        try {
            // Any text Double.parseDouble accepts counts as a number, including "1.5" and "-3".
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void dialToPhone(String phone) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        dialIntent.setData(Uri.parse("tel:" + phone.trim()));
        MainActivity.getInstance().startActivity(dialIntent);
    }

    public static void launchSmsApp(String phone) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + phone.trim()));
        MainActivity.getInstance().startActivity(sendIntent);
    }

    public static String getFixedHebrewText(String listInHebrew) {
        final char RIGHT_TO_LEFT_MARK = 0x200F;
        // Prefixing U+200F, the right-to-left mark, makes bidirectional layout treat the text as
        // starting right-to-left.
        listInHebrew = RIGHT_TO_LEFT_MARK + listInHebrew;
        return listInHebrew;
    }

    public static int getDayOfWeek() {
        // Uses Calendar numbering, where Sunday is 1 and Saturday is 7.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    public static String getTime() {
        Date calendar = Calendar.getInstance().getTime();
        // 24-hour "HH:mm" in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String strTime = sdf.format(calendar);
        return strTime;
    }

    public static boolean isValuesInEnglish(String textToCheck) {
        // Letters, digits and dots only, with at least one character, so "" returns false.
        String pattern = "^[a-zA-Z0-9.]+$";
        return textToCheck.matches(pattern);
    }

    public static void initFBaseToken(final FireBaseTokenCompletion completion) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure the callback is never called, so callers must not wait on it.
                        // On success it runs asynchronously when the token task completes.
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = task.getResult();
                        completion.onTokenReady(token);
                    }
                });
    }

    public static void createFileFromPath(File file, String path) {
        try (FileOutputStream stream = new FileOutputStream(file);
             InputStream in = MainActivity.getInstance().getContentResolver()
                     .openInputStream(Uri.fromFile(new File(path)))) {
            // Reads the whole source into memory, then writes it to the target file.
            stream.write(getBytsFromFile(in));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On any I/O error the method returns before the success dialog, with the error only
            // printed.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The dialog is shown only after both streams have been closed by try-with-resources,
        // meaning the copy finished.
        final WarningDialog warning = new WarningDialog(MainActivity.getInstance(), "הורדה הסתיימה בהצלחה");
        warning.setConfirmButtonText("אישור");
        warning.hideCancelButton();
        warning.show();

    }

    private static byte[] getBytsFromFile(InputStream is) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        // Copies in 1024-byte chunks until read returns -1 at end of stream; the stream is closed
        // by the caller.
        while ((len = is.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
}
