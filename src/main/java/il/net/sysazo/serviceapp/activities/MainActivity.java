/*
 * Runs the app's main screen. onCreate builds the lobby grid, side menu and floating contact
 * button, then opens one thing: the terms on first run, or the screen named by a push or deep
 * link, or the advert. Paths from lobby tiles, side menu items, links, pushes and account popups
 * all go through navigateToScreen(String), which maps them onto the Screens enum and then onto
 * fragments pushed by goToFragment. The login replies from the server hand their UI work to
 * runOnUiThread and share the fields isLoginRequested, isAccountPicked, isLoggedByToken and token
 * to tell which step the login is in. The static instance lets other classes reach the activity
 * that last ran onCreate.
 */
package il.net.sysazo.serviceapp.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.actionbars.AppToolbar;
import il.net.sysazo.serviceapp.adapters.LobbyAdapter;
import il.net.sysazo.serviceapp.constants.Account_status;
import il.net.sysazo.serviceapp.constants.ApplicationPath;
import il.net.sysazo.serviceapp.constants.Constants;
import il.net.sysazo.serviceapp.constants.ScreenName;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.decorations.LobbyItemDecoration;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.enums.TechModes;
import il.net.sysazo.serviceapp.enums.TermsType;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.ApplicationFragment;
import il.net.sysazo.serviceapp.fragments.CommercialFragment;
import il.net.sysazo.serviceapp.fragments.ContactUsFormFragment;
import il.net.sysazo.serviceapp.fragments.ContactUsFragment;
import il.net.sysazo.serviceapp.fragments.CuponsFragments.CouponsListFragment;
import il.net.sysazo.serviceapp.fragments.ForgetPasswordFragment;
import il.net.sysazo.serviceapp.fragments.GuidesFragment;
import il.net.sysazo.serviceapp.fragments.InvoiceFragment;
import il.net.sysazo.serviceapp.fragments.InvoicesFragment;
import il.net.sysazo.serviceapp.fragments.LegalConditionsFragment;
import il.net.sysazo.serviceapp.fragments.LoginFragment;
import il.net.sysazo.serviceapp.fragments.PersonalDetailsMainFragment;
import il.net.sysazo.serviceapp.fragments.ServiceCenterFragment;
import il.net.sysazo.serviceapp.fragments.SettingFragment;
import il.net.sysazo.serviceapp.fragments.SideMenuFragment;
import il.net.sysazo.serviceapp.fragments.TermsFragment;
import il.net.sysazo.serviceapp.fragments.Troubleshooting.TroubleshootingFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.MessagesMainFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.MovingMainFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.PersonalInfoFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.SubscriberDetailsFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.TechnicianMainFragment;
import il.net.sysazo.serviceapp.fragments.remote_booking.RemoteBookingMainFragment;
import il.net.sysazo.serviceapp.fragments.technician.SelfInstallFragment;
import il.net.sysazo.serviceapp.interactor.AccountModeInteractor;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.interfaces.PersonalLinkInterface;
import il.net.sysazo.serviceapp.models.AccountMessage;
import il.net.sysazo.serviceapp.models.Advertise;
import il.net.sysazo.serviceapp.models.Invoice;
import il.net.sysazo.serviceapp.models.LobbyItem;
import il.net.sysazo.serviceapp.models.Message;
import il.net.sysazo.serviceapp.models.PersonalLink;
import il.net.sysazo.serviceapp.models.PushNotification;
import il.net.sysazo.serviceapp.models.SideMenuItem;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.parsers.ContactArea;
import il.net.sysazo.serviceapp.popups.AccountStatusDialog;
import il.net.sysazo.serviceapp.popups.DebtDialog;
import il.net.sysazo.serviceapp.popups.FreezeDialog;
import il.net.sysazo.serviceapp.popups.GreenInvoiceDialog;
import il.net.sysazo.serviceapp.popups.LoginDialog;
import il.net.sysazo.serviceapp.popups.LoginMultiSitesFragment;
import il.net.sysazo.serviceapp.popups.LoginTokenFragment;
import il.net.sysazo.serviceapp.popups.VodDialog;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.StringName;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.ApplicationPathUtil;
import il.net.sysazo.serviceapp.utils.DeviceUtils;
import il.net.sysazo.serviceapp.utils.Encrypt;
import il.net.sysazo.serviceapp.utils.LocationUtils;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.items.SideMenuItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * The main screen: the lobby tiles under the toolbar, the side menu in the right drawer and every
 * other screen as a fragment in R.id.container, kept on the back stack above the lobby. An empty
 * back stack means the lobby is showing. It also drives the login popups and reacts to the login
 * and personal-link callbacks.
 */
public class MainActivity extends BaseActivity implements PersonalLinkInterface,
        SideMenuItemView.onItemClicked, LobbyAdapter.onLobbyItemClick, GeneralDeclaration.onAppRecreate {

    private static final String PERSONAL_LINK = "personalLink://";
    /**
     * A path equal to this text is treated like an empty path and opens nothing.
     */
    private static final String NO_LINK = "no link";
    /**
     * Lobby items with user type 1 are for logged-in users, 2 for guests.
     */
    private static final int LOGGED_IN_USER = 1, GUEST_USER = 2;
    /**
     * The login popup and the login screen show contact us once their fail counter reaches this:
     * counts 0 to 2 hide it, 3 and above show it.
     */
    private static final int LOGIN_FAILS_BEFORE_CONTACT_US = 3;
    /**
     * Columns of the lobby grid, so tiles are laid out two per row.
     */
    private static final int LOBBY_COLUMNS = 2;
    /**
     * Request code matched in onRequestPermissionsResult; a grant lets the open technician or
     * moving screen add its booking to the calendar.
     */
    private static final int CALENDAR_REQUEST = 20;

    /**
     * Set in onCreate before the push check, so even an instance that finishes at once becomes
     * current; it is never cleared here, and FanMenuManager and other classes reach the activity
     * through getInstance.
     */
    private static MainActivity instance;

    private DrawerLayout drawer;
    private AppToolbar toolbar;
    private SideMenuFragment sideMenuFragment;
    private RecyclerView lobbyRecyclerView;
    /**
     * Starts empty so addLobbyCount can loop over it before any buildLobby; buildLobby replaces it
     * with the sorted list from GeneralDeclaration.
     */
    private ArrayList<LobbyItem> lobbyItems = new ArrayList<>();
    private LobbyAdapter lobbyAdapter;
    private View floatingButton;
    /**
     * Created on first use and then reused, so getLoginFailedCounter reads the count kept by that
     * one instance across shows.
     */
    private LoginDialog loginDialog;
    /**
     * Also created once and reused; showTokenError clears its fields and shows the error on the
     * same instance.
     */
    private LoginTokenFragment tokenDialog;
    /**
     * Set only when PERSONAL_INFO opens and cleared by showLobby; setTechnicianFlag forwards to it
     * and does nothing while it is null.
     */
    private PersonalInfoFragment personalInfoFragment;
    /**
     * Raised while the code popup or the account picker is up and lowered when the login ends or
     * is cancelled; other classes read it through isInLoginProcess.
     */
    private boolean isInLoginProcess = false;
    /**
     * Decides, in onLoginSuccess, whether an empty account list shows the code error or the login
     * error.
     */
    private boolean isLoggedByToken = false;
    /**
     * Set when the user starts a login, so the account callbacks know to close the login screens.
     */
    private boolean isLoginRequested = false;
    /**
     * Set when the user picks an account in a picker, where no setAccount reply reports the login.
     */
    private boolean isAccountPicked = false;
    /**
     * Set only by appRecreated; once set, a second signal starts nothing, and if it is already set
     * when onCreate reaches the check, no terms, link or advert is opened.
     */
    private boolean isRecreating = false;
    /**
     * Login token kept from loginByToken or setToken and sent with the account-info requests;
     * logout resets it to empty.
     */
    private String token = "";

    /**
     * Null until the first onCreate, then the most recently created activity, even one that has
     * since finished.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Screens are rebuilt from the intent, not restored: their data lives in memory only.
        super.onCreate(null);
        instance = this;
        Intent intent = getIntent();
        // Only a push without the "appWasLoaded" flag is bounced; a push intent carrying the flag
        // goes on below like any other intent.
        if (isComingFromPush(intent) && !intent.getBooleanExtra("appWasLoaded", false)) {
            // The app data is loaded by LaunchActivity, which sends the push back here.
            Intent launchIntent = new Intent(intent);
            // The copied intent keeps the push extras and changes only the target class.
            launchIntent.setClass(this, LaunchActivity.class);
            startActivity(launchIntent);
            // Returning here skips setContentView and findViews, so this instance never gets its
            // views; only instance has been set.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        findViews();
        GeneralDeclaration.getInstance().setOnAppRecreateListener(this);
        initTheLobby();
        // The lobby is shown before any screen opens, so the back stack starts empty and the grid,
        // toolbar and side menu match the current user.
        showLobby();
        if (isRecreating) {
            return;
        }
        // Precedence: terms on first run, else the push or link in the intent, else the advert;
        // handleIntent returning true suppresses the advert, and with none of them the lobby
        // stays.
        if (isFirstTime()) {
            navigateToScreen(Screens.TERMS);
        } else if (!handleIntent(intent) && GeneralDeclaration.getInstance().getAdvertisingUrl() != null) {
            navigateToScreen(Screens.COMMERCIAL);
        }
    }

    @Override
    protected void onResume() {
        // Each resume refreshes the side menu for the current UserData user; updateSideMenu skips
        // it while the menu's view does not exist yet.
        super.onResume();
        updateSideMenu();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, and handleIntent opens its screen above
        // the current one unless it already carries the DEEP_LINK mark.
        setIntent(intent);
        handleIntent(intent);
    }

    private void findViews() {
        // These lookups must run right after setContentView, since every other method uses the
        // views.
        drawer = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        lobbyRecyclerView = findViewById(R.id.main_recycler);
        floatingButton = findViewById(R.id.mainFloatingButton);
        // The contact button stays hidden until a screen passes a contact area to
        // showFloatingMenu.
        floatingButton.setVisibility(View.GONE);
        // BaseActivity's loader is shared by every screen and works only once these are set.
        loaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        loaderImageView = (ImageView) findViewById(R.id.loader_imageview);
        dismissLoader();
        // Each time the drawer finishes opening, the side menu screen name is sent to analytics.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                AnalyticsInteractor.sendScreenName(ScreenName.SIDE_MENU);
            }
        });
        FragmentManager manager = getSupportFragmentManager();
        sideMenuFragment = (SideMenuFragment) manager.findFragmentById(R.id.side_menu_fragment);
        // If the layout does not already hold a side menu, a new one is added with commitNow,
        // which runs the transaction at once so the fragment exists before updateSideMenu is first
        // called.
        if (sideMenuFragment == null) {
            sideMenuFragment = new SideMenuFragment();
            manager.beginTransaction().replace(R.id.side_menu_fragment, sideMenuFragment).commitNow();
        }
    }

    private void initTheLobby() {
        // The grid and its 2 dp decoration are set up once here; buildLobby only swaps the
        // adapter, so the decoration and listener are never added twice.
        lobbyRecyclerView.setLayoutManager(new GridLayoutManager(this, LOBBY_COLUMNS));
        lobbyRecyclerView.addItemDecoration(new LobbyItemDecoration(DeviceUtils.dpToPx(2)));
        // The tiles are hidden while a screen is open above them.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // isOnLobby is true only with an empty back stack, so the tiles come back once the
                // last screen is popped.
                lobbyRecyclerView.setVisibility(isOnLobby() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Rebuilt each time, because the tiles depend on the user type and the account status.
     */
    private void buildLobby() {
        // Items of type 1 when isUserConnected, otherwise type 2; the list is sorted in place and
        // becomes the field that addLobbyCount walks.
        lobbyItems = GeneralDeclaration.getInstance().getLobbyItems(isUserConnected() ? LOGGED_IN_USER : GUEST_USER);
        Collections.sort(lobbyItems);
        lobbyAdapter = new LobbyAdapter(lobbyItems);
        lobbyAdapter.setOnLobbyItemClick(this);
        lobbyRecyclerView.setAdapter(lobbyAdapter);
    }

    private void getLobbyCount() {
        User user = UserData.getInstance().getUser();
        // Guests get no counts: with no user neither the lobby count nor the business process
        // request is sent, and the tiles keep the badges GeneralDeclaration returned.
        if (user != null) {
            userWs.getUserLobby(user.getAccountNumber());
            // The personal area shows its tracker only when this count is already known.
            getActiveBusinessProcess();
        }
    }

    private boolean isOnLobby() {
        // The lobby has no back-stack entry of its own, so zero entries means nothing is open
        // above it.
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    /**
     * Resets the activity to its home state: pops every screen, forgets personalInfoFragment,
     * hides the contact button and drawer, restores the lobby toolbar and side menu, rebuilds the
     * tiles for the current user and asks for their counts. It must run on the UI thread; other
     * threads use backToLobby.
     */
    private void showLobby() {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the pop is asynchronous,
            // so the back-stack listener updates the grid once it is applied, and an
            // IllegalStateException after the state is saved is dropped while the rest of the
            // reset still runs.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException e) {
        }
        personalInfoFragment = null;
        closeFloatingMenu();
        closeDrawer();
        toolbar.setLobbyActionBar();
        updateSideMenu();
        buildLobby();
        getLobbyCount();
        AnalyticsInteractor.sendScreenName(ScreenName.LOBBY);
    }

    /**
     * Every screen goes on the back stack, so back returns to the screen it was opened from.
     */
    private void goToFragment(Fragment fragment) {
        // Each call replaces the container's fragment and adds one back-stack entry, so the entry
        // count equals the number of open screens; a commit after the state is saved throws
        // IllegalStateException, which is dropped so the screen simply does not open.
        closeDrawer();
        try {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fragment_in_anim, R.anim.fragment_out_anim,
                            R.anim.pop_in_anim, R.anim.pop_out_anim)
                    .replace(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Returns true when the intent opened a screen: a push message or a deep link. The "deepLink"
     * extra marks the intent as handled, so a recreated activity does not open it again.
     */
    private boolean handleIntent(Intent intent) {
        // A null intent, or one already marked, opens nothing and returns false, so onCreate may
        // fall back to the advert.
        if (intent == null || intent.getBooleanExtra(Constants.DEEP_LINK, false)) {
            return false;
        }
        // The mark is set on the same intent object that getIntent returns, so a later pass over
        // it sees the mark and skips it.
        intent.putExtra(Constants.DEEP_LINK, true);
        if (isComingFromPush(intent)) {
            Bundle extras = intent.getExtras();
            // The push log is sent only when the push carries both a message id and a transaction
            // id; with no user the account number is sent as empty.
            if (extras.getString("msgId") != null && extras.getString("transaction_id") != null) {
                User user = UserData.getInstance().getUser();
                sendPushLog(intent, user != null ? user.getAccountNumber() : "");
            }
            Message message = (Message) extras.getSerializable("messageObject");
            String path = message.getApplicationPath();
            String url = extras.getString("url");
            // The url wins only when the message has no path: null, empty or the literal text
            // "null" all count as none, and the url must be non-empty. A message with a real path
            // opens the message screen and the url is ignored.
            if ((path == null || path.isEmpty() || path.equals("null")) && url != null && !url.isEmpty()) {
                navigateToScreen(url);
            } else {
                // The message opens; its button leads on to the message's application path.
                goToFragment(MessagesMainFragment.newInstance(message));
            }
            return true;
        }
        Uri data = intent.getData();
        // A deep link's data URI, whatever its scheme, is routed like an application path.
        if (data != null) {
            navigateToScreen(data.toString());
            return true;
        }
        return false;
    }

    private boolean isFirstTime() {
        // The default true covers a fresh install, where the key is not stored yet.
        return getSharedPreferences(Constants.APP_PREFERENCE, MODE_PRIVATE).getBoolean(Constants.FIRST_TIME, true);
    }

    /**
     * Stored once the terms are accepted; push notifications are shown only from then on.
     */
    private void setFirstTimeDone() {
        // Written with apply, so the value is saved in the background while later reads in this
        // process already see it.
        getSharedPreferences(Constants.APP_PREFERENCE, MODE_PRIVATE).edit().putBoolean(Constants.FIRST_TIME, false).apply();
    }

    // ########################### Navigation ###########################//

    /**
     * Opens the screen of an application path ("hotapp://..."), a personal link
     * ("personalLink://<action id>"), a web link or a phone number. Parameters after "?" go to the
     * screen that takes one. Unknown paths are ignored.
     */
    public void navigateToScreen(String applicationPath) {
        // Checks run in order: empty or no-link, the personal link prefix, anything starting with
        // "http", a phone number, then the path table. So a personal link never reaches the table
        // and a web link never reaches the phone check.
        if (applicationPath == null || applicationPath.isEmpty() || applicationPath.equals(NO_LINK)) {
            return;
        }
        if (applicationPath.startsWith(PERSONAL_LINK)) {
            getPersonalLink(applicationPath.substring(PERSONAL_LINK.length()));
            return;
        }
        if (applicationPath.startsWith("http")) {
            DeviceUtils.openUrlInBrowser(this, applicationPath);
            return;
        }
        if (Utils.isPhoneNumber(applicationPath)) {
            // Every occurrence of SCREEN_DEEP_LINK is removed so the dialer gets only the number.
            DeviceUtils.openTheDialer(this, applicationPath.replace(Constants.SCREEN_DEEP_LINK, ""));
            return;
        }
        String path = ApplicationPathUtil.cutParameters(applicationPath);
        // The path is matched without its parameters, and parameter is "" rather than null when
        // there is no "?", so screens that take one always receive a string.
        String parameter = applicationPath.contains("?") ? ApplicationPathUtil.getParameter(applicationPath) : "";
        User user = UserData.getInstance().getUser();
        switch (path) {
            case ApplicationPath.LOBBY:
                backToLobby();
                break;
            case ApplicationPath.PERSONAL_INFO:
                navigateToScreen(Screens.PERSONAL_INFO);
                break;
            case ApplicationPath.PERSONAL_DETAILS:
                navigateToScreen(Screens.SUBSCRIBER_DETAILS);
                break;
            case ApplicationPath.PERSONAL_DETAILS_EDIT:
                navigateToScreen(Screens.SUBSCRIBER_DETAILS_EDIT);
                break;
            case ApplicationPath.INVOICES:
                navigateToScreen(Screens.INVOICES);
                break;
            case ApplicationPath.INVOICE:
                navigateToScreen(Screens.INVOICE);
                break;
            case ApplicationPath.MESSAGES:
            // A message list path and a single-message path both open the message list.
            case ApplicationPath.MESSAGES_DETAILS:
                navigateToScreen(Screens.MESSAGES);
                break;
            case ApplicationPath.SETTING:
                navigateToScreen(Screens.SETTING);
                break;
            case ApplicationPath.TERMS_OF_USE:
                navigateToScreen(Screens.TERMS_OF_USE);
                break;
            case ApplicationPath.LEGAL_CONDITIONS:
                navigateToScreen(Screens.LEGAL_TERMS);
                break;
            case ApplicationPath.APPLICATIONS:
                navigateToScreen(Screens.APPLICATIONS);
                break;
            case ApplicationPath.GUIDES:
                navigateToScreen(Screens.GUIDES);
                break;
            // Booking starts from a troubleshooting script, which ends in bookTechnician.
            case ApplicationPath.TROUBLESHOOTING:
            case ApplicationPath.TECHNICIAN:
            case ApplicationPath.DELIVERY:
                navigateToScreen(Screens.TROUBLESHOOTING);
                break;
            case ApplicationPath.COUPONS_PATH:
                navigateToScreen(Screens.COUPONS_LIST);
                break;
            case ApplicationPath.REMOTE_BOOKING:
                navigateToScreen(Screens.REMOTE_BOOKING);
                break;
            case ApplicationPath.MOVING:
                navigateToScreen(Screens.MOVING);
                break;
            // Both paths open the technician screen in update mode, which
            // navigateToScreen(Screens) skips for a guest.
            case ApplicationPath.TECHNICIAN_SCHEDULED_VISIT:
            case ApplicationPath.PAKA:
                navigateToScreen(Screens.TECHNICIAN_SCHEDULED_VISIT);
                break;
            case ApplicationPath.SERVICE_CENTER:
                navigateToScreen(Screens.SERVICE_CENTERS);
                break;
            case ApplicationPath.CONTACT_US:
                // The parameter is the contact area id handed to ContactUsFragment; it is "" when
                // the path has none.
                goToContactUsFragment(parameter);
                break;
            case ApplicationPath.CONTACT_US_FORM:
            case ApplicationPath.FORMS:
                goToFragment(ContactUsFormFragment.newInstance(parameter));
                break;
            // The four channel paths go on with their parameter, so the text after "?" on a
            // WhatsApp, SMS, dial or Facebook path is the channel's target.
            case ApplicationPath.WHATSAPP:
            case ApplicationPath.SMS:
            case ApplicationPath.DIAL:
            case ApplicationPath.FACEBOOK:
                contactChannelClicked(path, parameter);
                break;
            case ApplicationPath.SWITCH_ACCOUNTS:
                // The picker does nothing when UserData holds no accounts.
                showMultiSitesDialog();
                break;
            case ApplicationPath.LOGOUT:
                showLogoutDialog();
                break;
            case ApplicationPath.VOD:
                goToVodApplication();
                break;
            case ApplicationPath.REMOTE_CONTROL:
                DeviceUtils.openRemoteControlApp(this);
                break;
            case ApplicationPath.FREEZE:
                // Freeze is served by the personal link with the FREEZE action id, so a guest is
                // offered the login instead.
                getPersonalLink(PersonalLink.FREEZE);
                break;
            case ApplicationPath.GREEN_INVOICE:
                if (user != null) {
                    new GreenInvoiceDialog(this).show();
                }
                break;
            // Unknown paths fall through and open nothing.
            default:
                break;
        }
    }

    /**
     * Maps a Screens value to its fragment and pushes it with goToFragment. The invoice and
     * technician screens need a user and are skipped for a guest, and the advert opens only while
     * GeneralDeclaration holds an advertising url.
     */
    public void navigateToScreen(Screens screen) {
        User user = UserData.getInstance().getUser();
        switch (screen) {
            case LOBBY:
                backToLobby();
                break;
            case COMMERCIAL:
                Advertise advertise = GeneralDeclaration.getInstance().getAdvertisingUrl();
                if (advertise != null) {
                    goToFragment(CommercialFragment.newInstance(null, advertise.getUrl()));
                }
                break;
            case TERMS:
                goToFragment(new TermsFragment());
                break;
            case LOGIN:
                // Opening the login counts as finishing the first run, so the terms are not shown
                // on the next start.
                setFirstTimeDone();
                // Kept in the inherited loginFragment field so the login replies can tell, through
                // isLoginScreenShown, whether the full-screen login is up.
                loginFragment = LoginFragment.newInstance();
                AnalyticsInteractor.sendScreenName(ScreenName.LOGIN_STAGE1);
                goToFragment(loginFragment);
                break;
            case FORGET_PASSWORD:
                goToFragment(new ForgetPasswordFragment());
                break;
            case PERSONAL_INFO:
                // Kept so setTechnicianFlag can reach this screen while it is open.
                personalInfoFragment = new PersonalInfoFragment();
                goToFragment(personalInfoFragment);
                break;
            case SUBSCRIBER_DETAILS:
                goToFragment(SubscriberDetailsFragment.newInstance(PersonalDetailsMainFragment.DISPLAY));
                break;
            case SUBSCRIBER_DETAILS_EDIT:
                goToFragment(SubscriberDetailsFragment.newInstance(PersonalDetailsMainFragment.EDIT));
                break;
            case INVOICES:
                goToFragment(new InvoicesFragment());
                break;
            case INVOICE:
                if (user != null) {
                    // Opens the user's last invoice; goToInvoiceScreen also skips a null invoice.
                    goToInvoiceScreen(user.getLastInvoice());
                }
                break;
            case MESSAGES:
                goToFragment(MessagesMainFragment.newInstance());
                break;
            case SETTING:
                goToFragment(SettingFragment.newInstance());
                break;
            case TERMS_OF_USE:
                goToFragment(LegalConditionsFragment.newInstance(TermsType.TERMS_OF_USE));
                break;
            case LEGAL_TERMS:
                goToFragment(LegalConditionsFragment.newInstance(TermsType.LEGAL));
                break;
            case APPLICATIONS:
                goToFragment(ApplicationFragment.newInstance());
                break;
            case GUIDES:
                goToFragment(new GuidesFragment());
                break;
            case TROUBLESHOOTING:
                goToFragment(TroubleshootingFragment.newInstance());
                break;
            case COUPONS_LIST:
                goToFragment(CouponsListFragment.newInstance());
                break;
            case REMOTE_BOOKING:
                goToFragment(RemoteBookingMainFragment.newInstance());
                break;
            case MOVING:
                goToFragment(MovingMainFragment.newInstance());
                break;
            case VISITS:
            case TECHNICIAN_SCHEDULED_VISIT:
                if (user != null) {
                    goToFragment(TechnicianMainFragment.newInstance(TechModes.UPDATE, true));
                }
                break;
            case SERVICE_CENTERS:
                goToServiceCenter(ServiceCenterFragment.CENTERS_TAB.SERVICE);
                break;
            case SELF_INSTALL:
                goToFragment(new SelfInstallFragment());
                break;
            default:
                break;
        }
    }

    public void goToContactUsFragment(String areaId) {
        // The area id goes in as a fragment argument under AREA_ID, so it survives the fragment
        // being re-created; it may be "".
        ContactUsFragment contactUsFragment = new ContactUsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ContactUsFragment.AREA_ID, areaId);
        contactUsFragment.setArguments(bundle);
        goToFragment(contactUsFragment);
    }

    public void goToServiceCenter(ServiceCenterFragment.CENTERS_TAB tab) {
        goToFragment(ServiceCenterFragment.newInstance(tab));
    }

    public void goToInvoiceScreen(Invoice invoice) {
        if (invoice != null) {
            goToFragment(InvoiceFragment.newInstance(invoice));
        }
    }

    public void goToUpdateTechnician() {
        // Every technician entry shares TechnicianMainFragment and differs by TechModes: SCHEDULE
        // and DELIVERY also carry the interaction id and channel of the troubleshooting flow that
        // led here.
        goToFragment(TechnicianMainFragment.newInstance(TechModes.UPDATE_SPECIFIC_TECHNICIAN, false));
    }

    public void bookTechnician(String interactionId, String channel) {
        goToFragment(TechnicianMainFragment.newInstance(TechModes.SCHEDULE, interactionId, channel));
    }

    public void bookDelivery(String interactionId, String channel) {
        goToFragment(TechnicianMainFragment.newInstance(TechModes.DELIVERY, interactionId, channel));
    }

    /**
     * Guests are offered the login first. For a user, the rates request is answered in
     * getRatesAplicaster, which opens the VOD app.
     */
    public void goToVodApplication() {
        User user = UserData.getInstance().getUser();
        if (user == null) {
            // For a guest, the popup's one button opens the login popup only; the VOD app is not
            // opened, so VOD must be chosen again after logging in.
            VodDialog vodDialog = new VodDialog(this, strings.getString(StringName.NO_VOD_POPUP_TEXT));
            vodDialog.setTitleText(strings.getString(StringName.NO_VOD_POPUP_TITLE));
            vodDialog.setConfirmButtonText(strings.getString(StringName.NO_VOD_POPUP_BUTTON));
            vodDialog.hideCancelButton();
            vodDialog.setOnButtonClick(new VodDialog.onExitDialogButton() {
                @Override
                public void confirmButtonClick() {
                    showLoginDialog(true, true);
                }

                @Override
                public void cancelButtonClick() {
                }
            });
            vodDialog.show();
            return;
        }
        // The loader stays up until getRatesAplicaster hides it.
        AppLoader.show();
        userWs.getRatesAplicaster(user.getAccountNumber());
    }

    /**
     * url is a channel path, as from a ContactChannel or navigateToScreen, and pathParam its
     * target. Paths other than the five channels go back through navigateToScreen with the
     * parameter dropped. A missing app raises ActivityNotFoundException, which is caught, so the
     * tap does nothing.
     */
    public void contactChannelClicked(String url, String pathParam) {
        if (url == null) {
            return;
        }
        try {
            switch (url) {
                case ApplicationPath.WHATSAPP:
                    DeviceUtils.openWhatsApp(this, pathParam);
                    break;
                case ApplicationPath.SMS:
                    DeviceUtils.openTheSmsSender(this, pathParam);
                    break;
                case ApplicationPath.DIAL:
                    DeviceUtils.openTheDialer(this, pathParam);
                    break;
                case ApplicationPath.FACEBOOK:
                    DeviceUtils.openFacebook(this, pathParam);
                    break;
                case ApplicationPath.CONTACT_US_FORM:
                    goToFragment(ContactUsFormFragment.newInstance(pathParam));
                    break;
                default:
                    navigateToScreen(url);
                    break;
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Posted, so that a backToLobby called right after this, as the login screen does, clears the
     * screens underneath and leaves this one showing.
     */
    public void switchToForgetPasswordScreen() {
        // new Handler() binds to the calling thread's looper, so this must be called on the UI
        // thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                navigateToScreen(Screens.FORGET_PASSWORD);
            }
        });
    }

    // ########################### Back stack ###########################//

    /**
     * Can be called from any thread.
     */
    public void backToLobby() {
        // runOnUiThread runs showLobby at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLobby();
            }
        });
    }

    /**
     * Goes back one screen. With two or more entries the top one is popped; with only one,
     * showLobby runs instead, which also resets the toolbar, side menu and tiles. Example: lobby,
     * invoices, invoice: back leaves invoices; back again calls showLobby.
     */
    public void backToPreviousScreen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    try {
                        getSupportFragmentManager().popBackStack();
                    } catch (IllegalStateException e) {
                    }
                } else {
                    showLobby();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the right-hand drawer, then on the lobby asks to exit, then lets an
        // open AppFragment handle it through onBackPress; any other fragment goes back one screen.
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawers();
            return;
        }
        if (isOnLobby()) {
            showExitDialog();
            return;
        }
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        if (current instanceof AppFragment) {
            ((AppFragment) current).onBackPress();
        } else {
            backToPreviousScreen();
        }
    }

    private void showExitDialog() {
        // Confirm finishes the activity; cancel just closes the dialog.
        WarningDialog exitDialog = new WarningDialog(this, strings.getString(StringName.EXIT_POPUP_MESSAGE));
        exitDialog.setConfirmButtonText(strings.getString(StringName.EXIT_POPUP_YES_BUTTON));
        exitDialog.setCancelButtonText(strings.getString(StringName.EXIT_POPUP_NO_BUTTON));
        exitDialog.setOnButtonClick(new WarningDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                finish();
            }

            @Override
            public void cancelButtonClick() {
            }
        });
        exitDialog.show();
    }

    @Override
    public void throwToMenu() {
        // PersonalLinkInterface callback that returns to the lobby from any thread through
        // backToLobby.
        backToLobby();
    }

    @Override
    public void appRecreated() {
        // The process was restarted without the start-up data, so the load starts over.
        if (!isRecreating) {
            // The flag is set before LaunchActivity starts, so a repeated signal does nothing.
            isRecreating = true;
            startActivity(new Intent(this, LaunchActivity.class));
            finish();
        }
    }

    @Override
    public void lobbyItemClicked(LobbyItem item) {
        // Tiles carry application paths, so they share navigateToScreen with side menu items,
        // links and pushes.
        navigateToScreen(item.getApplicationPath());
    }

    @Override
    public void lobbyItemLongClick() {
    }

    @Override
    public void onItemClicked(SideMenuItem item) {
        closeDrawer();
        navigateToScreen(item.getApplicationPath());
    }

    // ########################### Toolbar ###########################//

    public void setActionBarTitle(String title) {
        // The toolbar helpers below pass straight through to AppToolbar; screens call them to set
        // up the shared toolbar for themselves.
        toolbar.setActionBarTitle(title);
    }

    public void showBackButton() {
        toolbar.showBackButton(true);
    }

    public void hideBackButton() {
        toolbar.showBackButton(false);
    }

    public void showOptionMenuButton(boolean isVisible) {
        toolbar.showOptionMenuButton(isVisible);
    }

    public void registerForOptionMenu(AppFragment fragment) {
        toolbar.registerForOptionMenuClick(fragment);
    }

    /**
     * Only on the lobby: on a screen the toolbar keeps its back button.
     */
    public void showActionBarConnectButton() {
        if (isOnLobby()) {
            toolbar.showConnectionButton(true);
        }
    }

    public void hideActionBarConnectButton() {
        toolbar.showConnectionButton(false);
    }

    public void showSideMenuIcon() {
        toolbar.showSideMenuIcon();
        // Showing the icon unlocks the drawer, and hiding it locks the drawer closed, so a swipe
        // cannot open a side menu the screen has hidden.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void hideSideMenuIcon() {
        toolbar.hideSideMenuIcon();
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void showActionBar() {
        toolbar.setToolbarVisibility(true);
    }

    public void hideActionBar() {
        toolbar.setToolbarVisibility(false);
    }

    public void checkUserConnect() {
        // Refreshes only the toolbar and side menu for the current user; unlike refreshUserViews
        // it never rebuilds the tiles.
        toolbar.setLobbyActionBar();
        updateSideMenu();
    }

    /**
     * Brings the toolbar, side menu and lobby in line with the current user.
     */
    private void refreshUserViews() {
        updateSideMenu();
        if (isOnLobby()) {
            toolbar.setLobbyActionBar();
            buildLobby();
            getLobbyCount();
        } else if (isUserConnected()) {
            toolbar.showConnectionButton(false);
        }
    }

    // ########################### Drawer and floating menu ###########################//

    /**
     * The side menu can be updated only once its view exists.
     */
    private void updateSideMenu() {
        // Before the fragment's view exists the update is skipped; onResume and the next showLobby
        // repeat it.
        if (sideMenuFragment.getView() != null) {
            sideMenuFragment.setUserLoggedIn(UserData.getInstance().getUser());
        }
    }

    public DrawerLayout getDrawer() {
        return drawer;
    }

    public void closeDrawer() {
        drawer.closeDrawers();
    }

    /**
     * The button opens the contact channels of the screen's area; without an area it is hidden.
     */
    public void showFloatingMenu(final ContactArea contactArea) {
        // A null area hides the button; otherwise a new click listener replaces the previous one,
        // so the button opens the area passed last, and showLobby hides it again.
        if (contactArea == null) {
            closeFloatingMenu();
            return;
        }
        floatingButton.setVisibility(View.VISIBLE);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToContactUsFragment(contactArea.getId());
            }
        });
    }

    public void closeFloatingMenu() {
        floatingButton.setVisibility(View.GONE);
    }

    public void showSnackBar(String message) {
        // The floating button is passed to Snackbar.make so it can find a parent layout; the
        // background takes the confirm button colour.
        Snackbar snackbar = Snackbar.make(floatingButton, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.confirm_btn));
        snackbar.show();
    }

    // ########################### Login ###########################//

    @Override
    public void showLoginDialog() {
        // PersonalLinkInterface entry: the popup, with contact us allowed.
        showLoginDialog(true, true);
    }

    /**
     * isDialog false opens the full-screen login instead of the popup. The popup offers contact us
     * only after repeated failures.
     */
    public void showLoginDialog(boolean isDialog, boolean isToShowContactUs) {
        if (!isDialog) {
            navigateToScreen(Screens.LOGIN);
            return;
        }
        if (loginDialog == null) {
            loginDialog = new LoginDialog(this);
        }
        AnalyticsInteractor.sendScreenName(ScreenName.LOGIN_POP_UP_STAGE1);
        loginDialog.show();
        // Example: with the counter at 2 contact us stays hidden, at 3 it shows, and
        // isToShowContactUs false hides it at any count.
        loginDialog.showContactUs(isToShowContactUs && loginDialog.getLoginFailedCounter() >= LOGIN_FAILS_BEFORE_CONTACT_US);
    }

    public LoginDialog getLoginDialog() {
        return loginDialog;
    }

    public boolean isInLoginProcess() {
        return isInLoginProcess;
    }

    public void setIsInLoginProcess(boolean isInLoginProcess) {
        this.isInLoginProcess = isInLoginProcess;
    }

    /**
     * Called when a login request starts: true for the SMS code flow, false for e-mail.
     */
    public void setLoggedByToken(boolean isLoggedByToken) {
        this.isLoggedByToken = isLoggedByToken;
        // Raising isLoginRequested is what later makes setAccountSent treat its reply as the end
        // of this login.
        isLoginRequested = true;
    }

    public void setToken(String token) {
        // Stored for the account-info requests that callGetUserLoginInfoBalanceStatus and
        // setAccountSent send later.
        this.token = token;
    }

    public void skipButtonClicked() {
        // Skipping the login also ends the first run, so the terms are not shown again.
        setFirstTimeDone();
        backToLobby();
    }

    /**
     * Asks before the code step is closed; only confirm cancels the login, cancel keeps the code
     * popup open.
     */
    public void showDismissTokenDialog() {
        WarningDialog dialog = new WarningDialog(this, strings.getString(StringName.LOGIN_STAGE2_CLOSE_POPUP_MESSAGE));
        dialog.setConfirmButtonText(strings.getString(StringName.LOGIN_STAGE2_CLOSE_POPUP_CLOSE_BUTTON));
        dialog.setCancelButtonText(strings.getString(StringName.LOGIN_STAGE2_CLOSE_POPUP_CANCEL_BUTTON));
        dialog.setOnButtonClick(new WarningDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                cancelLogin();
            }

            @Override
            public void cancelButtonClick() {
            }
        });
        dialog.show();
    }

    /**
     * Undoes a login in progress: closes the code popup, clears isLoginRequested so a late
     * setAccountSent reply only refreshes the views, tells UserData the login failed, and leaves
     * the login screen if it is up; a popup login restores the connect button instead.
     */
    private void cancelLogin() {
        if (tokenDialog != null && tokenDialog.isShowing()) {
            tokenDialog.dismiss();
        }
        isLoginRequested = false;
        UserData.getInstance().loginFailed();
        setIsInLoginProcess(false);
        if (isLoginScreenShown()) {
            backToLobby();
        } else {
            showActionBarConnectButton();
        }
    }

    private boolean isLoginScreenShown() {
        // The fragment may have been created and since popped, so isAdded, not just a non-null
        // field, decides.
        return loginFragment != null && loginFragment.isAdded();
    }

    public void callGetUserLoginInfoBalanceStatus(String accountNumber) {
        // The flag is raised before the request, so the account-info reply calls loginSucceed
        // itself.
        isAccountPicked = true;
        userWs.getUserLoginInfoBalanceStatus(accountNumber, token);
    }

    /**
     * Shows the error where the user typed: on the full-screen login if attached, otherwise on the
     * popup, created if needed. Each shows contact us from the third failure, using its own
     * counter.
     */
    private void showLoginError() {
        AppLoader.hideAll();
        if (isLoginScreenShown()) {
            loginFragment.setError();
            loginFragment.showContactUs(loginFragment.getLoginFailCounter() >= LOGIN_FAILS_BEFORE_CONTACT_US);
        } else {
            if (loginDialog == null) {
                loginDialog = new LoginDialog(this);
            }
            loginDialog.show();
            loginDialog.setError();
            loginDialog.showContactUs(loginDialog.getLoginFailedCounter() >= LOGIN_FAILS_BEFORE_CONTACT_US);
        }
    }

    /**
     * Same split for a rejected code; on the popup the fields are cleared so the code can be typed
     * again.
     */
    private void showTokenError() {
        AppLoader.hideAll();
        if (isLoginScreenShown()) {
            loginFragment.showErrorInToken();
        } else {
            showTokenDialog();
            tokenDialog.clearFields();
            tokenDialog.showErrorMessage(true);
        }
    }

    private void showTokenDialog() {
        if (tokenDialog == null) {
            tokenDialog = new LoginTokenFragment(this, "");
        }
        // Shown only if not already up, so a repeated reply sends no second analytics event; the
        // login is marked as in progress either way.
        if (!tokenDialog.isShowing()) {
            AnalyticsInteractor.sendScreenName(ScreenName.LOGIN_POP_UP_STAGE2);
            tokenDialog.show();
        }
        setIsInLoginProcess(true);
    }

    /**
     * The current user, or the stored account, stays selected in the picker until the user picks
     * another one.
     */
    private void showMultiSitesDialog() {
        UserData userData = UserData.getInstance();
        if (userData.getAccounts() == null || userData.getAccounts().isEmpty()) {
            return;
        }
        // With no current user the stored account number picks the preselected account, falling
        // back to the first account when it is not in the list; the toolbar, menu and lobby are
        // refreshed for it before the picker opens.
        if (userData.getUser() == null) {
            User stored = userData.findUserById(getAccountFromShared());
            userData.setUser(stored != null ? stored : userData.getAccounts().get(0));
            refreshUserViews();
        }
        AnalyticsInteractor.sendScreenName(ScreenName.LOGIN_POP_UP_STAGE3);
        setIsInLoginProcess(true);
        try {
            // Showing a dialog fragment after the state is saved throws IllegalStateException; it
            // is dropped and the picker does not open.
            new LoginMultiSitesFragment().show(getSupportFragmentManager(), "multiSites");
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Stores the session token and the account numbers as the encrypted text of a JSON array:
     * accounts A and B become the encryption of ["A","B"]. setNumberOfAccounts runs once they are
     * saved.
     */
    private void saveLoginPreferences(ArrayList<User> users) {
        JSONArray accounts = new JSONArray();
        for (User user : users) {
            accounts.put(user.getAccountNumber());
        }
        getUserPreferences().edit()
                .putString(Constants.TOKEN, BaseConnector.getTokenSession())
                .putString(Constants.ACCOUNTS, Encrypt.encrypt(accounts.toString()))
                .apply();
        setNumberOfAccounts();
    }

    private void saveAccountNumber(String accountNumber) {
        // The current account's number is stored under ACCOUNT_NUMBER; logout removes it.
        getUserPreferences().edit().putString(Constants.ACCOUNT_NUMBER, accountNumber).apply();
    }

    private SharedPreferences getUserPreferences() {
        return getSharedPreferences(Constants.USER_PREFERENCE, MODE_PRIVATE);
    }

    @Override
    public void loginTokenSession(final boolean success, String tokenSession) {
        super.loginTokenSession(success, tokenSession);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    showLoginError();
                    return;
                }
                AppLoader.hideAll();
                if (isLoginScreenShown()) {
                    AnalyticsInteractor.sendScreenName(ScreenName.LOGIN_STAGE2);
                    loginFragment.showTokenFields("");
                } else {
                    showTokenDialog();
                }
            }
        });
    }

    @Override
    public void userLoginAccount(final boolean success, final ArrayList<String> accountIds, String errorCode) {
        super.userLoginAccount(success, accountIds, errorCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    userWs.callUserLoginInfoSitesCrm(new JSONArray(accountIds).toString(), token);
                } else {
                    showTokenError();
                }
            }
        });
    }

    @Override
    public void loginByToken(final String loginToken, final String accounts, final boolean success, final String tokenSession) {
        super.loginByToken(loginToken, accounts, success, tokenSession);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    token = loginToken;
                    userWs.login(loginToken, tokenSession, accounts);
                } else {
                    showLoginError();
                }
            }
        });
    }

    /**
     * One account is selected through setAccount, as BaseActivity does; so are several when the
     * stored account is one of them. Otherwise the user picks one.
     */
    @Override
    public void onLoginSuccess(final ArrayList<User> users, boolean success, String errorCode) {
        // A null or empty list means the login failed: the error goes to the code step when the
        // SMS flow started it, otherwise to the e-mail step.
        if (users == null || users.isEmpty()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isLoggedByToken) {
                        showTokenError();
                    } else {
                        showLoginError();
                    }
                }
            });
            return;
        }
        // Saved and set before the branch, so both BaseActivity and the picker see the full list.
        saveLoginPreferences(users);
        UserData userData = UserData.getInstance();
        userData.setAccounts(users);
        // Example: three accounts that include the stored number go on through BaseActivity; three
        // that do not open the picker.
        if (users.size() == 1 || userData.findUserById(getAccountFromShared()) != null) {
            super.onLoginSuccess(users, success, errorCode);
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLoader.hideAll();
                if (isLoginScreenShown()) {
                    AnalyticsInteractor.sendScreenName(ScreenName.LOGIN_STAGE3);
                    loginFragment.showMultiAccountsDialog();
                } else {
                    showMultiSitesDialog();
                }
            }
        });
    }

    /**
     * An empty list would leave BaseActivity without an account to select.
     */
    @Override
    public void silentLoginSucces(ArrayList<User> users, boolean multiAccounts) {
        if (users != null && !users.isEmpty()) {
            super.silentLoginSucces(users, multiAccounts);
        }
    }

    @Override
    public void setAccountSent(final String accountNumber, String accounts, boolean isSent) {
        super.setAccountSent(accountNumber, accounts, isSent);
        if (isSent && !accountNumber.isEmpty()) {
            saveAccountNumber(accountNumber);
            // An empty account list leaves the stored one in place.
            if (!accounts.isEmpty()) {
                getUserPreferences().edit().putString(Constants.ACCOUNTS, Encrypt.encrypt(accounts)).apply();
                setNumberOfAccounts();
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoginRequested && isUserConnected()) {
                    isLoginRequested = false;
                    setIsInLoginProcess(false);
                    if (isOnLobby() || isLoginScreenShown()) {
                        showLobby();
                        // The reply carries the account status, for its popup.
                        userWs.getUserLoginInfoBalanceStatus(accountNumber, token);
                    } else {
                        // A login that a screen asked for stays on it: its loginSucceed loads its data.
                        refreshUserViews();
                        User user = UserData.getInstance().getUser();
                        // The status already held on the user is shown here, without a new
                        // request.
                        showAccountStatusPopup(user.getAccountStatus(), user.getUserDebt());
                    }
                } else if (isLoginRequested) {
                    isLoginRequested = false;
                    showLoginError();
                } else {
                    refreshUserViews();
                    Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
                    if (current instanceof TroubleshootingFragment) {
                        ((TroubleshootingFragment) current).userLoggedIn(false);
                    }
                }
            }
        });
    }

    /**
     * Makes the account current and shows its status popup. UserWs returns to the lobby after this
     * reply.
     */
    @Override
    public void loginInfoBalanceStatus(final String accountNumber, final String accountStatus, final double totalDebt, final PushNotification pushNotification) {
        // Ends any login: the loader goes, both login flags drop, and an account found in UserData
        // becomes current with this status and debt and is stored. An unknown account number
        // changes no user, but the views are still refreshed and the popup still considered.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLoader.hideAll();
                isLoginRequested = false;
                setIsInLoginProcess(false);
                UserData userData = UserData.getInstance();
                User user = userData.findUserById(accountNumber);
                if (user != null) {
                    userData.setUser(user);
                    user.setAccountStatus(accountStatus);
                    user.setUserDebt(totalDebt);
                    saveAccountNumber(accountNumber);
                }
                // A push carried in the reply replaces the stored one; null leaves the stored one
                // as it is.
                if (pushNotification != null) {
                    GeneralDeclaration.getInstance().setPushNotification(pushNotification);
                }
                refreshUserViews();
                if (isAccountPicked) {
                    isAccountPicked = false;
                    userData.loginSucceed();
                }
                showAccountStatusPopup(accountStatus, totalDebt);
            }
        });
    }

    /**
     * Whether to show is decided per status: the popup id is "AccountStatusPopUp_" followed by the
     * status, and AccountModeInteractor checks it with the message. The counter is raised only
     * after a dialog was shown, and unknown statuses return before counting.
     */
    private void showAccountStatusPopup(String accountStatus, double totalDebt) {
        AccountMessage accountMessage;
        try {
            accountMessage = GeneralDeclaration.getInstance().getAccountMessage(accountStatus);
        } catch (NullPointerException e) {
            return;
        }
        String popupId = "AccountStatusPopUp_" + accountStatus;
        if (!AccountModeInteractor.isToShowPopUp(accountMessage, popupId)) {
            return;
        }
        switch (accountStatus) {
            case Account_status.DEBT:
                AnalyticsInteractor.sendScreenName(ScreenName.ACCOUNT_STATUS_POP_UP_DEBT_PAY);
                new DebtDialog(this, this, Utils.setInvoiceSum(totalDebt), accountMessage).show();
                break;
            case Account_status.FREEZE:
                AnalyticsInteractor.sendScreenName(ScreenName.ACCOUNT_STATUS_POP_UP_SUBSCRIPTION_FREEZE);
                new FreezeDialog(this, accountMessage).show();
                break;
            case Account_status.LAW_SUIT:
                showAccountStatusDialog(accountMessage, ScreenName.ACCOUNT_STATUS_POP_UP_LEGAL_ADVICE);
                break;
            case Account_status.PAYMENT_APPROVAL:
                showAccountStatusDialog(accountMessage, ScreenName.ACCOUNT_STATUS_POP_UP_DEBT_UPDATE_PAYMENT);
                break;
            case Account_status.PAYMENT_FREEZE:
                showAccountStatusDialog(accountMessage, ScreenName.ACCOUNT_STATUS_POP_UP_PAYMENT_FREEZE);
                break;
            default:
                return;
        }
        AccountModeInteractor.addToPopupCounter(accountMessage, popupId);
    }

    /**
     * The two buttons lead to the message's two application paths through navigateToScreen, so a
     * popup can open any screen, link or number.
     */
    private void showAccountStatusDialog(final AccountMessage accountMessage, String screenName) {
        AnalyticsInteractor.sendScreenName(screenName);
        AccountStatusDialog dialog = new AccountStatusDialog(this, accountMessage, R.drawable.warning_icon);
        dialog.setOnButtonClickListener(new AccountStatusDialog.onButtonClick() {
            @Override
            public void firstButtonClicked() {
                navigateToScreen(accountMessage.getApplicationPath1());
            }

            @Override
            public void secondButtonClicked() {
                navigateToScreen(accountMessage.getApplicationPath2());
            }
        });
        dialog.show();
    }

    @Override
    public void addLobbyCount(final HashMap<String, Integer> count, boolean isSessionSucceed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (LobbyItem item : lobbyItems) {
                    item.setNumberOfNotification(0);
                }
                GeneralDeclaration generalDeclaration = GeneralDeclaration.getInstance();
                for (String applicationPath : count.keySet()) {
                    generalDeclaration.AddNumberToLobbyItem(applicationPath, count.get(applicationPath));
                }
                if (lobbyAdapter != null) {
                    lobbyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Confirm shows the loader and asks the server to log out; logout hides the loader again.
     */
    private void showLogoutDialog() {
        AnalyticsInteractor.sendScreenName(ScreenName.SIDE_MENU_POP_UP_DISCONECT);
        WarningDialog dialog = new WarningDialog(this, strings.getString(StringName.LOGOUT_MESSAGE));
        dialog.setTitleText(strings.getString(StringName.LOGOUT_TITLE));
        dialog.setConfirmButtonText(strings.getString(StringName.LOGOUT_CONFIRM_BUTTON));
        dialog.setCancelButtonText(strings.getString(StringName.LOGOUT_CANCEL_BUTTON));
        dialog.setOnButtonClick(new WarningDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                AppLoader.show();
                userWs.logout();
            }

            @Override
            public void cancelButtonClick() {
            }
        });
        dialog.show();
    }

    /**
     * The stored login is dropped whatever the server answers.
     */
    @Override
    public void logout(boolean isLogout) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLoader.hideAll();
                getUserPreferences().edit()
                        .remove(Constants.TOKEN)
                        .remove(Constants.ACCOUNTS)
                        .remove(Constants.ACCOUNT_NUMBER)
                        .apply();
                // The session and saved tokens are emptied too, and showLobby then rebuilds the
                // tiles, toolbar and side menu.
                UserData.getInstance().setIsLoggedIn(false);
                BaseConnector.setTokenSession("");
                token = "";
                showLobby();
            }
        });
    }

    // ########################### Personal links and account requests ###########################//

    public void getPersonalLink(String actionId) {
        // A guest gets the login popup instead; for a user the loader stays up until personalLink
        // hides it.
        User user = UserData.getInstance().getUser();
        if (user == null) {
            showLoginDialog(true, true);
            return;
        }
        AppLoader.show();
        userWs.getPersonalLink(user.getAccountNumber(), actionId);
    }

    @Override
    public void personalLink(final String personalLink, final boolean canUseLink) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLoader.hideAll();
                // A link the server marks unusable opens nothing; the loader is hidden either way.
                if (canUseLink) {
                    DeviceUtils.openUrlInBrowser(MainActivity.this, personalLink);
                }
            }
        });
    }

    @Override
    public void getRatesAplicaster(final boolean success, String message, boolean showRentAplicaster) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppLoader.hideAll();
                // Only a successful rates reply opens the VOD app.
                if (success) {
                    DeviceUtils.openHotPlayApp(MainActivity.this, StringName.APPLICATION_VOD_URL);
                }
            }
        });
    }

    public void getUserJobs(boolean hideLoader) {
        // hideLoader is passed on with the request; for a guest nothing is sent.
        User user = UserData.getInstance().getUser();
        if (user != null) {
            userWs.getUserJobs(user.getAccountNumber(), hideLoader);
        }
    }

    public void getActiveBusinessProcess() {
        // Sends the current BaseConnector session token with the request; for a guest nothing is
        // sent.
        User user = UserData.getInstance().getUser();
        if (user != null) {
            userWs.GetBusinessProcessByAccount(user.getAccountNumber(), BaseConnector.getTokenSession());
        }
    }

    public void setTechnicianFlag(boolean isSet) {
        // Does nothing unless the personal info screen was opened since the last showLobby.
        if (personalInfoFragment != null) {
            personalInfoFragment.setTechnicianFlag(isSet);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which a cancelled request gives, or a denial does nothing; grants
        // are routed by request code to the screen that asked, and only while that screen is still
        // in the container.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        switch (requestCode) {
            case CALENDAR_REQUEST:
                if (current instanceof TechnicianMainFragment) {
                    ((TechnicianMainFragment) current).bookTechToCalendar();
                } else if (current instanceof MovingMainFragment) {
                    ((MovingMainFragment) current).bookTechToCalendar();
                }
                break;
            case Constants.LOCATION_PERMISSIONS:
                LocationUtils.init().initLocation();
                break;
            case Constants.WRITE_PERMISSION:
                if (current instanceof InvoiceFragment) {
                    ((InvoiceFragment) current).downloadInvoice();
                }
                break;
        }
    }
}
