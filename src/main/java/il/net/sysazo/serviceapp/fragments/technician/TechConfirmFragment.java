/*
 * Shows a booking summary for a technician visit or delivery, chosen by the parent
 * TechnicianMainFragment, with a countdown while the slot is held. newInstance puts the chosen
 * Date in the arguments. onCreateView fills user details, the date and the texts, then creates the
 * web-service helper. initFields must run first, because it sets techMainFragment, which the later
 * steps read. The 30-minute deadline is fixed once per view creation: onResume starts a timer for
 * the time left and onPause cancels it. Confirm dispatches on the parent's mode; cancel and timer
 * expiry both call the parent's onBackPress.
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
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.TechnicianWs;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.Calendar;

public class TechConfirmFragment extends AppFragment implements View.OnClickListener
{
    private static final String DATE = "date";

    private TextView timeLeftTextView, confirmButton, cancelButton;
    private TextView userNameTextView, dateTextView, dateTitleTextView;
    private TextView userDetailsTextView, techConfirmTitleTextView;

    private Strings strings = Strings.getInstance(getContext());
    private CountDownTimer timer;
    private long savingTime;

    private TechnicianMainFragment techMainFragment;
    private TechnicianWs technicianWs;
    private boolean isDelivery = false;

    /**
     * The Date travels as a Serializable argument, so it is restored with the fragment; initFields
     * reads it back by the same key.
     */
    public static TechConfirmFragment newInstance(Date date)
    {
        TechConfirmFragment techConfirmFragment = new TechConfirmFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATE, date);
        techConfirmFragment.setArguments(args);

        return techConfirmFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.tech_confirm_layout, container, false);
        findViews(view);
        initFields();
        setTheStrings();
        technicianWs = new TechnicianWs(techMainFragment);
        AnalyticsInteractor.sendScreenName(techMainFragment.isDelivery() ? "DeiliveryBooking_Summery" :"TechnicianBookingSummery");
        return view;
    }

    private void setTheStrings()
    {
        Strings strings = Strings.getInstance(getActivity());
        // The suffix picks delivery or technician variants of the same keys, e.g.
        // "BookingSummery_Subtitle_Delivery".
        String deliveryString = "_"+(techMainFragment.isDelivery() ? "Delivery" :"Technician");

        techConfirmTitleTextView.setText(strings.getString("BookingSummery_Subtitle"+deliveryString));
        dateTitleTextView.setText(strings.getString("BookingSummery_date_Title"));
        timeLeftTextView.setText(strings.getString("BookingPopUp_Confirmation_Title"));
        confirmButton.setText(strings.getString("BookingSummery_confirm_button"+deliveryString));
        cancelButton.setText(strings.getString("BookingSummery_cancel_button"));
    }

    private void initFields()
    {
        techMainFragment = (TechnicianMainFragment) getParentFragment();

        User user = UserData.getInstance().getUser();

        userNameTextView.setText(user.getFullName());
        String address = getUserDetails(user);
        userDetailsTextView.setText(address);
        // The booking is held for 30 minutes
        savingTime = Calendar.getInstance().getTimeInMillis() + 1800000L;

        Date date = (Date)getArguments().getSerializable(DATE);
        dateTextView.setText(date.toString(getActivity()));
    }

    private void findViews(View view)
    {
        userDetailsTextView = (TextView) view.findViewById(R.id.user_details_textview);
        userNameTextView = (TextView)view.findViewById(R.id.user_name_textview);
        timeLeftTextView = (TextView)view.findViewById(R.id.time_left_textview);

        confirmButton = (TextView)view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);

        cancelButton = (TextView)view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);

        techConfirmTitleTextView = (TextView) view.findViewById(R.id.tech_confirm_title);

        dateTextView = (TextView) view.findViewById(R.id.date_textview);
        dateTitleTextView = (TextView) view.findViewById(R.id.date_title_textview);
    }

    /**
     * Builds the address line followed by each formatted phone, one per line, with no newline
     * after the last phone. For example, two phones give "address\np1\np2", and no phones give
     * "address\n".
     */
    private String getUserDetails(User user)
    {
        String address = techMainFragment.getAddress() + "\n";
        int phoneNumbersCount = user.getPhones().size();

        for (int i = 0; i < phoneNumbersCount; i++)
        {
            String phoneNumber = user.getPhones().get(i).getPhoneNumber();
            phoneNumber = Utils.StringToPhoneNumber(phoneNumber);

            address += phoneNumber;

            if(i < phoneNumbersCount - 1)
                address += "\n";
        }

        return address;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        setTheTimer();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if(timer != null)
            timer.cancel();
    }

    private void setTheTimer()
    {
        // Time left until the fixed deadline. After a resume, the countdown continues from the
        // remaining time rather than restarting at 30 minutes. If the deadline has already passed,
        // the value is zero or negative and CountDownTimer calls onFinish at once.
        long miliseconds = savingTime - Calendar.getInstance().getTimeInMillis();

        // Creating a timer to countdown the time every second
        timer = new CountDownTimer(miliseconds, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // Splits the remaining time into mm:ss with zero padding. For example, 125000 ms
                // gives 2 minutes, 125000 - 120000 = 5000 ms gives 5 seconds, shown as "02:05".
                int minutes = (int) (millisUntilFinished / (1000 * 60));
                int seconds = (int) ((millisUntilFinished - (1000 * 60 * minutes)) / 1000);

                String time = getString(R.string.time_left) + " " + (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
                timeLeftTextView.setText(time);
            }

            @Override
            public void onFinish()
            {
                // Expiry leaves the screen the same way as the cancel button.
                techMainFragment.onBackPress();
            }
        }.start();
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
            case R.id.cancel_button:
                techMainFragment.onBackPress();
                break;

            case R.id.confirm_button:
                // UPDATE picks the delivery or technician update from the parent's delivery flag.
                // SCHEDULE and DELIVERY create a new booking. Any other mode leaves the tap
                // without effect.
                switch (techMainFragment.getMode())
                {
                    case UPDATE:
                        if(techMainFragment.isDelivery())
                            techMainFragment.updateDelivery();
                        else
                            techMainFragment.updateTechnicitian();
                        break;

                    case SCHEDULE:
                        techMainFragment.setTechnician();
                        break;

                    case DELIVERY:
                        techMainFragment.setDelivery();
                        break;
                }
                break;
        }
    }

    @Override
    public void userStatusChanged()
    {
        super.userStatusChanged();
        ((MainActivity)getActivity()).backToLobby();
    }
}
