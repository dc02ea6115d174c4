/*
 * Describes one scheduled time window: calendar id, day, dates and start and end times as strings.
 * A start time in Unix form is computed once in the constructor. The numeric timestamps and the
 * route number are set afterwards through setters, so they read as zero and null until then. The
 * class is Serializable.
 */
package il.net.sysazo.serviceapp.models;

import android.content.Context;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.utils.Utils;

import java.io.Serializable;

public class Date implements Serializable {

    private String calendarId;
    private String day;
    private String scheduleDate;
    private String startTime;
    private String endTime;
    private String slotDate;
    private long startTimeStamp;
    private long endTimeStamp;
    private String routeNumber;
    private final String startTimeStr;
    private final String endTimeStr;
    private final long startUnixTime;


    public Date(String startTime, String endTime, String calendarId, String slotDate, String day, String scheduleDate, String startTimeStr, String endTimeStr) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.calendarId = calendarId;
        this.slotDate = slotDate;
        this.day = day;
        this.scheduleDate = scheduleDate;
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
        // Joins scheduleDate and startTimeStr with one space, e.g. "01/02/2020" and "10:00" become
        // "01/02/2020 10:00", so both parts must be in the format Utils.getUnixTimeFromString
        // parses.
        this.startUnixTime = Utils.getUnixTimeFromString(scheduleDate+ " " + startTimeStr);
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public String getSlotDate() {
        return slotDate;
    }

    public String getDay() {
        return day;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    @Override
    public String toString() {
        // Gives a two-line label: day and slot date on the first line, then the start-end range
        // such as "10:00-12:00".
        return day + " " + slotDate + "\n" + startTimeStr + "-" + endTimeStr;
    }

    public String toString(Context c) {
        // Same layout as toString(), with the localized between_hours text inserted before the
        // time range; it needs a Context to resolve the string resource.
        return day + " " + slotDate + "\n" + c.getString(R.string.between_hours) + " " + startTimeStr + "-" + endTimeStr;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        // A parse failure is swallowed and leaves the field unchanged, so a bad string such as
        // "abc" keeps the previous value, which is zero if never set.
        try {
            this.startTimeStamp = Long.parseLong(startTimeStamp);
        } catch (NumberFormatException e) {

        }
    }

    /**
     * As with the start stamp, text that does not parse is ignored and the old end value is kept.
     */
    public void setEndStamp(String endStamp) {
        try {
            this.endTimeStamp = Long.parseLong(endStamp);
        } catch (NumberFormatException e) {

        }
    }


    /**
     * Returns 0 until setStartTimeStamp has parsed a number successfully.
     */
    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }


    public void setRouteNumber(String routeNumber) {
        this.routeNumber = routeNumber;
    }

    public String getRouteNumber() {
        return routeNumber;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public long getStartUnixTime() {
        return startUnixTime;
    }
}
