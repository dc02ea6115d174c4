/*
 * Shows the current subscriber's details as collapsible sections for personal data, internet, TV,
 * phone and equipment, filled from the user that UserData holds. onCreateView reads that user,
 * binds the views, hides the internet, TV and phone headers the user lacks, wires the header
 * toggles and fills the fields. Equipment and packages are filled only once the user's flags say
 * they were added; PersonalDetailsMainFragment forwards its addEquipment and addPackages calls
 * here. The user field is shared by most methods and re-read from UserData in
 * userDetailsHasBeenChange. The activity field, set in onAttach, is what addEquipment uses to
 * inflate its rows.
 */
package il.net.sysazo.serviceapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.animations.Animation;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.models.Package;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.AppRelativeLayout;
import il.net.sysazo.serviceapp.views.EquipmentView;
import il.net.sysazo.serviceapp.views.PersonalDetailsView;
import il.net.sysazo.serviceapp.views.TelevisionView;

import java.util.ArrayList;

/**
 * This class shows the personal details.
 */
public class PersonalDetailsFragment extends AppFragment implements View.OnClickListener {

    /**
     * Set by newInstance and cleared in onDetach only while it still points to the detaching
     * fragment.
     */
    private static PersonalDetailsFragment instance;

    PersonalDetailsView personalExpendTextView;
    AppRelativeLayout presonalTitleTextview;

    ImageView personalDetailsButton;

    AppRelativeLayout internetTitleLayout;
    AppRelativeLayout internetExpand;
    TextView internetExpandTextView;
    ImageView internetImage;
    private ProgressBar internetProgressBar;
    ScrollView mainScrollView;

    LinearLayout equipmentExpendTextView;
    private ProgressBar equipmentProgressBar;
    AppRelativeLayout equipmentTitleLayout;
    ImageView equipmentImage;
    private EquipmentView equipmentView;
    private User user;
    private Activity activity;

    TextView phoneExpandtextView;
    AppRelativeLayout phoneExpand;
    private ProgressBar phoneProgressBar;
    AppRelativeLayout phoneTitleLayout;
    ImageView phoneImage;

    TextView editTextView;

    AppRelativeLayout tvTitleLayout;
    ImageView tvButton;
    TelevisionView tvExpentTextView;
    private static final String USER = "user";


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViews must run before showTitles, setItemsOpening and initFields, because all three
        // dereference the view fields; user is read first because showTitles and initFields need
        // it.
        View view = inflater.inflate(R.layout.personal_details_layout, container, false);
        user = UserData.getInstance().getUser();
        findViews(view);
        showTitles();
        setItemsOpening();
        initFields(user);

        AnalyticsInteractor.sendScreenName("PersonalDetails");
        return view;
    }

    /**
     * Shows the title by the relevant data
     */
    private void showTitles() {
        // A header whose flag is false is set to GONE, so it takes no space and its section cannot
        // be opened.
        tvTitleLayout.setVisibility(user.isHasTv() ? View.VISIBLE : View.GONE);
        phoneTitleLayout.setVisibility(user.isHasPhone() ? View.VISIBLE : View.GONE);
        internetTitleLayout.setVisibility(user.isHasInternet() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void userDetailsHasBeenChange() {
        super.userDetailsHasBeenChange();

        // initFields changes views, so the refresh runs on the UI thread; getActivity() is only
        // non-null while the fragment is attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                user = UserData.getInstance().getUser();
                initFields(user);
                }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Screens.SUBSCRIBER_DETAILS);
    }

    /**
     * The personal section is always refreshed, while equipment and packages only when the user
     * flags them as added. Calling it again is harmless for equipment because addEquipment clears
     * its rows before adding them.
     */
    public void initFields(User user) {
        personalExpendTextView.updatesFields(user);
        if (user.isEquipmentAdded()) {
            addEquipment();
        }
        if (user.isPackagesAdded()) {
            addPackages();
        }


    }

    private void findViews(View view) {
        mainScrollView = view.findViewById(R.id.main_scrollview);

        presonalTitleTextview = view.findViewById(R.id.personal_details_title_layout);
        personalExpendTextView = view.findViewById(R.id.presonal_detail_expand_textview);
        personalDetailsButton = view.findViewById(R.id.personal_details_image);

        internetImage = view.findViewById(R.id.internet_image);
        internetTitleLayout = view.findViewById(R.id.internet_layout);
        internetExpand = view.findViewById(R.id.internet_expand_textview);
        internetExpandTextView = view.findViewById(R.id.internet_textview);
        internetProgressBar = view.findViewById(R.id.internet_progressbar);

        tvTitleLayout = view.findViewById(R.id.tv_title_layout);
        tvButton = view.findViewById(R.id.tv_image);
        tvExpentTextView = view.findViewById(R.id.tv_expand_textview);

        phoneExpandtextView = view.findViewById(R.id.phone_expand_textview);
        phoneExpand = view.findViewById(R.id.phone_expand_layout);
        phoneProgressBar = view.findViewById(R.id.phone_progressbar);
        phoneTitleLayout = view.findViewById(R.id.phone_layout);
        phoneImage = view.findViewById(R.id.phone_image);

        equipmentTitleLayout = view.findViewById(R.id.equipment_layout);
        equipmentImage = view.findViewById(R.id.equipment_image);
        equipmentExpendTextView = view.findViewById(R.id.equipment_expand_textview);
        equipmentProgressBar = view.findViewById(R.id.equipment_progressbar);

        editTextView = view.findViewById(R.id.edit_textview);
        // Only the edit link uses this fragment's onClick; each section header gets its own
        // listener in setItemsOpening.
        editTextView.setOnClickListener(this);

    }

    private void setItemsOpening() {

        presonalTitleTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open or closed is read from the section's visibility, not kept in a flag, and
                // the plus or minus icon is set to match. Analytics go out only on expand and use
                // the header's tag, so the tag must be set in the layout or toString throws.
                if (personalExpendTextView.getVisibility() == View.GONE) {
                    Animation.expand(personalExpendTextView);
                    personalDetailsButton.setImageResource(R.drawable.minus);
                    sendAnalytics(presonalTitleTextview.getTag().toString());
                } else {
                    Animation.collapse(personalExpendTextView);
                    personalDetailsButton.setImageResource(R.drawable.plus);
                }
            }
        });
        internetTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (internetExpand.getVisibility() == View.GONE) {
                    Animation.expand(internetExpand);

                    internetImage.setImageResource(R.drawable.minus);

                    sendAnalytics(internetTitleLayout.getTag().toString());

                    // The page scrolls only when Utils.isViewInScreen reports the opened section
                    // is not already visible.
                    if (!Utils.isViewInScreen(internetExpand)) {
                        scrollToView(internetExpand);
                    }

                } else {
                    Animation.collapse(internetExpand);
                    internetImage.setImageResource(R.drawable.plus);
                }
            }
        });

        tvTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvExpentTextView.getVisibility() == View.GONE) {
                    Animation.expand(tvExpentTextView);
                    tvButton.setImageResource(R.drawable.minus);

                    sendAnalytics(tvTitleLayout.getTag().toString());

                    if (!Utils.isViewInScreen(tvExpentTextView)) {
                        scrollToView(tvExpentTextView);
                    }

                } else {
                    Animation.collapse(tvExpentTextView);
                    tvButton.setImageResource(R.drawable.plus);
                }
            }
        });

        phoneTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phoneExpand.getVisibility() == View.GONE) {
                    Animation.expand(phoneExpand);
                    phoneImage.setImageResource(R.drawable.minus);

                    sendAnalytics(phoneTitleLayout.getTag().toString());

                    if (!Utils.isViewInScreen(phoneExpand)) {
                        scrollToView(phoneExpand);
                    }

                } else {
                    Animation.collapse(phoneExpand);
                    phoneImage.setImageResource(R.drawable.plus);
                }
            }
        });

        // Works like the other headers, except that no analytics event is sent and the container
        // is asked for a new layout after it collapses.
        equipmentTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (equipmentExpendTextView.getVisibility() == View.GONE) {
                    Animation.expand(equipmentExpendTextView);
                    equipmentImage.setImageResource(R.drawable.minus);
                    if (!Utils.isViewInScreen(equipmentExpendTextView)) {
                        scrollToView(equipmentExpendTextView);
                    }

                } else {
                    Animation.collapse(equipmentExpendTextView);
                    equipmentImage.setImageResource(R.drawable.plus);
                    equipmentExpendTextView.requestLayout();
                }
            }
        });
    }

    /**
     * The position is read in window coordinates at click time, before the expand animation has
     * run. The scroll itself happens 100 ms later on the scroll view's queue, and it scrolls to
     * that position converted into the scroll view's content offset.
     */
    private void scrollToView(final View view) {
        final int[] location = new int[2];
        view.getLocationInWindow(location);
        int[] scrollLocation = new int[2];
        mainScrollView.getLocationInWindow(scrollLocation);
        location[0] = mainScrollView.getScrollX();
        // The view's window y is turned into a content offset. For example, a view at window y
        // 900, a scroll view top at y 200 and a current scrollY of 300 give 900 - 200 + 300 =
        // 1000. x is kept at the current scrollX, so only vertical scrolling happens.
        location[1] = location[1] - scrollLocation[1] + mainScrollView.getScrollY();

        // The location array is final so the delayed runnable can read the target computed now.
        mainScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int x = location[0];
                int y = location[1];
                mainScrollView.smoothScrollTo(x, y);
            }
        }, 100);
    }

    private void sendAnalytics(String section) {
        // Category and action are fixed; the label is the section tag and the value is -1.
        AnalyticsInteractor.sendToAnalytics("Customer Info", "View Details", section, -1L);
    }

    private void scrollToBottom() {
        mainScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.edit_textview:
                ((PersonalDetailsMainFragment) getParentFragment()).switchTo(PersonalDetailsMainFragment.EDIT);
                AnalyticsInteractor.sendToAnalytics("Customer Info", "Edit Details",
                        UserData.getInstance().getUser().getAccountNumber(), -1L);
                break;
        }
    }

    /**
     * Each call replaces the static instance with a new fragment.
     */
    public static PersonalDetailsFragment newInstance() {
        instance = new PersonalDetailsFragment();
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for addEquipment to get a LayoutInflater from; it is null after onDetach, so
        // addEquipment needs the fragment attached.
        this.activity = activity;
    }

    public void addEquipment() {
        // Reads from the user field cached in this fragment, whereas addPackages reads the user
        // fresh from UserData.
        ArrayList<Equipment> equipments = user.getEquipments();
        // With no equipment the whole equipment header is hidden and the method returns before
        // touching the progress bar or rows.
        if (equipments.size() == 0) {
            equipmentTitleLayout.setVisibility(View.GONE);
            return;
        }
        equipmentProgressBar.setVisibility(View.GONE);
        equipmentTitleLayout.setVisibility(View.VISIBLE);
        // Old rows are removed first, so a repeated call rebuilds the list rather than appending.
        // For example, three items always give three rows, however many times this runs.
        equipmentExpendTextView.removeAllViews();
        for (Equipment equipment : equipments) {
            LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with attachToRoot false so the parent only supplies layout params, then
            // added by hand; the equipmentView field ends up holding the last row.
            equipmentView = (EquipmentView) inflator.inflate(R.layout.equipment_layout, equipmentExpendTextView, false);
            equipmentView.updateFields(equipment);
            equipmentExpendTextView.addView(equipmentView);
        }
    }

    public void addPackages() {
        // Packages are sorted by category. TV packages are gathered into one list, while phone and
        // internet show a single title each.
        ArrayList<Package> packages = UserData.getInstance().getUser().getPackages();
        ArrayList<Package> tvPackages = new ArrayList<>();
        for (Package pack : packages) {

            // Category "1" is TV, "2" is phone, "3" is internet
            switch (pack.getCategory()) {
                case "1":
                    tvPackages.add(pack);
                    break;
                // Each matching package overwrites the title, so with two phone packages the later
                // one is shown. With no phone package its progress bar stays visible and the text
                // is left as it was.
                case "2":
                    phoneProgressBar.setVisibility(View.GONE);
                    phoneExpandtextView.setVisibility(View.VISIBLE);
                    phoneExpandtextView.setText(pack.getTitle().trim());
                    break;
                case "3":
                    internetProgressBar.setVisibility(View.GONE);
                    internetExpandTextView.setVisibility(View.VISIBLE);
                    internetExpandTextView.setText(pack.getTitle().trim());
                    break;
            }
        }
        // The TV view is updated only when at least one TV package exists, and it gets all of them
        // at once.
        if (tvPackages.size() > 0) {
            tvExpentTextView.updateFields(tvPackages);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        // A later newInstance may have replaced the static reference; it is cleared only if it
        // still refers to this fragment.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Called in case the user primary number has been changed
     */
    public void primaryChanged() {
        // Uses the user object cached in this fragment, not one re-read from UserData.
        personalExpendTextView.setPrimary(user.getPrimaryPhone());
    }
}
