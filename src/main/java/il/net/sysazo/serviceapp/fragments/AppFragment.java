/*
 * Base fragment that ties each screen to the hosting MainActivity. When a view is created it hides
 * the option menu button. It then uses the subclass's simple class name and the deep-link map from
 * GeneralDeclaration to decide whether to show the floating contact menu for a ContactArea or to
 * close it. Between onResume and onPause the fragment is registered with UserData as the
 * data-change listener, and on pause it also closes the keyboard. Subclasses call setTitle to
 * configure the action bar, setupUI to let taps outside text fields hide the keyboard, and
 * registerForOptionMenuClick to receive optionMenuClick. The helpers cast getActivity() to
 * MainActivity, so the host activity must be one.
 */
package il.net.sysazo.serviceapp.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.actionbars.AppToolbar;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.interfaces.onUserDataChange;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.parsers.ContactArea;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.HashMap;

/**
 * AppFragment is the root fragment, the other fragments extend it.
 * This class implements the methods that are common to all the fragments.
 */
public class AppFragment extends Fragment
        implements onUserDataChange, AppToolbar.onOptionMenuClick {

    /**
     * Touch-down coordinates recorded by the setupUI listener and compared on ACTION_UP; one pair
     * is shared by every view that setupUI walks.
     */
    private float x, y;
    /**
     * Key into screensMap chosen by shouldShowFloatingMenu; every message screen maps to
     * "MessagesMainFragment" and every troubleshooting screen maps to "TroubleshootingFragment".
     */
    private String screen;
    private HashMap<String, String> screensMap;
    /**
     * Set only when the floating menu is shown; otherwise it stays null or keeps the value from an
     * earlier onViewCreated.
     */
    private ContactArea contactArea;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touches on its empty areas, so they do not fall through to
        // views stacked beneath this fragment.
        view.setClickable(true);
        ((MainActivity) getActivity()).showOptionMenuButton(false);

        // This call must come before the lookup below, because it fills both screensMap and
        // screen.
        if(shouldShowFloatingMenu(this.getClass()))
        {
            // Resolves the screen key to its deep-link value, then fetches the contact area
            // registered for that deep link.
            contactArea = GeneralDeclaration.getInstance().getContactAreaManager().
                                                getContacAreaByDeepLink(screensMap.get(screen));

            MainActivity.getInstance().showFloatingMenu(contactArea);
        }else
        {
            MainActivity.getInstance().closeFloatingMenu();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is repeated on every resume because onPause clears it.
        registerForUserChanges();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard while the view still exists, so it does not stay open over the next
        // screen.
        Utils.closeKeyboard(this.getView());
        unRegisterForUserChanges();
    }

    @Override
    public void onDetach(){
        super.onDetach();
    }

    /**
     * Compares the simple class name, e.g. "il.net.sysazo.serviceapp.fragments.ApplicationFragment"
     * becomes "ApplicationFragment". The message and troubleshooting checks ignore screenName, so
     * they decide on the first iteration, but only if the map has at least one key. On false,
     * screen keeps its previous value.
     */
    private boolean shouldShowFloatingMenu(Class<? extends AppFragment> clazz)
    {
        String className = clazz.getName().replace(clazz.getPackage().getName()+".","");
        // Stored in the field so onViewCreated can turn screen into its deep link.
        screensMap = GeneralDeclaration.getInstance().getFragmentsDeepLinkMap();
        for (String screenName : screensMap.keySet())
        {
            if(isMessagesFragment(className))
            {
                screen = "MessagesMainFragment";
                return true;
            }else if(isTrobleshootingFragment(className))
            {
                screen = "TroubleshootingFragment";
                return true;
            }else if(screenName.equals(className))
            {
                screen = screenName;
                return true;
            }
        }

        return false;
    }

    /**
     * Case-sensitive membership test against six names, so all message-related screens share the
     * single MessagesMainFragment deep link.
     */
    private boolean isMessagesFragment(String fragmentName)
    {
        String []arrayOfScreens = new String[]{"MessagesMainFragment", "MessageFragment",
                "MessageDeleteFragment", "MessageDetailsFragment",
                "MessageItemFragment", "MessageLeadsFragment"};

        for(String screen : arrayOfScreens)
        {
            if(fragmentName.equals(screen))
            {
                return true;
            }
        }
        return false;
    }
    /**
     * Both "TroubleShooting" and "Troubleshooting" spellings appear here, and any listed name maps
     * to the TroubleshootingFragment key.
     */
    private boolean isTrobleshootingFragment(String fragmentName)
    {
        String []arrayOfScreens = new String[]{"TroubleShootingFaultsFragment",
                "TroubleShootingFirstFragment", "TroubleshootingFragment",
                "TroubleshootingSearchFragment"};

        for(String screen : arrayOfScreens)
        {
            if(fragmentName.equals(screen))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Recursively walks the tree and attaches the listener to every non-EditText view, ViewGroups
     * included, which replaces any touch listener already set on them. A tap is a down/up pair
     * that moves less than 50 pixels vertically. For example, down at y=100 and up at y=130 closes
     * the keyboard, but up at y=200 is treated as a scroll. Returning false lets the view's normal
     * touch handling continue.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = event.getX();
                            y = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            if (Math.abs(event.getY() - y) < 50f) {
                                Utils.closeKeyboard(v);
                            }
                            break;
                    }
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * onViewCreated hides this button again, so calling this from onCreateView has no visible
     * effect; call it from onViewCreated or later.
     */
    protected void registerForOptionMenuClick() {
        ((MainActivity) getActivity()).showOptionMenuButton(true);
        ((MainActivity) getActivity()).registerForOptionMenu(this);
    }

    /**
     * Screens values without a case here, such as COMMERCIAL, leave the action bar untouched.
     * VISITS and WORKORDERS only show the back button and keep the previous title. SELF_INSTALL
     * hides the connect button but leaves the back button as it was.
     */
    public void setTitle(Screens screenType) {
        Strings strings = Strings.getInstance(getActivity());
        switch (screenType) {
            case LOGIN:
                setActionBarTitle(strings.getString("Lobby_screen_title_not_connected"));
                ((MainActivity) getActivity()).hideActionBarConnectButton();
                break;
            case SUBSCRIBER_DETAILS:
            // Both subscriber cases need a logged-in user, because setUserNameTitle dereferences
            // it.
            case SUBSCRIBER_DETAILS_EDIT:
                setUserNameTitle(strings);
                showBackButton();
                break;
            case FORGET_PASSWORD:
                setActionBarTitle(strings.getString("Login_Stage1_Restore_password"));
                showBackButton();
                break;
            case TROUBLESHOOTING:
                setActionBarTitle(strings.getString("Troubleshooting_Title"));
                showBackButton();
                break;
            case VISITS:
                showBackButton();
                break;
            case WORKORDERS:
                showBackButton();
                break;
            case MOVING:
                setActionBarTitle(strings.getString("Moving_Title"));
                showBackButton();
                break;
            case MESSAGES:
                ((MainActivity) getActivity()).setActionBarTitle(strings.getString("notification_actionbar"));
                showBackButton();
                break;
            case DELIVERY:
                setActionBarTitle(strings.getString("Booking_TitleDelivery")
                        + " " + strings.getString("technician_operation_delivery"));
                showBackButton();
                break;
            case PERSONAL_INFO:
                // Falls back to a generic title when no user is loaded, which avoids the
                // dereference in setUserNameTitle.
                if(UserData.getInstance().getUser() == null)
                {
                    setActionBarTitle(strings.getString("personal_info_title"));
                }else {
                    setUserNameTitle(strings);
                }
                showBackButton();
                break;
            case TECHNICIAN_SCHEDULED_VISIT:
                setActionBarTitle(strings.getString("Booking_TitleTechnician")
                        + " " + strings.getString("technician_operation_technician"));
                showBackButton();
                break;
            case GUIDES:
                setActionBarTitle(strings.getString("Guides_Title"));
                showBackButton();
                break;
            case TECHNICIAN_BOOKING:
                setActionBarTitle(strings.getString("Booking_TitleTechnician")
                        + " " + strings.getString("technician_operation_technician"));
                showBackButton();
                break;
            case CONTACT_US:
                setActionBarTitle(strings.getString("ContactUs_Title"));
                showBackButton();
                break;
            case CONTACT_US_FORM:
                setActionBarTitle(strings.getString("ContactUs_Title"));
                showBackButton();
                break;
            case SETTING:
                setActionBarTitle(strings.getString("Setting_Title"));
                showBackButton();
                break;
            case SERVICE_CENTERS:
                setActionBarTitle(strings.getString("Servicecenters_Title"));
                showBackButton();
                break;
            case APPLICATIONS:
                setActionBarTitle(strings.getString("Applications_Title"));
                showBackButton();
                break;
            case MESSAGE_DETAILS:
                setActionBarTitle(strings.getString("notification_actionbar"));
                showBackButton();
                break;
            case LEGAL_TERMS:
                setActionBarTitle(strings.getString("LegalCondition_Title"));
                showBackButton();
                break;
            case TERMS_OF_USE:
                setActionBarTitle(strings.getString("TermsOfUser_Title"));
                showBackButton();
                break;
            case TERMS:
                setActionBarTitle(strings.getString("Terms_Title"));
                hideBackButton();
                hideConnectButton();
                break;
            case SELF_INSTALL:
                setActionBarTitle(strings.getString("SelfCollection_Title"));
                hideConnectButton();
                break;
            case INVOICES:
                setActionBarTitle(strings.getString("Invoices_Title"));
                showBackButton();
                break;
            case INVOICE:
                setActionBarTitle(strings.getString("Invoice_Title"));
                showBackButton();
                break;
        }
    }

    private void setUserNameTitle(Strings strings) {
        User user = UserData.getInstance().getUser();
        // Uses the first name unless it is empty and then falls back to the last name, even if
        // that is empty too; requires a non-null user and first name.
        String nameToShow = (user.getFirstName().isEmpty())? (user.getLastName()):(user.getFirstName());
        setActionBarTitle(strings.getString("Lobby_screen_title_connected") + " " + nameToShow);
    }

    private void hideBackButton() {
        ((MainActivity) getActivity()).hideBackButton();
    }

    private void hideConnectButton() {
        ((MainActivity) getActivity()).hideActionBarConnectButton();
    }

    private void registerForUserChanges() {
        UserData.getInstance().registerForDataChange(this);
    }

    private void unRegisterForUserChanges() {
        UserData userData = UserData.getInstance();
        // After unregistering, null is passed to registerForDataChange, and onResume registers
        // this fragment again.
        userData.unRegisterForDataChange();
        userData.registerForDataChange(null);
    }

    private void showBackButton() {
        ((MainActivity) getActivity()).showBackButton();
    }

    private void setActionBarTitle(String title) {
        ((MainActivity) getActivity()).setActionBarTitle(title);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void userDataChange(boolean statusChange) {
        // Logs only while the fragment is attached and only in non-release builds.
        if (isAdded()) {
            if (!AppController.isRelease) {
                Log.i("check", "user data changed");
            }
        }
    }

    @Override
    public void userStatusChanged() {
    }

    @Override
    public void loginSucceed() {
    }

    @Override
    public void loginFailed() {
    }

    @Override
    public void optionMenuClick() {
    }

    @Override
    public void userDetailsHasBeenChange() {
    }

    public void closeKeyboard(View view) {
        Utils.closeKeyboard(view);
    }

    /**
     * A host that is not MainActivity makes the cast throw, and the exception is ignored.
     * CommercialFragment overrides this method to return to the lobby.
     */
    public void onBackPress() {
        try {
            ((MainActivity) getActivity()).backToPreviousScreen();
        } catch (ClassCastException ignore) {
        }
    }

    public ContactArea getContactArea() {
        return contactArea;
    }
}
