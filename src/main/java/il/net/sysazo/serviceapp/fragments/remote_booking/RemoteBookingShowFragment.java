/*
 * Shows the detail screen of one remote-booking show inside a parent RemoteBookingMainFragment, in
 * one of two modes: a series (event type "2") with a list of chapters, or a single event with a
 * text description. onCreateView looks up the views, configures the parent, takes the episode from
 * the parent if none is held, and then calls initScreenValues. initScreenValues asks the parent's
 * interactor for a recording, sets the flags, labels and summary icons, and ends in initScreen to
 * fill the body. The fields episode, episodes, recordedEpisode, recordedType and isHasBack carry
 * state across these calls. Tapping a chapter switches the screen to that chapter as an event, and
 * onBackPress rebuilds the series from the parent's episode and the cached chapter list.
 */
package il.net.sysazo.serviceapp.fragments.remote_booking;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.remote_booking_models.Episode;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RecordedEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RemoteBookingChannel;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.AppImageView;
import il.net.sysazo.serviceapp.views.HeaderView;
import il.net.sysazo.serviceapp.views.items.RemoteBookingChapterItemView;
import il.net.sysazo.serviceapp.views.items.RemoteBookingSummaryView;
import il.net.sysazo.serviceapp.views.textviews.AppMediumTextView;

import java.util.ArrayList;

public class RemoteBookingShowFragment extends RemoteBookingFragment  implements View.OnClickListener, RemoteBookingChapterItemView.onChapterClick, HeaderView.onHeaderClick{

    private AppImageView imageView ;
    private RemoteBookingSummaryView summaryView;
    private HeaderView moreInfoView;
    private TextView recordButton;
    private ScrollView mainLayout;
    /**
     * The episode on screen; either the parent's series or event, or a chapter copied in by
     * episodeItemClick.
     */
    private MainEpisode episode;
    /**
     * Set by initScreenValues to whether the parent's interactor returned a recording for the
     * current episode.
     */
    private boolean isRecorded;
    private boolean isSeries;
    /**
     * Cached chapter list, kept so that back navigation and refreshPage can rebuild the series
     * body without a new request.
     */
    private ArrayList<Episode> episodes;
    private RecordedEpisode recordedEpisode;
    /**
     * True while a single chapter is shown in place of its series, so that onBackPress restores
     * the series instead of leaving the screen.
     */
    private boolean isHasBack = false;
    /**
     * The record type of the last recording found. "2" selects the series delete label and the
     * per-chapter delete flag.
     */
    private String recordedType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.remote_booking_series_layout,container,false);
        findViews(view);
        initMainScreen();
        // After clearEpisodes, or on first creation, the episode comes from the parent; otherwise
        // the held episode is shown again.
        if(episode == null ){
            RemoteBookingMainFragment mainFragment = (RemoteBookingMainFragment) getParentFragment();
            episode = mainFragment.getEpisode();
        }
        sendAnalytics(episode);
        initScreenValues(episode);

        return view;
    }

    private void sendAnalytics(MainEpisode episode) {
        String screenName;
        // Event type "2" is reported as a series screen and every other type as an event screen.
        if(episode.getEventType().equals("2")){
            screenName = "RemoteBooking_Series";
        }
        else{
            screenName = "RemoteBooking_Event";
        }
        AnalyticsInteractor.sendScreenName(screenName);
    }

    /**
     * Recomputes every recording-dependent value before drawing, so it can be called again on the
     * same view whenever the episode or its recording changes.
     */
    public void initScreenValues(MainEpisode episode) {
        recordedEpisode = ((RemoteBookingMainFragment)getParentFragment()).getInteractor().isSeriesRecorded(episode);
        isRecorded = recordedEpisode != null;
        isSeries = episode.getEventType().equals("2");
        this.episode = episode;
        if (recordedEpisode != null) {
            recordedType = recordedEpisode.getRecordType();
            // Copies the recording's future-row flag onto the episode, so later code that reads
            // the episode sees the same value.
            episode.setInFutureRow(recordedEpisode.isInFutureRow());
        }
        summaryView.showRecordImage(recordedEpisode != null);
        if (isRecorded && recordedEpisode != null) {
            summaryView.setRecordImage(recordedEpisode.getRecordType().equals("2"));
        }
        // Age rating icons are shown only for events; a series gets its age image later, from
        // initSeriesDetails.
        summaryView.showAgeImage(!isSeries);
        if(!isSeries)
        {
            summaryView.setAgeImage(episode.getParentalLogo());
        }
        setTheString(isSeries,isRecorded);
        initScreen(this.episode);
    }

    /**
     * An event body is drawn only when a description is already held. A series body is drawn only
     * when chapters are cached; otherwise the body stays cleared until initEventDetails(list,
     * success) supplies them.
     */
    public void initScreen(final MainEpisode newEpisode) {
        imageView.setImageUrl(newEpisode.getImageUrl());
        imageView.setErrorImageResId(R.drawable.default_logo);
        moreInfoView.clearBody();
        summaryView.updateFields(newEpisode);
        if (!newEpisode.getEventType().equals("2")){
            if(!newEpisode.getEventDescription().isEmpty()){
                initEventDetails(true,newEpisode.getEventDescription(), newEpisode.getParentalLogo(), newEpisode.getChannelName());
            }
        }
        else
        {
            if (episodes != null){
                initSeriesDetails(episodes);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((RemoteBookingMainFragment) getParentFragment()).setMode(RemoteBookingMainFragment.REMOTE_SCREEN.RemoteBookingShowFragment);
    }

    private void initMainScreen() {
        ((RemoteBookingMainFragment)getParentFragment()).showChannelIcon(false);
        ((RemoteBookingMainFragment)getParentFragment()).showSearchView(true);
        ((RemoteBookingMainFragment) getParentFragment()).closeSearchView();
    }

    private void setTheString(boolean isSeries, boolean isRecorded) {
        Strings strings = Strings.getInstance();
        String title = isSeries ? strings.getString("RemoteBooking_Series_title") : strings.getString("RemoteBooking_Event_title");
        ((MainActivity)getActivity()).setActionBarTitle(title);
        ((MainActivity)getActivity()).showBackButton();
        // A recording on an event also switches the button to a delete label. recordedType then
        // chooses between the series and event wording.
        boolean isDelete = recordedEpisode != null && episode.getEventType().equals("1");
        if (isRecorded || isDelete) {
            String recordlabel = recordedType.equals("2") ? "RemoteBooking_Series_DeleteButton" : "RemoteBooking_Event_DeleteButton";
            recordButton.setText(strings.getString(recordlabel));
        }
        else{
            if(isSeries) {
                recordButton.setText(strings.getString("RemoteBooking_Series_button"));
            }
            else{
                recordButton.setText(strings.getString("RemoteBooking_Event_RecordButton"));
            }
        }
        // The expandable header is titled "chapters" for a series and "description" for an event.
        moreInfoView.setHeaderText(strings.getString(isSeries ? "RemoteBooking_Series_chapters_title" : "RemoteBooking_Event_description_title"));
    }

    private void findViews(View view) {
        imageView = (AppImageView) view.findViewById(R.id.image_view);
        summaryView = (RemoteBookingSummaryView) view.findViewById(R.id.summary_layout);
        moreInfoView = (HeaderView) view.findViewById(R.id.more_info_layout);
        moreInfoView.setOnHeaderClick(this);
        mainLayout = (ScrollView)view.findViewById(R.id.main_layout);
        recordButton = (TextView) view.findViewById(R.id.record_button);
        recordButton.setOnClickListener(this);
    }


    /**
     * Each chapter view is inflated with the header as layout parent but not attached, so it is
     * added only once, by addViewToBody. The body is reopened after every addition.
     */
    private void addChapters(Episode episode, boolean isRecorded, boolean isDelete) {
        RemoteBookingChapterItemView chapterView = (RemoteBookingChapterItemView) LayoutInflater.from(getContext()).inflate(R.layout.remote_booking_chapter_item_layout,moreInfoView,false);
        chapterView.updateFields(episode,isRecorded , isDelete);
        chapterView.setOnItemClickListener(this);
        moreInfoView.addViewToBody(chapterView);
        moreInfoView.openBody();
    }

    /**
     * Stores the fetched details on the current episode and replaces the body with a single text
     * view. When channelName is empty, the name is looked up by zap number. Calls with isSuccess
     * false change nothing.
     */
    public void initEventDetails(boolean isSuccess, String description, String PL, String channelName) {
        if(isSuccess){
            episode.setEventDescription(description);
            episode.setParentalLogo(PL);
            String finalChannelName = channelName.isEmpty() ? findChannelNameByZapNumber(episode.getZapNumber()) : channelName;
            episode.setChannelName(finalChannelName);
            TextView summaryTextView = builtSummaryTextView(description);
            moreInfoView.clearBody();
            moreInfoView.addViewToBody(summaryTextView);
            moreInfoView.openBody();
            summaryView.setAgeImage(PL);
       }
    }

    /**
     * Scans the global channel list for a matching zap number. On a match it also writes the zap
     * number and channel name into the current episode. It returns "" when the instance, the list
     * or a match is missing.
     */
    private String findChannelNameByZapNumber(String zapNumber) {
        GeneralDeclaration general = GeneralDeclaration.getInstance();
        if(general != null){
            if(general.getChannels() != null){
                for(RemoteBookingChannel channel : general.getChannels()){
                    if(channel.getZapNumber().equals(zapNumber)){
                        episode.setZapNumber(zapNumber);
                        episode.setChannelName(channel.getChannelName());
                        return channel.getEventName();
                    }
                }
            }
        }
        return "";
    }

    private RecordedEpisode getRecordedEpisode(MainEpisode episode) {
        RecordedEpisode recordedEpisode = ((RemoteBookingMainFragment)getParentFragment()).getInteractor().getRecordedShow(episode);
        return recordedEpisode;
    }



    /**
     * Series result handler. It does nothing once the fragment is detached. On success, the first
     * chapter's broadcast id and parental logo are copied to the series before the chapters are
     * listed. On failure it leaves the screen through the activity's back handling.
     */
    public void initEventDetails(ArrayList<Episode> newEpisodes, boolean isSuccess) {
        if (isAdded()) {
            if (isSuccess) {
                moreInfoView.clearBody();
                if (newEpisodes != null) {
                    if(newEpisodes.size()>0){
                        episode.setBroadcastId(newEpisodes.get(0).getBroadcastId());
                        episode.setParentalLogo(newEpisodes.get(0).getParentalLogo());
                    }
                }
                initSeriesDetails(newEpisodes);
            }
            else
            {
              MainActivity activity = (MainActivity)getActivity();
              activity.onBackPressed();
           }
       }
    }

    /**
     * Builds a right-aligned description text with a pixel text size taken from a dimension
     * resource and 35 dp of right padding, converted to pixels.
     */
    private TextView builtSummaryTextView(String description){
        TextView summaryTextView = new AppMediumTextView(getActivity());
        summaryTextView.setText(description);
        summaryTextView.setGravity(Gravity.RIGHT);
        summaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.medium_text_size));
        int padding = Utils.dpToPx(35);
        Log.i("check","px= "+padding);
        summaryTextView.setPadding(0,0,padding,0);
        return summaryTextView;
    }

    /**
     * Replaces the chapter list with newEpisodes and caches it. Each chapter's own recorded flag
     * comes from the parent. The delete flag is set on every chapter only when the series itself
     * is recorded with type "2". A null list keeps the current body and cache.
     */
    public void initSeriesDetails(ArrayList<Episode> newEpisodes) {
        summaryView.setAgeImage(episode.getParentalLogo());
        if (newEpisodes != null) {
            moreInfoView.clearBody();
            episodes = newEpisodes;
            for (Episode episode : newEpisodes) {
                boolean record = ((RemoteBookingMainFragment) getParentFragment()).isEpisodeRecorded(episode);
                addChapters(episode, record, isRecorded && recordedType.equals("2"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.record_button:
                // The analytics category follows the event type, and the label is the button's
                // current text, so it records whether the tap was a record or a delete.
                AnalyticsInteractor.sendToAnalytics(episode.getEventType().equals("2")?"Remote Recording Show Page":"Remote Recording Episode Page",episode.getEventName(), recordButton.getText().toString(), -1L);
                // When a recording exists, the recording itself is passed for deletion instead of
                // the episode.
                boolean delete = recordedEpisode!=null;
                ((RemoteBookingMainFragment)getParentFragment()).recordButtonPressed(delete ? recordedEpisode : episode, isSeries, delete);
                break;
        }
    }


    @Override
    public void episodeRecordClick(Episode episode, boolean delete) {
        ((RemoteBookingMainFragment)getParentFragment()).recordButtonPressed(episode,false,delete);
    }

    @Override
    public void onBackPress() {
        if(isHasBack){
            isHasBack = false;
            // Restores the parent's series episode and then rebuilds its chapters from the cache.
            // The order matters because initEventDetails reads the episode field that
            // initScreenValues sets.
            initScreenValues(((RemoteBookingMainFragment) getParentFragment()).getEpisode());
            initEventDetails(episodes,true);
        }
        else
        {
            ((RemoteBookingMainFragment) getParentFragment()).goToPreviousScreen();
        }
    }

    @Override
    public void episodeItemClick(Episode episode, boolean delete) {
        // The chapter inherits channel, zap number and series key from the series on screen and is
        // forced to event type "1", so it is drawn as an event with its description.
        isHasBack = true;
        episode.setChannelName(this.episode.getChannelName());
        episode.setZapNumber(this.episode.getZapNumber());
        episode.setSeriesKey(this.episode.getSeriesKey());
        episode.setEventType("1");
        this.episode = episode;
        initScreenValues(episode);
    }

    @Override
    public void headerClick(View v, boolean isExpand) {
        if(isExpand) {
            // The scroll is posted with a 100 ms delay on the clicked view rather than run at
            // once. It brings the header's top to the top of the scroll view.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    mainLayout.smoothScrollTo(0, moreInfoView.getTop());
                }
            };
            v.postDelayed(r, 100);
        }
    }

    /**
     * Redraws after a recording change. A series with cached chapters relists them; anything else
     * redraws the stored description, which also redoes the channel-name lookup when the name is
     * empty.
     */
    public void refreshPage() {
        initScreenValues(episode);
        if (episode.getEventType().equals("2") && episodes != null) {
            initSeriesDetails(episodes);
        } else {
            initEventDetails(true, episode.getEventDescription(), episode.getParentalLogo(), episode.getChannelName());
        }
    }

    /**
     * Dropping both fields makes the next onCreateView take a fresh episode from the parent and
     * forget cached chapters.
     */
    public void clearEpisodes(){
        episode = null;
        episodes = null;
    }

    public void clearDescription(){
        if(episode!=null){
            episode.setEventDescription("");
        }
    }

    public void setHasBack(boolean isHasBack) {
        this.isHasBack = isHasBack;
    }
}
