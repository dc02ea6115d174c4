/*
 * Hosts the three-step moving flow (equipment, address, date) in a child container and relays
 * between those step fragments, a web-service wrapper and the parent MovingMainFragment.
 * switchMode swaps the child fragment, sets the title and three truck indicators, and records the
 * step both here and in the parent; onBackPress walks the steps backward. Requests go out through
 * MovingWs objects built against the parent fragment, and their results come back through setters
 * here that forward to the matching child fragment. The moving record (transaction id, address,
 * date) lives in the parent, and initFragments must run before switchMode because switchMode uses
 * the parent and the child fragments.
 */
package il.net.sysazo.serviceapp.fragments.moving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.MovingMainFragment;
import il.net.sysazo.serviceapp.models.Address;
import il.net.sysazo.serviceapp.models.Apartment;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.MovingWs;
import il.net.sysazo.serviceapp.strings.Strings;

import java.util.ArrayList;

public class MovingFragment extends AppFragment {

    /**
     * Step codes shared with the parent's setMode and with MovingEquipmentFragment's continue
     * button.
     */
    public static final int EQUIPMENT = 1;
    public static final int ADDRESS = 2;
    public static final int DATE = 3;

    private MovingAddressFragment addressFragment;
    private MovingDateFragment dateFragment;
    private MovingEquipmentFragment equipmentFragment;
    private MovingMainFragment movingMainFragment;
    private TextView movingTitle;

    /**
     * Starts at the equipment step; onCreateView reopens whatever step this holds, so a recreated
     * view returns to the last step shown.
     */
    private int mode = EQUIPMENT;

    /**
     * movingNoLoaderWs is built with its loader turned off and serves only the equipment fetch;
     * movingWs serves every other request and is the one cancelled in onPause.
     */
    private MovingWs movingWs,movingNoLoaderWs;
    private TextView[] trucksLevels;
    Strings strings=Strings.getInstance(getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.moving__layout, container, false);
        // Both wrappers receive the parent fragment, not this one.
        movingWs = new MovingWs(getParentFragment());
        movingNoLoaderWs = new MovingWs(getParentFragment());
        movingNoLoaderWs.setIsToShowLoader(false);

        findViews(v);
        initFragments();
        // switchMode also triggers the equipment fetch, so the ws objects and fragments must
        // already exist at this point.
        switchMode(mode);
        setTheStrings();
        return v;
    }

    /**
     * With no logged-in user nothing is requested; the result comes back through
     * setEquipmentDetails.
     */
    public void getEquipmentFromServer() {
        User user=UserData.getInstance().getUser();
        if(user!=null)
            movingNoLoaderWs.getMoving(user.getAccountNumber());
    }

    private void initFragments() {
        movingMainFragment = ((MovingMainFragment) getParentFragment());
        // The parent's refresh flag decides whether every step fragment is rebuilt from scratch;
        // it is then cleared so the next view creation reuses the same instances and their data.
        boolean b = movingMainFragment.getIsToRefresh();
        equipmentFragment = MovingEquipmentFragment.newInstance(b);
        addressFragment = MovingAddressFragment.newInstance(b);
        dateFragment = MovingDateFragment.newInstance(b);
        movingMainFragment.setIsToRefresh(false);
    }

    private void setTheStrings() {
    }

    private void findViews(View v) {
        movingTitle = v.findViewById(R.id.moving_title_textview);
        // One indicator per step, lit up to the current step; e.g. the address step shows car,
        // car, car_off.
        trucksLevels = new TextView[3];
        trucksLevels[0] = v.findViewById(R.id.truck1_imageview);
        trucksLevels[1] = v.findViewById(R.id.truck2_imageview);
        trucksLevels[2] = v.findViewById(R.id.truck3_imageview);
    }

    public void switchMode(int mode) {
        // The parent is told the step first so its state matches even when the step needs a login.
        movingMainFragment.setMode(mode);
        switch (mode) {
            case EQUIPMENT:
                // Without a user the login dialog is shown but the equipment screen still opens;
                // with one, equipment is fetched only when the parent reports it is not added yet.
                if (UserData.getInstance().getUser() == null) {
                    ((MainActivity) getActivity()).showLoginDialog(true, true);
                } else {
                    if (!movingMainFragment.isEquipmentAdded())
                        getEquipmentFromServer();
                }
                goToEquipmentScreen();
                changeTitleToEquipment();
                break;
            case ADDRESS:
                goToAddressScreen();
                changeTitleAddress();
                break;

            case DATE:
                goToDateScreen();
                changeTitleDate();
                break;
        }
    }

    private void changeTitleDate() {
        movingTitle.setText(strings.getString("Moving_PickBookingDate_subtitle"));
        trucksLevels[0].setBackgroundResource(R.drawable.car);
        trucksLevels[1].setBackgroundResource(R.drawable.car);
        trucksLevels[2].setBackgroundResource(R.drawable.car);

    }

    private void changeTitleAddress() {
        movingTitle.setText(strings.getString("Moving_EnterAddress_Subtitle"));
        trucksLevels[0].setBackgroundResource(R.drawable.car);
        trucksLevels[1].setBackgroundResource(R.drawable.car);
        trucksLevels[2].setBackgroundResource(R.drawable.car_off);
    }

    private void changeTitleToEquipment() {
        movingTitle.setText(strings.getString("Moving_EquipmentDetails_Subtitle"));
        trucksLevels[0].setBackgroundResource(R.drawable.car);
        trucksLevels[1].setBackgroundResource(R.drawable.car_off);
        trucksLevels[2].setBackgroundResource(R.drawable.car_off);
    }

    private void goToEquipmentScreen() {
        // Each step replaces the single child container, so only one step fragment is attached at
        // a time.
        getChildFragmentManager().beginTransaction().replace(R.id.container, equipmentFragment).commit();
        mode = EQUIPMENT;
    }

    private void goToAddressScreen() {
        getChildFragmentManager().beginTransaction().replace(R.id.container, addressFragment, "ADDRESS").commit();
        mode = ADDRESS;
    }

    private void goToDateScreen() {
        getChildFragmentManager().beginTransaction().replace(R.id.container, dateFragment, "DATE").commit();
        mode = DATE;
    }

    @Override
    public void onBackPress() {
        // Going back from the first step leaves the flow; from later steps it moves one step back
        // through switchMode, and returning to equipment can start a new fetch.
        switch (mode) {
            case EQUIPMENT:
                ((MainActivity) getActivity()).backToPreviousScreen();
                break;
            case ADDRESS:
                changeTitleToEquipment();
                switchMode(EQUIPMENT);
                break;
            case DATE:
                changeTitleAddress();
                switchMode(ADDRESS);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only movingWs requests are cancelled when paused.
        if (movingWs != null)
            movingWs.cancelRequest();
    }

    public void getStreet(String city) {
        movingWs.getStreets(city);
    }

    public static MovingFragment newInstance() {
        return new MovingFragment();
    }

    public void setEntrance(ArrayList<String> contents) {
        addressFragment.setEntrance(contents);
    }

    public void setApartments(ArrayList<Apartment> apartments, boolean isEntranceRequired) {
        addressFragment.setApartments(apartments, isEntranceRequired);
    }

    public void setDatesList(ArrayList<Date> dates) {
        dateFragment.setDatesListView(dates);
    }

    public void getBuildings(String city, String street) {
        movingWs.getBuildings(city, street);
    }

    public void getEntranceNumber(String city, String street, String building) {
        // Needs the parent's moving record to exist, since its transaction id goes with the
        // request.
        movingWs.getEnteranceNumber(city, street, building, movingMainFragment.getMoving().getTransactionId());
    }

    public void getApartmentNumber(String city, String street, String building, String entrance) {
        movingWs.getApartmentNumber(city, street, building, entrance, movingMainFragment.getMoving().getTransactionId());
    }

    public void getMovingOptions(String movingStartDate) {
        // Needs an address already set on the moving record through setNewAddress, since its area
        // code is read here.
        String areaCode = movingMainFragment.getMoving().getAddress().getAreaCode();
        movingWs.getMovingOptions(movingMainFragment.getMoving().getTransactionId(), areaCode, movingStartDate);
    }

    public void dateHasPicked(Date date) {
        // The chosen date is saved on the moving record before the reservation request is sent.
        movingMainFragment.getMoving().setDate(date);
        movingMainFragment.getMoving().setCalendarId(date.getCalendarId());
        // The start time loses its colons, e.g. "08:30" is sent as "0830".
        movingWs.reserveMoving(movingMainFragment.getMoving().getTransactionId(), date.getCalendarId(), date.getScheduleDate(), date.getStartTime().replace(":", ""));

    }

    public void setNewAddress(Address address) {
        movingMainFragment.getMoving().setAddress(address);
    }

    public void setEquipmentDetails(ArrayList<Equipment> equipment, ArrayList<il.net.sysazo.serviceapp.models.Package> packages) {
        // The button is enabled before the lists are set; if the equipment fragment has no view
        // yet, this does nothing and the lists are only stored.
        equipmentFragment.enableContinueButton();
        equipmentFragment.setEquipment(equipment);
        equipmentFragment.setPackages(packages);
    }

    public void setStreetsList(ArrayList<String> streets) {
        addressFragment.setStreetsList(streets);
    }

    public void setBuildingNumber(ArrayList<Integer> buildingsNumbers) {
        addressFragment.setBuildingNumber(buildingsNumbers);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void refreshDatesFragment() {
        // Only the held reference changes, so the new fragment is shown at the next switch to the
        // date step.
        dateFragment = MovingDateFragment.newInstance(true);
    }

    public void pricePopup(boolean b, double v, String errorMsg) {
        addressFragment.pricePopUp(b, v, errorMsg);
    }

    public void callPricePopup() {
        User user=UserData.getInstance().getUser();
        // Needs a logged-in user, since the account number is read without a null check.
        movingWs.getMovingPricePopUp(user.getAccountNumber());
    }

    @Override
    public void userStatusChanged() {
        super.userStatusChanged();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) getActivity()).backToLobby();
            }
        });
    }

    public void clearAddressFields() {
        // addressFragment is only set once initFragments has run, hence the null check.
        if(addressFragment!=null) addressFragment.clearFields();
    }

}
