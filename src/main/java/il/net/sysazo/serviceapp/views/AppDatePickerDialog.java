package il.net.sysazo.serviceapp.views;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

public class AppDatePickerDialog extends DatePickerDialog {

    /**
     * This class used to limit the datePickerDialog forward date to 6 monthes
     * @param context
     * @param callBack
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     */
    public AppDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {

        super(context, callBack, year, monthOfYear, dayOfMonth);

        // The limit is fixed when the dialog is built, six months from that moment. Month-end days
        // clamp to the last day of the target month.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, 6);

        // Only the maximum is set; earlier dates stay selectable.
        getDatePicker().setMaxDate(date.getTimeInMillis());
    }


    public AppDatePickerDialog(Context context, int theme, OnDateSetListener listener,
                            int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);

        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, 6);

        getDatePicker().setMaxDate(date.getTimeInMillis());
    }
}
