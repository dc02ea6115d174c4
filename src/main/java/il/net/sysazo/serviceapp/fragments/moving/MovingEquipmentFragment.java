/*
 * Shows the first step of the moving flow: a screen listing the account's packages and equipment,
 * with a continue button and a contact link. The parent MovingFragment pushes server results in
 * through setEquipment, setPackages and enableContinueButton. While no view exists these only
 * store the lists, and setTheFields applies them during onCreateView. newInstance keeps one shared
 * instance in a static field, so pushed data survives a view rebuild unless a fresh instance is
 * requested. Clicks go back up: continue asks the parent to switch to the address step, and the
 * contact link asks the activity to open its contact screen.
 */
package il.net.sysazo.serviceapp.fragments.moving;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.strings.Strings;

import java.util.ArrayList;

public class MovingEquipmentFragment extends AppFragment implements View.OnClickListener {
    private TextView advertisingTextView;
    private TextView continueButton;
    private TextView equipmentTextView;
    private TextView packagesTextView;
    private TextView packagesTitleTextView;
    private TextView serviceTextView;
    private TextView contactUsTextView;

    private LinearLayout mainLayout;
    private LinearLayout progressbarLayout;
    private TextView equipmentTitleTextView;

    /**
     * Last text built from the lists; setTheStrings writes it into freshly inflated views before
     * setTheFields rebuilds it.
     */
    String packagesString = "";
    String equipment = "";

    private ArrayList<Equipment> equipments;

    private ArrayList<il.net.sysazo.serviceapp.models.Package> packages;
    private static MovingEquipmentFragment instance;

    /**
     * Shared string lookup by key, used for every label on this screen.
     */
    private Strings strings = Strings.getInstance(getActivity());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.moving_equipment_layout, container, false);

        // Views must be found before the strings and fields are written into them, and
        // setTheFields runs last so rebuilt list text replaces the cached text.
        findViews(v);
        setTheStrings();
        setTheFields();
        AnalyticsInteractor.sendScreenName("Moving_EquipmentDetails");
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        advertisingTextView = null;
        continueButton = null;
        equipmentTextView = null;
        packagesTextView = null;
        packagesTitleTextView = null;
        serviceTextView = null;
        contactUsTextView = null;
        mainLayout = null;
        progressbarLayout = null;
        equipmentTitleTextView = null;
    }

    private void setTheFields() {
        // Packages arriving is what enables continue; equipment alone leaves the button as the
        // layout defines it.
        if (packages != null) {
            setPackages(packages);
            enableContinueButton();
        }

        if (equipments != null) {
            setEquipment(equipments);
        }
    }

    private void setTheStrings() {
        advertisingTextView.setText(strings.getString("Moving_EquipmentDetails_advertising_text"));
        packagesTitleTextView.setText(strings.getString("Moving_EquipmentDetails_packages_Title"));
        equipmentTitleTextView.setText(strings.getString("Moving_EquipmentDetails_equipments_Title"));
        serviceTextView.setText(strings.getString("Moving_EquipmentDetails_service_text"));
        continueButton.setText(strings.getString("Moving_EquipmentDetails_Button"));
        equipmentTextView.setText(equipment);
        packagesTextView.setText(packagesString);
        // The contact link text is underlined over its full length to mark it as clickable.
        SpannableString s = new SpannableString(strings.getString("Moving_EnterAddress_contact_link"));
        s.setSpan(new UnderlineSpan(), 0, s.length(), 0);
        contactUsTextView.setText(s);
    }

    private void findViews(View v) {
        mainLayout = (LinearLayout) v.findViewById(R.id.main_layout);
        progressbarLayout = (LinearLayout) v.findViewById(R.id.progress_layout);

        equipmentTitleTextView = v.findViewById(R.id.equipment_title_textview);
        serviceTextView = (TextView) v.findViewById(R.id.service_textview);
        packagesTitleTextView = v.findViewById(R.id.packages_title_textview);
        advertisingTextView = (TextView) v.findViewById(R.id.advertising_textview);
        continueButton = (TextView) v.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(this);
        packagesTextView = (TextView) v.findViewById(R.id.packages_textview);
        equipmentTextView = (TextView) v.findViewById(R.id.equipment_textview);
        contactUsTextView = (TextView) v.findViewById(R.id.contact_textview);
        contactUsTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both views register this fragment as their listener in findViews, so only these two ids
        // arrive here.
        switch (v.getId()) {
            case R.id.continue_button:
                ((MovingFragment) getParentFragment()).switchMode(MovingFragment.ADDRESS);
                break;
            case R.id.contact_textview:
                ((MainActivity) getActivity()).goToContactUsFragment("3");
                break;
        }
    }

    public static MovingEquipmentFragment newInstance(boolean b) {
        // Passing true discards the shared instance together with any stored lists; false reuses
        // it, and only the first call creates one.
        if (instance == null || b) {
            instance = new MovingEquipmentFragment();
        }
        return instance;
    }

    /**
     * Without an inflated view the list is only kept and is shown when the view is created. An
     * empty list still hides the progress layout and shows "".
     */
    public void setEquipment(ArrayList<Equipment> equipments) {
        if (progressbarLayout == null) {
            this.equipments = equipments;
            return;
        }
        progressbarLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        this.equipments = equipments;
        equipment = "";
        // Descriptions are joined with newlines and no trailing one, e.g. "A" and "B" give "A\nB".
        for (int i = 0; i < equipments.size(); i++) {
            equipment += equipments.get(i).getMarketingDescription();
            if (i < (equipments.size() - 1)) {
                equipment += "\n";
            }
        }
        equipmentTextView.setText(equipment);
    }

    public void setPackages(ArrayList<il.net.sysazo.serviceapp.models.Package> packages) {
        // The list is stored before the view check so setTheFields can apply it once the view
        // exists.
        this.packages = packages;
        if (packagesTextView == null) {
            return;
        }
        packagesString = "";
        // Titles are joined the same way as equipment descriptions, one per line without a
        // trailing newline.
        for (int i = 0; i < packages.size(); i++) {
            packagesString += packages.get(i).getTitle();
            if (i < (packages.size() - 1)) {
                packagesString += "\n";
            }
        }
        packagesTextView.setText(packagesString);
    }

    public void enableContinueButton() {
        if (continueButton == null) {
            return;
        }
        // Enabled, clickable and full opacity are set together so the button both looks and acts
        // active.
        continueButton.setEnabled(true);
        continueButton.setClickable(true);
        continueButton.setAlpha(1f);
    }

    @Override
    public void userStatusChanged() {
        super.userStatusChanged();
        // backToLobby is posted to the UI thread, so the navigation runs there whichever thread
        // reported the status change.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) getActivity()).backToLobby();
            }
        });

    }
}
