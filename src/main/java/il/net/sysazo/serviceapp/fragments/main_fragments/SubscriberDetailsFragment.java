/*
 * Hosts one PersonalDetailsMainFragment in its own child container and receives the results for
 * equipment, packages, channels, user details and phones. The callbacks store each result on the
 * shared user from UserData. Where the child is visible, they then pass the refreshed data to it,
 * or open a package or warning dialog, with most of that posted to the UI thread only while this
 * fragment is added. Option menu clicks are logged to analytics by matching their path against the
 * personal-link action ids, and then MainActivity navigates to that path.
 */
package il.net.sysazo.serviceapp.fragments.main_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.PersonalDetailsMainFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.interfaces.onEquipmentReady;
import il.net.sysazo.serviceapp.interfaces.onUserUpdate;
import il.net.sysazo.serviceapp.models.Channel;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.models.PersonalLink;
import il.net.sysazo.serviceapp.models.Phone;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.popups.OptionMenuDialog;
import il.net.sysazo.serviceapp.popups.PackageDialog;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;

import java.util.ArrayList;

public class SubscriberDetailsFragment extends AppFragment implements onEquipmentReady, onUserUpdate, OptionMenuDialog.onOptionMenuClick {

    /**
     * Argument key for the mode: newInstance writes it and onCreateView reads it back.
     */
    private static final String MODE = "mode";

    /**
     * Set by newInstance; each call replaces both this and the bundle with the newest fragment and
     * its arguments.
     */
    private static SubscriberDetailsFragment instance;
    private static Bundle bundle;
    /**
     * Created lazily on the first goToPersonalDetailsFragment and then reused, so its state
     * survives the view being recreated.
     */
    private PersonalDetailsMainFragment personalDetailsMainFragment;
    /**
     * Child fragment manager, assigned in initFragments; it must be set before
     * goToPersonalDetailsFragment runs a transaction on it.
     */
    private FragmentManager manager;
    private int mode = 0;
    /**
     * Last product code reported by productsReady, stored even when the fragment is no longer
     * added.
     */
    private String productCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        // The manager must exist before the child transaction below, and the mode comes from the
        // arguments that newInstance set.
        initFragments();
        mode = getArguments().getInt(MODE);
        goToPersonalDetailsFragment(mode);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Screens.SUBSCRIBER_DETAILS);
    }

    /**
     * Reuses the existing child and changes its mode only when it differs: a child built with mode
     * 1 and asked for mode 2 gets switchTo(2), while asking for mode 1 again leaves it as it is.
     */
    private void goToPersonalDetailsFragment(int mode) {
        if (personalDetailsMainFragment == null) {
            personalDetailsMainFragment = PersonalDetailsMainFragment.newInstance(mode);
        } else if (personalDetailsMainFragment.getMode() != mode) {
            personalDetailsMainFragment.switchTo(mode);
        }
        // The replace runs on every call, so the reused child is attached again to the newly
        // inflated container.
        manager.beginTransaction().replace(R.id.container, personalDetailsMainFragment).commit();
    }

    private void initFragments() {
        manager = getChildFragmentManager();
    }

    @Override
    public void onBackPress() {
        // Back presses go to the child only while it is visible; otherwise this fragment does
        // nothing.
        if (personalDetailsMainFragment != null && personalDetailsMainFragment.isVisible()) {
            personalDetailsMainFragment.onBackPress();
        }
    }


    public static SubscriberDetailsFragment newInstance(int mode) {
        instance = new SubscriberDetailsFragment();
        bundle = new Bundle();
        bundle.putInt(MODE, mode);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void equipmentReady(final ArrayList<Equipment> equipments, boolean isSucceed) {
        // The equipment is stored on the user before the isAdded check, so it is kept even if the
        // screen has gone; isSucceed is not consulted.
        final User user = UserData.getInstance().getUser();
        AppLoader.hideAll();
        user.addEquipments(equipments);
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (personalDetailsMainFragment != null && personalDetailsMainFragment.isVisible()) {
                        // The child receives the user's whole equipment list, not only the items
                        // that just arrived.
                        personalDetailsMainFragment.addEquipment(user.getEquipments());
                    }

                }
            });
        }

    }

    @Override
    public void packagesReady(ArrayList<il.net.sysazo.serviceapp.models.Package> packages, String userPackage, boolean isSucceed, int selectedBy) {
        AppLoader.hideAll();
        // Unlike equipment, packages and the user's current package are stored only while this
        // fragment is added.
        if (isAdded()) {
            final User user = UserData.getInstance().getUser();
            user.addPackages(packages);
            user.setUserPackage(userPackage);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (personalDetailsMainFragment != null && personalDetailsMainFragment.isVisible()) {
                        personalDetailsMainFragment.addPackages(user.getPackages());
                    }
                }
            });
        }
    }

    @Override
    public void productsReady(final ArrayList<Channel> channels, final String productCode, final boolean isSuccess) {
        AppLoader.hideAll();
        this.productCode = productCode;
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed request shows the warning even when the child is not visible; a
                // successful one does nothing unless the child is visible.
                if (isSuccess) {
                    if (personalDetailsMainFragment != null && personalDetailsMainFragment.isVisible()) {
                        il.net.sysazo.serviceapp.models.Package aPackage = UserData.getInstance().getUser().getPackageByCode(productCode);
                        // An unknown product code, or an empty channel list such as size 0, gives
                        // the no-channel warning instead of the package dialog.
                        if (aPackage == null || channels.size() <= 0) {
                            showNoChannelPopUp();
                            return;
                        }
                        // The channels are attached to the stored package before PackageDialog is
                        // built from it.
                        aPackage.setChannels(channels);
                        PackageDialog popUp = new PackageDialog(getActivity(), aPackage);
                        popUp.show();
                    }
                } else {
                    showNoChannelPopUp();
                }
            }
        });
    }

    /**
     * Builds a warning dialog with one confirm button and no cancel button, using the localized
     * no-channel message and button text.
     */
    private void showNoChannelPopUp() {
        Strings strings = Strings.getInstance();
        String title = strings.getString("NoChannelPopup_Message");
        String actionButtonText = strings.getString("NoChannelPopup_Button");
        final WarningDialog warningDialog = new WarningDialog(getActivity(), title);
        warningDialog.setConfirmButtonText(actionButtonText);
        warningDialog.setIsDismissable(true);
        warningDialog.hideCancelButton();
        warningDialog.show();
    }

    @Override
    public void userDetailsUpdated(final User user, boolean isSuccess) {
        if (isAdded()) {
            // The returned user replaces the stored one before the child is told to reload its
            // details on the UI thread.
            UserData.getInstance().setUser(user);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppLoader.hideAll();
                    personalDetailsMainFragment.updateUserDetails();
                }
            });
        }
    }

    @Override
    public void primaryPhoneUpdated(ArrayList<Phone> phones, boolean isSuccess) {
        if(isAdded()) {
            // This callback does not post to the UI thread: the phones are stored and the child is
            // notified on whatever thread calls it.
            UserData.getInstance().getUser().setPhones(phones);
            personalDetailsMainFragment.primaryChanged();
        }
    }

    @Override
    public void onItemClicked(OptionMenuItem item) {
        // The analytics event is sent before navigation, using the same application path that
        // navigation uses.
        sendAnalytics(item);
        ((MainActivity) getActivity()).navigateToScreen(item.getApplicationPath());
    }

    private void sendAnalytics(OptionMenuItem item) {
        GeneralDeclaration generalDeclaration = GeneralDeclaration.getInstance();
        // The path is compared in turn with the action ids for debt payment, payment update and
        // freeze; any other path is logged as a generic personal-area choice under the item's
        // name.
        if(generalDeclaration.getPersonalLinkActionId(PersonalLink.DEBT_PAY).equals(item.getApplicationPath())){
            AnalyticsInteractor.sendToAnalytics("Pay Debt", "Clicked", "Debt Details", -1L);
        } else if(generalDeclaration.getPersonalLinkActionId(PersonalLink.UPDATE_PAYMENT).equals(item.getApplicationPath())){
            AnalyticsInteractor.sendToAnalytics("Pay Debt", "Clicked", "Update Payment Method", -1L);
        } else if(generalDeclaration.getPersonalLinkActionId(PersonalLink.FREEZE).equals(item.getApplicationPath())){
            AnalyticsInteractor.sendToAnalytics("Suspend Account", "Clicked", "", -1L);
        } else {
            AnalyticsInteractor.sendToAnalytics("Personal Area", "Popup Choose", item.getName(), -1L);
        }
    }
}
