/*
 * Turns a list of episodes passed to initData into one Guide per start day. It shows the guides in
 * a vertical list through RemoteBookingGuideAdapter and arms a one-shot timer that fires when the
 * first listed episode ends. When the timer fires, the adapter drops its first show and the timer
 * is armed again from the kept guides. The guides field outlives the view, so a rebuilt view
 * reuses it in initVar, and onResume re-arms the timer that onPause cancelled. The parent fragment
 * must be a RemoteBookingMainFragment, since each step here casts to it.
 */
package il.net.sysazo.serviceapp.fragments.remote_booking;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.RemoteBookingGuideAdapter;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Guide;
import il.net.sysazo.serviceapp.models.remote_booking_models.Episode;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;
import il.net.sysazo.serviceapp.strings.Strings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class RemoteBookingChannelGuideFragment extends RemoteBookingFragment {


    /**
     * Rebuilt on every setTheRecycler call and null until the first one, which is why
     * removeNextShow checks it.
     */
    private RemoteBookingGuideAdapter guideAdapter;
    private LinearLayout noResultLayout;
    private ProgressBar progressBar;

    private RecyclerView mainRecyclerView;
    private String channelImageView;
    /**
     * Last grouped result of initData, null until data first arrives; onResume and initVar both
     * test it before reusing it.
     */
    private ArrayList<Guide> guides;
    private CountDownTimer countDownTimer;

    private Episode nextEpisode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.remote_booking_channels_layout, container, false);

        findViews(view);
        initTheScreen();
        initVar();

        ((RemoteBookingMainFragment) getParentFragment()).showSearchView(true);
        ((RemoteBookingMainFragment) getParentFragment()).showChannelIcon(true);
        ((RemoteBookingMainFragment) getParentFragment()).closeSearchView();

        setTheStrings();

        AnalyticsInteractor.sendScreenName("RemoteBooking_EPG");

        return view;
    }

    /**
     * Loading state: only the spinner shows until setTheRecycler swaps it for the list.
     */
    private void initTheScreen() {
        progressBar.setVisibility(View.VISIBLE);
        mainRecyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((RemoteBookingMainFragment)getParentFragment()).setMode(RemoteBookingMainFragment.REMOTE_SCREEN.RemoteBookingChannelGuideFragment);

        // Re-arms the end-of-episode timer from the kept guides, so time spent paused is accounted
        // for against the current clock.
        if(guides != null)
            setNextEpisode(guides);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The timer is started again in onResume from the kept guides, as well as by a new
        // initData call or the timer's own onFinish.
        if(countDownTimer != null)
        countDownTimer.cancel();

    }

    private void setTheStrings()
    {
        Strings strings = Strings.getInstance();

        ((MainActivity) getActivity()).setActionBarTitle(strings.getString("RemoteBooking_Guide_title"));
        ((MainActivity) getActivity()).showBackButton();
    }

    private void initVar() {

        // A fragment coming back with guides already loaded fills the list at once; otherwise only
        // the layout manager is set, and the list stays hidden until initData delivers data.
        if (guides != null && isComingFromBack) {
            setTheRecycler(guides);
        }
        else {
            mainRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        }

    }

    private void findViews(View view) {
        mainRecyclerView = (RecyclerView) view.findViewById(R.id.channels_recyclerview);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        noResultLayout = (LinearLayout) view.findViewById(R.id.no_result_layout);
    }

    // Groups the sorted episodes into one guide entry per start day.
    public void initData(ArrayList<Episode> episodes)
    {
        ArrayList<Guide> newGuidesList = new ArrayList<>();
        try {
            // Relies on Episode's natural ordering; an IllegalArgumentException from the sort is
            // ignored, and grouping continues on the list as it stands.
            Collections.sort(episodes);
        }
        catch (IllegalArgumentException e){}

        if(episodes.size() > 0) {
            Episode currentEpisode, firstEpisode;
            // The day key is the part of the start time before the first space. For day keys D1,
            // D1, D2 the loop yields two guides, [e0, e1] and [e2]. Only adjacent equal keys share
            // a guide, which is why the sort comes first.
            String startDay = episodes.get(0).getStartTime().split(" ")[0];
            String currentDay;
            ArrayList tempEpisodes = new ArrayList<>();
            for (int i = 0; i < episodes.size(); i++) {
                currentEpisode = episodes.get(i);
                currentDay = currentEpisode.getStartTime().split(" ")[0];
                if (currentDay.equals(startDay)) {
                    tempEpisodes.add(currentEpisode);
                } else {
                    if(tempEpisodes.size() > 0)
                        firstEpisode = (Episode) tempEpisodes.get(0);
                    else
                        firstEpisode = currentEpisode;

                    // The title is the day name, a comma, and the day key with hyphens turned into
                    // dots, so a key x-y reads x.y.
                    newGuidesList.add(new Guide(tempEpisodes, firstEpisode.getDay() + ", " + firstEpisode.getStartTime().split(" ")[0].replace("-", ".")));
                    tempEpisodes = new ArrayList<>();
                    tempEpisodes.add(currentEpisode);
                    startDay = currentDay;
                }
            }
            // Closes the last day, which the loop never flushes because no later day change
            // follows it.
            if (tempEpisodes.size() > 0) {
                newGuidesList.add(new Guide(tempEpisodes, ((Episode) tempEpisodes.get(0)).getDay() + ", " + ((Episode) tempEpisodes.get(0)).getStartTime().split(" ")[0].replace("-", ".")));
            }

            guides = newGuidesList;

            setTheRecycler(newGuidesList);

            setNextEpisode(newGuidesList);
        }
        else {
            // An empty episode list leaves the screen instead of showing an empty guide.
            getActivity().onBackPressed();
        }
    }

    public void setNextEpisode(ArrayList<Guide> guides){
        // Does nothing when there are no guides or the first day has no shows, so a timer armed by
        // an earlier call keeps running.
        if(null != guides && guides.size() > 0 && guides.get(0).getShows().size() > 0){
            nextEpisode = guides.get(0).getShows().get(0);
            Episode episode = guides.get(0).getShows().get(0);
            setNextEpisodeReminder(episode);
        }
    }

    private void setNextEpisodeReminder(Episode episode){
        // The target is the episode's end time from MainEpisode.getTimeStampAfterSecondsRemoving,
        // compared against the current clock in epoch milliseconds; if it returns now plus 90000,
        // millis is 90000.
        long timeInterval = MainEpisode.getTimeStampAfterSecondsRemoving(episode.getEndTime());
        long millis =  timeInterval - Calendar.getInstance().getTimeInMillis();

        // Cancelled first so that at most one timer is pending for this fragment.
        if(countDownTimer != null)
            countDownTimer.cancel();

        // The interval equals the duration, so onTick has no work and only onFinish matters; a
        // zero or negative millis, meaning the episode has already ended, makes the timer finish
        // at once.
        countDownTimer = new CountDownTimer(millis, millis) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // Skipped once the fragment is detached, leaving the list as it is.
                if(isAdded()) {
                    removeNextShow();
                    setNextEpisode(guides);
                }
            }

        }.start();
    }

    public void removeNextShow()
    {
        if (guideAdapter != null)
        guideAdapter.removeNextShow();
    }


    /**
     * Hides the spinner and binds a new adapter over the given guides, wired to the parent's
     * interactor for item actions.
     */
    private void setTheRecycler(ArrayList<Guide> guides) {

        progressBar.setVisibility(View.GONE);
        mainRecyclerView.setVisibility(View.VISIBLE);

        // set the data to the reciycler view.
        guideAdapter = new RemoteBookingGuideAdapter(guides, getActivity());
        guideAdapter.setInteractor(((RemoteBookingMainFragment) getParentFragment()).getInteractor());
        mainRecyclerView.setAdapter(guideAdapter);

        // When isComingFromBack is false, the existing layout manager is kept and the list jumps
        // to its top. The flag is then forced back to true, so only the first call after
        // setComingFromBack(false) takes this branch.
        if(isComingFromBack)
            mainRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        else
            mainRecyclerView.scrollToPosition(0);

        isComingFromBack = true;
    }

}
