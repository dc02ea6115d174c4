/*
 * Shows the remote-booking search results held by the parent fragment's interactor as a vertical
 * list, or a no-result message containing the search key. onCreateView reads the results and
 * passes them to setTheAdapter, and row clicks go to the same interactor. Each onResume reports
 * this screen's mode back to the parent.
 */
package il.net.sysazo.serviceapp.fragments.remote_booking;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.RemoteBookingAdapter;
import il.net.sysazo.serviceapp.enums.ShowType;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.remote_booking_models.Episode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RemoteBookingChannel;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.views.NoResultView;

import java.util.ArrayList;

public class RemoteBookingSearchResultFragment extends RemoteBookingFragment {

    private static final String CHANNELS = "channels";
    private RecyclerView channelRecycler;
    private RemoteBookingAdapter channelsAdapter;
    private ArrayList<Episode> channels;
    private NoResultView noResultView;
    private String noResultStr = "";


    public RemoteBookingSearchResultFragment() {
    }

    /**
     * Packs the channel list into the arguments Bundle as a Serializable under the CHANNELS key.
     */
    public static RemoteBookingSearchResultFragment newInstance(ArrayList<RemoteBookingChannel> channels) {
        RemoteBookingSearchResultFragment fragment = new RemoteBookingSearchResultFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNELS, channels);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.remote_booking_channels_layout, container, false);
        findViews(view);
        setTheStrings();
        ((RemoteBookingMainFragment) getParentFragment()).showChannelIcon(false);
        ((RemoteBookingMainFragment) getParentFragment()).showSearchView(true);
        // isComingFromBack is inherited. It is logged here before being set to true below, so only
        // the first creation of this instance logs "not came from back".
        Log.i("check", isComingFromBack ? " come from back" : "not came from back");
        ArrayList<Episode> episodes = ((RemoteBookingMainFragment) getParentFragment()).getInteractor().getSearchResult();
        // With null results, the views stay as the layout inflated them and no no-result message
        // or analytics event is sent.
        if (episodes != null) {
            setTheAdapter(episodes);
        }
        isComingFromBack = true;
        AnalyticsInteractor.sendScreenName("RemoteBooking_SearchResults");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((RemoteBookingMainFragment) getParentFragment()).setMode(RemoteBookingMainFragment.REMOTE_SCREEN.RemoteBookingSearchResultFragment);
    }


    private void setTheStrings() {
        Strings strings = Strings.getInstance();
        ((MainActivity) getActivity()).setActionBarTitle(strings.getString("RemoteBooking_SearchResults_title"));
        ((MainActivity) getActivity()).showBackButton();
        // Kept as a field because setTheAdapter appends the search key to it only when there are
        // no results.
        noResultStr = strings.getString("RemoteBooking_SearchResults_noResult_message");
    }

    private void findViews(View view) {
        channelRecycler = view.findViewById(R.id.channels_recyclerview);
        noResultView = view.findViewById(R.id.no_result_layout);
    }

    public void setTheAdapter(ArrayList<Episode> channels) {
        // The list must not be null, because size() is called before anything else; onCreateView
        // checks for null before calling.
        if (channels.size() > 0) {
            noResultView.setVisibility(View.GONE);
            channelRecycler.setVisibility(View.VISIBLE);
            this.channels = channels;
            channelsAdapter = new RemoteBookingAdapter(channels, RemoteBookingAdapter.HORIZONTAL, ShowType.SEARCH_RESULT);
            // Row clicks go directly to the parent's interactor, not to this fragment.
            channelsAdapter.setOnClickListener(((RemoteBookingMainFragment) getParentFragment()).getInteractor());
            channelRecycler.setAdapter(channelsAdapter);
            channelRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            // Scrolls back to the top, since a new search replaces the previous result list.
            channelRecycler.scrollToPosition(0);
        } else {
            String searchKey = ((RemoteBookingMainFragment) getParentFragment()).getInteractor().getSearchInteractor().getSearchKey();
            // An empty result sends an analytics error event whose label includes the search key,
            // and the same key is appended after the no-result message.
            AnalyticsInteractor.sendToAnalytics("Remote Recording Search Show",
                    "Error", "No Results " + searchKey, -1L);
            noResultView.setTitle(noResultStr + " " + searchKey);
            noResultView.setVisibility(View.VISIBLE);
            channelRecycler.setVisibility(View.GONE);
        }
    }


}
