/*
 * Runs the technician-visit and delivery booking flows inside one host screen. It swaps child
 * fragments into R.id.container through the child FragmentManager and receives results from
 * TechnicianWs and UserWs through its interface callbacks. Those callbacks post UI work to the
 * main thread and send each result to whichever child is visible. Shared fields carry the flow
 * from step to step: workOrder, date, jacadaScript, reservationId, cityType and mode. A typical
 * path fetches a script or the user's jobs in onCreateView, then shows a schedule screen, a
 * confirm screen after a date click, and the invite dialog once a booking callback reports
 * success. The booking builders read date, so setTechDate must run before them.
 */
package il.net.sysazo.serviceapp.fragments.main_fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.JobsAdapter;
import il.net.sysazo.serviceapp.constants.FacebookAnalyticsConsts;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.BookingType;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.enums.TechModes;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.technician.SelfInstallFragment;
import il.net.sysazo.serviceapp.fragments.technician.TechConfirmFragment;
import il.net.sysazo.serviceapp.fragments.technician.TechJobsFragment;
import il.net.sysazo.serviceapp.fragments.technician.TechScheduleFragment;
import il.net.sysazo.serviceapp.fragments.technician.TechVisitFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.interfaces.TechnicianInterface;
import il.net.sysazo.serviceapp.interfaces.UserInterface;
import il.net.sysazo.serviceapp.models.Address;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.models.Delivery;
import il.net.sysazo.serviceapp.models.JacadaScript;
import il.net.sysazo.serviceapp.models.Job;
import il.net.sysazo.serviceapp.models.Task;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.WorkOrder;
import il.net.sysazo.serviceapp.network.TechnicianWs;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.popups.TechCancelVisitDialog;
import il.net.sysazo.serviceapp.popups.TechConfirmDialog;
import il.net.sysazo.serviceapp.popups.TechDeliveryDialog;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.CalendarUtils;
import il.net.sysazo.serviceapp.views.items.TechAvailableDatesItem;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechnicianMainFragment extends AppFragment implements TechAvailableDatesItem.onDateClick, TechnicianInterface, JobsAdapter.TechVisitListeners, TechCancelVisitDialog.onJobCanceled, TechDeliveryDialog.onContinueButtonClicked, UserInterface {

    /**
     * Bundle keys written by the two newInstance factories and read in onCreateView and
     * chooseMode.
     */
    private static final String TECH_MODES = "techModes";
    private static final String SCRIPT_ID = "ScriptId";
    private static final String CHANNEL = "channel";
    private static final String IS_TO_SHOW_ALL = "isToShowAll";
    /**
     * Child fragment manager assigned in initFragments; goToFragment uses it, so it must be set
     * before any navigation.
     */
    private FragmentManager manager;
    /**
     * Created lazily by goToTechnicianScheduleFragment; availableDates and onBackPress tell the
     * three schedule instances apart by which one is visible.
     */
    private TechScheduleFragment techScheduleFragment;
    private TechScheduleFragment techUpdateFragment;
    private TechConfirmFragment techConfirmFragment;
    private TechVisitFragment technicianVisitFragment;
    private TechJobsFragment techJobsFragment;
    /**
     * Slot chosen by the user, set through setTechDate and read by the confirm screen, the invite
     * dialog and the booking request builders.
     */
    private Date date;
    /**
     * Client whose loader stays at its default; it is used for reservation, booking and update
     * calls.
     */
    private TechnicianWs techWs;
    private SelfInstallFragment selfInstallFragment;
    private WorkOrder workOrder;
    private TechModes mode;
    /**
     * Latest invite dialog; bookTechToCalendar forwards to it.
     */
    private TechConfirmDialog dialog;
    /**
     * Stays empty until the reserveTechnician callback stores the server's id; setTechnician and
     * updateTechnicitian send it.
     */
    private String reservationId = "";
    private JacadaScript jacadaScript;
    private TechScheduleFragment techDeliveryFragment;
    /**
     * When false, showWorkOrders opens the first work order directly even if the user has several.
     */
    private boolean isToShowAll=true;
    /**
     * Second client with the loader hidden; callJacada is the only caller.
     */
    private TechnicianWs techWsNoLoader;
    /**
     * Set when the invite dialog opens and cleared by its calendar and close buttons, so onResume
     * can show it again.
     */
    private boolean isConfirmDialogUp=false;
    /**
     * Picks DELIVERY or TECH as the booking type of the invite dialog. The mode, the first task's
     * type or a clicked visit can reassign it.
     */
    private boolean isDelivery;
    /**
     * City type from the delivery popup, or looked up lazily by getCityType; setDelivery sends it
     * as city_code.
     */
    private String cityType;
    /**
     * Stays NONE until the first navigation method runs; onCreateView compares only against NONE.
     */
    private SCREENS currentScreen = SCREENS.NONE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        // A recreated view on the same instance skips this block, so children are not rebuilt and
        // the opening network call is not repeated.
        if (currentScreen == SCREENS.NONE) {
            // initFragments and getTechnician must run before chooseMode, which navigates and
            // calls the web service clients.
            initFragments();
            getTechnician();
            // Arguments come from newInstance. The three-argument factory never puts
            // IS_TO_SHOW_ALL, so getBoolean below yields false for that path.
            mode = (TechModes) getArguments().getSerializable(TECH_MODES);
            isDelivery = mode == TechModes.DELIVERY;
            isToShowAll=getArguments().getBoolean(IS_TO_SHOW_ALL);
            chooseMode(mode);
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only SCHEDULE mode sets a title here.
        switch (mode) {
            case SCHEDULE:
                setTitle(Screens.WORKORDERS);
                break;
        }

        // Rebuilds the invite dialog when the screen resumes while it was last marked open.
        if(isConfirmDialogUp && date!=null)
            showTechInviteDialog(date);
    }

    private void chooseMode(TechModes modes) {
        User user = UserData.getInstance().getUser();
        // SCHEDULE and DELIVERY fetch a script first, and the jacadaScript callback opens the
        // schedule. UPDATE uses cached work orders, or loads them and continues in the getUserJobs
        // callback.
        switch (modes) {
            case SCHEDULE:
            case DELIVERY:
                callJacada(getArguments().getString(SCRIPT_ID), getArguments().getString(CHANNEL));
                break;
            case UPDATE:
                if (user.getWorkOrders() == null)
                    getUserJobs();
                else
                    showWorkOrders(user);
                break;

            case UPDATE_SPECIFIC_TECHNICIAN:
                // Opens the update schedule for the first cached work order, so the list must be
                // non-null and non-empty here.
                goToTechnicianUpdateFragment(user.getWorkOrders().get(0));
                break;
        }
    }

    private void showWorkOrders(User user) {
        ArrayList<WorkOrder> workOrders = user.getWorkOrders();
        // Three orders with isToShowAll true open the list; three with it false open the first
        // order; zero or null return to the lobby.
        if (workOrders != null && workOrders.size() > 0) {
            if (workOrders.size() > 1 && isToShowAll)
                goToVisitsFragment();
            else {
                workOrder = workOrders.get(0);
                // Delivery status is taken from the first task's type alone.
                isDelivery = workOrder.getTasks().get(0).getType().equals(Task.DELIVERY);
                if (isSelfInstall(workOrder))
                    goToSelfInstallFragment();
                else goToTechnicianVisitFragment(workOrder);
            }
        } else
            ((MainActivity) getActivity()).backToLobby();
    }

    private void goToSelfInstallFragment() {
        currentScreen = SCREENS.SELF_INSTALL;
        goToFragment(selfInstallFragment, true);
    }

    private boolean isSelfInstall(WorkOrder workOrder) {
        // Only the first task's type decides the self-install screen.
        return workOrder.getTasks().get(0).getType().equals("self_install");
    }

    private void getUserJobs() {
        String accountNumber = UserData.getInstance().getUser().getAccountNumber();
        UserWs userWs = new UserWs(getActivity());
        userWs.setIsToShowLoader(true);
        // The result arrives in the getUserJobs(String, ArrayList, boolean) callback below.
        userWs.getUserJobs(accountNumber, true);
    }

    private void callJacada(String scriptId, String channel) {
        // String concatenation turns the account number into text; a null value becomes "null".
        String accountNumber = "" + UserData.getInstance().getUser().getAccountNumber();
        techWsNoLoader.jacadaScript(scriptId, channel, accountNumber);
    }

    /**
     * Reopened on back from the delivery schedule. Its continue button calls continueButtonClick,
     * which fetches dates for the chosen city.
     */
    public void goToDeliveryPopup() {
        AnalyticsInteractor.sendScreenName("DeliveryBookingPopUp_ChangeAddress");
        TechDeliveryDialog deliveryDialog = new TechDeliveryDialog(getContext());
        deliveryDialog.setCancelable(true);
        deliveryDialog.setOnContinueButtonClick(this);
        deliveryDialog.show();
    }

    private void getTechnician() {
        // Both clients deliver their results to this fragment's TechnicianInterface methods.
        techWs = new TechnicianWs(this);
        techWsNoLoader= new TechnicianWs(this);
        techWsNoLoader.setIsToShowLoader(false);
    }

    /**
     * Schedule fragments are not built here; the goTo methods create them when they are first
     * needed.
     */
    private void initFragments() {
        manager = getChildFragmentManager();
        technicianVisitFragment = new TechVisitFragment();
        techConfirmFragment = TechConfirmFragment.newInstance(date);
        techJobsFragment = new TechJobsFragment();
        selfInstallFragment = new SelfInstallFragment();
    }


    @Override
    public void onBackPress() {
        // Checks the visible child in a fixed order, and the first match decides the action.
        if (techJobsFragment != null && techJobsFragment.isVisible()) {
            super.onBackPress();
        } else if (technicianVisitFragment != null && technicianVisitFragment.isVisible()) {
            // A visit screen returns to the list only when the user has more than one cached work
            // order.
            if (moreThanOneWorkOrder())
                goToVisitsFragment();
            else
                ((MainActivity) getActivity()).backToPreviousScreen();
        } else if (techScheduleFragment != null && techScheduleFragment.isVisible()) {
            backToLobby();
        } else if (techConfirmFragment != null && techConfirmFragment.isVisible()) {
            goToSchedule();
        } else if (techUpdateFragment != null && techUpdateFragment.isVisible()) {
            goToTechnicianVisitFragment(workOrder);
        } else if (techDeliveryFragment != null && techDeliveryFragment.isVisible()) {
            goToDeliveryPopup();
        } else if (selfInstallFragment != null && selfInstallFragment.isVisible()) {
            super.onBackPress();
        } else {
            backToLobby();
        }
    }

    private boolean moreThanOneWorkOrder() {
        User user = UserData.getInstance().getUser();
        return user.getWorkOrders() != null && user.getWorkOrders().size() > 1;
    }

    private void goToSchedule() {
        // Sends the confirm screen back to the schedule that matches the current mode; other modes
        // do nothing.
        switch (mode) {
            case SCHEDULE:
                goToTechnicianScheduleFragment(jacadaScript);
                break;
            case UPDATE:
                goToTechnicianUpdateFragment(workOrder);
                break;
            case DELIVERY:
                goToDeliveryScheduleFragment(jacadaScript);
                break;
        }
    }

    private void backToLobby() {
        // Posted to the UI thread because web service callbacks call it too.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) getActivity()).backToLobby();

            }
        });
    }


    public void goToTechnicianVisitFragment(WorkOrder workOrder) {
        try {
            // Marks the cancelable state first, then builds a fresh visit fragment for this order;
            // IllegalStateException is ignored and the screen stays as it was.
            currentScreen = SCREENS.SHOW;
            this.workOrder = workOrder;
            checkWorkOrderCancelability(workOrder);
            technicianVisitFragment = TechVisitFragment.newInstance(workOrder);
            goToFragment(technicianVisitFragment, true);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * The transaction is committed even after the activity state has been saved, so the screen
     * follows currentScreen.
     */
    private void goToFragment(Fragment fragment, boolean isBackStack) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            // Only pushed transactions can be popped by the child back stack.
            if (isBackStack)
                ft.addToBackStack(null);
            ft.replace(R.id.container, fragment).commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    public void goToTechnicianScheduleFragment(JacadaScript jacadaScript) {
        currentScreen = SCREENS.BOOK;
        // Once created, the fragment is reused, and later calls ignore the jacadaScript argument.
        if (techScheduleFragment == null)
            techScheduleFragment = TechScheduleFragment.newInstance(jacadaScript);
        goToFragment(techScheduleFragment, false);
    }

    private void goToDeliveryScheduleFragment(JacadaScript jacadaScript) {
        currentScreen = SCREENS.BOOK;
        // Unlike the technician schedule, a new delivery schedule is built on each call.
        techDeliveryFragment = TechScheduleFragment.newInstance(jacadaScript);
        goToFragment(techDeliveryFragment, false);
    }

    public void goToVisitsFragment() {
        currentScreen = SCREENS.ALL_WORKORDERS;
        // workOrder can still be null here; checkWorkOrderCancelability swallows the resulting
        // NullPointerException.
        checkWorkOrderCancelability(workOrder);
        goToFragment(techJobsFragment, false);
    }

    public void goToTechnicianUpdateFragment(WorkOrder workOrder) {
        // Switching mode to UPDATE makes goToSchedule and onBackPress treat the flow as an update
        // from now on.
        mode = TechModes.UPDATE;
        this.workOrder = workOrder;
        checkWorkOrderCancelability(workOrder);
        // Built once; later calls reuse the first instance even for a different workOrder.
        if (techUpdateFragment == null)
            techUpdateFragment = TechScheduleFragment.newInstance(workOrder);

        goToFragment(techUpdateFragment, true);
    }

    public void goToTechnicianConfirmFragment(Date date) {
        currentScreen = SCREENS.CONFIRM;
        checkWorkOrderCancelability(workOrder);
        // Rebuilt on every call so the screen shows the date just passed in.
        techConfirmFragment = TechConfirmFragment.newInstance(date);
        goToFragment(techConfirmFragment, true);

    }

    @Override
    public void dateClicked(final Date date) {
        // Posted to the UI thread because the date item may call back from elsewhere.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                goToTechnicianConfirmFragment(date);
            }
        });
    }


    public void showTechInviteDialog(Date date) {
        // The flag is set before the dialog is shown so onResume can rebuild it; each call
        // replaces the stored dialog.
        isConfirmDialogUp=true;
        dialog = new TechConfirmDialog(getActivity(), date, isDelivery ? BookingType.DELIVERY : BookingType.TECH);
        dialog.setOnDialogClick(new TechConfirmDialog.onDialogClick() {
            @Override
            public void calendarClicked() {
                // Clears the flag before leaving so the dialog is not reopened on resume.
                isConfirmDialogUp = false;
                dialog.dismiss();
                ((MainActivity) getActivity()).backToLobby();
            }

            @Override
            public void legalTermsClick() {

            }

            @Override
            public void confirmButtonClick() {

            }

            @Override
            public void closeButtonClick() {
                isConfirmDialogUp = false;
            }
        });
        dialog.show();
    }

    public void bookTechToCalendar() {
        // Does nothing until a confirm dialog has been shown.
        if (dialog != null)
            dialog.saveToCalendar();
    }

    /**
     * SCRIPT_ID and CHANNEL stay absent, and chooseMode reads them only for SCHEDULE and DELIVERY.
     */
    public static TechnicianMainFragment newInstance(TechModes modes,boolean isToShowAll) {
        TechnicianMainFragment fragment = new TechnicianMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TECH_MODES, modes);
        bundle.putBoolean(IS_TO_SHOW_ALL,isToShowAll);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static TechnicianMainFragment newInstance(TechModes modes, String scriptId, String channel) {
        TechnicianMainFragment fragment = new TechnicianMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TECH_MODES, modes);
        bundle.putString(SCRIPT_ID, scriptId);
        bundle.putString(CHANNEL, channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The target fragment receives the dialog's button callbacks; the dialog is returned so
     * callers can keep a reference.
     */
    public static TechCancelVisitDialog showCancelTechDialog(final Fragment target, WorkOrder workOrder) {
        TechCancelVisitDialog dialog = new TechCancelVisitDialog(target.getActivity(), workOrder);
        dialog.setOnDialogButtons(target);
        dialog.show();
        return dialog;
    }

    @Override
    public void availableDates(final ArrayList<Date> availableDates, boolean success) {
        // Results that arrive after the fragment is detached are dropped.
        if (isAdded())
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLoader.hideAll();
                    // The dates go to whichever schedule instance is visible; if none is visible
                    // they are discarded.
                    if (techScheduleFragment != null && techScheduleFragment.isVisible()) {
                        techScheduleFragment.setAvailableDatesListView(availableDates);
                    } else if (techUpdateFragment != null && techUpdateFragment.isVisible()) {
                        techUpdateFragment.setAvailableDatesListView(availableDates);
                    } else if (techDeliveryFragment != null && techDeliveryFragment.isVisible()) {
                        techDeliveryFragment.setAvailableDatesListView(availableDates);
                    }
                }
            });
    }

    @Override
    public void reserveTechnician(String reservationId) {
        // The id is stored before the isAdded check, so it is kept even when the screen is gone.
        this.reservationId = reservationId;
        if (isAdded())
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLoader.hideAll();
                    // Opens confirmation with the date set earlier through setTechDate.
                    goToTechnicianConfirmFragment(date);
                }
            });
    }

    @Override
    public void technicianSetted(final boolean isSuccess) {
        // The loader is hidden before the attachment check, so it also closes for a detached
        // fragment.
        AppLoader.hideAll();
        if (!isAdded()) return;
        if (isSuccess) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTechInviteDialog(date);
                    ((MainActivity) getActivity()).setTechnicianFlag(true);
                }
            });
        }
    }

    @Override
    public void technicianUpdated(boolean isSuccess) {
        AppLoader.hideAll();
        if (!isAdded()) return;
        if (isSuccess) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendAnlytics();
                    // Removes the previous technician event (type id 150) before the new booking
                    // is offered for the calendar.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                        CalendarUtils.cancelEvent(getTypeId(BookingType.TECH));
                    showTechInviteDialog(date);
                    ((MainActivity) getActivity()).setTechnicianFlag(true);
                }
            });
        }

    }

    public void sendAnlytics() {
        ((MainActivity) getActivity()).sendEventToFacebookAnalytics(FacebookAnalyticsConsts.UPDATE_TECHNICIAN);

    }

    @Override
    public void deliveryUpdated(final boolean isSuccess) {
        AppLoader.hideAll();
        if (isAdded())
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        // Removes the previous delivery event (type id 200) before the invite
                        // dialog is shown.
                        CalendarUtils.cancelEvent(getTypeId(BookingType.DELIVERY));
                        showTechInviteDialog(date);
                        ((MainActivity) getActivity()).setTechnicianFlag(true);
                    }
                }
            });
    }

    @Override
    public void jacadaScript(final JacadaScript jacadaScript, final boolean success) {
        // Stored even on failure or after detach; goToSchedule and the booking builders read it
        // later.
        this.jacadaScript = jacadaScript;
        if (isAdded()) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        if (mode == TechModes.DELIVERY)
                            goToDeliveryScheduleFragment(jacadaScript);
                        else
                            goToTechnicianScheduleFragment(jacadaScript);
                    } else
                        ((MainActivity) getActivity()).backToLobby();
                }
            });
        }
    }


    @Override
    public void jobCanceled(boolean isSuccess) {
        AppLoader.hideAll();
        if (isAdded())
            if (isSuccess) {
                // Removes the cancelled order from the cached user before any screen reads the
                // list again.
                UserData.getInstance().getUser().deleteWorkOrder(workOrder.getWorkOrderId());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A visible list is refreshed, a visible visit screen leads to personal
                        // info, and anything else returns to the lobby.
                        if (techJobsFragment != null && techJobsFragment.isVisible()) {
                            techJobsFragment.setVisitsListView(UserData.getInstance().getUser().getWorkOrders());
                        } else if (technicianVisitFragment != null && technicianVisitFragment.isVisible()) {
                            ((MainActivity) getActivity()).navigateToScreen(Screens.PERSONAL_INFO);
                        } else
                            backToLobby();

                    }
                });
            }
    }

    public void callReserveTechnician(String transactionId, String calendarId, String scheduleDate, String timeBegin) {
        // The reservation id comes back in reserveTechnician.
        techWs.reserveTechnician(transactionId, calendarId, scheduleDate, timeBegin);
    }

    @Override
    public void visitCanceled(WorkOrder workOrder) {
        showCancelTechDialog(this, workOrder);
    }

    @Override
    public void visitClicked(WorkOrder workOrder) {
        // The flag comes from the clicked order, while the screen choice below looks at its first
        // task type.
        isDelivery = workOrder.isDelivery();
        if (workOrder.getTasks().get(0).getType().equals("self_install"))
            goToSelfInstallFragment();
        else goToTechnicianVisitFragment(workOrder);
    }

    /**
     * Must be called before confirmation and before any booking builder, since they read date.
     */
    public void setTechDate(Date date) {
        this.date = date;
    }

    public void updateDelivery() {
        // A blocked order shows the warning popup and no request is sent; otherwise the result
        // arrives in deliveryUpdated.
        if (!workOrder.checkForCancelability()) {
            showCannotCancelPopUp();
            return;
        }
        User user = UserData.getInstance().getUser();
        String transactionId = workOrder.getTransactionId();
        String accountNumber = "" + user.getAccountNumber();
        String workOrderId = workOrder.getWorkOrderId();
        String workOrderType = workOrder.getType();
        JSONArray tasks = builtUpdateDeliveryObject();
        techWs.updateDelivery(transactionId, accountNumber, workOrderId, workOrderType, tasks.toString());

    }

    /**
     * Builds one JSON entry per task. Every entry carries the same newly chosen date and the first
     * task's calendar code, plus that task's jobs and quantities.
     */
    private JSONArray builtUpdateDeliveryObject() {

        JSONArray tasks = new JSONArray();
        try {
            for (Task t : workOrder.getTasks()) {
                JSONObject task = new JSONObject();
                task.put("curr_sched_date", date.getScheduleDate());
                // Colons are stripped, so "08:30" is sent as "0830".
                task.put("curr_sched_time_begin", date.getStartTime().replace(":", ""));
                task.put("curr_sched_time_end", date.getEndTime().replace(":", ""));
                task.put("calendar_id", workOrder.getTasks().get(0).getCalendarCode());
                JSONArray jobs = new JSONArray();
                for (Job j : t.getJobs()) {
                    JSONObject job = new JSONObject();
                    job.put("job_code", j.getJobCode());
                    job.put("quantity", j.getQuantity());
                    jobs.put(job);
                }
                task.put("Jobs", jobs);
                tasks.put(task);
            }

            Delivery delivery = workOrder.getTasks().get(0).getDelivery();
            JSONObject del = new JSONObject();
            del.put("city_code", workOrder.getTasks().get(0).getDelivery().getCityCode());
            // Each double quote becomes a backslash followed by a quote, so a"b is stored as a\"b;
            // quoteReplacement keeps the backslash literal in replaceAll.
            del.put("address", delivery.getAddress().trim().replaceAll("\"", Matcher.quoteReplacement("\\\"")));
            del.put("telephone_number_1", delivery.getTelephoneNumber1().trim());
            del.put("telephone_number_2", delivery.getTelephoneNumber2());
            del.put("route_number", delivery.getRouteNumber().trim());
            del.put("status_code", delivery.getStatusCode());
            del.put("reason_code", delivery.getReasonCode());
            del.put("notes", delivery.getNotes());
            // The delivery block comes from the first task and is attached only to the first array
            // entry.
            tasks.getJSONObject(0).put("Delivary", del);

        } catch (JSONException e) {
            // On a JSONException, the array built so far is returned and sent.
            e.printStackTrace();
        }
        return tasks;
    }

    public void updateTechnicitian() {
        // Same cancelability guard as updateDelivery; the result arrives in technicianUpdated.
        if (!workOrder.checkForCancelability()) {
            showCannotCancelPopUp();
            return;
        }
        User user = UserData.getInstance().getUser();
        String accountID = "" + user.getAccountNumber();
        String transactionID = workOrder.getTransactionId();
        String reservationID = reservationId;
        String workOrderId = workOrder.getWorkOrderId();
        String workOrderType = workOrder.getType();
        JSONArray tasks = new JSONArray();
        try {
            // Sends only the schedule sequence id and calendar code of each task; the new slot is
            // identified by reservationId.
            for (Task task : workOrder.getTasks()) {

                JSONObject taskJson = new JSONObject();
                taskJson.put("schedule_seq_id", task.getScheduleSeqId());
                taskJson.put("calendar_id", task.getCalendarCode());
                tasks.put(taskJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        techWs.updateTechnicianVisit(transactionID, accountID, reservationID, workOrderId, workOrderType, tasks.toString());
    }

    /**
     * Builds one task for a new delivery. Unlike builtUpdateDeliveryObject, the times keep the
     * format Date returns, and the address comes from the user profile instead of the work order.
     */
    public void setDelivery() {
        User user = UserData.getInstance().getUser();
        String transactionId = jacadaScript.getTransactionId();
        String accountNumber = "" + user.getAccountNumber();
        String serviceCallDetailsCode = jacadaScript.getServiceCallDetailsCode();
        String caseId = jacadaScript.getCaseId();
        String jobCode = jacadaScript.getJobServiceCallDetailsCode();
        JSONArray tasks = new JSONArray();
        JSONObject task = new JSONObject();
        try {
            task.put("calendar_id", "FDX");
            task.put("curr_sched_date", date.getScheduleDate());
            task.put("curr_sched_time_begin", date.getStartTime());
            task.put("curr_sched_time_end", date.getEndTime());

            JSONArray jobs = new JSONArray();
            JSONObject job = new JSONObject();
            job.put("job_code", jobCode);
            jobs.put(job);
            task.put("Jobs", jobs);

            JSONObject delivary = new JSONObject();
            delivary.put("city_code", cityType);
            // Escapes double quotes the same way as the update builder.
            delivary.put("address", user.getAddress().toString().trim().replaceAll("\"", Matcher.quoteReplacement("\\\"")));
            delivary.put("telephone_number_1", user.getPrimaryPhone().getPhoneNumber().trim());
            delivary.put("route_number", date.getRouteNumber());
            delivary.put("Serials", jacadaScript.getSerials());
            task.put("Delivery", delivary);
            tasks.put(task);

        } catch (JSONException e) {
        }

        // If a JSONException occurs, the partial array is still sent; the result arrives in
        // deliveryUpdated.
        techWs.setDelivery(transactionId, accountNumber, serviceCallDetailsCode, caseId, tasks.toString());

    }

    /**
     * Books a technician with the chosen date's calendar id, the script's job code and the stored
     * reservationId; the result arrives in technicianSetted.
     */
    public void setTechnician() {
        User user = UserData.getInstance().getUser();
        String transactionId = jacadaScript.getTransactionId();
        String accountNumber = "" + user.getAccountNumber();
        String serviceCallDetailsCode = jacadaScript.getServiceCallDetailsCode();
        String caseId = jacadaScript.getCaseId();
        String calendarId = date.getCalendarId();
        String jobCode = jacadaScript.getJobServiceCallDetailsCode();
        JSONArray tasks = new JSONArray();
        JSONObject task = new JSONObject();
        try {
            task.put("calendar_id", calendarId);
            JSONArray jobs = new JSONArray();

            JSONObject job = new JSONObject();
            job.put("job_code", jobCode);
            jobs.put(job);
            task.put("Jobs", jobs);
            tasks.put(task);
        } catch (JSONException e) {
        }
        techWs.setTechnician(transactionId, accountNumber, reservationId, serviceCallDetailsCode, caseId, tasks.toString());
    }

    @Override
    public void continueButtonClick(String cityType) {
        // Stored first, so getCityType returns the picked value and does not fall back to a
        // lookup.
        this.cityType = cityType;
        if (techDeliveryFragment != null) {
            // The dates come back through availableDates, which fills the visible delivery
            // schedule.
            techDeliveryFragment.getAvailableDates();
        }

    }

    public String getCityType() {
        if (cityType == null)
            cityType = TechDeliveryDialog.findCurrentCityCode(UserData.getInstance().getUser().getAddress().getCityName()).getType();
        return cityType;
    }

    public TechModes getMode() {
        return mode;
    }

    public boolean isDelivery() {
        return isDelivery;
    }


    @Override
    public void getUserJobs(String accountId, final ArrayList<WorkOrder> workOrders, final boolean isSuccess) {
        AppLoader.hideAll();
        if (!isAdded())
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A failure returns to the lobby in any mode; a success acts only in UPDATE mode.
                if (!isSuccess)
                    ((MainActivity) getActivity()).backToLobby();
                else if (mode == TechModes.UPDATE) {
                    // The argument only gates the check; the orders shown are read back from
                    // UserData.
                    if (workOrders != null && workOrders.size() > 0)
                        showWorkOrders(UserData.getInstance().getUser());
                    else
                        ((MainActivity) getActivity()).backToLobby();
                }
            }
        });
    }

    @Override
    public void jobCanceled(final WorkOrder workOrder) {
        User user = UserData.getInstance().getUser();
            // Refreshes a visible list, or runs the normal back handling from a visible visit
            // screen.
            if (techJobsFragment != null && techJobsFragment.isVisible()) {
                techJobsFragment.setVisitsListView(user.getWorkOrders());
            } else if (technicianVisitFragment != null && technicianVisitFragment.isVisible()) {
                onBackPress();
            }

    }

    public void jobsAdded() {

    }

    public Address getAddress() {
        // Prefers the address of the selected work order over the profile address.
        if (workOrder != null) return workOrder.getAddress();
        return UserData.getInstance().getUser().getAddress();
    }

    // Calendar event id per booking type
    public static int getTypeId(BookingType type) {
        switch (type) {
            case INSTALLER: {
                return 100;
            }
            case TECH: {
                return 150;
            }
            case DELIVERY: {
                return 200;
            }
            // Any type not listed above maps to 999.
            default: {
                return 999;
            }
        }
    }

    /**
     * Navigation methods set these values; onCreateView compares only against NONE.
     */
    private enum SCREENS {
        NONE,
        ALL_WORKORDERS,
        SHOW,
        BOOK,
        CONFIRM,
        SELF_INSTALL;
    }

    public void checkWorkOrderCancelability(WorkOrder workOrder) {
        try {
            // Marks only the first task as not cancelable and never sets it back to true. A null
            // order or a null task list does nothing.
            if (!workOrder.checkForCancelability())
                workOrder.getTasks().get(0).setCancelable(false);
        }catch (NullPointerException ignored){
        }
    }

    /**
     * Static and built on MainActivity.getInstance(), so code without a fragment reference can
     * call it; only the confirm button is shown.
     */
    public static void showCannotCancelPopUp() {
        Strings strings = Strings.getInstance();
        WarningDialog dialog = new WarningDialog(MainActivity.getInstance(), strings.getString("Technician_not_cancelable_Popup_Message"));
        dialog.hideCancelButton();
        dialog.setConfirmButtonText(strings.getString("Technician_not_cancelable_Popup_Button"));
        dialog.show();
    }
}
