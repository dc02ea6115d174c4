/*
 * Lobby screen with two horizontal lists, favorites and channels, each behind its own spinner
 * until the parent fragment delivers data through setTheFavoriteAdapter or setChannelsAdapter.
 * Every onResume asks the parent to fetch both lists again, so each resume rebuilds both adapters.
 * Item taps in either list go to the parent's interactor. An options menu opens from the button in
 * the layout or from optionMenuClick, and it offers a change-box item only to users with more than
 * one recordable box.
 */
package il.net.sysazo.serviceapp.fragments.remote_booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.RemoteBookingAdapter;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.ShowType;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.OptionMenu;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RemoteBookingChannel;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.OptionsMenuLoader;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;

public class RemoteBookingFavoritesFragment extends RemoteBookingFragment implements
        View.OnClickListener{

    private TextView channelsTitleTextView;
    private TextView favoriteTitleTextView;
    private TextView titleTextView;
    private RecyclerView channelsRecycler;
    private RecyclerView favoritesRecycler;
    private RemoteBookingAdapter channelsAdapter;
    private RemoteBookingAdapter favoriteAdapter;
    /**
     * Set in onCreateView; onResume and createOptionsMenu use it, so both rely on the view having
     * been created first.
     */
    private RemoteBookingMainFragment mainFragment;
    private ImageButton optionMenuButton;
    private ProgressBar channelProgressBar;
    private ProgressBar recommandationProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.remote_booking_favorite, container, false);

        findViews(view);

        mainFragment = (RemoteBookingMainFragment) getParentFragment();

        mainFragment.showChannelIcon(false);
        mainFragment.showSearchView(true);
        setTheStrings();

        AnalyticsInteractor.sendScreenName("RemoteBooking_Lobby");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        registerForOptionMenuClick();
        ((RemoteBookingMainFragment)getParentFragment()).setMode(RemoteBookingMainFragment.REMOTE_SCREEN.RemoteBookingFavoritesFragment);

        // Fetches both lists on each resume, including a return from another screen, not only on
        // first creation.
        mainFragment.getChannels();
        mainFragment.getFavorites();
    }

    private void setTheStrings() {

        Strings strings = Strings.getInstance();

        ((MainActivity) getActivity()).setActionBarTitle(strings.getString("RemoteBooking_Lobby_title"));
        ((MainActivity) getActivity()).showBackButton();

        favoriteTitleTextView.setText(strings.getString("RemoteBooking_Lobby_favorites_title"));

        channelsTitleTextView.setText(strings.getString("RemoteBooking_Lobby_channels_title"));

        titleTextView.setText(strings.getString("RemoteBooking_Lobby_OptionsMenu_title"));
    }

    private void findViews(View view) {
        favoriteTitleTextView = (TextView) view.findViewById(R.id.show_title);
        channelsTitleTextView = (TextView) view.findViewById(R.id.channels_title);
        titleTextView = (TextView) view.findViewById(R.id.subtitle_textview);

        favoritesRecycler = (RecyclerView) view.findViewById(R.id.favorites_recyclerview);
        // Both lists scroll sideways; the favorites manager also turns on smooth scrollbar sizing.
        LinearLayoutManager favoritesLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
        favoritesLayoutManager.setSmoothScrollbarEnabled(true);
        favoritesRecycler.setLayoutManager(favoritesLayoutManager);


        channelsRecycler = (RecyclerView) view.findViewById(R.id.channels_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        channelsRecycler.setLayoutManager(layoutManager);

        channelProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        recommandationProgressBar = (ProgressBar) view.findViewById(R.id.favorites_progressbar);

        optionMenuButton = (ImageButton) view.findViewById(R.id.option_menu_button);
        optionMenuButton.setOnClickListener(this);

        // Start state: spinners visible and lists hidden, until each setter swaps its pair.
        channelProgressBar.setVisibility(View.VISIBLE);
        channelsRecycler.setVisibility(View.GONE);
        recommandationProgressBar.setVisibility(View.VISIBLE);
        favoritesRecycler.setVisibility(View.GONE);
    }

    public void setTheFavoriteAdapter(ArrayList<MainEpisode> mainEpisodesList)
    {
        // If the views or the parent fragment are null when data arrives, the NullPointerException
        // raised inside is caught and the rest of the update is skipped.
        try {
            recommandationProgressBar.setVisibility(View.GONE);
            favoritesRecycler.setVisibility(View.VISIBLE);
            // Clicks on favorites reach the parent's interactor, the same listener the channels
            // list uses.
            favoriteAdapter = new RemoteBookingAdapter(mainEpisodesList, RemoteBookingAdapter.VERTICAL, ShowType.FAVORITE);
            favoriteAdapter.setOnClickListener(((RemoteBookingMainFragment) getParentFragment()).getInteractor());
            favoritesRecycler.setAdapter(favoriteAdapter);

        }catch(NullPointerException e){
        }
    }

    public void enableOptionMenu()
    {
        optionMenuButton.setClickable(true);
    }

    /**
     * Same flow as setTheFavoriteAdapter for the channel row: hide the spinner, show the list,
     * bind a new adapter, and skip the rest on a NullPointerException.
     */
    public void setChannelsAdapter(ArrayList<RemoteBookingChannel> channels){

        try {
            channelProgressBar.setVisibility(View.GONE);
            channelsRecycler.setVisibility(View.VISIBLE);
            channelsAdapter = new RemoteBookingAdapter(channels, ShowType.CHANNEL);
            channelsAdapter.setOnClickListener(((RemoteBookingMainFragment) getParentFragment()).getInteractor());
            channelsRecycler.setAdapter(channelsAdapter);

        }catch(NullPointerException e){

        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id){
            case R.id.option_menu_button:

                // The button's vertical position on screen places the popup next to it;
                // optionMenuClick has no anchor view and passes 0.
                int yInScreen = Utils.getYinScreen(view);
                createOptionsMenu(yInScreen);
                break;
        }
    }

    @Override
    public void optionMenuClick() {
        createOptionsMenu(0);
    }

    private void createOptionsMenu(int y)
    {
        Strings strings = Strings.getInstance();
        OptionMenuItem schedule = new OptionMenuItem(strings.getString("RemoteBooking_Lobby_OptionsMenu_Schecdule_item"), "recordedShows", 1);
        OptionMenuItem changeStb = new OptionMenuItem(strings.getString("RemoteBooking_Lobby_OptionsMenu_ChangeStb_item"), "changeStb", 0);

        ArrayList<OptionMenuItem> optionMenuItems = new ArrayList<>();
        optionMenuItems.add(schedule);
        User user = UserData.getInstance().getUser();
        // Change-box is offered only when the user has at least two recordable boxes; with none,
        // one, or no user at all, the menu holds the schedule item alone.
        if(user != null && user.getRecordableStbs().size() > 1)
            optionMenuItems.add(changeStb);

        OptionMenu optionMenu = new OptionMenu(1, "", optionMenuItems);
        // Shown at x 0 and the given y, with the parent's interactor receiving the chosen item.
        OptionsMenuLoader.showPopupMenu(0, y, optionMenu, getContext(), mainFragment.getInteractor());
    }
}
