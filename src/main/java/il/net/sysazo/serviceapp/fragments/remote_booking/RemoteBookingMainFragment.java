/*
 * Acts as the single screen for remote recording. One interactor drives the flow, and this
 * fragment turns its callbacks into screen changes, dialogs and refreshes of whichever child is
 * showing. The six child fragments are built once, together with the interactor, and then reused.
 * goToScreen places one of them in the container and keeps screensStack in step. Back either lets
 * the show screen handle it or pops the stack, and hands control to the interactor when only one
 * screen is left. Data callbacks for the favorites, guide and show screens act only while that
 * child has a view, so data for a hidden screen is dropped.
 */
package il.net.sysazo.serviceapp.fragments.remote_booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.interactor.RemoteBookingMainInteractor;
import il.net.sysazo.serviceapp.interfaces.onEquipmentReady;
import il.net.sysazo.serviceapp.models.Channel;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.models.remote_booking_models.Episode;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RecordedEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RemoteBookingChannel;
import il.net.sysazo.serviceapp.popups.ChannelFilterPopup;
import il.net.sysazo.serviceapp.popups.RemoteBookingConflictDialog;
import il.net.sysazo.serviceapp.popups.RemoteBookingParentalCodeDialog;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.AppImageView;
import il.net.sysazo.serviceapp.views.SearchView;

import java.util.ArrayList;

/**
 * Hosts the remote-recording screens in one child container under the search view, keeps their
 * back stack and receives the RemoteBookingMainInteractor callbacks. Parser callbacks arrive off
 * the main thread, so every callback touches the views through runOnUi.
 */
public class RemoteBookingMainFragment extends AppFragment implements RemoteBookingMainInteractor.remoteInterface,
        onEquipmentReady, View.OnClickListener {

    /**
     * Passed to the interactor as the action code by both delete paths below.
     */
    private static final int DELETE_ACTION = 67;

    /**
     * The values share the names of the child fragment classes. mode holds the one last passed to
     * setMode, and within this class only onBackPress reads it, to test for the show value.
     */
    public enum REMOTE_SCREEN {
        RemoteBookingChooseStbFragment,
        RemoteBookingFavoritesFragment,
        RemoteBookingChannelGuideFragment,
        RemoteBookingShowFragment,
        RemoteBookingSearchResultFragment,
        RemoteBookingRecordedShowsFragment
    }

    /**
     * The child manager, so the screens live inside this fragment's own container. It is fetched
     * again on every onCreateView.
     */
    private FragmentManager manager;
    private RemoteBookingMainInteractor interactor;
    private SearchView searchView;
    private AppImageView channelIconImageView;
    /**
     * Created once in initFragments and kept across view rebuilds. Because the objects stay the
     * same, the identity checks in screensStack (indexOf, remove) keep matching them.
     */
    private RemoteBookingChooseStbFragment chooseStbFragment;
    private RemoteBookingFavoritesFragment favoritesFragment;
    private RemoteBookingChannelGuideFragment channelGuideFragment;
    private RemoteBookingShowFragment showFragment;
    private RemoteBookingSearchResultFragment searchResultFragment;
    private RemoteBookingRecordedShowsFragment recordedShowsFragment;
    /**
     * Each screen appears once. Going to a screen already in the stack drops the screens above it.
     */
    private final ArrayList<RemoteBookingFragment> screensStack = new ArrayList<>();
    private REMOTE_SCREEN mode;
    /**
     * Set only by goToShowScreen, and null until then.
     */
    private MainEpisode episode;
    /**
     * Replaced by each showConflictsPopup, and null before the first one.
     */
    private RemoteBookingConflictDialog conflictDialog;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public RemoteBookingMainFragment() {
    }

    public static RemoteBookingMainFragment newInstance() {
        return new RemoteBookingMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.remote_booking_main_layout, container, false);
        findViews(view);
        manager = getChildFragmentManager();
        // A view rebuilt from the activity back stack keeps its screens and only re-registers the
        // new search view.
        if (interactor == null) {
            // The children are built before launch, because runOnUiThread runs a callback at once
            // on the main thread, and a callback from launch may then navigate to one of them
            // straight away.
            initFragments();
            interactor = new RemoteBookingMainInteractor(this);
            interactor.launch();
        } else {
            interactor.initSearchInteractor();
        }
        return view;
    }

    /**
     * Runs on destroy, not on view destroy, which matches the interactor outliving view rebuilds:
     * outstanding remote requests are cancelled only when the fragment itself goes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interactor != null) {
            interactor.cancelRemoteWs();
        }
    }

    private void findViews(View view) {
        searchView = (SearchView) view.findViewById(R.id.search_view);
        channelIconImageView = (AppImageView) view.findViewById(R.id.channel_logo_imageview);
        // Shows the default logo when the channel image fails to load. The icon stays hidden until
        // showChannelIcon(true) is called.
        channelIconImageView.setErrorImageResId(R.drawable.default_logo);
        channelIconImageView.setOnClickListener(this);
        channelIconImageView.setVisibility(View.GONE);
    }

    private void initFragments() {
        chooseStbFragment = new RemoteBookingChooseStbFragment();
        favoritesFragment = new RemoteBookingFavoritesFragment();
        channelGuideFragment = new RemoteBookingChannelGuideFragment();
        showFragment = new RemoteBookingShowFragment();
        searchResultFragment = new RemoteBookingSearchResultFragment();
        recordedShowsFragment = new RemoteBookingRecordedShowsFragment();
    }

    public RemoteBookingMainInteractor getInteractor() {
        return interactor;
    }

    /**
     * Does nothing before onCreateView has found the search view. Otherwise interactor must
     * already be set, since it is dereferenced for the listener.
     */
    public void registerSearchView() {
        if (searchView != null) {
            searchView.setOnSearchListener(interactor.getSearchInteractor());
            searchView.setInteractor(interactor);
            searchView.setHint(Strings.getInstance().getString("RemoteBooking_search_hint"));
        }
    }

    public void setMode(REMOTE_SCREEN mode) {
        this.mode = mode;
    }

    public void showSearchView(boolean isToShow) {
        searchView.setVisibility(isToShow ? View.VISIBLE : View.GONE);
    }

    public void closeSearchView() {
        searchView.restoreSearchView();
        Utils.closeKeyboard(searchView);
    }

    public void showChannelIcon(boolean isToShow) {
        channelIconImageView.setVisibility(isToShow ? View.VISIBLE : View.GONE);
    }

    public MainEpisode getEpisode() {
        return episode;
    }

    /**
     * Looks the episode up by its broadcast id in the interactor's data, so episode must not be
     * null.
     */
    public boolean isEpisodeRecorded(Episode episode) {
        return interactor.isEpisodeRecorded(episode.getBroadcastId());
    }

    public void getChannels() {
        interactor.getChannels();
    }

    public void getFavorites() {
        interactor.getFavourite();
    }

    /**
     * A delete sends the recorded entry of the episode when one exists, so its task and PVR ids go
     * with the request.
     */
    public void recordButtonPressed(MainEpisode episode, boolean isSeries, boolean delete) {
        if (delete) {
            // A RecordedEpisode is sent as is, with no lookup. For any other episode, a null
            // lookup result falls back to the episode itself, so the list always holds exactly one
            // entry.
            MainEpisode recordedEpisode = episode instanceof RecordedEpisode ? episode : interactor.getRecordShowByBroacastId(episode.getBroadcastId());
            ArrayList<MainEpisode> episodes = new ArrayList<>();
            episodes.add(recordedEpisode != null ? recordedEpisode : episode);
            interactor.deleteRecordedShow(episodes, DELETE_ACTION, "", true, true);
        } else {
            // An add goes through the interactor's record flow, which reports back through
            // recordSucceed, bestAiringHappend or showConflictsPopup.
            interactor.recordButtonPress(episode, isSeries);
        }
    }

    /**
     * Deletes from the recorded-shows list. The list removes the rows itself, so no popup follows.
     */
    public void deleteRecordedShow(ArrayList<MainEpisode> episodes) {
        interactor.deleteRecordedShow(episodes, DELETE_ACTION, "", false, false);
    }

    @Override
    public void onBackPress() {
        // Only the show screen handles back itself, because a chapter page returns to its series.
        if (mode == REMOTE_SCREEN.RemoteBookingShowFragment && isOnScreen(showFragment)) {
            showFragment.onBackPress();
        } else {
            goToPreviousScreen();
        }
    }

    /**
     * With the stack [stb, favorites, guide], the guide is popped and the favorites screen is
     * shown with comingFromBack set to true. With only [stb] left, nothing is popped and the
     * interactor decides where back leads.
     */
    public void goToPreviousScreen() {
        if (screensStack.size() > 1) {
            screensStack.remove(screensStack.size() - 1);
            RemoteBookingFragment previous = screensStack.get(screensStack.size() - 1);
            previous.setComingFromBack(true);
            showScreen(previous);
        } else {
            interactor.backToPreviosScreen();
        }
    }

    /**
     * Removes by equality, and does nothing if the fragment is absent. The container is left as it
     * is.
     */
    public void removeScreenFromStack(Fragment fragment) {
        screensStack.remove(fragment);
    }

    /**
     * With the stack [stb, favorites, guide, show], goToScreen(favorites) finds index 1 and trims
     * the stack to [stb, favorites]. A screen not yet in the stack is appended instead. Either way
     * it is then placed in the container.
     */
    private void goToScreen(RemoteBookingFragment fragment) {
        int index = screensStack.indexOf(fragment);
        if (index >= 0) {
            while (screensStack.size() > index + 1) {
                screensStack.remove(screensStack.size() - 1);
            }
        } else {
            screensStack.add(fragment);
        }
        showScreen(fragment);
    }

    /**
     * replace removes the current child, and with it its view, so afterwards isOnScreen is true
     * only for this fragment. No fragment-manager back stack is used; screensStack plays that
     * part. commitAllowingStateLoss lets the switch go through even after the activity has saved
     * its state.
     */
    private void showScreen(Fragment fragment) {
        try {
            manager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * A child has a view only while it is the screen in the container.
     */
    private boolean isOnScreen(Fragment fragment) {
        return fragment != null && fragment.isAdded() && fragment.getView() != null;
    }

    /**
     * isAdded is checked before posting, because getActivity is null once the fragment is
     * detached. It is checked again when the runnable runs, because the fragment may have been
     * detached in between.
     */
    private void runOnUi(final Runnable runnable) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        runnable.run();
                    }
                }
            });
        }
    }

    /**
     * The show screen takes precedence. Otherwise the recorded list is refreshed if it is showing,
     * and if neither screen is showing nothing happens.
     */
    private void refreshScreen() {
        if (isOnScreen(showFragment)) {
            showFragment.refreshPage();
        } else {
            refreshRecordedShows();
        }
    }

    private void refreshRecordedShows() {
        if (isOnScreen(recordedShowsFragment)) {
            recordedShowsFragment.addShowsToScreen();
        }
    }

    /**
     * Needs a live activity. It is reached only from runnables passed to runOnUi, which check
     * isAdded first.
     */
    private void showMessage(String title, String message, String buttonText) {
        WarningDialog dialog = new WarningDialog(getActivity(), message);
        dialog.setTitleText(title);
        dialog.setConfirmButtonText(buttonText);
        dialog.hideCancelButton();
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.channel_logo_imageview) {
            new ChannelFilterPopup(getActivity()).show();
        }
    }

    @Override
    public void loginSucceed() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // After a successful login the whole flow starts again from launch, on the main
                // thread.
                interactor.launch();
            }
        });
    }

    @Override
    public void loginFailed() {
        super.loginFailed();
        ((MainActivity) getActivity()).backToPreviousScreen();
    }

    /**
     *  Equipment callbacks: UserParser hands the equipment list to the fragment in the container.
     */
    @Override
    public void equipmentReady(ArrayList<Equipment> equipmentList, final boolean success) {
        AppLoader.hideAll();
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    interactor.equipmentReady();
                } else {
                    interactor.backToPreviosScreen();
                }
            }
        });
    }

    @Override
    public void packagesReady(ArrayList<il.net.sysazo.serviceapp.models.Package> packagesList, String offerId, boolean success, int position) {
    }

    @Override
    public void productsReady(ArrayList<Channel> productList, String categoryName, boolean isAllSessionInvalid) {
    }

    /**
     *  Interactor callbacks
     */
    @Override
    public void userNotConnected() {
        ((MainActivity) getActivity()).showLoginDialog(true, true);
    }

    @Override
    public void userHasNoRecordableStb() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Strings strings = Strings.getInstance();
                showMessage("", strings.getString("RemoteBooking_NoRecordableStb_Message"),
                        strings.getString("RemoteBooking_NoRecordableStb_ConfirmButton"));
            }
        });
    }

    @Override
    public void searchItemClicked(final MainEpisode resultEpisode) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The search view is restored and the keyboard hidden before the interactor opens
                // the chosen item.
                closeSearchView();
                interactor.itemClicked(resultEpisode);
            }
        });
    }

    @Override
    public void channelsIsReady(final ArrayList<RemoteBookingChannel> channels) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (isOnScreen(favoritesFragment)) {
                    favoritesFragment.setChannelsAdapter(channels);
                }
            }
        });
    }

    @Override
    public void goToGuideScreen(final String channelImgUrl, String channelName, String channelId) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                channelIconImageView.setImageUrl(channelImgUrl);
                // Clears the flag that goToPreviousScreen sets, so the guide is treated as a
                // forward move. The logo URL is set just before the switch.
                channelGuideFragment.setComingFromBack(false);
                goToScreen(channelGuideFragment);
            }
        });
    }

    @Override
    public void goToShowScreen(final MainEpisode mainEpisode, boolean isSeries) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Stored first, so getEpisode returns the new episode by the time the show screen
                // is placed.
                episode = mainEpisode;
                // The show screen is reset before it is reused, so it does not show the previous
                // show's description and episodes.
                showFragment.clearDescription();
                showFragment.clearEpisodes();
                showFragment.setHasBack(false);
                showFragment.setComingFromBack(false);
                // A show screen already in the container is not created again, so it is filled
                // here.
                if (isOnScreen(showFragment)) {
                    showFragment.initScreenValues(mainEpisode);
                }
                goToScreen(showFragment);
            }
        });
    }

    @Override
    public void recordSucceed(final boolean isRecord, final int errorCode) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Strings strings = Strings.getInstance();
                String message;
                // A delete (isRecord false) shows the delete message whatever errorCode is. A
                // record with ALLREADY_RECORDED shows the already-recorded text, and any other
                // record shows the plain success text.
                if (!isRecord) {
                    message = strings.getString("RemoteBooking_DeleteScheduleSuccess_PopUp_message");
                } else if (errorCode == RemoteBookingMainInteractor.ALLREADY_RECORDED) {
                    message = strings.getString("RemoteBooking_ScheduleSuccess_PopUp_AllreadyRecorded_message");
                } else {
                    message = strings.getString("RemoteBooking_ScheduleSuccess_PopUp_message");
                }
                showMessage("", message, strings.getString("RemoteBooking_ScheduleSuccess_PopUp_button"));
                // Refreshes the show screen or the recorded list, so the new record state shows
                // without leaving the screen.
                refreshScreen();
            }
        });
    }

    @Override
    public void resultReady(final ArrayList<MainEpisode> result) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                searchView.resultReady(result);
            }
        });
    }

    @Override
    public void searchDataReady(final ArrayList<MainEpisode> list) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                searchView.setTheAdapter(list);
            }
        });
    }

    @Override
    public void bestAiringHappend(final String description) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Strings strings = Strings.getInstance();
                String message = strings.getString("RemoteBooking_BestAiring_message");
                // When the localized text is empty, the description from the interactor is shown
                // instead.
                showMessage("", message.isEmpty() ? description : message,
                        strings.getString("RemoteBooking_ScheduleSuccess_PopUp_button"));
                refreshScreen();
            }
        });
    }

    @Override
    public void showConflictsPopup(final ArrayList<MainEpisode> episodes) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // A new dialog on each call. The field keeps the latest one for showParentalCode
                // and dismissConflictDialog.
                conflictDialog = new RemoteBookingConflictDialog(getActivity(), episodes, interactor);
                conflictDialog.show();
            }
        });
    }

    @Override
    public void refreshRecordedShowsList() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                refreshRecordedShows();
            }
        });
    }

    @Override
    public void messagesDeleted(boolean success) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                refreshRecordedShows();
            }
        });
    }

    /**
     * The code is sent with the choice still held by the conflict dialog, which stays in a field
     * after it is dismissed.
     */
    @Override
    public void showParentalCode(final int parentalCodeCounter) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                RemoteBookingParentalCodeDialog dialog = new RemoteBookingParentalCodeDialog(getActivity(), parentalCodeCounter);
                dialog.onButtonsClickListener(new RemoteBookingParentalCodeDialog.onButtonsClick() {
                    @Override
                    public void confirmButtonClick(String codeText) {
                        // A code entered when no conflict dialog was ever shown is ignored.
                        if (conflictDialog != null) {
                            conflictDialog.conflictButtonClicked(codeText);
                        }
                    }

                    @Override
                    public void cancelButtonClick() {
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void goToStbScreen() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                goToScreen(chooseStbFragment);
            }
        });
    }

    @Override
    public void goToFavoriteScreen() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                goToScreen(favoritesFragment);
            }
        });
    }

    /**
     * Called after a successful box login. A recorded-shows screen that was waiting for that login
     * shows the recordings it brought.
     */
    @Override
    public void enableOptionMenu() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (isOnScreen(favoritesFragment)) {
                    favoritesFragment.enableOptionMenu();
                } else {
                    refreshRecordedShows();
                }
            }
        });
    }

    /**
     * A single result opens at once and leaves the previous result list in place.
     */
    @Override
    public void initSearchResult(final ArrayList<Episode> episodes, boolean success) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Only a size of exactly one opens the item directly. An empty list also falls
                // through to the result list, which is filled in place if showing and opened
                // otherwise.
                if (episodes.size() == 1) {
                    interactor.itemClicked(episodes.get(0));
                } else if (isOnScreen(searchResultFragment)) {
                    searchResultFragment.setTheAdapter(episodes);
                } else {
                    goToSearchResultScreen();
                }
            }
        });
    }

    @Override
    public void goToSearchResultScreen() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Cleared so the result screen counts as a forward move, as in the guide and show
                // paths.
                searchResultFragment.setComingFromBack(false);
                goToScreen(searchResultFragment);
            }
        });
    }

    @Override
    public void initChannelGuide(boolean success, final ArrayList<Episode> episodes) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The guide data is applied only while the guide screen is showing.
                if (isOnScreen(channelGuideFragment)) {
                    channelGuideFragment.initData(episodes);
                }
            }
        });
    }

    @Override
    public void goToRecordedShowsScreen() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                goToScreen(recordedShowsFragment);
            }
        });
    }

    @Override
    public void initEpisodeDetails(final boolean success, final String description, final String parentalLogo, final String channelName) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (isOnScreen(showFragment)) {
                    // This overload carries a single event's details, and the one below carries a
                    // series' episode list. Both are applied only while the show screen is up.
                    showFragment.initEventDetails(success, description, parentalLogo, channelName);
                }
            }
        });
    }

    @Override
    public void initSeriesDetails(final ArrayList<Episode> episodes, final boolean success) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (isOnScreen(showFragment)) {
                    showFragment.initEventDetails(episodes, success);
                }
            }
        });
    }

    @Override
    public void onFavouritesReady(final ArrayList<MainEpisode> episodes) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (isOnScreen(favoritesFragment)) {
                    favoritesFragment.setTheFavoriteAdapter(episodes);
                }
            }
        });
    }

    @Override
    public void dismissConflictDialog() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The isShowing check leaves alone a dialog that is already dismissed or was never
                // shown.
                if (conflictDialog != null && conflictDialog.isShowing()) {
                    conflictDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void errorInStbLogin(final int errorCode, final String description) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                Strings strings = Strings.getInstance();
                // Only DISK_IS_ALMOST_FULL gets a titled message from the localized strings. Any
                // other code shows the interactor's description with no title.
                if (errorCode == RemoteBookingMainInteractor.DISK_IS_ALMOST_FULL) {
                    showMessage(strings.getString("RemoteBooking_DiskAllmostFull_Title"),
                            strings.getString("RemoteBooking_DiskAllmostFull_Subtitle"), "");
                } else {
                    showMessage("", description, "");
                }
                // The screen is refreshed after any box-login error, so the show screen or
                // recorded list matches the box state.
                refreshScreen();
            }
        });
    }
}
