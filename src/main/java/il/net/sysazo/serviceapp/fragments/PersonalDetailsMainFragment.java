/*
 * Hosts PersonalDetailsFragment and an edit fragment in one container and switches between display
 * and edit modes. newInstance puts the starting mode in the arguments. onCreateView binds views,
 * creates the children, places the display fragment, applies the mode, starts UserWs requests for
 * equipment and packages not yet loaded, and sets the header texts. The mode field decides what
 * back press does and whether the option menu is registered on resume. addEquipment, addPackages,
 * updateUserDetails and primaryChanged pass the work on to the display fragment.
 */
package il.net.sysazo.serviceapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.models.OptionMenu;
import il.net.sysazo.serviceapp.models.Package;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.OptionsMenuLoader;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;

public class PersonalDetailsMainFragment extends AppFragment implements View.OnClickListener {

    public static final int DISPLAY = 0;
    public static final int EDIT = 1;
    private static PersonalDetailsMainFragment instance;
    private static final String MODE = "mode";
    /**
     * Overwritten by every newInstance call, together with instance.
     */
    private static Bundle bundle;

    private PersonalDetailsEditFragment detailsEditFragment;
    private PersonalDetailsFragment personalDetailsFragment;
    private FragmentManager manager;
    private LinearLayout containerLayout;
    private User user;

    private int mode;
    private View view;
    private TextView idTextView, subTitleTextView;
    private TextView customerNameTextView, customerTitleTextView;
    private ImageButton optionMenuButton;
    UserWs userWs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.personal_details_main_layout, container, false);

        userWs = new UserWs(getActivity());
        userWs.setIsToShowLoader(false);

        findViews(view);
        initVars();
        // The arguments come from newInstance; a fragment made any other way has none, and this
        // line throws.
        mode = getArguments().getInt(MODE);
        // The display fragment is added first so that switchTo can hide or show it in later
        // transactions.
        manager.beginTransaction().replace(R.id.personal_container, personalDetailsFragment).commit();
        switchTo(mode);
        getData();
        setTheStrings();

        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        setTitle(Screens.SUBSCRIBER_DETAILS);
        if (mode == DISPLAY)
            registerForOptionMenuClick();
    }

    private void setTheStrings() {
        User user = UserData.getInstance().getUser();
        Strings strings = Strings.getInstance(getContext());
        subTitleTextView.setText(strings.getString("PersonalDetails_Subtile"));
        customerNameTextView.setText(strings.getString("PersonalDetails_PersonalDetails_CustomerNumber") + " " + user.getAccountNumber());
    }

    private void getData() {
        // Equipment is requested only when not yet added. The second request is sent only when the
        // user has equipment and packages are still missing. These calls only start requests; the
        // account number is shown at once.
        if (!user.isEquipmentAdded()) {
            userWs.getEquipment(user.getAccountNumber());
        }
        if (user.isHasEquipment() && !user.isPackagesAdded()) {
            userWs.getEquipmentData(user.getAccountNumber());
        }

        idTextView.setText(user.getAccountNumber());
    }

    private void findViews(View view) {
        idTextView = (TextView) view.findViewById(R.id.id_textview);
        subTitleTextView = (TextView) view.findViewById(R.id.subtitle_textview);
        customerNameTextView = (TextView) view.findViewById(R.id.customer_title_textview);
        optionMenuButton = (ImageButton) view.findViewById(R.id.option_menu_button);
        optionMenuButton.setOnClickListener(this);
    }

    private void initVars() {
        manager = getChildFragmentManager();
        user = UserData.getInstance().getUser();
        // On the first view the display fragment is created; if it already exists, it is refreshed
        // with the current user instead. The edit fragment is always created new.
        if (personalDetailsFragment == null) {
            personalDetailsFragment = PersonalDetailsFragment.newInstance();
        } else
            personalDetailsFragment.initFields(user);

        detailsEditFragment = PersonalDetailsEditFragment.newInstance();
        containerLayout = (LinearLayout) view.findViewById(R.id.personal_container);
    }

    /**
     * Switches between the 2 fragments according to the input.
     *
     * @param id EDIT DISPLAY
     */
    public void switchTo(int id) {
        if (id == DISPLAY) {
            mode = DISPLAY;
            registerForOptionMenuClick();
            // Display mode hides the edit fragment, shows the display fragment and records the
            // change on the back stack as "display".
            manager.beginTransaction().hide(detailsEditFragment).show(personalDetailsFragment).addToBackStack("display").commit();
        } else {
            mode = EDIT;
            // The hide and the add are separate transactions. Every switch to EDIT first pops the
            // earlier "edit" entries, removing the previous edit fragment, then adds a new one.
            if (!manager.isStateSaved())
                manager.popBackStack("edit", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // commitAllowingStateLoss lets these commits go through even after the state is saved,
            // when a plain commit would throw.
            getChildFragmentManager().beginTransaction().hide(personalDetailsFragment).commitAllowingStateLoss();
            detailsEditFragment = PersonalDetailsEditFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.personal_container, detailsEditFragment).addToBackStack("edit").commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPress() {
        Utils.closeKeyboard(subTitleTextView);
        // In edit mode back press does not leave the screen; it asks the edit fragment to show its
        // exit dialog, if there is one.
        if (mode == DISPLAY) {
            super.onBackPress();
        } else
            if(detailsEditFragment!=null)
              detailsEditFragment.showExitDialog();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.option_menu_button:

                AnalyticsInteractor.sendScreenName("PersonalDetailsEdit_OptionsMenu");

                GeneralDeclaration generalDeclaration = GeneralDeclaration.getInstance();
                // Menu 1 is shown at x 0 and at the y of the pressed button.
                OptionMenu optionMenu = generalDeclaration.getOptionMenuById(1);
                OptionsMenuLoader.showPopupMenu(0, Utils.getViewY(view), optionMenu, getParentFragment());
                break;

        }
    }

    @Override
    public void optionMenuClick() {
        // Same menu as the button, but placed at 0, 0.
        OptionsMenuLoader.showPopupMenu(0, 0, GeneralDeclaration.getInstance().getOptionMenuById(1), getParentFragment());
    }

    public void addEquipment(ArrayList<Equipment> equipments) {
        // The list argument is not used; the display fragment reads equipment from its own user.
        personalDetailsFragment.addEquipment();
    }

    public void addPackages(ArrayList<Package> pakages) {
        // The container is made visible before the packages are filled in.
        containerLayout.setVisibility(View.VISIBLE);
        personalDetailsFragment.addPackages();
    }

    public void updateUserDetails() {
        User user = UserData.getInstance().getUser();
        personalDetailsFragment.initFields(user);
        // After the display fields are refreshed, the screen returns to display mode.
        switchTo(DISPLAY);

    }

    public static PersonalDetailsMainFragment newInstance(int id) {
        instance = new PersonalDetailsMainFragment();
        bundle = new Bundle();
        instance.setArguments(bundle);
        // The mode is put into the same Bundle object that was passed to setArguments.
        bundle.putInt(MODE, id);
        return instance;
    }

    public int getMode(){
        return mode;
    }

    public void primaryChanged() {
        personalDetailsFragment.primaryChanged();
    }

    /**
     * Hides the option menu button when the menu has no items.
     */
    public void noItemsInOptionMenu(){
        optionMenuButton.setVisibility(View.GONE);
    }


}
