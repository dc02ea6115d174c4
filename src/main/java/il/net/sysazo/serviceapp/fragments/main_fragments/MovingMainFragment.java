/*
 * Hosts the moving-service flow: a MovingFragment for choosing address, equipment and date, then a
 * MovingConfirmFragment for confirming. It needs a logged-in user; otherwise it shows the login
 * dialog and starts the flow in loginSucceed. MovingJsonParser callbacks hide the loader, forward
 * data to movingFragment on the UI thread and fill the shared Moving object with transaction,
 * address and reservation ids. reservationReady moves to the confirm screen, and movingConfirmed
 * shows the technician dialog. movingFragment and mode are static, so the address screen outlives
 * each instance.
 */
package il.net.sysazo.serviceapp.fragments.main_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.constants.FacebookAnalyticsConsts;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.BookingType;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.moving.MovingConfirmFragment;
import il.net.sysazo.serviceapp.fragments.moving.MovingFragment;
import il.net.sysazo.serviceapp.models.Apartment;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.models.Moving;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.parsers.MovingJsonParser;
import il.net.sysazo.serviceapp.popups.TechConfirmDialog;
import il.net.sysazo.serviceapp.utils.AppLoader;

import java.util.ArrayList;

public class MovingMainFragment extends AppFragment implements MovingJsonParser.onMovingListeners,
        View.OnTouchListener {

    /**
     * Static, so it is shared by all instances: newInstance resets it to 1, setMode changes it,
     * and back from the confirm screen uses 3.
     */
    static int mode = 1;
    private LinearLayout layout;
    private TechConfirmDialog dialog;
    private FragmentManager manager;
    /**
     * Static and created only once in initFragments, so one MovingFragment with its entered data
     * is reused by every instance of this class.
     */
    private static MovingFragment movingFragment;
    private MovingConfirmFragment movingConfirmFragment;
    private Moving moving;
    private String transactionId;
    private ArrayList<Equipment> equipments;
    private boolean isEquipmentAdded;
    private boolean isToRefresh = true;
    /**
     * Set by the dialog's legal-terms click; when the view is created again with it set, the
     * confirm screen and technician dialog are reopened instead of the address screen.
     */
    private boolean isComingFromTerms = false;


    public MovingMainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View movingFragmentView = inflater.inflate(R.layout.main_fragment, container, false);
        layout = (LinearLayout) movingFragmentView.findViewById(R.id.container);
        // onTouch returns false, so touches on the container are never consumed.
        layout.setOnTouchListener(this);
        initFragments();

        // This path returns before initVars, so manager stays unset; loginSucceed calls initVars
        // before any transaction.
        if(userNotConnected()){
            ((MainActivity) getActivity()).showLoginDialog(true, true);
            return movingFragmentView;
        }

        initVars();

        // Every fragment switch needs manager, which initVars sets just above.
        if(!isComingFromTerms)
            goToMovingFragment(mode);
        else {
            showTechInviteDialog();
            goToConfirmMovingFragment(moving);
        }

        return movingFragmentView;
    }

    @Override
    public void loginSucceed() {
        // Login results may come off the main thread, so setup and the first transaction run on
        // the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initVars();
                goToMovingFragment(mode);
            }
        });
    }

    @Override
    public void loginFailed() {
        super.loginFailed();
        ((MainActivity) getActivity()).backToPreviousScreen();
    }

    private boolean userNotConnected() {
        return UserData.getInstance().getUser() == null;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Screens.MOVING);
    }

    private void initFragments() {
        if(movingFragment == null)
            movingFragment = MovingFragment.newInstance();
        movingConfirmFragment = MovingConfirmFragment.newInstance(moving);
    }

    private void initVars() {
        manager = getChildFragmentManager();
        User user = UserData.getInstance().getUser();
        // Moving is built only once per instance, so later initVars calls keep the ids already
        // filled in by callbacks.
        if(moving == null){
            moving = new Moving();
            moving.setCustomerId(user.getCustomerIdentify());
            moving.setPrintLowAmountStatemnet(user.getPrintStmtCode());
            moving.setTransactionId(transactionId);
            moving.setAccountNumber(user.getAccountNumber()+"");
        }
    }

    @Override
    public void onBackPress() {

        if(movingConfirmFragment != null && movingConfirmFragment.isVisible()){
            // Back from the confirm screen returns to MovingFragment in mode 3; on the address
            // screen, back is delegated to MovingFragment itself.
            goToMovingFragment(3);
        } else if (movingFragment != null && movingFragment.isVisible()){
            movingFragment.onBackPress();
        }
    }

    public static MovingMainFragment newInstance() {
        // Resets the shared mode and clears the address fields of the retained MovingFragment
        // before a new host is created.
        mode = 1;
        if(movingFragment != null)
            movingFragment.clearAddressFields();
        return new MovingMainFragment();
    }

    /**
     *  Services callbacks
     */
    @Override
    public void moving(final ArrayList<Equipment> equipments, final ArrayList<il.net.sysazo.serviceapp.models.Package> packages, boolean success) {
        AppLoader.hideAll();
        if(isAdded()){
            if(success){
                this.equipments = equipments;
                // On success, the equipment is stored and passed on; on failure, the user is sent
                // back to the previous screen.
                if(isAdded())
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        movingFragment.setEquipmentDetails(equipments, packages);
                        isEquipmentAdded = true;
                    }
                });
            } else {
                ((MainActivity) getActivity()).backToPreviousScreen();
            }
        }
    }


    @Override
    public void streetsListReady(final ArrayList<String> streets, final boolean success) {
        AppLoader.hideAll();
        if(isAdded())
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(success)
                    movingFragment.setStreetsList(streets);
            }
        });
    }

    @Override
    public void buildingsListReady(final ArrayList<Integer> buildings, final String transactionId, final boolean success) {
        AppLoader.hideAll();
        if(isAdded())
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(success){
                    // The transaction id is kept both in the field and in moving, so a Moving
                    // created later in initVars also receives it.
                    MovingMainFragment.this.transactionId = transactionId;
                    moving.setTransactionId(transactionId);
                    movingFragment.setBuildingNumber(buildings);
                }
            }
        });
    }

    @Override
    public void entranceNumberReady(final ArrayList<String> entrances, final boolean success) {
        AppLoader.hideAll();
        if(isAdded())
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success)
                    movingFragment.setEntrance(entrances);
            }
        });
    }

    @Override
    public void apartmentNumberReady(final ArrayList<Apartment> apartments, final boolean success) {
        AppLoader.hideAll();
        if(isAdded()){
            // The first apartment's service address id becomes the address id; an empty list
            // leaves it as it was, while the list is still forwarded with the success flag.
            if (apartments.size() > 0)
                moving.getAddress().setAddressId(apartments.get(0).getServiceAddressId());
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    movingFragment.setApartments(apartments, success);
                }
            });
        }
    }

    @Override
    public void movingOptionsReady(final ArrayList<Date> dates) {
        AppLoader.hideAll();
        if(isAdded())
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                movingFragment.setDatesList(dates);
            }
        });
    }

    @Override
    public void reservationReady(String reservationId) {
        AppLoader.hideAll();
        // The reservation id is stored before the switch, so the confirm screen is built from a
        // Moving that already holds it.
        moving.setReservationId(reservationId);
        if(isAdded())
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                goToConfirmMovingFragment(moving);
            }
        });
    }

    @Override
    public void movingConfirmed() {
        AppLoader.hideAll();
        if(isAdded())
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After confirmation: analytics first, then the technician dialog, then a silent
                // login through the activity.
                addAnalytics();
                showTechInviteDialog();
                ((MainActivity)getActivity()).makeSilentLogin();
            }
        });
    }

    public void addAnalytics() {
        ((MainActivity)getActivity()).sendEventToFacebookAnalytics(FacebookAnalyticsConsts.SCHEDULE_MOVING_TECHNICIAN);
    }

    @Override
    public void pricePopup(final boolean status, final double amount, final String currency) {
        AppLoader.hideAll();
        if(isAdded()){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    movingFragment.pricePopup(status, amount, currency);
                }
            });
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     *  FRAGMENT HANDLING
     */

    private void goToConfirmMovingFragment(Moving moving) {
        movingConfirmFragment = MovingConfirmFragment.newInstance(moving);
        manager.beginTransaction()
                .replace(R.id.container, movingConfirmFragment)
                .commit();
    }

    private void goToMovingFragment(int mode) {
        // The mode is applied to the retained fragment before it is shown under the tag "MOVING".
        if(movingFragment != null)
            movingFragment.setMode(mode);

        manager.beginTransaction()
                .replace(R.id.container, movingFragment, "MOVING")
                .commit();
    }

    public void bookTechToCalendar(){
        // Works only after showTechInviteDialog has created the dialog; before that, nothing
        // happens.
        if(dialog != null)
            dialog.saveToCalendar();
    }

    public void showTechInviteDialog(){
        // The dialog is built from the date chosen in moving, with BookingType.INSTALLER.
        dialog = new TechConfirmDialog(getActivity(), moving.getDate(), BookingType.INSTALLER);
        dialog.setOnDialogClick(new TechConfirmDialog.onDialogClick() {
            @Override
            public void closeButtonClick() {
                // Closing clears isComingFromTerms, so the next view creation starts at the
                // address screen.
                try {
                    MainActivity.getInstance();
                    isComingFromTerms = false;
                } catch (NullPointerException e){

                }
            }

            @Override
            public void confirmButtonClick() {

            }

            @Override
            public void legalTermsClick() {
                // Marks that the user left for the terms, so onCreateView will reopen the confirm
                // screen and this dialog on return.
                isComingFromTerms = true;
            }

            @Override
            public void calendarClicked() {
                // Choosing the calendar closes the dialog and sends the user back to the lobby.
                dialog.dismiss();
                MainActivity.getInstance().backToLobby();

            }
        });
        dialog.show();
    }

    public Moving getMoving() {
        return moving;
    }

    public boolean isEquipmentAdded() {
        return isEquipmentAdded;
    }

    public ArrayList<Equipment> getEquipment() {
        return equipments;
    }

    public void setIsToRefresh(boolean shouldRefresh) {
        isToRefresh = shouldRefresh;
    }

    public boolean getIsToRefresh() {
        return isToRefresh;
    }

    public void setIsComingFromTerms(boolean isComingFromTerms){
        this.isComingFromTerms = isComingFromTerms;
    }

    public void setMode(int newMode){
        mode = newMode;
    }
}
