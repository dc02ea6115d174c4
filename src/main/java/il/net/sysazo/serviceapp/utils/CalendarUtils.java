/*
 * Adds, finds and deletes booking reminders in the device calendar through the CalendarContract
 * provider, always in calendar id 1. saveToCalendar writes an event whose title and description
 * come from Strings keys with a tag appended, and whose ORIGINAL_ID holds a number derived from
 * the booking type. isEventExist and cancelEvent then scan that calendar for a future event with
 * the same number. Each method needs WRITE_CALENDAR; without it, the method does nothing or
 * returns false.
 */
package il.net.sysazo.serviceapp.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;

import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.enums.BookingType;
import il.net.sysazo.serviceapp.fragments.main_fragments.TechnicianMainFragment;
import il.net.sysazo.serviceapp.strings.Strings;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtils {

    //return true if exist in calendar
    public static boolean isEventExist(long id) {
        if (ActivityCompat.checkSelfPermission(MainActivity.getInstance(), Manifest.permission.WRITE_CALENDAR) ==
                PackageManager.PERMISSION_GRANTED) {
            // Queries the raw events provider URI. The Instances column names used below resolve
            // to the same event columns.
            final Uri eventUri = Uri.parse("content://com.android.calendar/events");
            ContentResolver cr = AppController.getInstance().getApplicationContext().getContentResolver();
            Cursor cursor = cr.query(
                    eventUri,
                    new String[]{CalendarContract.Instances.ORIGINAL_ID, CalendarContract.Instances.DTSTART},
                    "calendar_id=1", null, null);


            // A row matches on the stored type number and a start time later than now, so past
            // bookings of the same type are ignored. The method returns at the first match.
            while (cursor.moveToNext()) {
                long event_id = cursor.getLong(0);
                long start = cursor.getLong(1);
                long now = Calendar.getInstance().getTimeInMillis();
                if (event_id == id && start > now) {
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
        }
        return false;
    }

    // return false if event not exist
    public static boolean cancelEvent(long id) {

        // Searches only calendar_id 1. Deletes the first future event whose ORIGINAL_ID equals id
        // and returns true. Returns false if there is no match or no permission.
        if (ActivityCompat.checkSelfPermission(MainActivity.getInstance(), Manifest.permission.WRITE_CALENDAR) ==
                PackageManager.PERMISSION_GRANTED) {
            final Uri eventUri = Uri.parse("content://com.android.calendar/events");
            ContentResolver cr = AppController.getInstance().getApplicationContext().getContentResolver();

            Cursor cursor = cr.query(
                    eventUri,
                    new String[]{CalendarContract.Instances.ORIGINAL_ID, CalendarContract.Instances.DTSTART, CalendarContract.Events._ID},
                    "calendar_id=1", null, null);

            boolean result = false;
            while (cursor.moveToNext()) {
                long event_id = cursor.getLong(0);
                long start = cursor.getLong(1);
                long now = Calendar.getInstance().getTimeInMillis();
                if (event_id == id && start > now) {
                    result = true;
                    long eId = cursor.getLong(2);
                    // The delete URI takes the value read from column 2, the event row id.
                    cr.delete(ContentUris.withAppendedId(eventUri, eId), null, null);
                    // Stops after one delete, so when several future events share the type, only
                    // the first one found is removed.
                    break;
                }
            }

            cursor.close();
            return result;
        }
        return false;
    }

    public static void saveToCalendar(long startTimeMillis, long endTimeMillis, String tag, BookingType type) {
        MainActivity activity = MainActivity.getInstance();
        if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            // Missing keys give empty strings, so the event is still inserted, with a blank title
            // or description.
            Strings strings = Strings.getInstance();
            ContentResolver cr = activity.getContentResolver();

            ContentValues values = new ContentValues();

            values.put(CalendarContract.Events.DTSTART, startTimeMillis);
            values.put(CalendarContract.Events.DTEND, endTimeMillis);
            values.put(CalendarContract.Events.TITLE, strings.getString("Calendar_Title" + tag));
            values.put(CalendarContract.Events.DESCRIPTION, strings.getString("Calendar_Message" + tag));
            // Calendar id 1 matches the selection in isEventExist and cancelEvent; an event saved
            // under another id would be invisible to both.
            values.put(CalendarContract.Events.CALENDAR_ID, 1L);
            // The provider requires a time zone on insert, and the device default zone is used
            // here.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // The other two methods compare against this type number, so saving and lookup must
            // derive it the same way.
            values.put(CalendarContract.Events.ORIGINAL_ID, TechnicianMainFragment.getTypeId(type));
            if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                cr.insert(CalendarContract.Events.CONTENT_URI, values);
            }
        }
    }
}
