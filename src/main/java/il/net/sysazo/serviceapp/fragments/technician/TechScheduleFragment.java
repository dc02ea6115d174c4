/*
 * Shows bookable time slots for a technician visit or a delivery and hands the chosen slot to the
 * parent TechnicianMainFragment. onCreateView reads the parent's mode: UPDATE takes a WorkOrder
 * from the arguments, any other mode takes a JacadaScript. It then fills the header, sets up the
 * date picker and requests slots through TechnicianWs. The public setAvailableDatesListView fills
 * the list with the returned slots. The option menu and the date picker both rebuild the shared
 * datePickerDialog and call getAvailableDates again, which reads its search date back from that
 * dialog.
 */
package il.net.sysazo.serviceapp.fragments.technician;

import android.app.DatePickerDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.AvailableDatesAdapter;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.TechModes;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.TechnicianMainFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.models.DateOptionsMenu;
import il.net.sysazo.serviceapp.models.JacadaScript;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.models.Task;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.WorkOrder;
import il.net.sysazo.serviceapp.network.TechnicianWs;
import il.net.sysazo.serviceapp.popups.OptionMenuDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.views.AppDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class TechScheduleFragment extends AppFragment implements View.OnClickListener, OptionMenuDialog.onOptionMenuClick, DatePickerDialog.OnDateSetListener, AdapterView.OnItemClickListener {

    private TextView usernameTextView;
    private TextView addressTextView;
    private ListView availableDatesListView;
    private TextView changeAddresstextView;
    private LinearLayout noAvailableDatesLayout;
    /**
     * Set true by setAvailableDatesListView; together with a non-null datesAdapter it lets
     * setTheData show the already loaded list instead of sending a new request when onCreateView
     * runs again on this instance.
     */
    private boolean isListUpdated = false;
    private AvailableDatesAdapter datesAdapter;
    private ImageButton optionMenuImageButton;
    private OptionMenuDialog optionMenuDialog;
    /**
     * Replaced on every initDatePicker call; getTimeFromDatePicker reads the date of the next
     * request from whichever dialog is current.
     */
    private AppDatePickerDialog datePickerDialog;
    private TextView titleTextView;
    private TechnicianMainFragment technicianMainFragment;
    private LinearLayout progressbarLayout;
    private User user;
    private static final String WORK_ORDER = "workOrder";
    private static final String JACADA_SCRIPT = "jacadaScript";
    private WorkOrder workOrder;
    private TechModes mode;
    private JacadaScript jacadaScript;
    private TextView datesTitleTextView;
    private boolean isDelivery = false;
    /**
     * Name of the last chosen menu item, kept so that setTheStrings can restore it as the list
     * subtitle when the view is rebuilt.
     */
    private String dateTitle = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tech_schedule_layout, container, false);

        user = UserData.getInstance().getUser();
        technicianMainFragment = (TechnicianMainFragment) getParentFragment();

        findViews(view);

        // The mode decides which argument key is read below, so UPDATE needs a fragment built by
        // the WorkOrder newInstance and the other modes need the JacadaScript one.
        mode = technicianMainFragment.getMode();

        if (mode == TechModes.UPDATE) {
            workOrder = (WorkOrder) getArguments().getSerializable(WORK_ORDER);
            // Only the first task is checked, so the work order must hold at least one task.
            isDelivery = workOrder.getTasks().get(0).getType().equals(Task.DELIVERY);
        } else {
            jacadaScript = (JacadaScript) getArguments().getSerializable(JACADA_SCRIPT);
        }

        // initFields must run before setTheData, because it creates the datePickerDialog that
        // getTimeFromDatePicker reads during the request.
        initFields();

        setTheData();

        // Replaces the dialog built in initFields with a new one whose earliest selectable date is
        // tomorrow.
        setMinDateToDatePicker();

        setTheStrings();

        AnalyticsInteractor.sendScreenName(isDelivery ? "DeliveryBooking" : "TechnicianBooking");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerForOptionMenuClick();
    }

    private void setTheStrings() {
        final Strings strings = Strings.getInstance(getActivity());

        // The suffix is "_Delivery" or "_Technician" from the work order; without a work order it
        // is always "_Technician", so the key becomes, for example, "Booking_Title_Technician".
        String deliverySuffix = (workOrder != null ?
                "_".concat(workOrder.isDelivery() ? "Delivery" : "Technician") : "_Technician");

        titleTextView.setText(strings.getString("Booking_date_Title" + deliverySuffix));

        datesTitleTextView.setText(strings.getString("Booking_subtitle_Technician"));

        final String title = strings.getString("Booking_Title" + deliverySuffix);

        ((MainActivity) getActivity()).setActionBarTitle(title);

        // A saved menu item name overrides the default subtitle set above.
        if (!dateTitle.isEmpty()) {
            datesTitleTextView.setText(dateTitle);
        }

        // In SCHEDULE mode this title replaces the one set from the suffixed key.
        if (mode == TechModes.SCHEDULE) {
            final String title_no_available = strings.getString("Booking_date_Title_Technician_bot_booked");
            titleTextView.setText(title_no_available);
        }
    }

    private void setTheData() {
        if (isListUpdated && datesAdapter != null) {
            initTheDatesList();
        } else
            getAvailableDates();
    }

    private void initFields() {
        final User user = UserData.getInstance().getUser();

        usernameTextView.setText(user.getFullName());

        // Non-delivery flows show the work order's address, or the user's when there is no work
        // order; a delivery instead shows the slot already booked on the first task, as "day: slot
        // date | hours start-end".
        if (!isDelivery) {

            if (workOrder != null)
                addressTextView.setText(workOrder.getAddress().toString());
            else
                addressTextView.setText(user.getAddress().toString());
        } else {
            final Task task = workOrder.getTasks().get(0);

            final Date date = task.getDate();

            final String hoursTxt = Strings.getInstance().getString("BookingSummery_date_hours");

            final String dateStr = date.getDay() + ": " + date.getSlotDate() + " | " + hoursTxt + " " + date.getStartTimeStr() + "-" + date.getEndTimeStr();

            addressTextView.setText(dateStr);
        }


        // The change-address link is shown only in DELIVERY mode; tapping it reaches onClick,
        // which opens the parent's delivery popup.
        if (technicianMainFragment.getMode() == TechModes.DELIVERY)
            changeAddresstextView.setVisibility(TextView.VISIBLE);
        else
            changeAddresstextView.setVisibility(TextView.GONE);

        // The picker starts on tomorrow.
        final Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DATE, 1);

        initDatePicker(calendar);
    }

    public void getAvailableDates() {
        // The list and the empty message stay hidden while loading; setAvailableDatesListView
        // hides the progress layout again.
        progressbarLayout.setVisibility(LinearLayout.VISIBLE);
        noAvailableDatesLayout.setVisibility(LinearLayout.GONE);
        availableDatesListView.setVisibility(LinearLayout.GONE);

        // When a menu item has been chosen, its name becomes the subtitle and is remembered in
        // dateTitle.
        if (optionMenuDialog != null && optionMenuDialog.getSelectedPosition() != null) {
            dateTitle = optionMenuDialog.getSelectedPosition().getName();
            datesTitleTextView.setText(optionMenuDialog.getSelectedPosition().getName());
        }

        final TechnicianWs ws = new TechnicianWs(technicianMainFragment);

        // The shared loader is turned off because progressbarLayout serves as this screen's
        // progress indicator.
        ws.setIsToShowLoader(false);

        String dateSearch = getTimeFromDatePicker();

        // "SC" is used unless a work order with tasks is present, in which case the first task's
        // job code is used.
        String jobCode = "SC";

        if (workOrder != null && workOrder.getTasks() != null)
            jobCode = workOrder.getTasks().get(0).getJobsCode();

        // UPDATE takes every parameter from the work order and picks the delivery or technician
        // request by isDelivery; SCHEDULE and DELIVERY take them from jacadaScript, and DELIVERY
        // takes the city from the parent.
        switch (technicianMainFragment.getMode()) {
            case UPDATE:
                if (isDelivery) {
                    final String CityCode = workOrder.getTasks().get(0).getDelivery().getCityCode();

                    ws.getDeliveryOptions(workOrder.getTransactionId(), CityCode, dateSearch);
                } else {

                    ws.getTechnicianOptions(workOrder.getTransactionId(), dateSearch, workOrder.getAddress().getAreaCode(), workOrder.getType(), jobCode);
                }
                break;
            case SCHEDULE:
                ws.getTechnicianOptions(jacadaScript.getTransactionId(), dateSearch, jacadaScript.getManagementArea(), jobCode, jacadaScript.getJobServiceCallDetailsCode());
                break;
            case DELIVERY:
                ws.getDeliveryOptions(jacadaScript.getTransactionId(), technicianMainFragment.getCityType(), dateSearch);
                break;
        }
    }

    /**
     * Builds "year-month-day hour:00:00" with no zero padding, using the picker's date and the
     * current hour; for example, month index 2 with hour 9 gives a month of "3" and a time of
     * "9:00:00".
     */
    private String getTimeFromDatePicker() {
        String time;

        final DatePicker timePicker = datePickerDialog.getDatePicker();

        int year = timePicker.getYear();
        // DatePicker months are 0-based, so one is added for the request string.
        int month = timePicker.getMonth() + 1;
        int day = timePicker.getDayOfMonth();

        // Any picked date before tomorrow is replaced by tomorrow's date.
        if (isDatePickerInPast(timePicker)) {
            return tommorowCalendar();
        }

        time = year + "-" + month + "-" + day + " ";

        final Calendar instance = Calendar.getInstance();

        int hour = instance.get(instance.HOUR_OF_DAY);

        time += hour + ":" + "00" + ":" + "00";

        return time;
    }

    /**
     * Same format as getTimeFromDatePicker, built from tomorrow's date and the current hour.
     */
    private String tommorowCalendar() {
        final Calendar instance = Calendar.getInstance();

        instance.add(Calendar.DATE, 1);

        String time;

        time = instance.get(instance.YEAR) + "-" + (instance.get(instance.MONTH) + 1) + "-" + instance.get(instance.DATE) + " ";

        int hour = instance.get(instance.HOUR_OF_DAY);

        time += hour + ":" + "00" + ":" + "00";

        return time;
    }

    /**
     * Only the date fields are set, so both calendars keep the current time of day and any day up
     * to today returns true. For tomorrow the two values differ only by the milliseconds between
     * the two getInstance calls, and either result then yields tomorrow's date.
     */
    private boolean isDatePickerInPast(DatePicker timePicker) {
        int year = timePicker.getYear();
        int month = timePicker.getMonth();
        int day = timePicker.getDayOfMonth();

        final Calendar pickerCalendar = Calendar.getInstance();

        pickerCalendar.set(year, month, day);
        final Calendar todayCalendar = Calendar.getInstance();

        todayCalendar.add(Calendar.DAY_OF_MONTH, 1);

        return todayCalendar.getTimeInMillis() > pickerCalendar.getTimeInMillis();
    }

    private void findViews(View view) {
        usernameTextView = (TextView) view.findViewById(R.id.username_textview);
        availableDatesListView = (ListView) view.findViewById(R.id.available_dates_listview);
        noAvailableDatesLayout = (LinearLayout) view.findViewById(R.id.no_available_dates_layout);

        titleTextView = (TextView) view.findViewById(R.id.title_textview);

        changeAddresstextView = (TextView) view.findViewById(R.id.change_address_textview);
        // Underlines the link text while keeping the existing paint flags.
        changeAddresstextView.setPaintFlags(changeAddresstextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        changeAddresstextView.setOnClickListener(this);

        addressTextView = (TextView) view.findViewById(R.id.user_address_textview);

        optionMenuImageButton = (ImageButton) view.findViewById(R.id.option_menu_button);
        optionMenuImageButton.setOnClickListener(this);

        datesTitleTextView = (TextView) view.findViewById(R.id.dates_title);

        progressbarLayout = (LinearLayout) view.findViewById(R.id.progressbar_layout);
    }

    /**
     * An empty list shows the no-dates layout and leaves datesAdapter as it was; either way the
     * list counts as loaded for setTheData.
     */
    public void setAvailableDatesListView(ArrayList<Date> dates) {
        progressbarLayout.setVisibility(LinearLayout.GONE);

        if (dates.size() > 0) {
            noAvailableDatesLayout.setVisibility(LinearLayout.GONE);

            datesAdapter = new AvailableDatesAdapter(getActivity(), 0, dates);

            initTheDatesList();
        } else {
            availableDatesListView.setVisibility(LinearLayout.GONE);

            noAvailableDatesLayout.setVisibility(LinearLayout.VISIBLE);
        }

        isListUpdated = true;
    }

    private void initTheDatesList() {
        availableDatesListView.setAdapter(datesAdapter);
        availableDatesListView.setVisibility(LinearLayout.VISIBLE);

        // The click listener is attached only after an adapter is set, because onItemClick reads
        // its item from datesAdapter.
        availableDatesListView.setOnItemClickListener(this);
    }

    @Override
    public void optionMenuClick() {
        DateOptionsMenu dateOptionsMenu = new DateOptionsMenu();
        // A new dialog is built on each call and kept in optionMenuDialog, so getAvailableDates
        // can read the selected item's name; choices come back through onItemClicked.
        optionMenuDialog = new OptionMenuDialog(getContext(), 0, 0, dateOptionsMenu.getOptionMenu());
        optionMenuDialog.setOnOptionItemClickListener(this);
        optionMenuDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_address_textview:
                technicianMainFragment.goToDeliveryPopup();

                break;
        }
    }

    @Override
    public void onItemClicked(OptionMenuItem selectedItem) {
        final String applicationPath = selectedItem.getApplicationPath();

        // Each branch except SEARCH_BY_DATE rebuilds the picker on a target date and reloads at
        // once. CURRENT_DATE targets tomorrow, NEXT_WEEK the Sunday of the week one week ahead,
        // and TWO_WEEKS the same weekday two weeks ahead.
        if (applicationPath.equals(DateOptionsMenu.Items.CURRENT_DATE.toString())) {
            final Calendar calendar = Calendar.getInstance();

            calendar.add(Calendar.DATE, 1);

            initDatePicker(calendar);

            getAvailableDates();
        } else if (applicationPath.equals(DateOptionsMenu.Items.NEXT_WEEK.toString())) {
            final Calendar calendar = Calendar.getInstance();

            calendar.add(Calendar.WEEK_OF_MONTH, 1);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);

            initDatePicker(calendar);

            getAvailableDates();
        } else if (applicationPath.equals(DateOptionsMenu.Items.TWO_WEEKS.toString())) {
            final Calendar calendar = Calendar.getInstance();

            calendar.add(Calendar.WEEK_OF_MONTH, 2);

            initDatePicker(calendar);

            getAvailableDates();
        } else if (applicationPath.equals(DateOptionsMenu.Items.SEARCH_BY_DATE.toString())) {
            // Only the dialog opens here; the reload happens in onDateSet after a date is picked.
            showDatePicker();
        }
    }

    private void initDatePicker(Calendar calendar) {
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // The new dialog gets no minimum date, so isDatePickerInPast is what keeps later searches
        // from going earlier than tomorrow.
        datePickerDialog = new AppDatePickerDialog(getContext(), this, mYear, mMonth, mDay);
    }

    private void setMinDateToDatePicker() {
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DATE, 1);

        initDatePicker(calendar);

        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
    }

    private void showDatePicker() {
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picked values are not used directly; getAvailableDates reads them back from
        // datePickerDialog's picker. The call runs only while the picker view is on screen.
        if (view.isShown()) {
            getAvailableDates();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Date date = datesAdapter.getItem(position);

        String transactionId = "";

        // The transaction id comes from the work order in UPDATE mode and from the JacadaScript in
        // the other two modes.
        switch (mode) {
            case UPDATE:
                transactionId = workOrder.getTransactionId();
                break;
            case SCHEDULE:
            case DELIVERY:
                transactionId = jacadaScript.getTransactionId();
                break;
        }

        String id1 = date.getCalendarId();
        String scheduleDate = date.getScheduleDate();
        // Colons are removed from the start time, so "08:30" becomes "0830".
        String startTime = date.getStartTime().replace(":", "");

        technicianMainFragment.setTechDate(date);

        // Delivery flows go to the confirmation screen with the slot, while technician flows
        // reserve straight away with the transaction id, calendar id, schedule date and compact
        // start time.
        if (technicianMainFragment.getMode() == TechModes.DELIVERY || (technicianMainFragment.getMode() == TechModes.UPDATE && isDelivery == true))
            technicianMainFragment.goToTechnicianConfirmFragment(date);
        else
            technicianMainFragment.callReserveTechnician(transactionId, id1, scheduleDate, startTime);
    }

    /**
     * Builds the fragment for UPDATE mode, which reads the work order under WORK_ORDER.
     */
    public static TechScheduleFragment newInstance(WorkOrder workOrder) {
        final TechScheduleFragment f = new TechScheduleFragment();
        final Bundle args = new Bundle();
        args.putSerializable(WORK_ORDER, workOrder);
        f.setArguments(args);
        return f;
    }

    /**
     * Builds the fragment for SCHEDULE and DELIVERY modes, which read the script under
     * JACADA_SCRIPT.
     */
    public static TechScheduleFragment newInstance(JacadaScript jScript) {
        final TechScheduleFragment f = new TechScheduleFragment();
        final Bundle args = new Bundle();
        args.putSerializable(JACADA_SCRIPT, jScript);
        f.setArguments(args);
        return f;
    }

    @Override
    public void userStatusChanged() {
        super.userStatusChanged();

        ((MainActivity) getActivity()).backToLobby();

    }
}
