/*
 * Full-screen advertisement screen. newInstance stores an id and a byte array in the arguments
 * Bundle. onCreateView loads the current Advertise from GeneralDeclaration, shows its image
 * through AppController's image loader and reports a "Promotion" screen view. onResume hides the
 * action bar and starts a one-shot timer, and when it fires the timer triggers the skip button to
 * return to the lobby. onPause restores the action bar, checks the user connection and cancels the
 * timer. Tapping the image logs the click and navigates to the advertisement's URL.
 */
package il.net.sysazo.serviceapp.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.constants.Constants;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Advertise;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.views.AppImageView;

/**
 * CommercialFragment responsible to show the advertising image,
 * and when click on the image should result to open the relevant screen
 */
public class CommercialFragment extends AppFragment implements View.OnClickListener {

    private ImageButton skipButton;
    /**
     * Bundle keys used by newInstance; the byte array is stored under the key "url".
     */
    private static String ID = "id";
    private static String BYTES = "url";
    private CountDownTimer countDownTimer;
    private AppImageView commercialImageView;
    private Strings strings;
    private Advertise advertise;

    public static CommercialFragment newInstance(byte[] url, String id) {

        CommercialFragment myFragment = new CommercialFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putByteArray(BYTES, url);

        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // COMMERCIAL has no case in setTitle, so the title is unchanged; the action bar is hidden
        // on the next line anyway.
        setTitle(Screens.COMMERCIAL);
        ((MainActivity) getActivity()).hideActionBar();
        setTheTimer();
    }

    @Override
    public void onBackPress() {
        ((MainActivity) getActivity()).backToLobby();
    }

    private void setTheTimer() {
        // Using the full duration as the tick interval makes this a single delay, and onTick does
        // nothing.
        countDownTimer = new CountDownTimer(Constants.ADVERTISE_TIME, Constants.ADVERTISE_TIME) {

            public void onTick(long millisUntilFinished) { }
            public void onFinish() {
                // The timer can fire after the fragment is detached, so it acts only while
                // attached. performClick sends the timeout through the same skip handler as a
                // manual tap.
                if (isAdded()) {
                    skipButton.performClick();
                }
            }
        }.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).showActionBar();
        ((MainActivity) getActivity()).checkUserConnect();
        // Each onResume starts a new timer, so cancelling here stops timers from stacking and
        // stops a paused ad from jumping to the lobby later.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViews must run first, because the later setup steps use the view fields it fills.
        View layout = inflater.inflate(R.layout.commercial_layout, container, false);
        findViews(layout);
        setTheStrings();
        setTheBackground();
        setTheSkipButton();
        setTheLink();
        sendAnalytics();
        return layout;
    }

    private void sendAnalytics() {
        AnalyticsInteractor.sendScreenName("Promotion");
    }

    private void setTheStrings() {
        strings = Strings.getInstance(getActivity());
    }

    private void setTheSkipButton() {

        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).backToLobby();
            }

        });
    }

    private void setTheBackground() {
        // The advertise field is also read by onClick, so a click on the image depends on this
        // having run during onCreateView.
        advertise = GeneralDeclaration.getInstance().getAdvertisingUrl();
        String adsUrl = advertise.getImage();
        commercialImageView.setImageUrl(adsUrl, AppController.getInstance().getImageLoader());
    }

    private void setTheLink() {
    }

    private void findViews(View view) {

        commercialImageView = (AppImageView) view.findViewById(R.id.commercial_imageview);
        commercialImageView.setOnClickListener(this);
        skipButton = (ImageButton) view.findViewById(R.id.skip_button);
    }

    @Override
    public void onClick(View v) {
        // The advertisement's URL is both the analytics label and the navigation target.
        AnalyticsInteractor.sendToAnalytics("First Screen", "Clicked", advertise.getUrl(), -1L);
        ((MainActivity) getActivity()).navigateToScreen(advertise.getUrl());
    }
}
