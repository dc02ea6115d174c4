/*
 * Shows an already booked technician or delivery visit from a WorkOrder argument and lets the user
 * update or cancel it through the parent TechnicianMainFragment. onCreateView finds the views,
 * then initTheFields reads the work order and fills in the name, address, phones and visit date.
 * After that, setStrings picks the labels by a delivery or technician suffix. That order is
 * required, because setStrings and onClick use the workOrder and technicianMainFragment fields
 * that initTheFields sets. When the order cannot be cancelled, the cancel button is hidden and any
 * click just goes back.
 */
package il.net.sysazo.serviceapp.fragments.technician;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.TechnicianMainFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Phone;
import il.net.sysazo.serviceapp.models.Task;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.WorkOrder;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;

public class TechVisitFragment extends AppFragment implements View.OnClickListener {
    private static final String WORK_ORDER = "workOrder";
    private TextView updateTechVisitButton;
    private TextView cancelTechVisitButton;
    private TextView userNameTextView;
    private TextView userDetailsTextView;
    private TextView dateTextView;
    private WorkOrder workOrder;
    private TechnicianMainFragment technicianMainFragment;
    private TextView visitDateTextview;
    private Strings strings;
    private TextView warningTextView;
    private CountDownTimer counter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tech_visit_layout, container, false);

        findViews(view);

        initTheFields();

        setStrings();

        AnalyticsInteractor.sendScreenName("TechnicianScheduledVisit");

        return view;
    }

    private void setStrings() {
        strings = Strings.getInstance(getActivity());

        warningTextView.setText(strings.getString("technician_visit_details_checklist"));

        // The suffix is "_Delivery" or "_Technician", chosen by the work order, and it is appended
        // to each label key below.
        final String underscore = "_".concat(workOrder.isDelivery() ? "Delivery" : "Technician");

        final String title = strings.getString("TechnicianScheduledVisit_Title" + underscore);

        final String visitDate = strings.getString("TechnicianScheduledVisit_date_Title" + underscore);
        final String updateButton = strings.getString("TechnicianScheduledVisit_update_button" + underscore);
        final String cancelButton = strings.getString("TechnicianScheduledVisit_cancel_button" + underscore);
        final String checkListButton = strings.getString("TechnicianScheduledVisits_checklist" + underscore);

        ((MainActivity) getActivity()).setActionBarTitle(title);

        // A visit that cannot be cancelled loses its cancel button, and the update button is
        // relabelled as a confirmation; onClick then only navigates back.
        if (isCanCancel() == false) {
            cancelTechVisitButton.setVisibility(TextView.GONE);
            updateTechVisitButton.setText(strings.getString("TechnicianScheduledVisits_Confirm"));
        } else {
            updateTechVisitButton.setText(updateButton);
            cancelTechVisitButton.setText(cancelButton);
        }

        visitDateTextview.setText(visitDate);

        warningTextView.setText(checkListButton);
    }

    private boolean isCanCancel() {
        return workOrder.checkForCancelability();
    }

    private void initTheFields() {
        technicianMainFragment = (TechnicianMainFragment) getParentFragment();

        User user = UserData.getInstance().getUser();

        userNameTextView.setText(user.getFullName());

        // The address comes first, followed by one "type: number" line per phone, with newlines
        // only between entries, so two phones give three lines in total.
        String addresstext = technicianMainFragment.getAddress().getAddressText() + "\n";

        int length = user.getPhones().size();

        for (int i = 0; i < length; i++) {
            Phone phone = user.getPhones().get(i);

            addresstext += phone.getType().getName() + ": " + Utils.StringToPhoneNumber(phone.getPhoneNumber());

            if (i < length - 1)
                addresstext += "\n";
        }

        userDetailsTextView.setText(addresstext);


        workOrder = (WorkOrder) getArguments().getSerializable(WORK_ORDER);

        // The first task is marked not cancelable whenever the work order reports that it cannot
        // be cancelled.
        if (workOrder.checkForCancelability() == false)
            workOrder.getTasks().get(0).setCancelable(false);

        Task task = workOrder.getTasks().get(0);

        // The visit date shown is the first task's date, formatted with the current context.
        dateTextView.setText(task.getDate().toString(getContext()));


    }

    private void findViews(View view) {
        updateTechVisitButton = (TextView) view.findViewById(R.id.update_technician_visit_button);
        updateTechVisitButton.setTextColor(getResources().getColor(R.color.dialog_confirm_btn));
        updateTechVisitButton.setOnClickListener(this);

        cancelTechVisitButton = (TextView) view.findViewById(R.id.cancel_technician_visit_button);
        cancelTechVisitButton.setTextColor(getResources().getColor(R.color.dialog_cancel_btn));
        cancelTechVisitButton.setOnClickListener(this);

        userNameTextView = (TextView) view.findViewById(R.id.user_name_textview);
        userDetailsTextView = (TextView) view.findViewById(R.id.user_details_textview);
        dateTextView = (TextView) view.findViewById(R.id.date_textview);
        visitDateTextview = (TextView) view.findViewById(R.id.visit_date_textview);

        warningTextView = (TextView) view.findViewById(R.id.warnings_textview);
    }

    @Override
    public void onClick(View view) {

        // This check comes before the id switch, so while the order cannot be cancelled both
        // buttons just return to the previous screen.
        if (isCanCancel() == false) {
            MainActivity.getInstance().backToPreviousScreen();
            return;
        }

        switch (view.getId()) {
            case R.id.update_technician_visit_button:
                technicianMainFragment.goToTechnicianUpdateFragment(workOrder);
                break;
            case R.id.cancel_technician_visit_button:

                // Cancellation goes through the parent's static dialog helper, which receives this
                // fragment and the work order.
                TechnicianMainFragment.showCancelTechDialog(this,workOrder);

                break;
        }
    }

    /**
     * The work order is stored under WORK_ORDER, which initTheFields reads back from the
     * arguments.
     */
    public static TechVisitFragment newInstance(WorkOrder workOrder) {
        final TechVisitFragment f = new TechVisitFragment();
        final Bundle args = new Bundle();
        args.putSerializable(WORK_ORDER, workOrder);
        f.setArguments(args);
        return f;
    }

    @Override
    public void userStatusChanged() {
        super.userStatusChanged();

        ((MainActivity) getActivity()).backToLobby();
    }
}
