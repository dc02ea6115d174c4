/*
 * Shows a summary of a pending move, with Confirm and Cancel buttons and a countdown. The summary
 * holds the current address and phone, the new address with the phone and any equipment, and the
 * move date. The move comes from the arguments set by newInstance, the equipment list and back
 * navigation from the parent MovingMainFragment, and the user from UserData. The countdown
 * deadline is fixed thirty minutes after onCreateView runs; onResume starts a CountDownTimer for
 * the time still left, and onPause cancels it. Confirm passes the move to the MovingWs built in
 * initFields.
 */
package il.net.sysazo.serviceapp.fragments.moving;

import android.graphics.Color;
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
import il.net.sysazo.serviceapp.fragments.main_fragments.MovingMainFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.models.Moving;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.WorkOrder;
import il.net.sysazo.serviceapp.network.MovingWs;
import il.net.sysazo.serviceapp.popups.TechCancelVisitDialog;
import il.net.sysazo.serviceapp.strings.Strings;

import java.util.ArrayList;
import java.util.Calendar;

public class MovingConfirmFragment extends AppFragment implements View.OnClickListener, TechCancelVisitDialog.onDialogButtons {

    private static final String MOVING = "moving";
    private TextView newAddressTextView;
    private TextView oldAddressTextView;
    private TextView movingDateTextView;
    private TextView timeLeftTextView;
    private TextView confirmButton;
    private TextView cancelButton;
    private Moving moving;
    private MovingMainFragment movingMainFragment;
    private CountDownTimer timer;
    /**
     * Deadline in epoch milliseconds, set once per created view in initFields and read by every
     * setTheTimer call.
     */
    private long savingTime;
    private Strings strings = Strings.getInstance(getActivity());
    private TextView titleTextView;
    private TextView currentAddressTitleTextView;
    private TextView newAddressTitleTextView;
    private TextView movingDateTitleTextView;
    private MovingWs movingWs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moving_confirm_layout, container, false);

        // Views must be found before initFields and setTheStrings write into them.
        findViews(view);
        initFields();
        setTheStrings();
        AnalyticsInteractor.sendScreenName("Moving_Summery");
        return view;
    }

    private void setTheStrings() {
        titleTextView.setText(strings.getString("Moving_Summery_subtitle"));
        currentAddressTitleTextView.setText(strings.getString("Moving_Summery_current_address_title"));
        newAddressTitleTextView.setText(strings.getString("Moving_Summery_new_address_title"));
        movingDateTitleTextView.setText(strings.getString("Moving_Summery_date_title"));
        cancelButton.setText(strings.getString("Moving_Summery_cancel_button"));
        confirmButton.setText(strings.getString("Moving_Summery_confirm_button"));
    }

    private void initFields() {
        // The cast requires the parent to be a MovingMainFragment; this method also needs
        // arguments from newInstance and a user in UserData.
        movingMainFragment = (MovingMainFragment) getParentFragment();
        User user = UserData.getInstance().getUser();
        moving = (Moving) getArguments().getSerializable(MOVING);
        oldAddressTextView.setText(user.getAddress().toString() + "\n" + user.getPrimaryPhone().toString());
        ArrayList<Equipment> equipments = movingMainFragment.getEquipment();
        // Builds a title line, then one description per line with no trailing newline, so two
        // items give "\n<title> A\nB"; the block is appended only when the list is not empty.
        String equipment = "\n" + strings.getString("Moving_Summery_equipment_Title") + " ";
        for (int i = 0; i < equipments.size(); i++) {
            equipment += equipments.get(i).getMarketingDescription();
            if (i < equipments.size() - 1) {
                equipment += "\n";
            }
        }
        newAddressTextView.setText(moving.getAddress().toString() + "\n" + user.getPrimaryPhone().toString() + (equipments.isEmpty() ? "" : equipment));
        movingDateTextView.setText(moving.getDate().toString(getContext()));
        Calendar calendar = Calendar.getInstance();
        savingTime = calendar.getTimeInMillis();
        // The moving is held for thirty minutes
        savingTime += 1800000L;
        // The web-service helper receives this fragment and is created anew each time onCreateView
        // runs.
        movingWs = new MovingWs(this);
    }

    private void findViews(View view) {
        newAddressTextView = view.findViewById(R.id.new_address_textview);
        oldAddressTextView = view.findViewById(R.id.old_address_textview);
        movingDateTextView = view.findViewById(R.id.moving_date_textview);
        timeLeftTextView = view.findViewById(R.id.time_left_textview);
        confirmButton = view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        confirmButton.setTextColor(Color.BLACK);
        cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);

        titleTextView = view.findViewById(R.id.tech_confirm_title);
        currentAddressTitleTextView = view.findViewById(R.id.current_address_title);
        newAddressTitleTextView = view.findViewById(R.id.new_address_title_textview);
        movingDateTitleTextView = view.findViewById(R.id.moving_date_title_textview);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTheTimer();
    }

    private void setTheTimer() {
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        // The remaining time is recomputed from the fixed deadline on each resume, so time spent
        // paused still counts.
        final long timeLeft = savingTime - currentTime;
        timer = new CountDownTimer(timeLeft, 1000L) {
            @Override
            public void onTick(long l) {
                // Splits the remaining milliseconds into whole minutes and seconds and zero-pads
                // both, so 605000 ms gives 10 and 5, shown as "10:05", and 65000 ms gives "01:05".
                int minutes = (int) (l / 60000);
                int seconds = (int) ((l - 60000 * minutes) / 1000);
                String timeLeftString = strings.getString("Moving_Summery_timeLeft");
                timeLeftString += " ";
                String secondString = seconds >= 10 ? "" : "0";
                String minutesString = minutes < 10 ? "0" : "";
                timeLeftString += minutesString + minutes + ":" + (secondString + seconds);
                timeLeftTextView.setText(timeLeftString);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops ticks from writing to the label while the screen is not resumed; the
        // next resume makes a new timer.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The move must be Serializable to travel in the arguments; initFields reads it back under the
     * same key.
     */
    public static MovingConfirmFragment newInstance(Moving moving) {
        MovingConfirmFragment fragment = new MovingConfirmFragment();
        Bundle args = new Bundle();
        args.putSerializable(MOVING, moving);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                // Confirm hands the stored move to the web-service helper; Cancel asks the parent
                // to step back.
                movingWs.setMoving(moving);
                break;
            case R.id.cancel_button:
                movingMainFragment.onBackPress();
                break;
        }
    }

    @Override
    public void confirmButtonClick(WorkOrder workOrder) {
        ((MainActivity) getActivity()).onBackPressed();
    }

    @Override
    public void cancelButtonClick(WorkOrder workOrder) {

    }

    @Override
    public void userStatusChanged() {
        // Posted with runOnUiThread so the return to the lobby runs on the UI thread whichever
        // thread reports the change.
        super.userStatusChanged();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) getActivity()).backToLobby();
            }
        });
    }
}
