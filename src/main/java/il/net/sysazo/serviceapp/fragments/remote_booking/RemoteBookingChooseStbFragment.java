/*
 * Lists the user's recordable set-top boxes in a two-column grid and reacts to a tap on one. A tap
 * reports the box name to analytics, clears the user's recorded episodes, removes this screen from
 * the parent's stack, starts the box login through the parent's interactor and opens the favorites
 * screen, in that order. The parent fragment must be a RemoteBookingMainFragment.
 */
package il.net.sysazo.serviceapp.fragments.remote_booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.StbAdapter;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.decorations.RemoteBookingStbItemDecoration;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.strings.Strings;

import java.util.ArrayList;

public class RemoteBookingChooseStbFragment extends RemoteBookingFragment implements StbAdapter.onStbClick {

    private TextView titleTextView;
    private RecyclerView stbRecycler;
    private StbAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.remote_booking_choose_stb_layout, container, false);

        findViews(view);
        initVars();
        setTheStrings();

        // Reads the boxes from the shared user data each time the view is built, so the grid
        // reflects the current user.
        addStbToUI(UserData.getInstance().getUser().getRecordableStbs());

        ((RemoteBookingMainFragment) getParentFragment()).showChannelIcon(false);
        ((RemoteBookingMainFragment) getParentFragment()).showSearchView(false);

        AnalyticsInteractor.sendScreenName("RemoteBooking_ChooseSTB");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((RemoteBookingMainFragment) getParentFragment()).setMode(RemoteBookingMainFragment.REMOTE_SCREEN.RemoteBookingChooseStbFragment);
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();

        ((MainActivity) getActivity()).setActionBarTitle(strings.getString("RemoteBooking_ChooseSTB_title"));
        ((MainActivity) getActivity()).showBackButton();

        titleTextView.setText(strings.getString("RemoteBooking_ChooseSTB_subtitle"));
    }

    private void findViews(View view) {
        titleTextView = (TextView) view.findViewById(R.id.title_textview);

        stbRecycler = (RecyclerView) view.findViewById(R.id.stb_recycler);
    }

    private void initVars() {
    }

    public void addStbToUI(ArrayList<Equipment> recordableStbs)
    {
        adapter = new StbAdapter(recordableStbs);
        adapter.setOnStbClickListener(this);
        stbRecycler.setAdapter(adapter);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.stb_spacing);
        // The decoration goes on a RecyclerView created with this view, so the spacing from the
        // stb_spacing dimension is added once per view creation.
        stbRecycler.addItemDecoration(new RemoteBookingStbItemDecoration(spacingInPixels));
        stbRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    @Override
    public void stbClicked(Equipment equipment) {
        AnalyticsInteractor.sendToAnalytics("Remote Recording", "Choose box", equipment.getEuipName(), -1L);

        // Drops the recorded episodes held for the user before the new box is logged into.
        UserData.getInstance().getUser().setRecordedEpisodes(null);
        ((RemoteBookingMainFragment) getParentFragment()).removeScreenFromStack(this);
        ((RemoteBookingMainFragment) getParentFragment()).getInteractor().callStbLogin(equipment);
        ((RemoteBookingMainFragment) getParentFragment()).goToFavoriteScreen();
    }
}
