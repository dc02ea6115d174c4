/*
 * Shows a tabbed troubleshooting screen that loads help scripts for TV, phone and internet,
 * filters them by the user and any area network fault, and swaps child fragments in ts_container:
 * a first screen, a faults list, search, or a script web view. onCreateView sets up the web
 * service clients and tabs. Anonymous users load scripts at once, while logged-in users get them
 * through networkMessage, which re-requests scripts whenever a network message arrives. Callbacks
 * from the web services post their UI work to the main thread. Child fragments read the filtered
 * lists back through getScripts.
 */
package il.net.sysazo.serviceapp.fragments.Troubleshooting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.constants.FacebookAnalyticsConsts;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.interfaces.UserInterface;
import il.net.sysazo.serviceapp.models.JacadaLink;
import il.net.sysazo.serviceapp.models.NetworkFault;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.WorkOrder;
import il.net.sysazo.serviceapp.network.JacadaWs;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.parsers.JacadaJsonParser;
import il.net.sysazo.serviceapp.popups.NetworkFaultDialog;
import il.net.sysazo.serviceapp.popups.SelfInstallDialog;
import il.net.sysazo.serviceapp.popups.TechCancelVisitDialog;
import il.net.sysazo.serviceapp.popups.TechVisitDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.views.TroubleShootingTab;

import java.util.ArrayList;

public class TroubleshootingFragment extends AppFragment implements View.OnClickListener, JacadaJsonParser.onJacadaReady, UserInterface, TechCancelVisitDialog.onJobCanceled {

    /**
     * The single shared fragment handed out by newInstance, so fields such as dialogs and the
     * search fragment outlive a rebuilt view.
     */
    private static TroubleshootingFragment instance;

    private View view;
    /**
     * The tab last clicked; onBackPress uses it to pick which list to return to from the script
     * web view.
     */
    private TABS mode;
    private TroubleShootingTab customLayout, tvLayout, phoneLayout, netLayout, searchLayout;
    /**
     * These three lists are replaced whole by scriptsReady and then filtered in place; getScripts
     * hands out these same list objects for the per-service tabs.
     */
    private ArrayList<JacadaLink> tvScripts = new ArrayList<>();
    private ArrayList<JacadaLink> telScripts = new ArrayList<>();
    private ArrayList<JacadaLink> intScripts = new ArrayList<>();
    private JacadaFragment jacadaFragment;
    private TroubleshootingSearchFragment searchFragment;
    private Strings strings;
    private User user;
    private NetworkFault networkFault;
    private NetworkFaultDialog networkMessageDialog;
    private TroubleShootingFaultsFragment troubleShootingFaultsFragment;
    private TroubleShootingFirstFragment shootingFirstFragment;
    private LinearLayout tabsLayout;
    private Dialog techVisitDialog;
    /**
     * The script picked in showJacadaFragment, held until jacadaUrlReady supplies the access token
     * for it.
     */
    private JacadaLink currentScript;
    private String jacadaToken;
    /**
     * Set only by networkMessage when a fault with a non-empty message arrives; scriptsReady then
     * drops login-required scripts for the services that fault covers.
     */
    private boolean isNetworkFailed = false;
    private UserWs userWs;
    private boolean isPopedBefore = false;
    /**
     * When true, userLoggedIn skips its checks and showTechnicianPopup shows nothing.
     */
    private boolean isComingFrombackgroundProcess = false;
    /**
     * A navigation to the script view that hit IllegalStateException is stored here with its token
     * and flag, then replayed in onResume.
     */
    private JacadaLink jacadaLink;
    private boolean isGoToJacadaFragment = false;
    /**
     * jacadaWs shows a loader and is used for the token request of a logged-in user;
     * jacadaWsNoLoader runs silently for scripts, network messages and the token fallback.
     */
    private JacadaWs jacadaWs;
    private JacadaWs jacadaWsNoLoader;
    /**
     * False while a script request is in flight and after a failed one; true only after a
     * successful scriptsReady.
     */
    private boolean isScriptsLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initVars and findViews must run before clickOnUserTab, which needs both the user and the
        // tab views. A logged-in user gets their first service tab selected here; an anonymous
        // user gets the custom tab, which shows the first fragment, and scripts are requested at
        // once.
        view = inflater.inflate(R.layout.troubleshooting_layout, container, false);
        userWs = new UserWs(getActivity());
        userWs.setIsToShowLoader(false);
        initVars();
        findViews(view);
        clickOnUserTab();
        showFirstFragment();
        if (user != null) {
            ((MainActivity) getActivity()).makeSilentLoginForTroubleShooting();
        } else {
            customLayout.performClick();
            getTroublesShooting();
        }
        setTheStrings();
        AnalyticsInteractor.sendScreenName("Troubleshooting");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Screens.TROUBLESHOOTING);
        // Replays a script navigation that was refused earlier, then clears the flag so it runs
        // once.
        if (isGoToJacadaFragment) {
            goToJacadaFragment(jacadaLink, jacadaToken);
            isGoToJacadaFragment = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the silent clients are cancelled on pause; a request on jacadaWs keeps running.
        if (jacadaWsNoLoader != null) {
            jacadaWsNoLoader.cancelRequest();
        }
        userWs.cancelRequest();
    }

    /**
     * Uses already loaded jobs directly; otherwise asks MainActivity to load them, and this
     * fragment's getUserJobs callback shows the popup when orders come back.
     */
    private void checkIfTechnicianBooked() {
        if (user.isJobsLoaded()) {
            showTechnicianPopup();
        } else {
            ((MainActivity) getActivity()).getUserJobs(true);
        }
    }

    /**
     * Looks only at the first work order. A self-install dialog is created and shown every time,
     * while a technician visit dialog is created only when none is already showing, so repeated
     * calls don't stack them.
     */
    private void showTechnicianPopup() {
        if (!isComingFrombackgroundProcess) {
            if (user.getWorkOrders() != null && user.getWorkOrders().size() > 0) {
                WorkOrder workOrder = user.getWorkOrders().get(0);
                if (workOrder.isSelfInstall()) {
                    techVisitDialog = new SelfInstallDialog(getActivity());
                    techVisitDialog.show();
                } else {
                    if (techVisitDialog == null || !techVisitDialog.isShowing()) {
                        techVisitDialog = new TechVisitDialog(TroubleshootingFragment.this, workOrder);
                        techVisitDialog.show();
                    }
                }
                isPopedBefore = true;
            }
        }
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance(getContext());
        customLayout.setTitle(strings.getString("Troubleshooting_User_tab"));
        tvLayout.setTitle(strings.getString("Troubleshooting_Tv_tab"));
        phoneLayout.setTitle(strings.getString("Troubleshooting_Phone_tab"));
        netLayout.setTitle(strings.getString("Troubleshooting_Net_tab"));
        searchLayout.setTitle(strings.getString("Troubleshooting_Search_tab"));
    }

    @Override
    public void jacadaUrlReady(final String jacadaToken) {
        if (isAdded()) {
            AppLoader.hide();
            this.jacadaToken = jacadaToken;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goToJacadaFragment(currentScript, "&access_token=" + jacadaToken);
                }
            });
        }
    }

    @Override
    public void getUserJobs(String err, final ArrayList<WorkOrder> workOrders, boolean isSuccess) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLoader.hideAll();
                    if (workOrders.size() > 0) {
                        showTechnicianPopup();
                    }
                }
            });
        }
    }

    @Override
    public void scriptsReady(boolean isSuccess, ArrayList<JacadaLink> tvScripts, ArrayList<JacadaLink> telScripts, ArrayList<JacadaLink> intScripts) {
        if (isAdded()) {
            sendAnalytics();

            this.tvScripts = tvScripts;
            this.telScripts = telScripts;
            this.intScripts = intScripts;
            AppLoader.hideAll();

            if (isSuccess) {
                if (isNetworkFailed) {
                    if (networkFault.isInt()) {
                        removeNotRelvantScripts(intScripts);
                    }
                    if (networkFault.isPhone()) {
                        removeNotRelvantScripts(telScripts);
                    }
                    if (networkFault.isTv()) {
                        removeNotRelvantScripts(tvScripts);
                    }
                }

                if (userNotAllowToSeeScripts()) {
                    removeNotRelvantScripts();
                }

                if (user != null) {
                    if (!user.isHasPhone()) {
                        removeNotRelvantScripts(telScripts);
                    }
                    if (!user.isHasInternet()) {
                        removeNotRelvantScripts(intScripts);
                    }
                    if (!user.isHasTv()) {
                        removeNotRelvantScripts(tvScripts);
                    }
                }

                // Re-selecting the tab rebuilds the visible list from the newly filtered scripts.
                isScriptsLoaded = true;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (user != null && isAdded()) {
                            clickOnUserTab();
                        } else {
                            customLayout.performClick();
                        }
                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getActivity()).backToLobby();
                    }
                });
            }
        }
    }

    public void sendAnalytics() {
        ((MainActivity) getActivity()).sendEventToFacebookAnalytics(FacebookAnalyticsConsts.TROUBLESHOOTING);
    }

    /**
     * Selects the first service the user has, in order TV, internet, phone; with no user or no
     * service, no tab is clicked.
     */
    public void clickOnUserTab() {
        if (user != null) {
            if (user.isHasTv()) {
                tvLayout.performClick();
            } else if (user.isHasInternet()) {
                netLayout.performClick();
            } else if (user.isHasPhone()) {
                phoneLayout.performClick();
            }
        }
    }

    /**
     * Returns true for an anonymous user and for any status other than "1", "4" or "8"; a
     * logged-in user's status must not be null.
     */
    private boolean userNotAllowToSeeScripts() {
        if (user != null) {
            String accountStatus = user.getAccountStatus();
            if (accountStatus.equals("1") || accountStatus.equals("4") || accountStatus.equals("8")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void networkMessage(final NetworkFault networkFault, final boolean isSuccess) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getTroublesShooting();

                    if (isSuccess) {
                        AnalyticsInteractor.sendScreenName("TroubleshootingPopUp_AreaProblem");
                        if (networkFault != null && !networkFault.getMessage().isEmpty()) {
                            isNetworkFailed = true;
                            TroubleshootingFragment.this.networkFault = networkFault;
                            if (networkMessageDialog == null) {
                                networkMessageDialog = new NetworkFaultDialog(TroubleshootingFragment.this, networkFault);
                            } else {
                                networkMessageDialog.setNetworkFault(networkFault);
                            }

                            if (!networkMessageDialog.isShowing()) {
                                networkMessageDialog.show();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Collects first and removes afterwards, because removing while the for-each loop iterates
     * would throw ConcurrentModificationException. Only login-required scripts go, and the
     * caller's list is changed in place.
     */
    private void removeNotRelvantScripts(ArrayList<JacadaLink> scriptsToShow) {
        ArrayList<JacadaLink> listToRemove = new ArrayList<>();
        for (JacadaLink script : scriptsToShow) {
            if (script.isRequiredLogin()) {
                listToRemove.add(script);
            }
        }

        for (JacadaLink scriptToRemove : listToRemove) {
            scriptsToShow.remove(scriptToRemove);
        }
    }

    private void removeNotRelvantScripts() {
        removeNotRelvantScripts(tvScripts);
        removeNotRelvantScripts(intScripts);
        removeNotRelvantScripts(telScripts);
    }

    /**
     * An anonymous user sends an empty account number; isScriptsLoaded stays false until
     * scriptsReady reports success.
     */
    private void getTroublesShooting() {
        isScriptsLoaded = false;
        String accountNumber = "";
        if (user != null) {
            accountNumber = "" + user.getAccountNumber();
        }
        jacadaWsNoLoader.getTroublesShooting(accountNumber);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the search text when the screen stops, so it reopens empty.
        if (searchFragment != null) {
            searchFragment.clearSearchField();
        }
    }

    private void checkForNetworkProblems() {
        // Reads the user fresh from UserData rather than the field; a missing user throws here.
        User user = UserData.getInstance().getUser();
        jacadaWsNoLoader.getNetWorkMessage("" + user.getAccountNumber());
    }

    /**
     * Both paths end in jacadaUrlReady. Any NullPointerException, for example a user without an
     * address, falls back to a request with all fields empty on the silent client.
     */
    private void getJacadaUrl() {
        try {
            if (user != null) {
                String accountNumber = "" + user.getAccountNumber();
                String firstName = user.getFirstName();
                String lastName = user.getLastName();
                String qam = user.getAddress().getQam();
                String areaCode = user.getAddress().getAreaCode();
                String city = user.getAddress().getCityName();
                jacadaWs.getJacadaUrl(accountNumber, firstName, lastName, qam, areaCode, city);
            }
        } catch (NullPointerException exeption) {
            jacadaWsNoLoader.getJacadaUrl("", "", "", "", "", "");
        }
    }

    /**
     * The fragment instance is reused, so every new view resets flags, reloads the user and starts
     * with empty lists so old scripts don't show before scriptsReady.
     */
    private void initVars() {
        isScriptsLoaded = false;
        strings = Strings.getInstance(getActivity());
        user = UserData.getInstance().getUser();
        jacadaWsNoLoader = new JacadaWs(this);
        jacadaWsNoLoader.setIsToShowLoader(false);
        jacadaWs = new JacadaWs(this);
        jacadaWs.setIsToShowLoader(true);
        isNetworkFailed = false;
        telScripts = new ArrayList<>();
        tvScripts = new ArrayList<>();
        intScripts = new ArrayList<>();
    }

    private void showFirstFragment() {

    }

    /**
     * If the transaction throws IllegalStateException, the current child fragment stays in place.
     */
    private void initTheFirstFragment() {
        try {
            shootingFirstFragment = new TroubleShootingFirstFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.ts_container, shootingFirstFragment).commit();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * onClick casts the clicked view's tag to TABS, so each tab must carry its TABS value as its
     * tag.
     */
    private void findViews(View view) {
        customLayout = (TroubleShootingTab) view.findViewById(R.id.custom_tab);
        tvLayout = (TroubleShootingTab) view.findViewById(R.id.tv_tab);
        phoneLayout = (TroubleShootingTab) view.findViewById(R.id.phone_tab);
        netLayout = (TroubleShootingTab) view.findViewById(R.id.net_tab);
        searchLayout = (TroubleShootingTab) view.findViewById(R.id.search_tab);
        tabsLayout = (LinearLayout) view.findViewById(R.id.tabs_layout);

        customLayout.init(R.drawable.user_off, TABS.CUSTOM);
        tvLayout.init(R.drawable.tv_off, TABS.T_V);
        phoneLayout.init(R.drawable.phone_off, TABS.TEL);
        netLayout.init(R.drawable.net_off, TABS.INT);
        searchLayout.init(R.drawable.zoom_off, TABS.SEARCH);

        customLayout.setOnClickListener(this);
        tvLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        netLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every tab is disabled and then the clicked one enabled, so exactly one appears active.
        // The custom tab shows the combined list for a logged-in user and the first fragment for
        // an anonymous one; each service tab also logs an analytics event with the tab name.
        mode = (TABS) v.getTag();
        v.getId();
        //disable all tabs
        customLayout.disableTab();
        tvLayout.disableTab();
        searchLayout.disableTab();
        netLayout.disableTab();
        phoneLayout.disableTab();

        //enable the clicked tab
        ((TroubleShootingTab) v).enableTab();
        switch (mode) {
            case CUSTOM:
                if (user != null) {
                    goToFaultsListFragment(mode);
                } else {
                    initTheFirstFragment();
                }
                break;
            case SEARCH:
                goToSearchFragment();
                break;
            case T_V:
                AnalyticsInteractor.sendToAnalytics("תמיכה טכנית", "Clicked", mode.toString(), -1L);
                goToFaultsListFragment(mode);
                break;
            case TEL:
                AnalyticsInteractor.sendToAnalytics("תמיכה טכנית", "Clicked", mode.toString(), -1L);
                goToFaultsListFragment(mode);
                break;
            case INT:
                AnalyticsInteractor.sendToAnalytics("תמיכה טכנית", "Clicked", mode.toString(), -1L);
                goToFaultsListFragment(mode);
                break;
        }
    }

    /**
     * One search fragment is kept and reused across clicks; its text is cleared in onStop.
     */
    private void goToSearchFragment() {
        showTabs();
        if (searchFragment == null) {
            searchFragment = new TroubleshootingSearchFragment();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.ts_container, searchFragment).commit();
    }

    /**
     * A visible faults list just switches mode; otherwise a new one is created for the mode and
     * replaces the container.
     */
    private void goToFaultsListFragment(TABS mode) {
        showTabs();
        if (troubleShootingFaultsFragment != null && troubleShootingFaultsFragment.isVisible()) {
            troubleShootingFaultsFragment.switchMode(mode);
        } else {
            troubleShootingFaultsFragment = TroubleShootingFaultsFragment.newInstance(mode);
            getChildFragmentManager().beginTransaction().replace(R.id.ts_container, troubleShootingFaultsFragment).commit();
        }
    }

    /**
     * A logged-in user needs a token, so the URL is requested and the view opens in
     * jacadaUrlReady; an anonymous user opens the script URL with no token.
     */
    public void showJacadaFragment(JacadaLink jacadaLink) {
        this.currentScript = jacadaLink;
        if (user != null) {
            getJacadaUrl();
        } else {
            goToJacadaFragment(jacadaLink, "");
        }
    }

    /**
     * Tabs are hidden while the script view shows; going to the search or faults list shows them
     * again.
     */
    private void goToJacadaFragment(JacadaLink jacadaLink, String token) {
        try {
            jacadaFragment = JacadaFragment.newInstance(jacadaLink.getUrl() + token);
            getChildFragmentManager().beginTransaction().replace(R.id.ts_container, jacadaFragment).commit();
            hideTabs();
        } catch (IllegalStateException e) {
            // state already saved: retry from onResume
            this.jacadaLink = jacadaLink;
            this.jacadaToken = token;
            isGoToJacadaFragment = true;
        }
    }

    private void hideTabs() {
        tabsLayout.setVisibility(View.GONE);
    }

    private void showTabs() {
        tabsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Service tabs get the live filtered lists, so callers changing them change this fragment's
     * lists; CUSTOM and SEARCH get freshly built lists.
     */
    public ArrayList<JacadaLink> getScripts(TABS mode) {
        switch (mode) {
            case CUSTOM:
                return getAllUserScripts();
            case TEL:
                return telScripts;
            case T_V:
                return tvScripts;
            case INT:
                return intScripts;
            case SEARCH:
                return getAllScripts();
        }
        return null;
    }

    /**
     * Adds internet, then phone, then TV scripts for services the user has; an anonymous user gets
     * every script.
     */
    private ArrayList<JacadaLink> getAllUserScripts() {
        ArrayList<JacadaLink> allUserScripts = new ArrayList<>();

        if (user != null) {
            if (user.isHasInternet()) {
                allUserScripts.addAll(intScripts);
            }
            if (user.isHasPhone()) {
                allUserScripts.addAll(telScripts);
            }
            if (user.isHasTv()) {
                allUserScripts.addAll(tvScripts);
            }
        } else {
            return getAllScripts();
        }
        return allUserScripts;
    }

    /**
     * Builds a new list on each call, in the order internet, phone, TV.
     */
    private ArrayList<JacadaLink> getAllScripts() {
        ArrayList<JacadaLink> allUserScripts = new ArrayList<>();

        allUserScripts.addAll(intScripts);
        allUserScripts.addAll(telScripts);
        allUserScripts.addAll(tvScripts);
        return allUserScripts;
    }

    @Override
    public void jobCanceled(WorkOrder workOrder) {

    }

    /**
     * Refreshes the user from UserData. When not coming from the background it checks for area
     * faults, whose reply reloads scripts, and checks technician bookings unless the status is
     * "0".
     */
    public void userLoggedIn(boolean isComingFrombackgroundProcess) {
        this.isComingFrombackgroundProcess = isComingFrombackgroundProcess;
        this.user = UserData.getInstance().getUser();
        if (!isComingFrombackgroundProcess) {
            checkForNetworkProblems();
            if (!user.getAccountStatus().equals("0")) {
                checkIfTechnicianBooked();
            }
            if (shootingFirstFragment != null) {
                shootingFirstFragment.setConnectButtonVisibility();
            } else if (troubleShootingFaultsFragment != null) {
                troubleShootingFaultsFragment.isVisible();
            }
        }
    }

    @Override
    public void onBackPress() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jacadaFragment != null && jacadaFragment.isVisible()) {
                    if (mode == TABS.SEARCH) {
                        goToSearchFragment();
                    } else {
                        goToFaultsListFragment(mode);
                    }
                } else if (troubleShootingFaultsFragment != null && troubleShootingFaultsFragment.isVisible()) {
                    ((MainActivity) getActivity()).backToPreviousScreen();
                } else if (searchFragment != null && searchFragment.isVisible()) {
                    ((MainActivity) getActivity()).backToPreviousScreen();
                } else if (shootingFirstFragment != null && shootingFirstFragment.isVisible()) {
                    ((MainActivity) getActivity()).backToPreviousScreen();
                }
            }
        });
    }

    @Override
    public void jobCanceled(boolean isCanceled) {

    }

    /**
     * Returns the shared instance, creating it on the first call; onCreateView resets its state
     * each time a view is built.
     */
    public static TroubleshootingFragment newInstance() {

        if (instance == null) {
            instance = new TroubleshootingFragment();
        }
        return instance;
    }

    @Override
    public void userStatusChanged() {
        super.userStatusChanged();
        ((MainActivity) getActivity()).backToLobby();
    }

    public boolean isScriptsLoaded() {
        return isScriptsLoaded;
    }

    /**
     * CUSTOM shows the user's combined scripts, T_V, TEL and INT one service each, and SEARCH
     * works over all scripts.
     */
    public enum TABS {
        CUSTOM, T_V, TEL, INT, SEARCH
    }
}
