/*
 * Backs the remote-booking search screen. On creation it prefetches an autocomplete list of
 * episodes without a loader. Typing filters that cached list on a background thread and posts the
 * matches to the main thread. Submitting a search or clicking an episode starts a server search
 * with the loader shown, and a channel entry is handed to the main interactor instead. The
 * constructor argument must be a RemoteBookingMainInteractor and may also act as the
 * onSearchListener that receives both the autocomplete data and the filtered results.
 */
package il.net.sysazo.serviceapp.interactor;

import android.os.AsyncTask;
import android.util.Log;

import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RemoteBookingChannel;
import il.net.sysazo.serviceapp.network.RemoteBookingWs;
import il.net.sysazo.serviceapp.parsers.RemoteBookingParser;
import il.net.sysazo.serviceapp.views.SearchView;

import java.util.ArrayList;

public class SearchInteractor implements RemoteBookingParser.onSearchItemListener, SearchView.onSearchListener {

    private final String SERIES_TYPE = "1";
    /**
     * May stay null if the constructor argument isn't an onSearchListener, so every use checks it.
     */
    private onSearchListener listener;
    /**
     * Used for user-started searches, with the loader shown.
     */
    private RemoteBookingWs remoteBookingWs;
    /**
     * Used for the background autocomplete fetch, with the loader hidden.
     */
    private RemoteBookingWs remoteBookingNoLoaderWs;
    private RemoteBookingMainInteractor interactor;
    /**
     * Cached autocomplete list that search() filters; null until searchResultReady arrives.
     */
    private ArrayList<MainEpisode> items;
    private SearchChannelUrlTask searchChannelUrlTask;
    /**
     * Last text typed, submitted or clicked, read back through getSearchKey.
     */
    private String searchKey = "";

    public interface onSearchListener {
        void resultReady(ArrayList<MainEpisode> result);

        void searchDataReady(ArrayList<MainEpisode> items);
    }

    interface SearchInterface {
        void searchResult(ArrayList<MainEpisode> result);
    }

    public SearchInteractor(Object interestsFragment) {
        // The cast throws ClassCastException if the argument is not a RemoteBookingMainInteractor.
        // The listener cast below is softer and only logs on failure.
        interactor = (RemoteBookingMainInteractor) interestsFragment;
        remoteBookingWs = new RemoteBookingWs(MainActivity.getInstance(), this);
        remoteBookingNoLoaderWs = new RemoteBookingWs(MainActivity.getInstance(), this);
        registerListeners(interestsFragment);
        // Starts the autocomplete fetch right away, so the cache is filled before the user types.
        getData();
    }

    public void getData() {
        User user = UserData.getInstance().getUser();
        String accountNumber;
        remoteBookingWs.setIsToShowLoader(true);
        remoteBookingNoLoaderWs.setIsToShowLoader(false);

        // Without a logged-in user the fetch is made with an empty account number.
        if (user == null) {
            accountNumber = "";
        } else {
            accountNumber = user.getAccountNumber();
        }
        remoteBookingNoLoaderWs.getAutoComplete(accountNumber);
    }

    private void registerListeners(Object activity) {
        try {
            listener = (onSearchListener) activity;
        } catch (ClassCastException e) {
            if (!AppController.isRelease) {
                Log.i("error", "error in casting onSearchListener " + e.getMessage());
            }
        }
    }

    /**
     * Case-insensitive match on event names. Prefix matches come first and then other substring
     * matches, each group keeping list order. For "al" over Alpha, Beta Alpha and Gamma, the
     * result is Alpha, Beta Alpha. A null cache gives an empty list. The result is posted back to
     * the main thread before the callback runs.
     */
    public void search(final String text, final SearchInterface searchListener) {
        AppController.getInstance().getBackgroundThreadPoster().post(new Runnable() {
            @Override
            public void run() {
                final ArrayList<MainEpisode> filteredItems = new ArrayList<>();

                final ArrayList<MainEpisode> byStart = new ArrayList<>();
                final ArrayList<MainEpisode> byContain = new ArrayList<>();

                if (items != null) {
                    for (MainEpisode episode : items) {
                        if (episode.getEventName().toLowerCase().startsWith(text.toLowerCase())) {
                            byStart.add(episode);
                        } else if (episode.getEventName().toLowerCase().contains(text.toLowerCase())) {
                            byContain.add(episode);
                        }
                    }
                }

                filteredItems.addAll(byStart);
                filteredItems.addAll(byContain);

                AppController.getInstance().getMainThreadPoster().post(new Runnable() {
                    @Override
                    public void run() {
                        searchListener.searchResult(filteredItems);
                    }
                });

            }
        });


    }

    private void addChannelsUrlToItems(ArrayList<MainEpisode> items) {
        if (searchChannelUrlTask != null) {
            searchChannelUrlTask.cancel(true);
        }
        searchChannelUrlTask = new SearchChannelUrlTask();
        searchChannelUrlTask.execute(items);
    }

    @Override
    public void searchResultReady(boolean success, ArrayList<MainEpisode> items) {
        // Replaces the cache used by search(); the success flag is not checked.
        this.items = items;

        if (listener != null) {
            listener.searchDataReady(items);
        }
    }

    @Override
    public void searchButtonClicked(String searchKey) {
        this.searchKey = searchKey;
        // Notifies the main interactor before starting the loader-backed search with type 0, the
        // free-text search.
        interactor.searchButtonClicked();

        AnalyticsInteractor.sendToAnalytics("Remote Recording Search Show", "Search", searchKey, -1L);

        // Type 0 searches by free text.
        remoteBookingWs.search(searchKey, 0);
    }

    @Override
    public void textChanged(String text) {
        searchKey = text;
        search(text, new SearchInterface() {
            @Override
            public void searchResult(
                    ArrayList<MainEpisode> result) {
                if (listener != null) {
                    listener.resultReady(result);
                }
            }
        });


    }


    @Override
    public void searchItemClicked(Object o) {

        // The clicked object must be a MainEpisode, or the cast throws.
        MainEpisode item = (MainEpisode) o;
        searchKey = item.getEventName();
        interactor.searchButtonClicked();

        // A production key of "0" means the entry is a channel, so the main interactor opens that
        // channel instead of searching. Any other key searches by production key with type 1.
        if (!item.getProductionKey().equals("0")) {

            AnalyticsInteractor.sendToAnalytics("Remote Recording Search Show", "Clicked", item.getEpisodeName(), -1L);

            remoteBookingWs.search(item.getProductionKey(), 1);

        } else {
            interactor.channelClicked(item.getChannelId());
        }
    }

    class SearchChannelUrlTask extends AsyncTask<ArrayList<MainEpisode>, Void, Void> {

        @Override
        protected Void doInBackground(ArrayList<MainEpisode>... items) {

            for (MainEpisode item : items[0]) {
                RemoteBookingChannel channel = interactor.getChannelUrlById(item.getChannelId());

                if (channel != null) {
                    item.setPosterId(channel.getPosterId());
                    item.setImage(channel.getImage());
                }
            }

            return null;
        }
    }


    private class SearchAsyncTask extends AsyncTask<ArrayList<MainEpisode>, ArrayList<String>, ArrayList<MainEpisode>> {

        private String text;

        public SearchAsyncTask(String text) {
            super();

            this.text = text;
        }

        @Override
        protected ArrayList<MainEpisode> doInBackground(ArrayList<MainEpisode>... params) {

            ArrayList<MainEpisode> items;

            items = params[0];
            final ArrayList<MainEpisode> filteredItems = new ArrayList<>();

            final ArrayList<MainEpisode> byStart = new ArrayList<>();
            final ArrayList<MainEpisode> byContain = new ArrayList<>();

            if (items != null) {
                for (MainEpisode episode : items) {
                    if (episode.getEventName().toLowerCase().startsWith(text.toLowerCase())) {
                        byStart.add(episode);
                    } else if (episode.getEventName().toLowerCase().contains(text.toLowerCase())) {
                        byContain.add(episode);
                    }
                }
            }

            filteredItems.addAll(byStart);
            filteredItems.addAll(byContain);


            return filteredItems;
        }

        @Override
        protected void onPostExecute(ArrayList<MainEpisode> items) {
            super.onPostExecute(items);

            listener.resultReady(items);


        }
    }

    /**
     * Cancels any pending request on both web-service instances, the loader one and the silent
     * one.
     */
    public void cancelWs() {
        if (remoteBookingWs != null) {
            remoteBookingWs.cancelRequest();
        }

        if (remoteBookingNoLoaderWs != null) {
            remoteBookingNoLoaderWs.cancelRequest();
        }
    }

    public String getSearchKey() {
        return searchKey;
    }
}
