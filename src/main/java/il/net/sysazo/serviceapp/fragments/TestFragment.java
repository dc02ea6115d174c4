/*
 * Runs a step-by-step address picker for a move: city, street, building, entrance and apartment
 * are each chosen from an autocomplete field that only opens once the level above it is filled.
 * Each pick asks the parent MovingFragment for the next level's options. The public setters take
 * such lists, store them in fields, fill the next field's adapter and open its dropdown. Text
 * watchers close every deeper field when the typed text stops matching a known option. Once an
 * apartment is set, the continue button leads through an optional extra-payment dialog to the
 * parent's next mode.
 */
package il.net.sysazo.serviceapp.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.moving.MovingFragment;
import il.net.sysazo.serviceapp.models.Address;
import il.net.sysazo.serviceapp.models.Apartment;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.items.MyAutoComplete;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Serves as click, editor-action and focus listener for its own views; findViews registers it, and
 * each callback branches on the view id or on the view passed in.
 */
public class TestFragment extends AppFragment
        implements View.OnClickListener, TextView.OnEditorActionListener,View.OnFocusChangeListener {

    private TextView newAddressTitle;

    private TextView currentAddressTitle;
    /**
     * Parent fragment, set in onCreateView; every lookup for the next level and every address
     * hand-off goes through it, so the cast there requires the parent to be a MovingFragment.
     */
    private MovingFragment movingFragment;
    private MyAutoComplete citySpinner;
    private MyAutoComplete streetSpinner;
    private MyAutoComplete buildingSpinner;
    private MyAutoComplete apartmentNumberSpinner;
    private MyAutoComplete entranceSpinner;
    private TextView continueButton;
    private TextView currentAddressTextView;
    private TextView contactTextView;
    /**
     * Current pick at each level; an empty string means not picked. initFields reads them in order
     * to decide which fields are open when the view is built.
     */
    private String cityName = "";
    private String street = "";
    private String building = "";
    private String entrance = "";
    private String apartment = "";
    /**
     * Option lists per level, null until first supplied; the watchers and editor actions compare
     * typed text against them, and initTheSpinner reuses them to rebuild adapters on a new view.
     */
    private ArrayList<String> cities;
    private ArrayList<String> streets;
    /**
     * Held as integers, so matching typed text against this list needs a numeric parse first.
     */
    private ArrayList<Integer> buildings;
    /**
     * Apartment numbers as shown in the dropdown, sorted, while apartments keeps the Apartment
     * objects in the order they arrived.
     */
    private ArrayList<String> apartmentsNumber;
    private ArrayList<String> enterances;
    private ArrayList<Apartment> apartments;
    /**
     * Last address built, either the default from setApartments or the one from a user's apartment
     * pick.
     */
    private Address address;
    private Strings strings = Strings.getInstance(getActivity());
    /**
     * Set on any dropdown pick; goToDateScreen refreshes the parent's dates only when it is true.
     */
    private boolean isChanged = false;
    /**
     * Shared instance handed out by newInstance, so selections and lists in its fields outlive a
     * single view.
     */
    private static TestFragment instance;
    /**
     * While true, onFocusChange does not open dropdowns on focus.
     */
    private boolean isFirstTime = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: fields and adapters are set up and the open/closed state applied
        // before addTextWatchers, so the text that disableView clears during initFields does not
        // fire the cascading watchers.
        View v = inflater.inflate(R.layout.moving_address_layout1, container, false);
        movingFragment = (MovingFragment) getParentFragment();
        findViews(v);
        initTheSpinner();
        initFields();
        setTheStrings();
        addTextWatchers();
        isFirstTime = true;
        return v;
    }

    /**
     * Text watchers are added in onCreateView, once per view, and not here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Dropdowns left open from an earlier view state are closed when the screen comes back.
        closeAllDropDowns();
    }

    private void closeAllDropDowns() {
        // If any field is still null, the exception stops the remaining dismiss calls and is
        // swallowed.
        try {
            citySpinner.dismissDropDown();
            streetSpinner.dismissDropDown();
            buildingSpinner.dismissDropDown();
            entranceSpinner.dismissDropDown();
            apartmentNumberSpinner.dismissDropDown();
        } catch (NullPointerException e) {
        }
    }

    /**
     * All visible labels and hints come from Strings by key, not from Android resources.
     */
    private void setTheStrings() {
        String currentAddressTitleText = strings.getString("Moving_EnterAddress_currentAddress_title");
        currentAddressTitle.setText(currentAddressTitleText);

        String newAddressTitleText = strings.getString("Moving_EnterAddress_newAddress_Title");
        newAddressTitle.setText(newAddressTitleText);

        String continueButtonText = strings.getString("Moving_EnterAddress_button");
        continueButton.setText(continueButtonText);

        String cityHint = strings.getString("Moving_EnterAddress_city_hint");
        citySpinner.setHint(cityHint);

        String streetHint = strings.getString("Moving_EnterAddress_street_hint");
        streetSpinner.setHint(streetHint);

        String buildingHint = strings.getString("Moving_EnterAddress_BuildingNumber_hint");
        buildingSpinner.setHint(buildingHint);

        String enteranceHint = strings.getString("Moving_EnterAddress_enterance_hint");
        entranceSpinner.setHint(enteranceHint);

        String apartmentNumberHint = strings.getString("Moving_EnterAddress_apartmentNumber_hint");
        apartmentNumberSpinner.setHint(apartmentNumberHint);

        String contact = strings.getString("Moving_EnterAddress_contact_link");
        // The underline spans the whole contact text so it reads as a link; clicks on it go
        // through onClick.
        SpannableString ss = new SpannableString(contact);
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
        contactTextView.setText(ss);
    }

    /**
     * Besides dimming and blocking input, this clears the text; once the watchers are attached,
     * that clearing makes them close the fields below as well. The view must be a TextView or the
     * cast throws.
     */
    private void disableView(View view) {
        view.setAlpha(0.5f);
        view.setEnabled(false);
        view.setClickable(false);
        ((TextView) view).setText("");
    }

    /**
     * Because each call requests focus, the last view enabled in a sequence keeps it; for example
     * streetChosen leaves focus on the building field.
     */
    private void enableView(View view) {
        view.setAlpha(1f);
        view.setEnabled(true);
        view.setClickable(true);
        view.requestFocus();
    }

    private void initTheSpinner() {
        // The city list comes from a shared GeneralDeclaration instance, not from the parent
        // fragment.
        cities = GeneralDeclaration.getInstance().getCitiesList();

        ArrayAdapter citiesAdapter = new ArrayAdapter(getActivity(), R.layout.cities_spinner_header, cities);
        citySpinner.setAdapter(citiesAdapter);
        // City suggestions appear only after two characters are typed.
        citySpinner.setThreshold(2);

        // A city pick records the tapped text and asks for its streets; later levels are reset
        // only through the watchers and the state methods.
        citySpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isChanged = true;
                cityName = ((TextView) view).getText().toString();
                callGetStreets(cityName);
            }
        });

        // When this instance already holds lists, for example after its view is recreated, their
        // adapters and click handlers are attached again to the new fields.
        if (streets != null) {
            setStreetsListView(streets);
            setStreetsItemClick();
        }

        // The guard checks apartments, but the adapter is built from the number list taken from
        // the same setApartments call.
        if (apartments != null) {
            setApartmentNumberListView(apartmentsNumber);
            setApartmentNumberitemClick(apartments);
        }

        if (enterances != null) {
            setEnteranceListView(enterances);
            setEnteranceItemClick();
        }

        if (buildings != null) {
            setBuildingListView(buildings);
            setBuildingsItemClick();
        }
    }

    /**
     * Asks the parent for the streets of the given city and hides the keyboard from the city
     * field.
     */
    private void callGetStreets(String cityName) {
        movingFragment.getStreet(cityName);
        Utils.closeKeyboard(citySpinner);
    }

    /**
     * Ignored while the fragment is not attached, since the views and getActivity() would not be
     * usable; the same guard opens every public setter.
     */
    public void setStreetsList(ArrayList<String> streetsList) {
        if (isAdded()) {
            this.streets = streetsList;
            setStreetsListView(streetsList);

            // The street dropdown opens at once so the user can pick without typing.
            streetSpinner.setThreshold(0);
            streetSpinner.showDropDown();

            // Opens the street field and closes building, entrance and apartment, which also
            // clears their text.
            cityChosen();
            setStreetsItemClick();
        }
    }

    private void setStreetsItemClick() {
        streetSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isChanged = true;
                String street = ((TextView) view).getText().toString();
                // The qualified name is needed because the local street shadows the field.
                TestFragment.this.street = street;
                callGetBuildings(street);
            }
        });
    }

    private void callGetBuildings(String street) {
        // The building lookup uses the stored city together with the picked street.
        movingFragment.getBuildings(cityName, street);
        Utils.closeKeyboard(streetSpinner);
    }

    private void setStreetsListView(ArrayList<String> streetsList) {
        ArrayAdapter cityDataAdapter = new ArrayAdapter(getActivity(), R.layout.cities_spinner_header, streetsList);
        streetSpinner.setAdapter(cityDataAdapter);
    }

    public void setBuildingNumber(ArrayList<Integer> buildingList) {
        if (isAdded()) {
            // Buildings are sorted in ascending numeric order before display, for example 12, 3, 7
            // becomes 3, 7, 12.
            Collections.sort(buildingList, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o1.compareTo(o2);
                }
            });

            this.buildings = buildingList;
            setBuildingListView(buildingList);

            buildingSpinner.showDropDown();
            buildingSpinner.setThreshold(1);

            // Opens the building field and closes the entrance and apartment fields below it.
            streetChosen();
            setBuildingsItemClick();
        }
    }

    private void setBuildingsItemClick() {
        buildingSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isChanged = true;
                String building = ((TextView) view).getText().toString();
                TestFragment.this.building = building;
                callGetEnterance(building);
            }
        });
    }

    private void callGetEnterance(String building) {
        // The entrance lookup sends the stored city and street along with the picked building.
        movingFragment.getEntranceNumber(cityName, street, building);
        Utils.closeKeyboard(citySpinner);

    }

    private void setBuildingListView(ArrayList<Integer> buildingList) {
        ArrayAdapter cityDataAdapter = new ArrayAdapter(getActivity(), R.layout.cities_spinner_header, buildingList);
        buildingSpinner.setAdapter(cityDataAdapter);
    }

    public void setEntrance(ArrayList<String> enterancesList) {
        if (isAdded()) {
            // Entrances are ordered by their trimmed integer value, so "10", " 2", "1" becomes
            // "1", " 2", "10" rather than text order.
            Collections.sort(enterancesList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    int int1 = 0;
                    int int2 = 0;
                    try {
                        int1 = Integer.parseInt(o1.trim());
                        int2 = Integer.parseInt(o2.trim());
                    } catch (NumberFormatException ignored) {
                    }

                    if (int1 > int2) {
                        return 1;
                    }
                    return -1;
                }
            });

            this.enterances = enterancesList;
            setEnteranceListView(enterancesList);

            // With a single entrance the field is filled and apartments are requested directly,
            // with no dropdown shown; initFields later disables the field when a view is rebuilt
            // with that single entrance stored.
            if (enterancesList.size() == 1) {
                entranceSpinner.setText(enterances.get(0));
                entrance = enterances.get(0);
                callApartmentNumber(entrance);
            } else {
                // With several entrances the field opens and the apartment field is closed and
                // cleared until an entrance is picked.
                enableView(entranceSpinner);
                disableView(apartmentNumberSpinner);

                entranceSpinner.showDropDown();
                entranceSpinner.setThreshold(0);
                setEnteranceItemClick();
            }
        }
    }

    private void setEnteranceItemClick() {
        entranceSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isChanged = true;
                entrance = ((TextView) view).getText().toString();
                callApartmentNumber(entrance);
            }
        });
    }

    private void callApartmentNumber(String entrance) {
        // The apartment lookup needs all four earlier picks, taken from the fields, plus the
        // entrance passed in.
        movingFragment.getApartmentNumber(cityName, street, building, entrance);
        Utils.closeKeyboard(entranceSpinner);
    }

    private void setEnteranceListView(ArrayList<String> enterancesList) {
        ArrayAdapter cityDataAdapter = new ArrayAdapter(getActivity(), R.layout.cities_spinner_header, enterancesList);
        entranceSpinner.setAdapter(cityDataAdapter);
    }

    public void setApartments(ArrayList<Apartment> apartmentsList) {
        if (isAdded()) {
            this.apartments = apartmentsList;

            ArrayList<String> tmpList = new ArrayList<>();

            // Only the apartment numbers are copied out for display; the list of Apartment objects
            // is kept as is for the click lookup.
            for (Apartment apartment : apartmentsList) {
                tmpList.add(apartment.getApartmentNumber());
            }

            // Sorts only the displayed numbers. The Apartment list keeps its original order.
            // Numbers that cannot be parsed come after the numeric ones and are ordered as text.
            Collections.sort(tmpList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return Utils.compareNumbersFirst(o1, o2);
                }
            });

            // The first apartment in the list is preselected as the address and passed to the
            // parent, so there is an address before the user picks; an empty list sets none and
            // the field still opens with no entries.
            if (apartmentsList.size() > 0) {
                String id = apartmentsList.get(0).getServiceAddressId();
                String areaCode = apartmentsList.get(0).getManagementArea();
                // Concatenating with an empty string turns the number into the string form also
                // used for matching in the click handler.
                apartment = "" + apartmentsList.get(0).getApartmentNumber();
                address = new Address(cityName, street, building, apartment);
                address.setAddressId(id);
                address.setAreaCode(areaCode);
                movingFragment.setNewAddress(address);
            }

            this.apartmentsNumber = tmpList;
            setApartmentNumberListView(apartmentsNumber);

            // The apartment field is opened and its dropdown shown; the continue button stays as
            // it was until a pick or a matching typed number.
            enableView(apartmentNumberSpinner);
            apartmentNumberSpinner.showDropDown();
            apartmentNumberSpinner.setThreshold(0);
            setApartmentNumberitemClick(apartments);
        }
    }

    /**
     * The list is captured when the handler is set, so a later setApartments must set the handler
     * again to match new data.
     */
    private void setApartmentNumberitemClick(final ArrayList<Apartment> apartmentsList) {
        apartmentNumberSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isChanged = true;
                // The dropdown is sorted, so the picked number is looked up by its text.
                String chosen = ((TextView) view).getText().toString();
                // The tapped position is kept as a fallback index when no apartment number equals
                // the tapped text.
                int index = position;
                for (int i = 0; i < apartmentsList.size(); i++) {
                    if (chosen.equals("" + apartmentsList.get(i).getApartmentNumber())) {
                        index = i;
                        break;
                    }
                }
                apartment = "" + apartmentsList.get(index).getApartmentNumber();
                String addressId = apartmentsList.get(index).getServiceAddressId();
                String areaCode = apartmentsList.get(index).getManagementArea();

                // A fresh Address replaces the stored one and goes to the parent, and only then is
                // the continue button enabled.
                Address newAddress = new Address(cityName, street, building, apartment);
                newAddress.setAddressId(addressId);
                newAddress.setAreaCode(areaCode);
                address = newAddress;

                movingFragment.setNewAddress(newAddress);

                enableView(continueButton);
            }
        });
    }

    private void setApartmentNumberListView(ArrayList<String> apartmentsList) {
        ArrayAdapter cityDataAdapter = new ArrayAdapter(getActivity(), R.layout.cities_spinner_header, apartmentsList);
        apartmentNumberSpinner.setAdapter(cityDataAdapter);
    }

    /**
     * Fills the current-address panel from the logged-in user and then applies the open/closed
     * state that matches the stored picks.
     */
    private void initFields() {
        isFirstTime = true;
        User user = UserData.getInstance().getUser();
        if (user.getAddress() != null) {
            // The text is the street label, the address, and each phone on its own line with no
            // trailing newline, for example two phones give "label address\nphone1\nphone2".
            String addressStr = getString(R.string.street) + " " + user.getAddress().toString() + "\n";
            int size = user.getPhones().size();
            for (int i = 0; i < size; i++) {
                addressStr += user.getPhones().get(i).toString();
                if (i < size - 1)
                    addressStr += "\n";
            }
            currentAddressTextView.setText(addressStr);
        }

        // The first empty pick decides the state; for example with city and street set but
        // building empty, streetChosen opens three fields and closes the rest.
        if (cityName.isEmpty()) {
            nothingChosen();
        } else {
            if (street.isEmpty()) {
                cityChosen();
            } else {
                if (building.isEmpty()) {
                    streetChosen();
                } else {
                    if (entrance.isEmpty()) {
                        buildingChosen();
                    } else {
                        if (apartment.isEmpty()) {
                            entrancesChosen();
                        } else {
                            apartmentNumberChoosen();
                        }
                    }
                }
            }
        }

        // A stored single entrance is disabled as in setEntrance, which also clears its text from
        // the field while the entrance pick stays in the field variable.
        if (!entrance.isEmpty() && enterances != null && enterances.size() == 1) {
            disableView(entranceSpinner);
        }

        // The continue button takes focus last, after the state methods have moved focus among the
        // fields.
        continueButton.requestFocus();
    }

    /**
     * Binds the views and registers this fragment as listener; only the entrance and apartment
     * fields get the focus listener.
     */
    private void findViews(View v) {
        newAddressTitle = v.findViewById(R.id.new_address_textview);
        currentAddressTitle = v.findViewById(R.id.current_address_textview);

        contactTextView = v.findViewById(R.id.contact_textview);
        contactTextView.setOnClickListener(this);

        continueButton = v.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(this);

        currentAddressTextView = v.findViewById(R.id.user_current_details);

        citySpinner = v.findViewById(R.id.city_spinner);
        citySpinner.setOnEditorActionListener(this);
        streetSpinner = v.findViewById(R.id.street_spinner);
        streetSpinner.setOnEditorActionListener(this);
        buildingSpinner = v.findViewById(R.id.building_number_spinner);
        buildingSpinner.setOnEditorActionListener(this);
        entranceSpinner = v.findViewById(R.id.entrance_number_spinner);
        entranceSpinner.setOnEditorActionListener(this);
        entranceSpinner.setOnFocusChangeListener(this);
        apartmentNumberSpinner = v.findViewById(R.id.apartment_number_spinner);
        apartmentNumberSpinner.setOnEditorActionListener(this);
        apartmentNumberSpinner.setOnFocusChangeListener(this);
    }

    /**
     * Returns the shared instance unless there is none yet or startNew is true, in which case a
     * new fragment with empty picks replaces it.
     */
    public static TestFragment newInstance(boolean startNew) {
        if (instance == null || startNew) {
            instance = new TestFragment();
        }
        return instance;
    }

    @Override
    public void onClick(View view) {
        // The continue button starts the price check through the parent; the contact link opens
        // the contact screen of MainActivity, so the host activity must be a MainActivity.
        switch (view.getId()) {
            case R.id.continue_button: {
                callPricePopUp();
                break;
            }
            case R.id.contact_textview: {
                ((MainActivity) getActivity()).goToContactUsFragment("3");
                break;
            }
        }

    }

    private void callPricePopUp() {
        movingFragment.callPricePopup();
    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside; confirm moves on to the date
     * screen, cancel returns to the lobby through MainActivity.
     */
    private void showPaymentDialog(String message) {
        final Strings strings = Strings.getInstance();
        String positiveButton = strings.getString("MovingPopUp_ExtraPayment_ConfirmBTN");
        String title = strings.getString("MovingPopUp_ExtraPayment_TopTitle");
        String cancelButton = strings.getString("MovingPopUp_ExtraPayment_unConfirmBTN");

        final WarningDialog dialog = new WarningDialog(getContext(), message);
        dialog.setTitleText(title);
        dialog.setConfirmButtonText(positiveButton);
        dialog.setCancelButtonText(cancelButton);
        dialog.setIsDismissable(false);
        dialog.setOnButtonClick(new WarningDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                dialog.dismiss();
                goToDateScreen();
            }

            @Override
            public void cancelButtonClick() {
                dialog.dismiss();
                ((MainActivity) getActivity()).backToLobby();
            }
        });


        dialog.show();
    }

    private void goToDateScreen() {
        // Dates are refreshed only if some dropdown pick happened on this instance.
        if (isChanged) {
            movingFragment.refreshDatesFragment();
        }

        // address is the last one set, from setApartments or from the user's apartment pick.
        if (address != null) {
            movingFragment.setNewAddress(address);
        }
        ((MovingFragment) getParentFragment()).switchMode(3);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        String input = textView.getText().toString();
        ((AutoCompleteTextView) textView).dismissDropDown();

        // On Next, each field accepts only text that exactly matches an entry of its list;
        // otherwise the method returns the result of requestFocus so the cursor stays in that
        // field.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            switch (textView.getId()) {
                case R.id.city_spinner: { // city spinner
                    if (cities.contains(input)) {
                        cityName = input;
                        callGetStreets(input);
                    } else {
                        return textView.requestFocus();
                    }
                    break;
                }
                case R.id.street_spinner: { // street spinner
                    if (streets.contains(input)) {
                        street = input;
                        callGetBuildings(input);
                    } else {
                        return textView.requestFocus();
                    }
                    break;
                }
                case R.id.building_number_spinner: { // building spinner
                    // Typed building text is parsed so it can be matched against the integer list;
                    // text that does not parse leaves the value at zero.
                    int building = 0;
                    try {
                        building = Integer.parseInt(input);
                    } catch (NumberFormatException ignored) {
                    }
                    if (buildings == null || !buildings.contains(building)) {
                        return textView.requestFocus();
                    } else {
                        this.building = input;
                        callGetEnterance(input);
                    }
                    break;
                }
                case R.id.entrance_number_spinner: { // entrance spinner
                    if (enterances.contains(input)) {
                        callApartmentNumber(input);
                    } else {
                        return textView.requestFocus();
                    }
                    break;
                }
                case R.id.apartment_number_spinner: { // apartment spinner
                    if (apartmentsNumber.contains(input)) {
                        enableView(continueButton);
                    } else {
                        return textView.requestFocus();
                    }
                    break;
                }
            }
        }

        // On Done the text is checked against the apartment numbers whichever field sent it, and a
        // match enables the continue button.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!apartmentsNumber.contains(input)) {
                return textView.requestFocus();
            } else {
                enableView(continueButton);
            }
        }
        // Returning false lets the system carry out its own handling of the action, such as moving
        // focus.
        return false;
    }

    /**
     * Each watcher reacts after every edit; typing a partial name counts as no match, so fields
     * below close as soon as the text leaves a known entry.
     */
    public void addTextWatchers() {
        citySpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A city not in the list closes every lower field and the continue button, and the
                // cleared text there fires their own watchers in turn.
                String cityName = s.toString();
                if (cities != null && !cities.contains(cityName)) {
                    disableView(streetSpinner);
                    disableView(buildingSpinner);
                    disableView(apartmentNumberSpinner);
                    disableView(entranceSpinner);
                    disableContinueButton();
                }
            }
        });

        streetSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A street not in the list closes building, entrance and apartment and the
                // continue button.
                String streetName = s.toString();
                if (streets != null && !streets.contains(streetName)) {
                    disableView(buildingSpinner);
                    disableView(apartmentNumberSpinner);
                    disableView(entranceSpinner);
                    disableContinueButton();
                }
            }
        });

        buildingSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String buildingNumber = s.toString();
                // buildings holds integers, so the typed text is compared as a number
                Integer buildingValue = null;
                try {
                    buildingValue = Integer.valueOf(buildingNumber.trim());
                } catch (NumberFormatException ignored) {
                }
                // Text that does not parse leaves the value null, which the list does not hold, so
                // the lower fields close.
                if (buildings != null && !buildings.contains(buildingValue)) {
                    disableView(apartmentNumberSpinner);
                    disableView(entranceSpinner);
                    disableContinueButton();
                }
            }
        });

        entranceSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Entrance text is trimmed before matching, so surrounding spaces still count as a
                // match.
                String entrance = s.toString().trim();
                if (enterances != null && !enterances.contains(entrance)) {
                    disableView(apartmentNumberSpinner);
                    disableContinueButton();
                }
            }
        });

        apartmentNumberSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String apartmentNumber = s.toString().trim();
                // The apartment watcher both enables and disables the continue button; before any
                // apartment list arrives it does nothing.
                if (apartmentsNumber != null) {
                    if (!apartmentsNumber.contains(apartmentNumber)) {
                        disableContinueButton();
                    } else {
                        enableView(continueButton);
                    }
                }
            }
        });
    }

    /**
     * Unlike disableView this keeps the button's label and does not move focus.
     */
    private void disableContinueButton() {
        continueButton.setAlpha(0.5f);
        continueButton.setClickable(false);
        continueButton.setEnabled(false);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Only the entrance and apartment fields are registered, so the cast holds for every call
        // from findViews.
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) view;
        // The dropdown opens on gaining focus only once isFirstTime is false.
        if (b && !isFirstTime) {
            autoCompleteTextView.showDropDown();
        }
    }

    /**
     * This and the five state methods below open the fields up to one stage and close the rest;
     * every one but apartmentNumberChoosen also disables the continue button.
     */
    private void nothingChosen() {
        enableView(citySpinner);
        disableView(streetSpinner);
        disableView(buildingSpinner);
        disableView(entranceSpinner);
        disableView(apartmentNumberSpinner);
        disableContinueButton();
    }

    private void cityChosen() {
        enableView(citySpinner);
        enableView(streetSpinner);
        disableView(buildingSpinner);
        disableView(entranceSpinner);
        disableView(apartmentNumberSpinner);
        disableContinueButton();

    }

    private void streetChosen() {
        enableView(citySpinner);
        enableView(streetSpinner);
        enableView(buildingSpinner);
        disableView(entranceSpinner);
        disableView(apartmentNumberSpinner);
        disableContinueButton();
    }

    private void buildingChosen() {
        enableView(citySpinner);
        enableView(streetSpinner);
        enableView(buildingSpinner);
        enableView(entranceSpinner);
        disableView(apartmentNumberSpinner);
        disableContinueButton();
    }

    private void entrancesChosen() {
        enableView(citySpinner);
        enableView(streetSpinner);
        enableView(buildingSpinner);
        enableView(entranceSpinner);
        enableView(apartmentNumberSpinner);
        disableContinueButton();
    }

    /**
     * The only state that enables every field and the continue button.
     */
    private void apartmentNumberChoosen() {
        enableView(citySpinner);
        enableView(streetSpinner);
        enableView(buildingSpinner);
        enableView(entranceSpinner);
        enableView(apartmentNumberSpinner);
        enableView(continueButton);
    }

    /**
     * Nothing happens unless the fragment is attached and the move is regular.
     */
    public void pricePopUp(boolean isRegularMove, double inloading, String message) {
        if (isAdded() && isRegularMove) {
            // Any positive value shows the payment dialog with the given message; zero or less,
            // for example 0.0, goes straight to the date screen.
            if (inloading > 0) {
                showPaymentDialog(message);
            } else {
                goToDateScreen();
            }
        }
    }
}
