/*
 * A cascading address picker for a move, running city, then street, then building, then entrance,
 * then apartment. Each commit asks the parent MovingFragment for the next level's values. The
 * parent answers through setStreetsList, setBuildingNumber, setEntrance and setApartments, which
 * store the list, fill the next search view, enable it and open its dropdown. Edits that move a
 * field away from its committed string disable every later field and the Continue button. Continue
 * asks the parent for a price, and pricePopUp either shows a payment dialog or moves to the dates
 * screen. The committed strings and loaded lists live on a reused static instance, so they survive
 * view recreation.
 */
package il.net.sysazo.serviceapp.fragments.moving;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Address;
import il.net.sysazo.serviceapp.models.Apartment;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.MovingSearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * findViews registers this class as the click listener for the contact link and the Continue
 * button.
 */
public class MovingAddressFragment extends AppFragment implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

    /**
     * The hosting parent, taken from getParentFragment in onCreateView. It performs every lookup
     * and receives each built address through setNewAddress.
     */
    private MovingFragment movingFragment;

    private TextView newAddressTitle;
    private TextView currentAddressTitle;
    private TextView contactTextView;
    private TextView continueButton;
    private TextView currentAddressTextView;

    /**
     * Candidate lists for each level. Each stays null until its first callback from the parent, so
     * code that reads them before then must handle null.
     */
    private ArrayList<String> cities;
    private ArrayList<String> streets;
    /**
     * Buildings are kept as Integers, so typed text is parsed with Integer.parseInt before it is
     * matched against this list.
     */
    private ArrayList<Integer> buildings;
    private ArrayList<String> enterances;
    /**
     * The sorted apartment numbers shown to the user, built in setApartments from the same list
     * that fills apartments.
     */
    private ArrayList<String> apartmentsNumber;
    /**
     * Full apartment records, kept so that a chosen number can be mapped back to its service
     * address id and management area.
     */
    private ArrayList<Apartment> apartments;

    private MovingSearchView citySpinner;
    private MovingSearchView streetSpinner;
    private MovingSearchView buildingSpinner;
    private MovingSearchView entranceSpinner;
    private MovingSearchView apartmentNumberSpinner;

    /**
     * Committed selections. An empty string means nothing is chosen at that level, and initFields
     * picks the UI stage from the first one that is empty.
     */
    private String cityName = "";
    private String street = "";
    private String building = "";
    private String entrance = "";
    private String apartment = "";

    // this is the instance of the singleton
    private static MovingAddressFragment instance;
    /**
     * The keyed text lookup that setTheStrings reads for titles, hints and the contact link.
     */
    private Strings strings = Strings.getInstance(getActivity());
    /**
     * Set to true when the user picks an item or commits a valid building. goToDateScreen asks the
     * parent to refresh dates only when it is true.
     */
    private boolean isChanged = false;
    /**
     * Kept true while onCreateView sets up the view, so that focus moves caused by enableView do
     * not open dropdowns in onFocusChange.
     */
    private boolean isFirstTime = true;
    /**
     * Delay in milliseconds that each list callback waits, through Handler.postDelayed, before it
     * opens the next dropdown.
     */
    private int delayMillis = 200;
    private Address address; // when the user is choosing address it will contain the choosen address

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order is needed: findViews must run before initFields, initTheSpinner and
        // setTheStrings, because all three dereference the view fields.
        View v = inflater.inflate(R.layout.moving_address_layout, container, false);
        isFirstTime = true;
        setupUI(v);
        movingFragment = (MovingFragment) getParentFragment();

        // Reset on each view creation, so the date refresh only reflects choices made in this
        // view.
        isChanged = false;

        findViews(v);
        initFields();
        initTheSpinner();
        setTheStrings();

        isFirstTime = false;
        AnalyticsInteractor.sendScreenName("Moving_EnterAddress");
        return v;
    }

    /**
     * For search views this only dismisses the dropdown. It does nothing for any other kind of
     * view.
     */
    @Override
    public void closeKeyboard(View view) {
        if (view instanceof MovingSearchView) {
            MovingSearchView spinner = (MovingSearchView) view;
            spinner.dismissDropDown();
        }
    }

    /**
     * When the fragment resumes, open dropdowns are closed and each field's text is restored from
     * its committed string.
     */
    @Override
    public void onResume() {
        super.onResume();
        addTextWatchers();
        closeAllDropDowns();
    }

    /**
     * Dismisses every dropdown, then writes the committed strings back into the fields. Any
     * partially typed text is replaced by the last committed value.
     */
    private void closeAllDropDowns() {
        try {
            citySpinner.dismissDropDown();
            streetSpinner.dismissDropDown();
            buildingSpinner.dismissDropDown();
            entranceSpinner.dismissDropDown();
            apartmentNumberSpinner.dismissDropDown();

            citySpinner.setText(cityName);
            streetSpinner.setText(street);
            buildingSpinner.setText(building);
            entranceSpinner.setText(entrance);
            apartmentNumberSpinner.setText(apartment);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Each view gets the text whose key names it.
     */
    private void setTheStrings() {
        String currentAddressTitleText = strings.getString("Moving_EnterAddress_currentAddress_title");
        currentAddressTitle.setText(currentAddressTitleText);

        String newAddressTitleText = strings.getString("Moving_EnterAddress_newAddress_Title");
        newAddressTitle.setText(newAddressTitleText);

        continueButton.setText(strings.getString("Moving_EnterAddress_button"));

        citySpinner.setHint(strings.getString("Moving_EnterAddress_city_hint"));

        streetSpinner.setHint(strings.getString("Moving_EnterAddress_street_hint"));

        buildingSpinner.setHint(strings.getString("Moving_EnterAddress_BuildingNumber_hint"));

        entranceSpinner.setHint(strings.getString("Moving_EnterAddress_enterance_hint"));

        apartmentNumberSpinner.setHint(strings.getString("Moving_EnterAddress_apartmentNumber_hint"));

        // The span covers the whole text, from 0 to its length, so the entire contact link is
        // underlined. Clicks on it are handled in onClick.
        SpannableString content = new SpannableString(strings.getString("Moving_EnterAddress_contact_link"));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        contactTextView.setText(content);

    }

    /**
     * Dims the view to half opacity, disables it and clears its text. For a search view it also
     * disables each child. Only the displayed text is cleared: committed strings such as street
     * keep their values. A view that is not a TextView must be a MovingSearchView, or the cast
     * throws ClassCastException.
     */
    private void disableView(View view, boolean fillAllFields) {
        view.setAlpha((float) 0.5);
        view.setEnabled(false);
        view.setClickable(false);
        if (view instanceof TextView)
            ((TextView) view).setText("");
        else {
            ((MovingSearchView) view).setText("");
            MovingSearchView spinner = (MovingSearchView) view;
            for (int i = 0; i < spinner.getChildCount(); i++) {
                spinner.getChildAt(i).setEnabled(false);
                spinner.getChildAt(i).setClickable(false);
            }
        }
    }

    /**
     * Restores full opacity and enables the view. The view also takes focus, so in a chain of
     * calls the last view enabled ends up focused; for example, cityChosen leaves focus on the
     * street field.
     */
    private void enableView(View view) {
        view.setAlpha(1);
        view.setEnabled(true);
        view.setClickable(true);
        view.requestFocus();
    }

    /**
     * Loads the city list at once, because cities, unlike the other levels, do not wait for a
     * parent callback. Its threshold is 2, while the later lists set 0 or 1 when they load.
     */
    private void initTheSpinner() {
        cities = GeneralDeclaration.getInstance().getCitiesList();
        citySpinner.setAdapter(cities);
        citySpinner.setThreshold(2);

        // Building and apartment get numeric keyboards, and the other fields get text keyboards.
        citySpinner.setKeyboardType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER);
        streetSpinner.setKeyboardType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER);
        buildingSpinner.setKeyboardType(InputType.TYPE_CLASS_NUMBER);
        entranceSpinner.setKeyboardType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_FILTER);
        apartmentNumberSpinner.setKeyboardType(InputType.TYPE_CLASS_NUMBER);

        // Every field shows NEXT except the apartment field, which shows DONE. onEditorAction
        // handles those two action ids differently.
        citySpinner.setKeyboardButton(EditorInfo.IME_ACTION_NEXT);
        streetSpinner.setKeyboardButton(EditorInfo.IME_ACTION_NEXT);
        buildingSpinner.setKeyboardButton(EditorInfo.IME_ACTION_NEXT);
        entranceSpinner.setKeyboardButton(EditorInfo.IME_ACTION_NEXT);
        apartmentNumberSpinner.setKeyboardButton(EditorInfo.IME_ACTION_DONE);
        apartmentNumberSpinner.setTextScale((float) 0.83);

        // The same three callbacks are used for each level. searchButtonClicked commits only an
        // exact list match, textChanged filters the list and invalidates later levels, and
        // searchItemClicked commits a picked item.
        citySpinner.setOnSearchListener(new MovingSearchView.onSearchListener() {
            @Override
            public void searchButtonClicked(View view, String result) {
                // List.contains uses equals, so the button needs the full city name. Any other
                // text leaves focus on the field and commits nothing.
                if (cities.contains(result)) {
                    cityName = result;
                    citySpinner.setText(result);
                    callGetStreets(cityName);
                } else
                    citySpinner.requestFocus();
            }

            @Override
            public void textChanged(View view, String text) {
                ArrayList<String> results = new ArrayList<>();
                for (String city : cities) {
                    // Matching is by substring: typing "ai" keeps every city that has "ai"
                    // anywhere in it.
                    if (city.contains(text)) {
                        results.add(city);
                    }
                }
                citySpinner.resultReady(results);

                // Any text that differs from the committed city disables the street, building,
                // apartment and entrance fields and the Continue button. For example, adding a
                // letter after a committed city disables all of them until a city is committed
                // again.
                if (!cityName.equals(text)) {
                    disableView(streetSpinner, false);
                    disableView(buildingSpinner, false);
                    disableView(apartmentNumberSpinner, false);
                    disableView(entranceSpinner, false);
                    disableContinueButton();
                }
            }

            @Override
            public void searchItemClicked(View view, Object object) {
                isChanged = true;
                cityName = (String) object;
                callGetStreets(cityName);
                citySpinner.setText(cityName);
            }
        });

        streetSpinner.setOnSearchListener(new MovingSearchView.onSearchListener() {
            @Override
            public void searchButtonClicked(View view, String result) {
                // As for cities, only an exact street name loads the buildings.
                if (streets.contains(result)) {
                    street = result;
                    streetSpinner.setText(street);
                    callGetBuildings(street);
                } else
                    streetSpinner.requestFocus();
            }

            @Override
            public void textChanged(View view, String text) {
                ArrayList<String> results = new ArrayList<>();
                for (String station : streets) {
                    if (station.contains(text)) {
                        results.add(station);
                    }
                }
                streetSpinner.resultReady(results);
                // The invalidation step does the same for the levels below the street.
                if (streets != null)
                    if (!street.equals(text)) {
                        disableView(buildingSpinner, false);
                        disableView(apartmentNumberSpinner, false);
                        disableView(entranceSpinner, false);
                        disableContinueButton();
                    }
            }

            @Override
            public void searchItemClicked(View view, Object object) {
                isChanged = true;
                street = (String) object;
                callGetBuildings(street);
                streetSpinner.setText(street);
            }
        });

        buildingSpinner.setOnSearchListener(new MovingSearchView.onSearchListener() {
            @Override
            public void searchButtonClicked(View view, String result) {
                // Text that is not a number leaves buildingNumber at 0. For example, "12a" is then
                // found only if the list holds 0.
                int buildingNumber = 0;
                try {
                    buildingNumber = Integer.parseInt(result);
                } catch (NumberFormatException e) {

                }
                // A valid building clears the committed apartment and sends the parent a
                // provisional address with the literal "1" as its fourth argument. It then commits
                // the building and requests entrances.
                if (buildings != null && buildings.contains(buildingNumber)) {

                    apartment = "";
                    buildingSpinner.setText(result);
                    address = new Address(cityName, street, result, "1");
                    movingFragment.setNewAddress(address);
                    isChanged = true;
                    building = result;
                    callGetEnterance(building);

                } else
                    buildingSpinner.requestFocus();

            }

            @Override
            public void textChanged(View view, String text) {

                ArrayList<String> results = new ArrayList<>();
                for (Integer building : buildings) {
                    String buildingString = building.toString();
                    // Buildings match by prefix, not by substring: "1" keeps 1, 10 and 12, but not
                    // 21.
                    if (buildingString.startsWith(text)) {
                        results.add(buildingString);
                    }
                }
                buildingSpinner.resultReady(results);

                if (buildings != null)
                    if (!building.equals(text)) {
                        disableView(apartmentNumberSpinner, false);
                        disableView(entranceSpinner, false);
                        disableContinueButton();
                    }
            }

            // Unlike the button path, picking a building from the list sends no provisional
            // address to the parent.
            @Override
            public void searchItemClicked(View view, Object object) {
                isChanged = true;
                building = (String) object;
                callGetEnterance(building);
                buildingSpinner.setText(building);
            }
        });

        entranceSpinner.setOnSearchListener(new MovingSearchView.onSearchListener() {
            @Override
            public void searchButtonClicked(View view, String result) {
                if (enterances.contains(result)) {
                    entrance = result;
                    entranceSpinner.setText(entrance);
                    callApartmentNumber(entrance);
                } else
                    entranceSpinner.requestFocus();
            }

            @Override
            public void textChanged(View view, String text) {
                // The entrance field does no filtering of its own. It only disables the apartment
                // field and Continue when the text differs from the committed entrance.
                if (enterances != null)
                    if (!entrance.equals(text)) {
                        disableView(apartmentNumberSpinner, false);
                        disableContinueButton();
                    }
            }

            @Override
            public void searchItemClicked(View view, Object object) {
                isChanged = true;
                entrance = (String) object;
                callApartmentNumber(entrance);
                entranceSpinner.setText(entrance);
            }
        });

        apartmentNumberSpinner.setOnSearchListener(new MovingSearchView.onSearchListener() {
            @Override
            public void searchButtonClicked(View view, String result) {
                // An exact number enables Continue. It also builds the full address, taking the id
                // and area code from the matching record.
                if (apartmentsNumber.contains(result)) {
                    apartmentNumberSpinner.setText(result);
                    enableView(continueButton);
                    apartment = result;
                    // The local variable shadows the apartment field, which is why the field is
                    // reached through MovingAddressFragment.this.
                    Apartment apartment = findApartmentByNumber(MovingAddressFragment.this.apartment);
                    String id = apartment.getServiceAddressId();
                    String areaCode = apartment.getManagementArea();
                    Address address = new Address(cityName, street, building, MovingAddressFragment.this.apartment);
                    address.setAddressId(id);
                    address.setAreaCode(areaCode);
                    MovingAddressFragment.this.address = address;
                    movingFragment.setNewAddress(address);
                } else
                    apartmentNumberSpinner.requestFocus();
            }

            @Override
            public void textChanged(View view, String text) {
                // The text is trimmed, then matched by prefix. Continue is enabled only when the
                // trimmed text equals a listed number. For example, with {"1","12"}, typing "1"
                // lists both and enables Continue, while "13" lists neither and disables it.
                text = text.trim();
                ArrayList<String> results = new ArrayList<>();
                try {
                    for (String apartment : apartmentsNumber) {
                        if (apartment.startsWith(text)) {
                            results.add(apartment);
                        }
                    }
                    apartmentNumberSpinner.resultReady(results);

                    if (apartmentsNumber != null)
                        if (!apartmentsNumber.contains(text)) {
                            disableContinueButton();

                        } else
                            enableView(continueButton);
                } catch (NullPointerException e) {

                }
            }

            // If the object is not a String, the cast fails before any selection state is written,
            // and the click has no effect beyond setting isChanged.
            @Override
            public void searchItemClicked(View view, Object object) {
                isChanged = true;
                try {
                    apartment = (String) object;
                    Apartment apartment = findApartmentByNumber(MovingAddressFragment.this.apartment);
                    String id = apartment.getServiceAddressId();
                    String areaCode = apartment.getManagementArea();
                    Address address = new Address(cityName, street, building, MovingAddressFragment.this.apartment);
                    address.setAddressId(id);
                    address.setAreaCode(areaCode);
                    MovingAddressFragment.this.address = address;
                    movingFragment.setNewAddress(address);
                    enableView(continueButton);
                    apartmentNumberSpinner.setText(MovingAddressFragment.this.apartment);
                } catch (ClassCastException e) {

                }
            }
        });

        // The static instance keeps lists that were loaded earlier, so on a recreated view the
        // adapters for any loaded levels are attached again.
        if (streets != null) {
            setStreetsListView(streets);
            setStreetsItemClick();
        }
        if (apartments != null) {
            setApartmentNumberListView(apartmentsNumber);
            setApartmentNumberitemClick(apartments);
        }
        if (enterances != null) {
            setEnteranceListView(enterances);
            setStreetsItemClick();
        }
        if (buildings != null) {
            setBuildingListView(buildings);
            setBuildingsItemClick();
        }

    }


    /**
     * Returns true if any entry contains key as a substring. For example, {"abc"} with "b" gives
     * true. This is looser than the exact match used by the search buttons, and the list must not
     * be null.
     */
    public boolean isContains(ArrayList<String> list, String key) {
        for (String str : list) {
            if (str.contains(key))
                return true;
        }
        return false;
    }

    /**
     * The streets arrive later through setStreetsList.
     */
    private void callGetStreets(String cityName) {
        movingFragment.getStreet(cityName);
        Utils.closeKeyboard(citySpinner);
    }

    /**
     * Drops the result if the fragment is detached. The list is stored at once, but the view
     * changes are posted to the UI thread. After cityChosen, the adapter, threshold and dropdown
     * are applied following delayMillis.
     */
    public void setStreetsList(final ArrayList<String> streets) {
        if (isAdded()) {
            this.streets = streets;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cityChosen();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setStreetsListView(streets);
                            streetSpinner.setThreshold(0);
                            setStreetsItemClick();
                            streetSpinner.showDropDown();
                        }
                    }, delayMillis);
                }
            });
        }
    }

    private void callGetBuildings(String street) {
        movingFragment.getBuildings(cityName, street);
        Utils.closeKeyboard(streetSpinner);
    }

    private void setStreetsListView(ArrayList<String> streets) {
        streetSpinner.setAdapter(streets);
    }

    /**
     * Sorts the caller's list in place, in ascending order. For example, [12, 3, 7] becomes [3, 7,
     * 12]. Unlike setStreetsList, it changes views directly, so it must be called on the UI
     * thread.
     */
    public void setBuildingNumber(ArrayList<Integer> buildings) {
        if (isAdded()) {
            Collections.sort(buildings, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o1.compareTo(o2);
                }
            });

            this.buildings = buildings;
            setBuildingListView(buildings);
            buildingSpinner.setThreshold(1);
            // streetChosen enables the building field and disables the entrance and apartment
            // fields.
            streetChosen();

            setBuildingsItemClick();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    buildingSpinner.showDropDown();
                }
            }, delayMillis);
        }
    }

    private void callGetEnterance(String building) {
        movingFragment.getEntranceNumber(cityName, street, building);
        Utils.closeKeyboard(citySpinner);
    }

    private void setBuildingListView(ArrayList<Integer> buildings) {
        buildingSpinner.setAdapter(buildings);
    }

    /**
     * Sorts the entrances with Utils.compareNumbersFirst before storing them.
     */
    public void setEntrance(ArrayList<String> enterances) {
        if (isAdded()) {
            Collections.sort(enterances, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return Utils.compareNumbersFirst(o1, o2);
                }
            });

            this.enterances = enterances;
            setEnteranceListView(enterances);
            // With no entrances, the entrance field stays empty and the apartment request is made
            // directly. Otherwise the entrance field is enabled, the apartment field is disabled,
            // and the dropdown opens after delayMillis.
            if (enterances.size() == 0) {
                entranceSpinner.setText("");
                entrance = "";
                // no entrances: request apartments with the default entrance
                callApartmentNumber("\u05d0");
            } else {
                enableView(entranceSpinner);
                disableView(apartmentNumberSpinner, true);
                entranceSpinner.setThreshold(0);
                setEnteranceItemClick();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        entranceSpinner.showDropDown();
                    }
                }, delayMillis);
            }
        }
    }

    private void callApartmentNumber(String entrance) {
        movingFragment.getApartmentNumber(cityName, street, building, entrance);
        Utils.closeKeyboard(entranceSpinner);
    }

    private void setEnteranceListView(ArrayList<String> enterances) {
        entranceSpinner.setAdapter(enterances);
    }

    /**
     * Does nothing unless ready is true and the fragment is added. The numbers are copied out and
     * sorted, but the preselected apartment is the first record in the order it arrived. For
     * example, records "5" then "2" show as {"2","5"}, yet "5" is preselected and sent to the
     * parent.
     */
    public void setApartments(ArrayList<Apartment> apartments, boolean ready) {
        if (isAdded()) {
            if (ready) {
                this.apartments = apartments;
                ArrayList<String> apartmentsList = new ArrayList<>();
                for (Apartment apartment : apartments) {
                    apartmentsList.add(apartment.getApartmentNumber());
                }
                Collections.sort(apartmentsList, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return Utils.compareNumbersFirst(o1, o2);
                    }
                });
                if (apartments.size() > 0) {
                    String id = apartments.get(0).getServiceAddressId();
                    String areaCode = apartments.get(0).getManagementArea();
                    apartment = "" + apartments.get(0).getApartmentNumber();
                    Address address = new Address(cityName, street, building, apartment);
                    address.setAddressId(id);
                    address.setAreaCode(areaCode);
                    movingFragment.setNewAddress(address);
                }
                // The numbers are stored, listed and enabled only after the preselection, so the
                // field opens with the full sorted list.
                this.apartmentsNumber = apartmentsList;
                setApartmentNumberListView(apartmentsList);
                enableView(apartmentNumberSpinner);
                apartmentNumberSpinner.showDropDown();
                apartmentNumberSpinner.setThreshold(0);
                setApartmentNumberitemClick(apartments);
            }
        }

    }

    /**
     * Linear search by exact string equality, returning null when nothing matches.
     */
    private Apartment findApartmentByNumber(String number) {
        for (Apartment apartment : apartments) {
            if (apartment.getApartmentNumber().equals(number))
                return apartment;
        }
        return null;
    }

    private void setApartmentNumberListView(ArrayList<String> apartments) {
        apartmentNumberSpinner.setAdapter(apartments);
    }

    private void setStreetsItemClick() {

    }

    private void setBuildingsItemClick() {

    }

    private void setEnteranceItemClick() {

    }

    private void setApartmentNumberitemClick(final ArrayList<Apartment> apartments) {

    }

    /**
     * Fills the current-address text from the stored user: the street label, the address, then
     * each phone on its own line with no trailing newline. Two phones give "label
     * address\np1\np2". The UI stage then follows the first empty committed string.
     */
    private void initFields() {
        isFirstTime = true;

        User user = UserData.getInstance().getUser();
        if (user.getAddress() != null) {
            String userInfo = getString(R.string.street) + " " + user.getAddress().toString() + "\n";
            for (int i = 0, last = user.getPhones().size(); i < last; i++) {
                userInfo += user.getPhones().get(i).toString();
                if (i < last - 1) // not the last phone
                    userInfo += "\n";
            }
            currentAddressTextView.setText(userInfo);
        }
        if (cityName.isEmpty())
            nothingChosen();
        else if (street.isEmpty())
            cityChosen();
        else if (building.isEmpty())
            streetChosen();
        else if (apartment.isEmpty())
            entrancesChosen();
        else
            apartmentNumberChoosen();

        // Entrance is not part of the chain above. So a building with no entrances but a committed
        // apartment reaches apartmentNumberChoosen, and then has its entrance field disabled here.
        if (entrance.isEmpty())
            disableView(entranceSpinner, true);


        // Each enableView call above takes focus. This line moves focus to the Continue button
        // instead.
        continueButton.requestFocus();
    }

    public void addTextWatchers() {

    }

    private void findViews(View view) {
        newAddressTitle = (TextView) view.findViewById(R.id.new_address_textview);
        currentAddressTitle = (TextView) view.findViewById(R.id.current_address_textview);
        contactTextView = (TextView) view.findViewById(R.id.contact_textview);
        contactTextView.setOnClickListener(this);
        continueButton = (TextView) view.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(this);
        currentAddressTextView = (TextView) view.findViewById(R.id.user_current_details);

        citySpinner = (MovingSearchView) view.findViewById(R.id.city_spinner);

        streetSpinner = (MovingSearchView) view.findViewById(R.id.street_spinner);

        buildingSpinner = (MovingSearchView) view.findViewById(R.id.building_number_spinner);

        entranceSpinner = (MovingSearchView) view.findViewById(R.id.entrance_number_spinner);

        apartmentNumberSpinner = (MovingSearchView) view.findViewById(R.id.apartment_number_spinner);
    }

    /**
     * Returns the stored instance, along with its committed strings and lists, unless none exists
     * or a fresh one is requested.
     */
    public static MovingAddressFragment newInstance(boolean newInstance) {
        if (instance == null || newInstance) {
            instance = new MovingAddressFragment();
        }
        return instance;
    }

    @Override
    public void onClick(View v) {
        // Continue detaches the listener of each of the five search views, then asks the parent
        // for a price. The answer comes back through pricePopUp.
        switch (v.getId()) {
            case R.id.continue_button:
                // after writing all address details the user should click here
                citySpinner.removeListener();
                streetSpinner.removeListener();
                buildingSpinner.removeListener();
                apartmentNumberSpinner.removeListener();
                entranceSpinner.removeListener();
                callPricePopUp();
                break;
            case R.id.contact_textview:
                AnalyticsInteractor.sendToAnalytics("Moving", "Clicked", "Need help", -1L);
                ((MainActivity) getActivity()).goToContactUsFragment("3");
                break;
        }
    }

    private void callPricePopUp() {
        movingFragment.callPricePopup();
    }

    /**
     * The dialog cannot be dismissed from outside its buttons. Confirm continues to the dates
     * screen, and cancel returns to the lobby.
     */
    private void showPaymentDialog(String desc) {
        Strings strings = Strings.getInstance();
        String approveMessage = strings.getString("MovingPopUp_ExtraPayment_ConfirmBTN");
        String adviceMessage = strings.getString("MovingPopUp_ExtraPayment_TopTitle");
        String backMessage = strings.getString("MovingPopUp_ExtraPayment_unConfirmBTN");
        final WarningDialog dialog = new WarningDialog(getContext(), desc);
        dialog.setTitleText(adviceMessage);
        dialog.setConfirmButtonText(approveMessage);
        dialog.setCancelButtonText(backMessage);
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

    /**
     * Dates are refreshed only if a selection changed in this view. Switching to the parent's mode
     * 3 happens in both cases.
     */
    private void goToDateScreen() {
        if (isChanged) {
            movingFragment.refreshDatesFragment();
        }
        ((MovingFragment) getParentFragment()).switchMode(3);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // validates the typed value when the keyboard's next/done action is pressed
        String text = v.getText().toString();
        ((AutoCompleteTextView) v).dismissDropDown();
        // NEXT uses isContains, so partial text counts as valid. For example, "ai" is committed as
        // cityName if any city contains it. The building field instead needs an exact numeric
        // match.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {

            switch (v.getId()) {
                case R.id.apartment_number_spinner:
                    // For the apartment field, NEXT only enables Continue and builds no address.
                    if (isContains(apartmentsNumber, text)) {
                        enableView(continueButton);
                    } else {
                        return v.requestFocus();
                    }
                    break;
                case R.id.city_spinner:
                    if (isContains(cities, text)) {
                        cityName = text;
                        callGetStreets(cityName);
                    } else {
                        return v.requestFocus();
                    }
                    break;
                case R.id.street_spinner:
                    if (isContains(streets, text)) {
                        street = text;
                        callGetBuildings(street);
                    } else {
                        return v.requestFocus();
                    }
                    break;
                case R.id.building_number_spinner:
                    int buildingNumber = 0;
                    try {
                        buildingNumber = Integer.parseInt(text);
                    } catch (NumberFormatException e) {

                    }
                    // Same rule as the building search button: parse the text, then require exact
                    // membership in the list.
                    if (buildings != null && buildings.contains(buildingNumber)) {
                        apartment = "";
                        address = new Address(cityName, street, text, "1");
                        movingFragment.setNewAddress(address);
                        isChanged = true;
                        building = text;
                        callGetEnterance(building);
                    } else {
                        return v.requestFocus();
                    }
                    break;
                case R.id.entrance_number_spinner:
                    if (isContains(enterances, text)) {
                        entrance = text;
                        callApartmentNumber(entrance);
                    } else {
                        return v.requestFocus();
                    }
                    break;
            }
        }
        // Done is only set on the apartment field. It builds the address from the current
        // selections, and the text must match a listed number exactly.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (apartmentsNumber.contains(text)) {
                // apartmentsNumber and apartments are filled together in setApartments, so a
                // number found in the first list has a matching record.
                Apartment chosen = findApartmentByNumber(text);
                address = new Address(cityName, street, building, text);
                address.setAddressId(chosen.getServiceAddressId());
                address.setAreaCode(chosen.getManagementArea());
                movingFragment.setNewAddress(address);
                enableView(continueButton);
            } else {
                return v.requestFocus();
            }
        }
        // Returning false leaves the action unconsumed, so the platform's default IME handling
        // still runs.
        return false;


    }

    /**
     * The same dimming and disabling as disableView, except that the button keeps its label.
     */
    private void disableContinueButton() {
        continueButton.setAlpha((float) 0.5);
        continueButton.setClickable(false);
        continueButton.setEnabled(false);
    }

    /**
     * The cast assumes this listener is only attached to search views. Gaining focus opens the
     * dropdown, except during view setup.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        MovingSearchView searchView = (MovingSearchView) v;
        if (hasFocus && !isFirstTime)
            searchView.showDropDown();
        else
            searchView.dismissDropDown();
    }

    /**
     * The stage methods each enable the fields up to the next one to fill and disable the rest.
     * Since enableView takes focus, the last field enabled keeps it.
     */
    private void nothingChosen() {
        enableView(citySpinner);
        disableView(streetSpinner, true);
        disableView(buildingSpinner, true);
        disableView(entranceSpinner, true);
        disableView(apartmentNumberSpinner, true);
        disableContinueButton();
    }

    private void cityChosen() {
        enableView(citySpinner);
        enableView(streetSpinner);
        disableView(buildingSpinner, true);
        disableView(entranceSpinner, true);
        disableView(apartmentNumberSpinner, true);
        disableContinueButton();
    }

    private void streetChosen() {
        enableView(citySpinner);
        enableView(streetSpinner);
        enableView(buildingSpinner);
        disableView(entranceSpinner, true);
        disableView(apartmentNumberSpinner, true);
        disableContinueButton();
    }

    private void buildingChosen() {
        enableView(citySpinner);
        enableView(streetSpinner);
        enableView(buildingSpinner);
        enableView(entranceSpinner);
        disableView(apartmentNumberSpinner, true);
        disableContinueButton();
    }

    /**
     * Used when a building is committed but no apartment is: every field is enabled, but Continue
     * stays off.
     */
    private void entrancesChosen() {
        enableView(citySpinner);
        enableView(streetSpinner);
        enableView(buildingSpinner);
        enableView(entranceSpinner);
        enableView(apartmentNumberSpinner);
        disableContinueButton();
    }

    private void apartmentNumberChoosen() {
        enableView(citySpinner);
        enableView(streetSpinner);
        enableView(buildingSpinner);
        enableView(entranceSpinner);
        enableView(apartmentNumberSpinner);
        enableView(continueButton);
    }

    /**
     * Callback from the parent with the price answer. It is ignored if the price is not ready or
     * the fragment is detached. A positive price shows the payment dialog; a price of 0.0 goes
     * straight to the dates screen.
     */
    public void pricePopUp(boolean ready, double price, String desc) {
        if (isAdded()) {
            if (ready) {
                if (price > 0) {
                    showPaymentDialog(desc);
                } else {
                    goToDateScreen();
                }
            }
        }

    }

    /**
     * Whenever the user's status changes, the screen returns to the lobby on the UI thread.
     */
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

    /**
     * Resets only the committed strings. Lists, address and isChanged are kept, and the next
     * initFields shows the first stage.
     */
    public void clearFields() {
        cityName = "";
        street = "";
        building = "";
        entrance = "";
        apartment = "";
    }
}
