/*
 * A custom toolbar that finds its side-menu, connect, back and option buttons and its title once
 * the layout is inflated, and sends all four buttons' clicks to one handler. That handler passes
 * each tap to the hosting MainActivity, cast from the view's context, so the toolbar has to sit
 * inside that activity. The public methods set the title and button visibility from login state,
 * and they depend on each other: showBackButton shows or hides the connect button through
 * showConnectionButton, which only shows it when UserData reports no login. The title methods join
 * a localized greeting from Strings with the user's name.
 */
package il.net.sysazo.serviceapp.actionbars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.strings.Strings;

public class AppToolbar extends Toolbar implements View.OnClickListener {

    private ImageButton sideMenuImageButton;
    private ImageButton optionMenuImageButton;
    private ImageButton backButton;
    private TextView titleTextView;
    private TextView connectButton;
    private onOptionMenuClick optionMenuListener;
    /**
     * Field initializers run after the super constructor, so getContext() is already set here, and
     * both constructors share this lookup.
     */
    private Strings strings = Strings.getInstance(getContext());
    /**
     * When true, showBackButton(true) leaves the back button hidden.
     */
    private boolean isWithoutBack = false;

    public AppToolbar(Context context) {
        super(context);
    }

    public AppToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The child views are only looked up here, so they stay null until inflation finishes, and
        // any visibility method called before then throws NullPointerException.
        super.onFinishInflate();
        sideMenuImageButton = (ImageButton) findViewById(R.id.side_menu_button);
        connectButton = (TextView) findViewById(R.id.connect_button);
        optionMenuImageButton = (ImageButton) findViewById(R.id.option_menu_button);
        titleTextView = (TextView) findViewById(R.id.title_textview);
        backButton = (ImageButton) findViewById(R.id.back_button);
        sideMenuImageButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        optionMenuImageButton.setOnClickListener(this);
        GeneralDeclaration.getInstance();
    }

    @Override
    public void onClick(View view) {
        // Each of the four ids registered above maps to one action, and any other id does nothing.
        switch (view.getId()) {
            case R.id.back_button:
                ((MainActivity) getContext()).onBackPressed();
                break;
            case R.id.connect_button:
                MainActivity context = (MainActivity) getContext();
                // This guard keeps a second login dialog from opening while a login is already in
                // progress.
                if (!context.isInLoginProcess()) {
                    context.showLoginDialog(true, true);
                }
                break;
            case R.id.side_menu_button:
                DrawerLayout drawer = ((MainActivity) getContext()).getDrawer();
                // The drawer is anchored to the right edge, and a tap toggles it: if it is open,
                // all drawers close, and otherwise the right one opens.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawers();
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.option_menu_button:
                // The listener is optional, so if none is registered the tap is ignored.
                if (optionMenuListener != null) {
                    optionMenuListener.optionMenuClick();
                }
                break;
        }
    }

    public void setLogIn(boolean isLogIn) {
        if (isLogIn) {
            // This branch assumes a stored user, and a null user throws here. Unlike
            // setLobbyActionBar, it uses the first name even when that name is empty.
            User user = UserData.getInstance().getUser();
            setActionBarTitle(strings.getString("Lobby_screen_title_connected") + " " +
                    user.getFirstName());
            showConnectionButton(false);
        } else {
            showTitle(true);
            setActionBarTitle(strings.getString("Lobby_screen_title_not_connected"));
            showConnectionButton(true);
        }
    }

    public void showConnectionButton(boolean isShow) {
        UserData userData = UserData.getInstance();
        // Hiding always takes effect, but showing only happens when no one is logged in, and it
        // also hides the back button. For example, showConnectionButton(true) while logged in
        // changes nothing.
        if (!isShow) {
            connectButton.setVisibility(View.GONE);
        } else if (!userData.isLoggedIn()) {
            connectButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        }
    }

    public void showTitle(boolean show) {
        if (show) {
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
    }

    public void setActionBarTitle(String title) {
        showTitle(true);
        titleTextView.setText(title);
    }

    public void showBackButton(boolean show) {
        if (show) {
            showConnectionButton(false);
            if (!isWithoutBack) {
                backButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding the back button also hides the option menu and may bring back the connect
            // button.
            showConnectionButton(true);
            backButton.setVisibility(View.GONE);
            optionMenuImageButton.setVisibility(View.GONE);
        }
    }

    public void setLobbyActionBar() {
        // Login here means a stored user exists, not UserData.isLoggedIn().
        boolean isLogin = UserData.getInstance().getUser() != null;
        showBackButton(false);
        if (isLogin) {
            User user = UserData.getInstance().getUser();
            // The last name is used when the first name is empty; for example, first "" and last
            // "Lee" gives a title ending in " Lee".
            String name = user.getFirstName().isEmpty() ? user.getLastName() : user.getFirstName();
            setActionBarTitle(strings.getString("Lobby_screen_title_connected") + " " +
                    name);
            showConnectionButton(false);
        } else {
            showTitle(true);
            setActionBarTitle(strings.getString("Lobby_screen_title_not_connected"));
            showConnectionButton(true);
        }
    }

    public void setToolbarVisibility(boolean isVisible) {
        setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void lockSideMenu() {
        sideMenuImageButton.setEnabled(false);
        sideMenuImageButton.setClickable(false);
    }

    public void unlockSideMenu() {
        sideMenuImageButton.setEnabled(true);
        sideMenuImageButton.setClickable(true);
    }

    /**
     * Only the side-menu icon changes, using GONE, which frees its space, while hideSideMenuIcon
     * uses INVISIBLE, which keeps it.
     */
    public void show(boolean isVisible) {
        sideMenuImageButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public ImageButton getBackButton() {
        return backButton;
    }

    public void setConnectedUserTitle() {
        User connectedUser = UserData.getInstance().getUser();
        // This uses the no-argument Strings lookup, not the field, and the title stays unchanged
        // when no user is stored.
        Strings strings1 = Strings.getInstance();
        if (connectedUser != null) {
            String name = connectedUser.getFirstName().isEmpty() ?
                    connectedUser.getLastName() : connectedUser.getFirstName();
            setActionBarTitle(strings1.getString("Lobby_screen_title_connected") + " " + name);
        }
    }

    public void hideSideMenuIcon() {
        sideMenuImageButton.setVisibility(INVISIBLE);
    }

    public void showSideMenuIcon() {
        sideMenuImageButton.setVisibility(VISIBLE);
    }

    public void showOptionMenuButton(boolean isVisible) {
        if (isVisible) {
            optionMenuImageButton.setVisibility(View.VISIBLE);
        } else {
            optionMenuImageButton.setVisibility(View.GONE);
        }
    }

    public void registerForOptionMenuClick(onOptionMenuClick listener) {
        // Only one listener is held, so a new registration replaces the old one and null clears
        // it.
        optionMenuListener = listener;
    }

    public interface onOptionMenuClick {
        void optionMenuClick();
    }
}
