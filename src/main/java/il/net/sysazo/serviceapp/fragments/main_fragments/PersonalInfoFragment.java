/*
 * Builds the personal-area screen for the signed-in user: slots for subscriber details, technician
 * visits and the last invoice, a grid of link tiles, a banner, a coupons section and an optional
 * tracker. onCreateView finds the views and creates the UserWs and InvoiceWs clients, and builds
 * the user-specific parts only when UserData already holds a user. onResume then requests
 * invoices, packages and jobs, or opens the login dialog when there is no user. Most replies come
 * back through the listener callbacks, which post to the UI thread, rebuild the matching
 * PersonalInfoSlot from the UserData user and refresh its view and the banner. The
 * couponsContainer hosts child fragments (coupon item, coupon list, tracker page), onBackPress
 * switches back to the main views, and the workOrder set by getTechSlot is shared by the button
 * handlers, the cancel callbacks and getTechnicianDate.
 */
package il.net.sysazo.serviceapp.fragments.main_fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.OptionsMenuGridAdapter;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.PersonalInfoSlotType;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.CuponsFragments.CouponItemFragment;
import il.net.sysazo.serviceapp.fragments.CuponsFragments.CouponsListFragment;
import il.net.sysazo.serviceapp.fragments.Troubleshooting.JacadaFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.interactor.CouponsInteractor;
import il.net.sysazo.serviceapp.interfaces.TechnicianInterface;
import il.net.sysazo.serviceapp.interfaces.UserInterface;
import il.net.sysazo.serviceapp.interfaces.onEquipmentReady;
import il.net.sysazo.serviceapp.models.Advertise;
import il.net.sysazo.serviceapp.models.Channel;
import il.net.sysazo.serviceapp.models.Constraints;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.models.Invoice;
import il.net.sysazo.serviceapp.models.JacadaLink;
import il.net.sysazo.serviceapp.models.JacadaScript;
import il.net.sysazo.serviceapp.models.NetworkFault;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.models.PersonalInfoSlot;
import il.net.sysazo.serviceapp.models.PersonalLink;
import il.net.sysazo.serviceapp.models.Task;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.WorkOrder;
import il.net.sysazo.serviceapp.network.InvoiceWs;
import il.net.sysazo.serviceapp.network.JacadaWs;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.parsers.InvoiceParser;
import il.net.sysazo.serviceapp.parsers.JacadaJsonParser;
import il.net.sysazo.serviceapp.parsers.TileItem;
import il.net.sysazo.serviceapp.popups.GreenInvoiceDialog;
import il.net.sysazo.serviceapp.popups.OptionMenuDialog;
import il.net.sysazo.serviceapp.popups.TechCancelVisitDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.DeviceUtils;
import il.net.sysazo.serviceapp.utils.OptionsMenuLoader;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.AppImageView;
import il.net.sysazo.serviceapp.views.AppLinearLayout;
import il.net.sysazo.serviceapp.views.AppRelativeLayout;
import il.net.sysazo.serviceapp.views.items.PersonalInfoView;

import java.util.ArrayList;

/**
 * Implements many listener interfaces so a single instance can receive web-service replies, dialog
 * results, slot button clicks and coupon clicks. Several of those methods are left empty because
 * this screen ignores those events.
 */
public class PersonalInfoFragment extends AppFragment implements JacadaJsonParser.onJacadaReady, UserWs.GreenInvoiceInfoResponsListener,
        View.OnClickListener, OptionMenuDialog.onOptionMenuClick, onEquipmentReady, TechnicianInterface, TechCancelVisitDialog.onJobCanceled, InvoiceParser.invoiceListener, UserInterface, PersonalInfoView.onOperationClick, CouponsListFragment.CouponListener {

    private ArrayList<TileItem> optionMenuItemsList;
    private RecyclerView recyclerViewMenuItems;
    /**
     * Slot models built from UserData and pushed into the three PersonalInfoView fields; each is
     * rebuilt whenever its data reply arrives.
     */
    private PersonalInfoSlot personalInfoSlot, jobSlot, invoiceSlot;
    private TextView tvNumberOfUser;
    private RelativeLayout optionMenuLayout;
    private PersonalInfoView personalInfoView, jobInfoView, invoiceView;
    private LinearLayout bannerLayout;
    private View view;
    /**
     * Set to this in onCreateView; the banner click handler goes through this field and skips the
     * call while it is null.
     */
    private PersonalInfoView.onOperationClick listener;
    /**
     * Refreshed from GeneralDeclaration on every showTheBanner call; the click handler reads the
     * field when clicked, so it uses the latest banner.
     */
    private Advertise banner;
    private AppImageView bannerImageView;
    /**
     * The user's first work order, set by getTechSlot when the user has jobs; buttonClicked,
     * jobCanceled and getTechnicianDate read it, so they depend on getTechSlot having run first.
     */
    private WorkOrder workOrder;
    private InvoiceWs invoiceWs;
    private FrameLayout couponsContainer;
    private CouponsListFragment couponsListFragment;
    private CouponItemFragment couponItemFragment;
    private TextView subtitleTextView;
    private TextView coupons_subtitle;
    private TextView couponsTitle;
    private Button btnCoupons;
    private Button btnTracker;
    /**
     * Initialised while the fragment is constructed, so it is obtained before the fragment is
     * attached to an activity.
     */
    private final Strings strings = Strings.getInstance(getActivity());
    /**
     * Set from outside through setTechnicianFlag; when true, getJobs reloads the jobs even if they
     * were already loaded.
     */
    private boolean isTechnicianSetted = false;
    private UserWs userWs;
    private GreenInvoiceDialog greenInvoiceDialog;
    private TextView joinButton;
    private AppRelativeLayout disconnectedLayout;
    private AppLinearLayout commonOperationListView;
    private AppRelativeLayout detailsLayout;
    private TextView trackerTitle;
    private TextView trackerSubtitle;
    private RelativeLayout trackerLayout;
    private RelativeLayout couponsLayout;
    private ScrollView personalInfoContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View lookup must come before listener setup, which dereferences the found views.
        view = inflater.inflate(R.layout.common_operation_fragment, container, false);
        findViews(view);
        setTheListenersForButtonsInViews();
        AnalyticsInteractor.sendScreenName("PersonalInfo");
        userWs = new UserWs(getActivity());
        // Loaders are turned off for both clients, so each slot shows its own progress and failure
        // state.
        userWs.setIsToShowLoader(false);
        invoiceWs = new InvoiceWs(this);
        invoiceWs.setIsToShowLoader(false);
        listener = this;
        // A guest gets only the login dialog from onResume; loginSucceed sets up the user's views.
        if (UserData.getInstance().getUser() != null)
            setTheUserViews();

        return view;
    }

    /**
     * Runs once per user session start: from onCreateView when a user exists, or from loginSucceed
     * after login. It reads the user from UserData, so a user must be present.
     */
    private void setTheUserViews() {
        // users without a package don't get the coupons section
        if (getUserPackage() == null) {
            couponsLayout.setVisibility(View.GONE);
        }
        setTheStrings();
        setRecyclerView();
        // The reply arrives in onGreenInvoiceResponse, which may open the green-invoice dialog.
        userWs.getGreenInvoiceInfo(this);
    }

    private void findViews(View v) {
        recyclerViewMenuItems = (RecyclerView) v.findViewById(R.id.recyclerview_grid_menuItems_PersonalInfoFragment);
        tvNumberOfUser = (TextView) v.findViewById(R.id.tv_numberOfUser_PersonalDetailsMainFragment);
        optionMenuLayout = (RelativeLayout) v.findViewById(R.id.title_layout);
        subtitleTextView = (TextView) v.findViewById(R.id.subtitle_textview);
        joinButton = (TextView) v.findViewById(R.id.join_button);
        commonOperationListView = (AppLinearLayout) v.findViewById(R.id.common_operation_list);
        // Defaults for a connected user: the operations list is shown and the disconnected layout
        // stays hidden.
        commonOperationListView.setVisibility(View.VISIBLE);
        disconnectedLayout = (AppRelativeLayout) v.findViewById(R.id.disconnected_layout);
        disconnectedLayout.setVisibility(View.GONE);
        personalInfoView = (PersonalInfoView) v.findViewById(R.id.personal_info_view);
        jobInfoView = (PersonalInfoView) v.findViewById(R.id.job_info_view);
        invoiceView = (PersonalInfoView) v.findViewById(R.id.invoice_info_view);
        couponsLayout = (RelativeLayout) v.findViewById(R.id.coupons_layout);
        couponsTitle = (TextView) v.findViewById(R.id.coupons_title);
        btnCoupons = (Button) v.findViewById(R.id.btn_coupons_PersonalInfoFragment);
        coupons_subtitle = (TextView) v.findViewById(R.id.coupons_subtitle);
        couponsContainer = (FrameLayout) v.findViewById(R.id.coupons_container);
        personalInfoContainer = (ScrollView) v.findViewById(R.id.personal_info_container);
        bannerImageView = (AppImageView) v.findViewById(R.id.banner_imageview);
        bannerLayout = (LinearLayout) v.findViewById(R.id.banner_layout);
        detailsLayout = (AppRelativeLayout) v.findViewById(R.id.details_layout);
    }

    /**
     * Called after each packages result, so the tracker views are looked up again each time; the
     * section is shown only when shouldShowTracker holds and otherwise is left as the layout
     * defines it.
     */
    private void createTrackerIfNeeded(View v) {
        if (shouldShowTracker()) {
            trackerLayout = (RelativeLayout) v.findViewById(R.id.tracker_layout_PersonalInfoFragment);
            trackerTitle = (TextView) v.findViewById(R.id.tracker_title_PersonalInfoFragment);
            trackerSubtitle = (TextView) v.findViewById(R.id.tracker_subtitle_PersonalInfoFragment);
            btnTracker = (Button) v.findViewById(R.id.btn_tracker_PersonalInfoFragment);
            trackerLayout.setVisibility(View.VISIBLE);
            setTrackerStrings();
            // A click starts the token request and shows the global loader; jacadaUrlReady hides
            // it when the token arrives.
            btnTracker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTokenFromJServiceForUrlTracker();
                    AppLoader.show();
                }
            });
        }
    }

    private void setTrackerStrings(){
        trackerTitle.setText(strings.getString("PersonalInfo_TrackerSlot_TopTitle"));
        // Example: with 2 active processes the subtitle reads "<SubTitle1> 2 <SubTitle2>", with
        // single spaces around the number.
        int activeBusinessProcess = GeneralDeclaration.getInstance().getNumOfActiveBusinessProcess();
        String str = strings.getString("PersonalInfo_TrackerSlot_SubTitle1") + " " + activeBusinessProcess + " " + strings.getString("PersonalInfo_TrackerSlot_SubTitle2");
        trackerSubtitle.setText(str);
        btnTracker.setText(strings.getString("PersonalInfo_TrackerSlot_DetailsActionBTN"));

    }

    /**
     * Sends the account number, name and address fields of the current user to JacadaWs; the reply
     * arrives in jacadaUrlReady on this fragment. Assumes the user and the user's address are
     * present.
     */
    private void getTokenFromJServiceForUrlTracker() {
        User user = UserData.getInstance().getUser();
        JacadaWs jacadaWs = new JacadaWs(this);
        jacadaWs.getJacadaUrl(user.getAccountNumber(), user.getFirstName(), user.getLastName(),
                user.getAddress().getQam(), user.getAddress().getAreaCode(),
                user.getAddress().getCityName());
    }

    @Override
    public void jacadaUrlReady(String url) {
        // The loader is hidden before the attachment check, so it does not stay on screen if the
        // user left the screen while waiting.
        AppLoader.hide();
        if (!isAdded())
            return;
        // Reveals the container before the web fragment is placed into it.
        makeFragmentContainerVisible();
        showWebViewFragment(getTrackerUrl(url));
    }

    private void makeFragmentContainerVisible(){
        // Posted through the main activity because the callback may arrive off the UI thread. Only
        // the title layout is hidden here; personalInfoContainer keeps its visibility.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                optionMenuLayout.setVisibility(View.GONE);
                couponsContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    private String getTrackerUrl(String token) {
        String jacadaTracker = GeneralDeclaration.getInstance().getJacalinkTracker();
        String s = "Token="
                    +token;
        return jacadaTracker + "&" + s;
    }

    private void showWebViewFragment(String url) {
        JacadaFragment jacadaFragment = JacadaFragment.newInstance(url);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // Replaces whatever child fragment is in the container and adds the change to the child
        // back stack.
        fragmentTransaction.replace(R.id.coupons_container, jacadaFragment).addToBackStack(null).commit();
    }


    /**
     * Both conditions are needed: the user flag must be exactly "Y" and the activity must report a
     * positive count. The flag comparison fails if the user's flag is null.
     */
    private boolean shouldShowTracker() {
        if (UserData.getInstance().getUser().getHasActiveBussinessProcess().equals("Y") && GeneralDeclaration.getInstance().getNumOfActiveBusinessProcess() > 0) {
            return true;
        }
        return false;
    }

    private void setTheListenersForButtonsInViews() {
        // The three slot views report their button and operation clicks to this fragment through
        // the onOperationClick methods.
        jobInfoView.setHomeFragment(PersonalInfoFragment.this);
        invoiceView.setHomeFragment(PersonalInfoFragment.this);
        personalInfoView.setHomeFragment(PersonalInfoFragment.this);
        btnCoupons.setOnClickListener(this);
        joinButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_coupons_PersonalInfoFragment:
                ((MainActivity) getActivity()).navigateToScreen(Screens.COUPONS_LIST);
                break;

            // Opens the rejoin link from the Strings table in an external browser, after sending
            // the analytics event.
            case R.id.join_button:
                showAnalytics();
                String url = strings.getString("Disconnected_Url");
                DeviceUtils.openUrlInBrowser(getActivity(), url);
                break;
        }
    }

    @Override
    public void onItemClick(int position, CouponsInteractor coupon) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        couponItemFragment = CouponItemFragment.newInstance(position, coupon);
        AnalyticsInteractor.sendToAnalytics("Coupons", "Clicked", "Show Coupons List", -1);
        fragmentTransaction.add(R.id.coupons_container, couponItemFragment).addToBackStack(null).commit();
    }


    @Override
    public void optionMenuClick() {
        showTheOptionsMenu();
    }

    @Override
    public void onItemClicked(OptionMenuItem item) {
        // The item name becomes the analytics label; navigation uses the item's application path.
        AnalyticsInteractor.sendToAnalytics("Personal Area", "Clicked", item.getName(), -1);
        ((MainActivity) getActivity()).navigateToScreen(item.getApplicationPath());
    }

    @Override
    public void buttonClicked(PersonalInfoSlot slot) {
        User user = UserData.getInstance().getUser();
        switch (slot.getType()) {
            case DEBT:
                // The pay action runs only when a DEBT_PAY link is configured; otherwise the click
                // does nothing.
                if (user.getUserDebt() > 0) {
                    PersonalLink link = GeneralDeclaration.getInstance().getPersonalLinkActionById(PersonalLink.DEBT_PAY);
                    if (link != null) {
                        ((MainActivity) getActivity()).getPersonalLink(link.getActionId());
                    }
                }
                else
                    ((MainActivity) getActivity()).navigateToScreen(Screens.INVOICES);
                break;

            case TECH:
                // Exactly one job: workOrder is that job, taken by getTechSlot. With two or more
                // jobs the button says so, and the user goes to the visits list instead.
                if (user.getUserJobs() == 1) {
                    if (workOrder.checkForCancelability())
                        TechnicianMainFragment.showCancelTechDialog(this, workOrder).show();
                    else {
                        //show pop-up
                        TechnicianMainFragment.showCannotCancelPopUp();
                        // Marks the first task as not cancelable on the shared work order, then
                        // feeds the success callback so the slot is rebuilt from the user's data.
                        // The list passed in is not read by that callback.
                        workOrder.getTasks().get(0).setCancelable(false);
                        ArrayList<WorkOrder> workOrders = new ArrayList<>();
                        workOrders.add(workOrder);
                        //recalculate isCancelable
                        getUserJobs("", workOrders, true);
                    }
                } else
                    ((MainActivity) getActivity()).navigateToScreen(Screens.VISITS);
                break;

            case SUBSCRIBER_DETAILS:
                ((MainActivity) getActivity()).navigateToScreen("hotapp://PersonalDetailsEdit");
                break;
        }
    }

    @Override
    public void button2Clicked(PersonalInfoSlot slot) {
        switch (slot.getType()) {
            case DEBT:
                ((MainActivity) getActivity()).navigateToScreen(Screens.INVOICES);
                break;

        }
    }

    @Override
    public void operationClicked(PersonalInfoSlot slot) {
        User user = UserData.getInstance().getUser();
        switch (slot.getType()) {
            case DEBT:
                AnalyticsInteractor.sendToAnalytics("Personal Area - Invoice", "Clicked", "Email Invoice", -1);
                ((MainActivity) getActivity()).goToInvoiceScreen(user.getLastInvoice());
                break;
            case TECH:
                ((MainActivity) getActivity()).navigateToScreen(Screens.TECHNICIAN_SCHEDULED_VISIT);
                break;
            case SUBSCRIBER_DETAILS:
                // The enum name, e.g. "SUBSCRIBER_DETAILS", is the analytics label.
                sendAnalytics(slot.getType().name());
                ((MainActivity) getActivity()).navigateToScreen(Screens.SUBSCRIBER_DETAILS);
                break;
        }
    }

    @Override
    public void bannerClicked(Advertise banner) {
        User user = UserData.getInstance().getUser();
        // Navigation happens only when the account status allows the banner's target; otherwise
        // the click is ignored.
        if (Constraints.canShow(user.getAccountStatus(), banner.getUrl()))
            ((MainActivity) getActivity()).navigateToScreen(banner.getUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Screens.PERSONAL_INFO);
        registerForOptionMenuClick();
        User user = UserData.getInstance().getUser();
        // With no user the screen only asks for login. loginSucceed then sets up the user's views
        // and runs onResume again to load the data.
        if (user != null) {
            // Users in special mode get no link grid.
            if (shouldHideLinksGrid()) {
                recyclerViewMenuItems.setVisibility(View.GONE);
            }

            if (invoiceWs == null) {
                invoiceWs = new InvoiceWs(this);
                invoiceWs.setIsToShowLoader(false);
            }

            // Special mode (status "3", "0" or "7") shows invoices only, plus jobs for status "7";
            // the personal-info slot is hidden, and for "3" and "0" the jobs slot is too.
            if (isInSpacialMode()) {
                if (user.getAccountStatus().equals("7"))
                    getUserJobs(user);
                else
                    hideJobsSlot();

                getUserInvoices(user);
                hidePersonalInfoSlot();
            } else {
                getUserInvoices(user);

                // Lets the activity refresh the active-process count that shouldShowTracker and
                // setTrackerStrings read.
                MainActivity.getInstance().getActiveBusinessProcess();

                getPackages(user);

                getJobs(user);
            }
        } else
            ((MainActivity) getActivity()).showLoginDialog(true, true);

        // Posted so the scroll to the top happens after the pending layout pass; an immediate call
        // could run before the content is measured.
        personalInfoContainer.post(new Runnable() {
            @Override
            public void run() {
                personalInfoContainer.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Reloads when a technician was just set. Otherwise it loads only once per user, and only when
     * Constraints permits seeing jobs, so a user with loaded jobs keeps the current slot.
     */
    private void getJobs(User user) {
        if (isTechnicianSetted) {
            getUserJobs(user);
            return;
        }
        if (!user.isJobsLoaded() && Constraints.allowToSeeJobs(user))
            getUserJobs(user);
    }

    private void getUserInvoices(User user) {
        // Cached invoices skip the request and go straight to invoicesReady on the calling thread;
        // with no cache the reply arrives from InvoiceWs.
        if (user.getInvoices() == null)
            invoiceWs.getCustomerInvoices(user.getAccountNumber());
        else {
            invoicesReady(true, user.getInvoices());
        }
    }

    private void getUserJobs(User user) {
        // The reply arrives in getUserJobs(String, ArrayList, boolean).
        userWs.getUserJobs(user.getAccountNumber(), false);
    }

    private void setTheStrings() {
        // Uses a fresh Strings instance obtained after attachment, which shadows the field.
        Strings strings = Strings.getInstance(getActivity());
        subtitleTextView.setText(strings.getString("personal_info_subtitle"));
        couponsTitle.setText(strings.getString("Coupons_myCoupons"));
        btnCoupons.setText(strings.getString("Coupons_myCoupons"));
        coupons_subtitle.setText(strings.getString("Coupons_HotClientGetsMore"));
        tvNumberOfUser.setText(UserData.getInstance().getUser().getAccountNumber());
    }

    private PersonalInfoSlot getPersonalInfoSlot(User user) {
        // Returns null when Constraints denies personal details; updateFields receives that null.
        if (Constraints.allowToShowPersonalDetails(user)) {
            String title = strings.getString("personal_info_subscriber_title");
            String warning = strings.getString("personal_info_subscriber_warning");
            String button = strings.getString("personal_info_details_subscriber_button");
            String packageName = getUserPackage();
            // The package name fills the fifth constructor argument; it may be null, which is also
            // why setTheUserViews hides the coupons section for such users.
            PersonalInfoSlot slot = new PersonalInfoSlot(PersonalInfoSlotType.SUBSCRIBER_DETAILS, title, warning, "",
                    packageName, button, 2, "");
            return slot;
        }
        return null;
    }

    private String getUserPackage() {
        String userPackage = UserData.getInstance().getUser().getUserPackage();
        return userPackage;
    }

    /**
     * Builds the TECH slot from the user's first work order and its first task, and stores that
     * work order in the field. With no jobs it returns the bare PersonalInfoSlot(1). A work order
     * with no tasks throws here.
     */
    public PersonalInfoSlot getTechSlot(User user) {
        String technicianTitle;
        int jobsCount = user.getUserJobs();
        if (jobsCount > 0) {
            workOrder = user.getWorkOrders().get(0);
            String taskType = workOrder.getTasks().get(0).getType();
            if (taskType.equals(Task.DELIVERY))
                technicianTitle = strings.getString("personal_info_delivery_title");
            else if (taskType.equals("self_install")) {
                technicianTitle = strings.getString("SelfCollection_Title");
                // Self-install slots get a fixed 80 dp height on the jobs view, converted to
                // pixels; the height is not reset when the slot later changes type.
                int heightInPixels = Utils.dpToPx(80);
                jobInfoView.getLayoutParams().height = heightInPixels;

            } else
                technicianTitle = strings.getString("personal_info_tech_title");

            // Two or more jobs switch the button to the multi-order text; one job keeps the cancel
            // text, which matches buttonClicked's exactly-one check.
            String buttonText = (jobsCount > 1) ? strings.getString("personal_info_couple_workorder_button") : strings.getString("personal_info_tech_cancel_button");
            PersonalInfoSlot slot = new PersonalInfoSlot(PersonalInfoSlotType.TECH, technicianTitle, "", getTechnicianDate(),
                    "", buttonText, 1, "");
            return slot;
        } else
            return new PersonalInfoSlot(1);
    }

    /**
     * Returns null when there is no user or no last invoice. Otherwise the text shows the debt
     * when the user owes money and the formatted amount due when not.
     */
    private PersonalInfoSlot getInvoiceSlot() {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            Invoice lastInvoice = user.getLastInvoice();
            if (lastInvoice == null)
                return null;

            String title = strings.getString("personal_info_debt_title");
            boolean isInDebt = user.getUserDebt() > 0;
            String warning = isInDebt ? strings.getString("personal_info_invoice_debt_warning") : "";
            // In debt, the first button pays and the second button opens invoices; without debt
            // only one button, opening invoices, is shown.
            String button1 = isInDebt ? strings.getString("personal_info_invoice_debt_button") : strings.getString("personal_info_invoice_regular_user");
            String button2 = isInDebt ? strings.getString("personal_info_invoice_regular_user") : "";
            String currency = strings.getString("Currency");
            String date = Utils.setInvoiceDate(lastInvoice.getDateStr()) + ": " + (isInDebt ? user.getUserDebt() : Utils.setInvoiceSum(lastInvoice.getAmount_due())) + " " + currency;
            Spannable spannable = new SpannableString(date);
            // set color
            if (isInDebt) {
                // Example: a 10-character raw date gives start 11, so with a formatted date of the
                // same length the red span covers " <debt> <currency>" after the colon. A longer
                // formatted date moves the colour off that boundary, and the span always runs to
                // the end of the text.
                int startIndexOfSpan = lastInvoice.getDateStr().length() + 1;
                if (startIndexOfSpan != -1) {
                    int endIndex = date.length();
                    ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);
                    spannable.setSpan(fcsRed, startIndexOfSpan, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            PersonalInfoSlot slot = new PersonalInfoSlot(PersonalInfoSlotType.DEBT, title, warning, date, "", button1, 10, button2);
            slot.setFirstButtonBold(isInDebt);
            slot.setSpanText(spannable);
            // These words are marked bold in the slot: the amount due, the currency and a trailing
            // " -".
            String boldSuffix = Utils.setInvoiceSum(lastInvoice.getAmount_due()) + " " + currency + " -";
            slot.setBoldWords(boldSuffix);
            return slot;
        }
        return null;
    }

    /**
     * Empty for self-install tasks and when the work-order or task list is empty. Otherwise "<slot
     * date> <start>-<end>". The type check uses the workOrder field, while the date comes from the
     * user's current first work order.
     */
    public String getTechnicianDate() {
        User user = UserData.getInstance().getUser();
        if (workOrder.getTasks().get(0).getType().equals("self_install"))
            return "";
        try {
            ArrayList<WorkOrder> workOrders = user.getWorkOrders();
            String slotDate = "";
            WorkOrder workOrder = workOrders.get(0);
            Date date = workOrder.getTasks().get(0).getDate();
            slotDate = date.getSlotDate() + " " + date.getStartTimeStr() + "-" + date.getEndTimeStr();
            return slotDate;
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    @Override
    public void availableDates(ArrayList<Date> dates, boolean isSucceed) {

    }

    @Override
    public void reserveTechnician(String description) {
    }

    @Override
    public void technicianUpdated(boolean isSucceed) {
    }

    @Override
    public void jobCanceled(boolean isSucceed) {
        if (isSucceed)
            UserData.getInstance().getUser().deleteWorkOrder(workOrder.getWorkOrderId());
    }

    @Override
    public void jobCanceled(WorkOrder workOrder) {
        User user = UserData.getInstance().getUser();
        jobSlot = getTechSlot(user);
        jobInfoView.updateFields(jobSlot);
        showTheBanner();
    }

    @Override
    public void technicianSetted(boolean isSucceed) {
    }

    @Override
    public void deliveryUpdated(boolean b) {

    }

    @Override
    public void invoicesReady(final boolean isSucceed, ArrayList<Invoice> invoices) {
        // Skipped when detached, because getActivity would be null; any result arriving then is
        // dropped.
        if (isAdded())
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSucceed) {

                        // Reads the last invoice from UserData rather than from the list passed
                        // in, so the invoices must already be stored on the user.
                        invoiceSlot = getInvoiceSlot();
                        invoiceView.updateFields(invoiceSlot);
                        showTheBanner();
                    } else
                        invoiceView.showNoInfoMessage();
                }
            });

    }

    @Override
    public void pdfSentToMail(boolean success) {

    }

    @Override
    public void pdfUrlReady(boolean success, String invoiceUrl) {

    }

    @Override
    public void packagesReady(ArrayList<il.net.sysazo.serviceapp.models.Package> packages, String message, final boolean isSucceed, int amount) {
        // The slot is built before the attachment check, so the field updates even when the
        // fragment is detached.
        personalInfoSlot = getPersonalInfoSlot(UserData.getInstance().getUser());

        if (isAdded()) {
            if (isSucceed)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        personalInfoView.updateFields(personalInfoSlot);
                        showTheBanner();
                        // The tracker check runs only after a successful packages result or, in
                        // getPackages, on the cached path.
                        createTrackerIfNeeded(view);
                    }
                });
            else
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        personalInfoView.showNoInfoMessage();
                    }
                });
        }
    }

    @Override
    public void productsReady(ArrayList<Channel> channels, String message, boolean isSucceed) {

    }

    /**
     * Status "3", "0" or "7" counts as special mode; with no user it is false.
     */
    private boolean isInSpacialMode() {
        User user = UserData.getInstance().getUser();
        if (user != null)
            return user.getAccountStatus().equals("3")
                    || user.getAccountStatus().equals("0")
                    || user.getAccountStatus().equals("7");

        return false;
    }

    @Override
    public void equipmentReady(ArrayList<Equipment> equipments, boolean isSucceed) {

    }

    @Override
    public void getUserJobs(String message, ArrayList<WorkOrder> workOrders, final boolean isSucceed) {
        // Both outcomes are posted to the UI thread because the reply may come from a worker
        // thread. The success path rebuilds from UserData and ignores the message and list
        // arguments.
        if (isAdded()) {
            if (isSucceed) {
                final User user = UserData.getInstance().getUser();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        jobSlot = getTechSlot(user);
                        jobInfoView.updateFields(jobSlot);
                        showTheBanner();
                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        jobInfoView.showNoInfoMessage();
                    }
                });
            }
        }
    }

    /**
     * Overwrites the slot's date with a fixed text and returns the same instance.
     */
    private PersonalInfoSlot getFakePakaSlot(PersonalInfoSlot slot) {
        slot.setDate("25.11.2018 13:00-15:00");
        return slot;
    }

    private void getPackages(User user) {
        // Requests data only when packages were not added yet and personal details are allowed.
        // Otherwise it builds the slot directly, which returns null when details are not allowed.
        if (!user.isPackagesAdded() && Constraints.allowToShowPersonalDetails(user)) {
            callUserPackages(user);
        } else {
            personalInfoSlot = getPersonalInfoSlot(user);
            personalInfoView.updateFields(personalInfoSlot);
            showTheBanner();
            createTrackerIfNeeded(view);
        }
    }

    private void callUserPackages(User user) {
        userWs.getEquipmentData(user.getAccountNumber());
    }

    /**
     * Called after every slot refresh; it shows the banner area even when no banner exists and
     * then leaves the image as it is, and it sets a new click listener each time.
     */
    private void showTheBanner() {
        bannerLayout.setVisibility(View.VISIBLE);
        banner = GeneralDeclaration.getInstance().getBannerUrl();
        if (banner != null)
            bannerImageView.setImageUrl(banner.getImage());
        bannerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.bannerClicked(banner);
            }
        });
    }

    private void setRecyclerView() {
        // Three tiles per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerViewMenuItems.setLayoutManager(layoutManager);
        GeneralDeclaration generalDeclaration = GeneralDeclaration.getInstance();
        optionMenuItemsList = generalDeclaration.getTileItemList();
        ArrayList<TileItem> filteredList = filterdTileList(optionMenuItemsList);
        OptionsMenuGridAdapter adapter = new OptionsMenuGridAdapter(getActivity(), filteredList);
        recyclerViewMenuItems.setAdapter(adapter);
    }

    /**
     * For status "8", removes the moving-equipment tile from the list in place. The list is the
     * one GeneralDeclaration returned.
     */
    private ArrayList<TileItem> filterdTileList(ArrayList<TileItem> list) {
        if (UserData.getInstance().getUser().getAccountStatus().equals("8")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getLink().equals("hotapp://Moving_EquipmentDetails")) {
                    list.remove(i);
                    // Steps back after a removal so the element that moved into slot i is checked
                    // too. Example: [A, M, M, B] removes index 1, returns to 1 and removes the
                    // second M, leaving [A, B].
                    i--;
                }
            }
        }
        return list;
    }

    private void showTheOptionsMenu() {
        // Opens the option menu that GeneralDeclaration holds under id 5; this fragment receives
        // its item clicks in onItemClicked.
        OptionsMenuLoader.showPopupMenu(0, 0, GeneralDeclaration.getInstance().getOptionMenuById(5), PersonalInfoFragment.this);
    }

    @Override
    public void networkMessage(NetworkFault fault, boolean isSucceed) {

    }

    @Override
    public void loginSucceed() {
        if (isAdded())
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTheUserViews();
                    onResume();
                }
            });
    }

    @Override
    public void loginFailed() {
        super.loginFailed();
        if (isAdded())
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) getActivity()).backToPreviousScreen();
                }
            });
    }

    @Override
    public void onBackPress() {
        if (couponsContainer.getVisibility() == View.VISIBLE) {
            // we have to deal with child fragment in this case
            if (couponItemFragment != null) {
                if (couponItemFragment.isVisible()) {
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                    if (couponsListFragment == null) {
                        couponsListFragment = CouponsListFragment.newInstance();
                        // The listener must be set so clicks in the list reach onItemClick here.
                        couponsListFragment.setCouponListener(this);
                    }
                    fragmentTransaction.replace(R.id.coupons_container, couponsListFragment).addToBackStack(null).commit();
                } else {
                    optionMenuLayout.setVisibility(View.VISIBLE);
                    personalInfoContainer.setVisibility(View.VISIBLE);
                    couponsContainer.setVisibility(View.GONE);
                }
            } else {
                optionMenuLayout.setVisibility(View.VISIBLE);
                personalInfoContainer.setVisibility(View.VISIBLE);
                couponsContainer.setVisibility(View.GONE);
            }
        } else
            super.onBackPress();
    }

    @Override
    public void scriptsReady(boolean isSucceed, ArrayList<JacadaLink> firstLevelLinks, ArrayList<JacadaLink> secondLevelLinks, ArrayList<JacadaLink> thirdLevelLinks) {

    }

    @Override
    public void jacadaScript(JacadaScript script, boolean isSucceed) {
    }

    @Override
    public void onGreenInvoiceResponse(String email, String approvalStatus, boolean isGreenService) {
        // The dialog appears only when the green service is on and approval status is not "E", and
        // only while this screen is attached. It must exist before it can switch to the register
        // view. The reply is delivered on the main thread.
        if (isGreenService && !isAlreadyRegisterToGreenService(approvalStatus) && isAdded()) {
            showGreenInvoicePopUp();
            if (!isUserHasEmail(email)) {
                greenInvoiceDialog.changeDialogViewToRegister();
            }
        }
    }

    /**
     * Counts as no email when the value is null or the text "null" in any letter case.
     */
    private boolean isUserHasEmail(String email) {
        if (email != null)
            return !email.toLowerCase().equals("null");
        else
            return false;
    }

    private boolean isAlreadyRegisterToGreenService(String approvalStatus) {
        // Only an exact "E" counts as registered; a null status would throw here.
        if (approvalStatus.equals("E"))
            return true;
        return false;
    }

    private void showGreenInvoicePopUp() {
        // A new dialog each time; the field keeps it so onGreenInvoiceResponse can switch it to
        // the register view.
        greenInvoiceDialog = new GreenInvoiceDialog(getContext());
        greenInvoiceDialog.show();
    }

    public void hidePersonalInfoSlot() {
        personalInfoView.setVisibility(View.GONE);
    }

    public void hideJobsSlot() {
        jobInfoView.setVisibility(View.GONE);
    }

    private void showAnalytics() {
        final String category = "Customer Info";
        final String action = "Subscription Cancelled";
        final String label = "Join Again";
        AnalyticsInteractor.sendToAnalytics(category, action, label, -1);
    }

    private void sendAnalytics(String type) {
        final String category = "Customer Info";
        final String action = "Show Details";
        final String label = type;
        AnalyticsInteractor.sendToAnalytics(category, action, label, -1);
    }

    /**
     * When set, the next onResume reloads jobs through getJobs even if they are already loaded.
     */
    public void setTechnicianFlag(boolean isSetted) {
        this.isTechnicianSetted = isSetted;
    }

    public void showProgressBarAtJobsSlot() {
        jobInfoView.showLoader();
    }

    /**
     * The grid is hidden in exactly the same cases as special mode.
     */
    private boolean shouldHideLinksGrid() {
        return isInSpacialMode();
    }

}
