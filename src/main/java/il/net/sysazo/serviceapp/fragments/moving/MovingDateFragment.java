/*
 * Lets the user choose a moving date and then one of the available slots for it. A day comes from
 * a date picker or from a menu of presets: tomorrow, the Sunday of next week, or two weeks ahead.
 * Each choice shows the day as "d/M/yyyy" and asks the parent MovingFragment to search with a
 * "yyyy-M-d 06:00:00" string. The parent later calls setDatesListView with the results, which fill
 * the list, and a tapped row goes back to the parent through dateHasPicked. Because newInstance
 * reuses one static instance, the found dates and the shown day survive view recreation, and
 * onCreateView either rebuilds the list from them or searches tomorrow afresh.
 */
package il.net.sysazo.serviceapp.fragments.moving;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.AvailableDatesAdapter;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.models.OptionMenu;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.popups.OptionMenuDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.views.AppDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class MovingDateFragment extends AppFragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener, AdapterView.OnItemClickListener, OptionMenuDialog.onOptionMenuClick {

    /**
     * A single shared instance keeps the available dates and the picked date when the screen is
     * shown again.
     */
    private static MovingDateFragment instance;
    /**
     * These keys are the application paths given to the menu items and matched again in
     * onItemClicked.
     */
    private static final String SEARCH_BY_DATE = "searchByDate";
    private static final String CURRENT_DATE = "currentDate";
    private static final String NEXT_WEEK = "nextWeek";
    private static final String TWO_WEEKS = "twoWeek";
    private TextView dateTextView;
    private MovingFragment movingFragment;
    private LinearLayout datesLayout;
    private AvailableDatesAdapter adapter;
    /**
     * The last search results; null until the parent first calls setDatesListView, and kept while
     * no view exists.
     */
    private ArrayList<Date> dates;
    /**
     * The display form of the day last searched, written back into the date label when the view is
     * recreated.
     */
    private String date;
    private TextView dateTitleTextView;
    private TextView slotsTitleTextView;
    private TextView slotsSubtitleTextView;
    private ListView availableDatesListView;
    private Strings strings = Strings.getInstance(getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moving_date_layout, container, false);


        findViews(view);
        initVars();
        setTheStrings();
        // With no stored results the screen searches tomorrow by default; otherwise it rebuilds
        // the adapter from the kept list without asking the parent again.
        if (dates == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
            getMovingOptions(calendar);
        } else {
            adapter = new AvailableDatesAdapter(getContext(), 0, dates);
            setTheListView();
            dateTextView.setText(date);
        }
        AnalyticsInteractor.sendScreenName("Moving_PickBookingDate");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared instance outlives its views, so the views and the screen are released here.
        dateTextView = null;
        datesLayout = null;
        dateTitleTextView = null;
        slotsTitleTextView = null;
        slotsSubtitleTextView = null;
        availableDatesListView = null;
        adapter = null;
        movingFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private void setTheStrings() {
        dateTitleTextView.setText(strings.getString("Moving_PickBookingDate_date_title"));
        slotsTitleTextView.setText(strings.getString("Moving_PickBookingDate_Items_title"));
        slotsSubtitleTextView.setText(strings.getString("Moving_PickBookingDate_Items_subtitle"));
    }

    private void findViews(View view) {
        dateTextView = view.findViewById(R.id.date_textview);
        dateTextView.setOnClickListener(this);
        availableDatesListView = view.findViewById(R.id.available_dates_listview);
        datesLayout = view.findViewById(R.id.dates_layout);
        dateTitleTextView = view.findViewById(R.id.date_title_textview);
        slotsTitleTextView = view.findViewById(R.id.slots_title_textview);
        slotsSubtitleTextView = view.findViewById(R.id.slot_subtitle_textview);
        slotsSubtitleTextView.setOnClickListener(this);

    }

    private void initVars() {
        // The cast requires the parent to be a MovingFragment; every search and every slot pick
        // goes through it.
        movingFragment = (MovingFragment) getParentFragment();
    }


    /**
     * Returns the shared instance and replaces it only when none exists or isNeedNew is true,
     * which drops the stored dates and day.
     */
    public static MovingDateFragment newInstance(boolean isNeedNew) {
        if (instance == null || isNeedNew) {
            instance = new MovingDateFragment();
        }
        return instance;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slot_subtitle_textview:
                openOptionsMenu(v);
                break;
            case R.id.date_textview:
                addDatePicker();
                break;
        }
    }

    private void openOptionsMenu(View v) {
        String searchDateTitle = strings.getString("BookingOptionsMenu_nextDates");
        String nextWeekTitle = strings.getString("BookingOptionsMenu_nextWeek");
        String searchByDateTitle = strings.getString("BookingOptionsMenu_SearchByDate");
        String twoWeeksTitle = strings.getString("BookingOptionsMenu_twoWeeks");
        // The numbers passed last give the menu items the order 1 to 4, matching the order they
        // are added to the list.
        OptionMenuItem searchByDate = new OptionMenuItem(searchByDateTitle, SEARCH_BY_DATE, 1);
        OptionMenuItem currentDate = new OptionMenuItem(searchDateTitle, CURRENT_DATE, 2);
        OptionMenuItem nextWeek = new OptionMenuItem(nextWeekTitle, NEXT_WEEK, 3);
        OptionMenuItem twoWeeks = new OptionMenuItem(twoWeeksTitle, TWO_WEEKS, 4);
        ArrayList<OptionMenuItem> optionMenuItems = new ArrayList<>();
        optionMenuItems.add(searchByDate);
        optionMenuItems.add(currentDate);
        optionMenuItems.add(nextWeek);
        optionMenuItems.add(twoWeeks);
        OptionMenu optionMenu = new OptionMenu(1, "", optionMenuItems);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // Get the x, y location of the view in its window and store it in the location[] array
        // location[0] = the x pixels, location[1] = the y pixels of the view location
        int topStartYPoint = location[1] - v.getHeight();
        int topStartXPoint = 0;
        OptionMenuDialog dialog = new OptionMenuDialog(getActivity(), topStartXPoint, topStartYPoint, optionMenu);
        dialog.setOnOptionItemClickListener(this);
        dialog.show();
    }

    private void addDatePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        AppDatePickerDialog datePickerDialog = new AppDatePickerDialog(getContext(), this, year, month, day);
        // The earliest selectable day is tomorrow, the same day the default search uses.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The search runs only while the picker widget reports that it is shown.
        if (datePicker.isShown()) {
            getMovingOptions(year, month, day);
        }
    }

    private void getMovingOptions(int year, int month, int day) {
        // Calendar and DatePicker months start at zero, so one is added; day 5 of month index 2
        // becomes "5/3/<year>" and "<year>-3-5 06:00:00", with no zero padding.
        month++;
        date = day + "/" + month + "/" + year;
        dateTextView.setText(date);
        // The slots area is shown as soon as a search starts, before results arrive.
        datesLayout.setVisibility(View.VISIBLE);
        String searchDay = year + "-" + month + "-" + day + " 06:00:00";
        movingFragment.getMovingOptions(searchDay);
    }

    private void getMovingOptions(Calendar calendar) {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        getMovingOptions(year, month, day);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter item at the tapped position is handed to the parent; this needs the adapter
        // built from the current dates.
        movingFragment.dateHasPicked(adapter.getItem(i));

    }

    /**
     * Results are stored even when the view is gone, so the next onCreateView shows them through
     * its else branch instead of searching again.
     */
    public void setDatesListView(ArrayList<Date> dates) {
        this.dates = dates;
        if (availableDatesListView == null) {
            return;
        }
        adapter = new AvailableDatesAdapter(getContext(), 0, dates);
        setTheListView();
    }

    private void setTheListView() {
        datesLayout.setVisibility(View.VISIBLE);
        availableDatesListView.setAdapter(adapter);
        availableDatesListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClicked(OptionMenuItem optionMenuItem) {
        String path = optionMenuItem.getApplicationPath();
        switch (path) {
            case SEARCH_BY_DATE:
                addDatePicker();
                break;
            case CURRENT_DATE:
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                getMovingOptions(calendar);
                break;
            case NEXT_WEEK:
                calendar = Calendar.getInstance();
                // Moves ahead one week, then to the Sunday of that week as the default Calendar
                // counts weeks.
                calendar.add(Calendar.WEEK_OF_MONTH, 1);
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                getMovingOptions(calendar);
                break;
            case TWO_WEEKS:
                calendar = Calendar.getInstance();
                // Lands exactly fourteen days ahead, on the same weekday as today.
                calendar.add(Calendar.WEEK_OF_MONTH, 2);
                getMovingOptions(calendar);
                break;
        }
    }

    @Override
    public void userStatusChanged() {
        // Posted with runOnUiThread so the return to the lobby runs on the UI thread; the host
        // must be MainActivity.
        super.userStatusChanged();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) getActivity()).backToLobby();
            }
        });
    }
}
