/*
 * Shows the user's cached recorded and scheduled episodes in a swipeable list, with a filter
 * button that narrows the list by parental rating and source box and a trash button that toggles
 * multi-select delete mode. onCreateView finds the views, fills the list from UserData, and then
 * applies the current filter, which rebuilds the adapter. Episodes chosen in delete mode gather in
 * showsToDeleteList until a warning dialog confirms or cancels them. Actual deletion goes through
 * the parent RemoteBookingMainFragment, and onPause also drops swipe-deleted items from the cached
 * user list.
 */
package il.net.sysazo.serviceapp.fragments.remote_booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.MessageItemDecoration;
import il.net.sysazo.serviceapp.adapters.MessageItemTouchHelper;
import il.net.sysazo.serviceapp.adapters.MessageSimpleCallback;
import il.net.sysazo.serviceapp.adapters.RemoteBookingSwipeAdapter;
import il.net.sysazo.serviceapp.adapters.SwipeAdapter;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.interactor.RemoteBookingMainInteractor;
import il.net.sysazo.serviceapp.models.OptionMenu;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.models.Swipeable;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RecordedEpisode;
import il.net.sysazo.serviceapp.popups.OptionMenuDialog;
import il.net.sysazo.serviceapp.popups.RemoteBookingFilterPopup;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.OptionsMenuLoader;
import il.net.sysazo.serviceapp.views.DeleteNavigationBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemoteBookingRecordedShowsFragment extends RemoteBookingFragment implements DeleteNavigationBarView.onButtonClick, SwipeAdapter.onItemClick, RemoteBookingSwipeAdapter.onOptionMenuItemClick, OptionMenuDialog.onOptionMenuClick, RemoteBookingFilterPopup.onConfirmButtonClick {


    private static final String DESCRIPTION = "description";
    private RemoteBookingSwipeAdapter adapter;
    private RecyclerView recyclerView;
    private DeleteNavigationBarView navigationBarView;
    private ArrayList<MainEpisode> showsToDeleteList;
    private TextView noDataTextView;
    private LinearLayout noDataLayout;
    private RemoteBookingFilterPopup filterDialog;
    /**
     * Filter ceiling on episode parental rating; 100 together with an empty stbSrc is treated by
     * isFiltered as "no filter".
     */
    private int parentalId = 100;
    private String stbSrc = "";
    /**
     * Episode whose options menu was opened last, kept so onItemClicked knows which episode the
     * chosen menu entry refers to.
     */
    private RecordedEpisode recordedShow;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messages_layout, container, false);
        // findViews must run first, because the steps below write to noDataTextView, the
        // navigation bar and the RecyclerView.
        findViews(view);
        ((RemoteBookingMainFragment) getParentFragment()).showSearchView(false);
        ((RemoteBookingMainFragment) getParentFragment()).closeSearchView();
        setTheStrings();
        ((RemoteBookingMainFragment) getParentFragment()).setMode(RemoteBookingMainFragment.REMOTE_SCREEN.RemoteBookingRecordedShowsFragment);
        // This fills the list and creates the filter dialog and selection list, then
        // filterEpisodes replaces the adapter with the filtered view using the saved parentalId
        // and stbSrc, so a filter chosen earlier is still in effect.
        addShowsToScreen();
        AnalyticsInteractor.sendScreenName("RemoteBooking_Scheduled");
        filterEpisodes(parentalId, stbSrc);
        return view;
    }


    /**
     * A null list is ignored. An empty list disables both filter and trash buttons, and any other
     * size enables them. initFields runs only from here, so the filter dialog and
     * showsToDeleteList exist only after episodes have been delivered once.
     */
    public void setRecordedShow(ArrayList<RecordedEpisode> recordedEpisodes) {
        if (recordedEpisodes != null) {
            if (recordedEpisodes.size() == 0) {
                navigationBarView.enableRightButton(false);
                navigationBarView.enableLeftButton(false);
            } else {
                navigationBarView.enableRightButton(true);
                navigationBarView.enableLeftButton(true);
            }
            setTheAdapter(recordedEpisodes);
            initFields();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause so that items already swiped away are gone from the shared cache
        // when the screen is rebuilt.
        deletePendingDeleteShows();
    }

    private void deletePendingDeleteShows() {
        if (adapter != null) {
            final List<Swipeable> swipeables = adapter.getItems();
            if (swipeables != null && swipeables.size() > 0) {
                for (Swipeable swipeable : swipeables) {
                    // Only items the adapter has flagged with isDelete are removed. They are
                    // removed from the UserData list, not from the adapter.
                    if (swipeable.isDelete()) {
                        UserData.getInstance().getUser().getRecordedEpisodes().remove(swipeable);
                    }
                }
            }
        }
    }

    public void addShowsToScreen() {
        ArrayList<RecordedEpisode> recordedEpisodes = UserData.getInstance().getUser().getRecordedEpisodes();
        // A null cached list means episodes have not been loaded, so a box login is started
        // through the parent's interactor instead of drawing anything here.
        if (recordedEpisodes == null) {
            RemoteBookingMainInteractor interactor = ((RemoteBookingMainFragment) getParentFragment()).getInteractor();
            interactor.callStbLoginWithLoader(interactor.getStb());
        } else {
            setRecordedShow(recordedEpisodes);
        }
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();
        noDataTextView.setText(strings.getString("RemoteBooking_Scheduled_No_Items_message"));
        ((MainActivity) getActivity()).setActionBarTitle(strings.getString("RemoteBooking_Scheduled_title"));
        ((MainActivity) getActivity()).showBackButton();
    }

    private void initFields() {
        initFilterDialog();
        showsToDeleteList = new ArrayList<>();
    }

    public void initFilterDialog() {
        // Created once and reused on later calls, so repeated deliveries of episodes do not stack
        // listeners or dialogs.
        if (filterDialog == null) {
            filterDialog = new RemoteBookingFilterPopup(getActivity());
            filterDialog.setOnConfirmButton(this);
        }

    }

    public void setTheAdapter(ArrayList<RecordedEpisode> recordedEpisodes) {
        if (recordedEpisodes != null) {
            if (recordedEpisodes.size() > 0) {
                // Sorts the caller's list in place before it is wrapped, so the adapter shows the
                // sorted order.
                sortEpisodes(recordedEpisodes);
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                final ArrayList<Swipeable> swipeables = covertEpisodeToSwipable(recordedEpisodes);
                adapter = new RemoteBookingSwipeAdapter(swipeables);
                adapter.setOnClickListener(this);
                adapter.setOnOptionsMenuClick(this);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // The decoration count works as a marker that the swipe helper is already
                // attached. Each filter change builds a new adapter on the same RecyclerView, and
                // without this check every call would add another touch helper and divider. Only
                // right swipes are enabled, with no drag directions.
                if (recyclerView.getItemDecorationCount() == 0) {
                    MessageSimpleCallback messageSimpleCallback = new MessageSimpleCallback(0, ItemTouchHelper.RIGHT, recyclerView);
                    MessageItemTouchHelper mItemTouchHelper = new MessageItemTouchHelper(messageSimpleCallback);
                    mItemTouchHelper.attachToRecyclerView(recyclerView);
                    recyclerView.addItemDecoration(new MessageItemDecoration(getActivity()));
                }
            } else showNoEpisodes();
        }
    }

    public void showNoEpisodes() {
        noDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Places every past-row episode before every future-row episode, each group in its natural
     * Comparable order. For example, [future B, past Y, future A, past X] becomes [past X, past Y,
     * future A, future B].
     */
    private void sortEpisodes(ArrayList<RecordedEpisode> recordedEpisodes) {
        ArrayList<RecordedEpisode> futureRow = new ArrayList<>();
        ArrayList<RecordedEpisode> beforeRow = new ArrayList<>();

        for (RecordedEpisode recordedEpisode : recordedEpisodes) {
            if (recordedEpisode.isInFutureRow())
                futureRow.add(recordedEpisode);
            else
                beforeRow.add(recordedEpisode);
        }
        Collections.sort(futureRow);
        Collections.sort(beforeRow);
        recordedEpisodes.clear();
        recordedEpisodes.addAll(beforeRow);
        recordedEpisodes.addAll(futureRow);
    }

    private void findViews(View view) {
        navigationBarView = view.findViewById(R.id.navigation_bar_layout);
        navigationBarView.setOnButtonsClickListener(this);
        navigationBarView.setLeftButtonVisibility(true);
        navigationBarView.setRightButtonVisibility(true);
        navigationBarView.setLeftButtonImage(R.drawable.filter);
        navigationBarView.setRightButtonImage(R.drawable.trash);
        recyclerView = view.findViewById(R.id.messages_listview);
        // The adapter is still null at this point on a fresh view; the real adapter is set later
        // in setTheAdapter.
        recyclerView.setAdapter(adapter);
        noDataLayout = view.findViewById(R.id.no_messages_layout);
        noDataTextView = view.findViewById(R.id.no_message_textview);
    }

    private ArrayList<Swipeable> covertEpisodeToSwipable(ArrayList<RecordedEpisode> episodes) {
        ArrayList<Swipeable> swipeables = new ArrayList<>();
        if (episodes != null) {
            for (Swipeable episode : episodes) {
                swipeables.add(episode);
            }
        }
        return swipeables;
    }


    @Override
    public void leftButtonClick() {
        filterDialog.show();
    }

    @Override
    public void rightButtonClick() {
        // Each tap flips delete mode. Switching it off with at least one selected episode asks for
        // confirmation, and switching it off with no selection simply leaves the mode.
        if (adapter != null) {
            adapter.setDeleteMode(!adapter.isDeleteMode());
            if (!adapter.isDeleteMode()) {
                if (showsToDeleteList.size() > 0)
                    showDeleteWarning();
            }
        }
    }

    private void deleteSelectedShows() {
        ((RemoteBookingMainFragment) getParentFragment()).deleteRecordedShow(showsToDeleteList);
        // Cleared after the parent has been handed the list, so the next delete session starts
        // empty.
        showsToDeleteList.clear();
    }

    private void showDeleteWarning() {
        Strings strings = Strings.getInstance();
        WarningDialog warningDialog = new WarningDialog(getContext(), strings.getString("RemoteBooking_Scheduled_DeleteEventPopUp_Message"));
        warningDialog.setConfirmButtonText(strings.getString("RemoteBooking_Scheduled_DeleteEventPopUp_Confirm_button"));
        warningDialog.setCancelButtonText((strings.getString("RemoteBooking_Scheduled_DeleteEventPopUp_Cancel_button")));
        warningDialog.setOnButtonClick(new WarningDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                // Items are removed from the adapter before deleteSelectedShows runs, because that
                // method clears showsToDeleteList.
                removeItemsFromList(showsToDeleteList);
                deleteSelectedShows();
            }

            @Override
            public void cancelButtonClick() {
                // Cancelling throws away the whole selection, and the rows stay in the list.
                showsToDeleteList.clear();
            }
        });
        warningDialog.show();
    }

    public void removeItemsFromList(ArrayList<MainEpisode> showsToDelete) {
        for (MainEpisode episode : showsToDelete) {
            adapter.removeItem(episode);
        }
    }

    @Override
    public void longClick(final Swipeable swipeable) {
        // A long press only turns on delete mode. The pressed item is not selected.
        adapter.setDeleteMode(true);
    }

    @Override
    public void itemClick(Swipeable swipeable) {
        RecordedEpisode recordedEpisode = (RecordedEpisode) swipeable;
        // Future-row episodes have nothing to open, so they get a one-button info dialog. Any
        // other episode is passed to the interactor to open.
        if (recordedEpisode.isInFutureRow()) showNoInfoPopup();
        else {
            RemoteBookingMainInteractor interactor = ((RemoteBookingMainFragment) getParentFragment()).getInteractor();
            interactor.episodeClicked(recordedEpisode);
        }
    }


    private void showNoInfoPopup() {
        Strings strings = Strings.getInstance();
        String noInfoMess = strings.getString("RemoteBooking_Scheduled_NoInfoPopup_message");
        String buttons = strings.getString("RemoteBooking_Scheduled_NoInfoPopup_button");
        WarningDialog warningDialog = new WarningDialog(getActivity(), noInfoMess);
        warningDialog.setConfirmButtonText(buttons);
        warningDialog.hideCancelButton();
        warningDialog.show();

    }

    @Override
    public void userSwipe(Swipeable swipeable) {
    }

    @Override
    public void itemRemoved() {
        // Called by the adapter after a row is removed, so an emptied list falls back to the
        // no-data layout.
        if (adapter.getItemCount() == 0)
            showNoEpisodes();
    }

    @Override
    public void itemDelete(Swipeable swipeable) {
        // A single swiped episode is wrapped in a one-element list so it can go through the same
        // parent deleteRecordedShow path as a multi-select deletion.
        if (swipeable instanceof RecordedEpisode) {
            ArrayList<MainEpisode> recordedEpisodes = new ArrayList<>();
            recordedEpisodes.add((RecordedEpisode) swipeable);
            ((RemoteBookingMainFragment) getParentFragment()).deleteRecordedShow(recordedEpisodes);
            if (adapter.getItemCount() == 0)
                showNoEpisodes();
        }
    }

    @Override
    public void itemChoosed(Swipeable swipeable, boolean isSelected) {
        RecordedEpisode recordedEpisode = (RecordedEpisode) swipeable;
        // Membership is toggled by presence in showsToDeleteList, not by isSelected. Before
        // initFields has run the list is null, and the tap is ignored.
        if (showsToDeleteList != null)
            if (showsToDeleteList.contains(recordedEpisode)) {
                showsToDeleteList.remove(recordedEpisode);
            } else
                showsToDeleteList.add(recordedEpisode);
    }


    //'*****************************options Menu*****************************'//
    @Override
    public void optionMenuClick(View v, RecordedEpisode recordedShow) {
        ArrayList<OptionMenuItem> optionMenuItems = new ArrayList<>();
        Strings strings = Strings.getInstance();
        String description = strings.getString("RemoteBooking_Scheduled_OptionsMenu_Description_item");
        // The DESCRIPTION constant is stored as the item's application path, which onItemClicked
        // switches on.
        optionMenuItems.add(new OptionMenuItem(description, DESCRIPTION, 0));
        OptionMenu optionMenu = new OptionMenu(0, "", optionMenuItems);
        //location
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int itemHeight = v.getMeasuredHeight();
        // The popup is drawn at the row's left edge, one row height above its top on screen. For
        // example, a row at y=800 with a height of 120 anchors the menu at y=680.
        OptionsMenuLoader.showPopupMenu(location[0], location[1] - itemHeight, optionMenu, this);
        this.recordedShow = recordedShow;
    }

    @Override
    public void onItemClicked(OptionMenuItem item) {
        String flag = item.getApplicationPath();
        switch (flag) {
            case DESCRIPTION:
                // Reuses the tap handling, so Description on a future-row episode also shows the
                // info popup.
                itemClick(recordedShow);
                break;
        }
    }

    @Override
    public void filterConfirmButtonClick(int parentalId, String stbSrc) {
        // Saved so that onCreateView can apply the same filter again when the view is rebuilt.
        this.parentalId = parentalId;
        this.stbSrc = stbSrc;
        filterEpisodes(parentalId, stbSrc);
    }

    private void filterEpisodes(int parentalId, String stbName) {
        if (isFiltered(parentalId, stbName)) navigationBarView.setLeftButtonImage(R.drawable.filterd);
        else navigationBarView.setLeftButtonImage(R.drawable.filter);

        User user = UserData.getInstance().getUser();
        ArrayList<RecordedEpisode> recordedEpisodes = new ArrayList<>();
        if (user.getRecordedEpisodes() != null) {
            for (RecordedEpisode recordedEpisode : user.getRecordedEpisodes()) {
                // Keeps an episode when its rating is no higher than parentalId and its source box
                // matches stbName. An empty stbName matches every box. If the cached list is null,
                // the adapter is left untouched.
                if (recordedEpisode.getParentalRatingId() <= parentalId && (recordedEpisode.getStbSrc().equals(stbName) || stbName.isEmpty())) {
                    recordedEpisodes.add(recordedEpisode);
                }
            }
            setTheAdapter(recordedEpisodes);
        }
    }

    private boolean isFiltered(int parentalId, String stbName) {
        // A filter counts as active when either value differs from the defaults of 100 and an
        // empty box name, and that choice decides the filter icon.
        return parentalId != 100 || !stbName.isEmpty();
    }
}
