/*
 * Static helpers for converting screen units, checking connectivity and telephony, and launching
 * other apps through intents: browser, dialer, SMS, WhatsApp, Facebook links, and app deep links
 * with a store fallback. init must be called with a Context before dpToPx, pxToDp, isAppInstalled
 * or isNetworkConnected, which use the stored static context. The launch methods report successful
 * launches and store visits to AnalyticsInteractor. Each report carries a label that getAppName
 * derives by matching the URL against configured Strings entries.
 */
package il.net.sysazo.serviceapp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.strings.Strings;

public class DeviceUtils {

    /**
     * Set by init and null until then, so the methods that use it throw NullPointerException if
     * called first.
     */
    private static Context context;

    public static void init(Context c){
        context = c;
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses the density bucket scale. For example, density 2.0 gives 10dp ×
        // 2.0 = 20px.
        return Math.round(dp * displayMetrics.density);
    }

    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Inverse of dpToPx. With density 2.0, 21px gives round(10.5) = 11dp.
        return Math.round(px / displayMetrics.density);
    }

    public static void openUrlInBrowser(Activity activity, String url){
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // A null from resolveActivity means no app handles the URL, and the launch is skipped
        // instead of throwing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public static void openTheDialer(Activity activity, String phoneNumber){
        try{
            // Dashes are removed, so "03-555" dials as "03555". Any exception, including a missing
            // dialer, is swallowed.
            phoneNumber = phoneNumber.replace("-","");
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
        }catch (Exception ex){}
    }

    public static void openTheSmsSender(Activity activity, String phoneNumber){
        phoneNumber = phoneNumber.replace("-","");
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNumber));
        // No exception handling here, so a missing SMS handler throws ActivityNotFoundException to
        // the caller.
        activity.startActivity(smsIntent);
    }

    public static void openWhatsApp(Activity activity, String phoneNumber){
        // The prefix is always added, in place of a leading trunk zero. For example, "05-12" and
        // "5-12" both become "+972512". If the target package is absent, ActivityNotFoundException
        // reaches the caller.
        phoneNumber = "+972" + phoneNumber.replace("-","").replaceFirst("^0", "");
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.setPackage("com.whatsapp");
        intent.putExtra("chat", true);
        activity.startActivity(intent);
    }

    public static void openFacebook(MainActivity activity, String url) {
        // "&#37;" is the HTML entity for '%' and is restored before parsing. No handler for the
        // URL is silently ignored.
        url = url.replace("&#37;", "%").trim();
        Uri uri = Uri.parse(url);
        Intent intnt = new Intent(Intent.ACTION_VIEW, uri);
        try {

            activity.startActivity(intnt);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Tries the deep link first with request code 555. If no activity handles it, the method falls
     * back to the two-argument openApp with the package name, which may send the user to the
     * store.
     */
    public static void openApp(Activity activity, String url, String packageName){
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivityForResult(intent, 555);
            // Analytics is sent only after startActivityForResult returns without throwing.
            AnalyticsInteractor.sendToAnalytics("applications", "app", getAppName(url), -1L);
        } catch (ActivityNotFoundException e){
            openApp(activity, packageName);
        }

    }

    private static String getAppName(String url) {
        Strings strings = Strings.getInstance();
        if (strings.getString("Application_Remote_Url").equals(url))
            return "Remote";
        if (strings .getString("Application_Remote_PackageName").equals(url))
            return "Remote";
        if (strings.getString("Application_MultiShare_PackageName").equals(url))
            return "Multishare";
        if (strings.getString("Application_Multi_Share_PackageName").equals(url))
            return "Multishare";
        if (strings.getString("Application_Kiddo_PackageName").equals(url))
            return "Hot kiddo";
        if (strings.getString("Application_Kiddo_Url").equals(url))
            return "Hot kiddo";
        if(url.startsWith("hotvod://"))
            return "Vod";
        return "";
    }

    public static boolean isAppInstalled(String packageName){
        try{
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the link in a new task. If no activity handles it, the method goes to the store only
     * when the string contains a dot and so counts as a package name; otherwise it does nothing.
     */
    public static void openApp(Activity activity, String url){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try{
            activity.startActivity(intent);
            AnalyticsInteractor.sendToAnalytics("applications", "app", getAppName(url), -1L);
        } catch (ActivityNotFoundException e){
            if(isPackageNameType(url)){
                goToStore(activity, url);
            }
        }
    }

    public static void openHotPlayApp(Activity activity, String packageName){
        // getLaunchIntentForPackage gives null when the package has no launchable activity, which
        // leads to the same store fallback as a failed start.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // the app is not installed
            if(isPackageNameType(packageName))
                goToStore(activity, packageName);
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try{
            activity.startActivity(intent);
            AnalyticsInteractor.sendToAnalytics("applications", "app", getAppName(packageName), -1L);
        } catch (ActivityNotFoundException e){
            if(isPackageNameType(packageName))
                goToStore(activity, packageName);
        }
    }

    private static boolean isPackageNameType(String url) {
        // A string counts as a package name if it contains a dot anywhere, as in
        // "com.example.app".
        return url.indexOf(".") != -1;
    }

    public static void goToStore(Activity activity, String url){
        AnalyticsInteractor.sendToAnalytics("applications", "store", getAppName(url), -1L);
        // Logs the store visit, then opens the Play Store details page for the given id. The start
        // is not guarded, so a missing handler throws.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }

    public static boolean canDial(Context context, String phoneNumber){
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // True when the device reports any phone type other than none, such as GSM or CDMA.
        return telMgr.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public static void openRemoteControlApp(Activity activity){
        Strings strings = Strings.getInstance();
        // Passes the configured remote URL as the deep link and the remote package name as the
        // openApp fallback.
        openApp(activity, strings.getString("Application_Remote_Url"), strings.getString("Application_Remote_PackageName"));
    }

}
