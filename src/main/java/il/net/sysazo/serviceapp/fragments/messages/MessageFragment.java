/*
 * Shows the message list owned by the parent MessagesMainFragment, with tapping, long-press and
 * multi-select deletion, and text search. The parent fetches, marks as read and deletes the
 * messages, and this fragment reports user actions back to it. Messages arrive through
 * setTheMessages, which sorts them and builds a fresh MessageAdapter. A search filters the
 * parent's messages by sub-process description and records each new term both locally and in the
 * parent. newInstance keeps one cached instance until it is destroyed or a refresh is requested.
 */
package il.net.sysazo.serviceapp.fragments.messages;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.adapters.MessageAdapter;
import il.net.sysazo.serviceapp.adapters.MessageItemDecoration;
import il.net.sysazo.serviceapp.adapters.MessageItemTouchHelper;
import il.net.sysazo.serviceapp.adapters.MessageSimpleCallback;
import il.net.sysazo.serviceapp.adapters.SwipeAdapter;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.MessagesMainFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Message;
import il.net.sysazo.serviceapp.models.Swipeable;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.AppRelativeLayout;
import il.net.sysazo.serviceapp.views.DeleteNavigationBarView;

import java.util.ArrayList;
import java.util.Collections;

public class MessageFragment extends AppFragment implements SwipeAdapter.onItemClick,
        TextView.OnEditorActionListener, DeleteNavigationBarView.onButtonClick {

    private static final String IS_TO_REFRESH = "isToRefresh";

    /**
     * Cached by newInstance and cleared in onDestroy when it is still this object.
     */
    private static MessageFragment instance;
    private static Bundle bundle;
    private LinearLayout noMessageLayout;
    private TextView noMessageTextView, deleteTitleTextView;
    private RecyclerView messageRecyclerView;
    private DeleteNavigationBarView navigationBarView;
    /**
     * Ids of the messages checked in multi-delete mode; they are handed to the parent's delete
     * dialog and cleared by a single-item delete.
     */
    private ArrayList<String> deletedMessagesList;

    //Search
    private AppRelativeLayout searchLayout;
    private ImageView searchIcon;
    private AutoCompleteTextView searchEditText;
    /**
     * Comes from the parent in initVars and is also the data behind the autocomplete adapter.
     */
    private ArrayList<String> lastSearches;
    /**
     * Created in enableSearchMode and refreshed when a new search term is added.
     */
    private ArrayAdapter autoCompleteCustomAdapter;
    /**
     * Replaced by every setTheMessages call and every search; rightButtonClick checks it for null
     * before using it.
     */
    private SwipeAdapter adapter;
    private MessagesMainFragment mainFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messages_layout, container, false);
        // Order matters: the views must be found before setStrings fills them, and initVars must
        // set mainFragment before setTheData and the refresh flag use it.
        findViews(view);
        initVars();
        setStrings();
        setTheData();
        mainFragment.setIsToRefresh(false);
        AnalyticsInteractor.sendScreenName("Masseges");
        return view;
    }

    private void setTheData() {
        mainFragment.getMessagesFromServer();
    }

    private void setStrings() {
        Strings strings = Strings.getInstance(getActivity());
        deleteTitleTextView.setText(strings.getString("notification_multi_delete"));
        noMessageTextView.setText(strings.getString("notification_no_messages_Text"));

    }

    private void initVars() {
        // The parent must be a MessagesMainFragment; any other parent makes this cast throw
        // ClassCastException.
        mainFragment = (MessagesMainFragment) getParentFragment();
        deletedMessagesList = new ArrayList<String>();
        lastSearches = mainFragment.getLastSearchesList();
    }

    private void findViews(View view) {
        noMessageTextView = (TextView) view.findViewById(R.id.no_message_textview);
        noMessageLayout = (LinearLayout) view.findViewById(R.id.no_messages_layout);
        messageRecyclerView = (RecyclerView) view.findViewById(R.id.messages_listview);
        navigationBarView = (DeleteNavigationBarView) view.findViewById(R.id.navigation_bar_layout);
        navigationBarView.setOnButtonsClickListener(this);
        navigationBarView.setLeftButtonVisibility(false);
        navigationBarView.setRightButtonVisibility(true);
        navigationBarView.setLeftButtonImage(R.drawable.zoom);
        navigationBarView.setRightButtonImage(R.drawable.trash);
        searchLayout = view.findViewById(R.id.search_layout);
        searchIcon = view.findViewById(R.id.search_icon);
        deleteTitleTextView = view.findViewById(R.id.delete_title_textview);

        searchEditText = (AutoCompleteTextView) view.findViewById(R.id.search_edittext);
        searchEditText.setOnEditorActionListener(this);
        // Picking an earlier search from the dropdown runs that search again with the chosen text.
        searchEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String lastSearch = ((TextView) view).getText().toString();
                refreshMessagesList(lastSearch);
            }
        });
    }

    private void refreshMessagesList(String lastSearch) {
        // Only non-empty terms that are not already stored are recorded, so repeating a search
        // adds no duplicate.
        if (!lastSearch.isEmpty() && !lastSearches.contains(lastSearch)) {
            lastSearches.add(lastSearch);
            autoCompleteCustomAdapter.notifyDataSetChanged();
            mainFragment.addToLastSearches(lastSearch);
        }
        // With no messages from the parent yet, the term is still recorded but the list is left
        // unchanged.
        if (mainFragment.getMessages() == null)
            return;
        ArrayList<Message> messageHashMap = new ArrayList<Message>();
        for (Message message : mainFragment.getMessages()) {
            // The match is a case-sensitive substring test: "Bill" matches "Billing update" but
            // not "billing", and an empty term matches every message.
            if (message.getSub_process_desc().contains(lastSearch)) {
                messageHashMap.add(message);
            }
        }
        // The filtered results get their own adapter, which becomes the adapter field.
        adapter = new MessageAdapter(messageHashMap);
        messageRecyclerView.setAdapter(adapter);
        adapter.setOnClickListener(this);
        searchEditText.dismissDropDown();
    }

    /**
     * Needs an adapter from setTheMessages or a search, since it calls setDeleteMode on it.
     */
    private void switchToMultiDeleteMode() {
        deleteTitleTextView.setVisibility(View.VISIBLE);
        adapter.setDeleteMode(true);
    }

    private void cancelMultiDeleteMode() {
        deleteTitleTextView.setVisibility(View.INVISIBLE);
        adapter.setDeleteMode(false);
    }

    /**
     * An empty list shows the no-messages layout and hides the trash button and the list;
     * otherwise the list is shown, sorted in place and bound to a new adapter.
     */
    public void setTheMessages(ArrayList<Message> messages) {
        deleteTitleTextView.setVisibility(View.GONE);
        if (messages.size() == 0) {
            noMessageLayout.setVisibility(View.VISIBLE);
            navigationBarView.setRightButtonVisibility(false);
            messageRecyclerView.setVisibility(View.GONE);
        } else {
            noMessageLayout.setVisibility(View.GONE);
            navigationBarView.setRightButtonVisibility(true);
            messageRecyclerView.setVisibility(View.VISIBLE);
            // Sorting changes the caller's list itself and relies on Message's natural ordering.
            Collections.sort(messages);
            adapter = new MessageAdapter(messages);
            adapter.setOnClickListener(this);
            messageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            messageRecyclerView.setAdapter(adapter);
            // The decoration count marks whether setup has already run, so the right-swipe helper
            // and the decoration are attached once even when new messages arrive again.
            if (messageRecyclerView.getItemDecorationCount() == 0) {
                MessageSimpleCallback simpleItemTouchCallback = new MessageSimpleCallback(0, ItemTouchHelper.RIGHT, messageRecyclerView);
                MessageItemTouchHelper itemTouchHelper = new MessageItemTouchHelper(simpleItemTouchCallback);
                itemTouchHelper.attachToRecyclerView(messageRecyclerView);
                messageRecyclerView.addItemDecoration(new MessageItemDecoration(getActivity()));
            }
        }
    }

    @Override
    public void userSwipe(Swipeable item) {
    }

    @Override
    public void itemRemoved() {
    }

    @Override
    public void longClick(Swipeable item) {
        // A long press on any item turns on multi-delete mode.
        switchToMultiDeleteMode();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action runs the search; returning false leaves the event for
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            refreshMessagesList(v.getText().toString());
            Utils.closeKeyboard(v);
        }
        return false;
    }

    @Override
    public void itemClick(Swipeable item) {
        Message message = (Message) item;
        // Tapping an unread message only marks it as read; its details open on a tap once it is
        // read.
        if (message.isRead()) {
            mainFragment.goToMessageDetailsFragment(message);
        } else {
            mainFragment.setMessageAsRead(message);
        }
    }

    @Override
    public void itemDelete(Swipeable item) {
        final Message message = (Message) item;
        // A single delete drops any multi-select choices and hides the delete title.
        if (deletedMessagesList != null) {
            deletedMessagesList.clear();
        }
        mainFragment.deleteMessage(message);
        deleteTitleTextView.setVisibility(View.GONE);
    }

    @Override
    public void itemChoosed(Swipeable item, boolean isToCheck) {
        Message message = (Message) item;
        // Checking adds the message id and unchecking removes it, so the list mirrors the checked
        // items.
        if (isToCheck) {
            deletedMessagesList.add(message.getId());
        } else {
            deletedMessagesList.remove(message.getId());
        }
    }

    @Override
    public void leftButtonClick() {

    }

    @Override
    public void rightButtonClick() {
        // The trash button has three steps: outside delete mode it enters the mode, in the mode
        // with nothing checked it leaves the mode, and with one or more ids checked it opens the
        // parent's delete dialog for them.
        if (adapter != null) {
            if (!adapter.isDeleteMode()) {
                switchToMultiDeleteMode();
            } else if (deletedMessagesList.size() == 0) {
                cancelMultiDeleteMode();
            } else {
                mainFragment.showDeleteMessageDialog(deletedMessagesList);
            }
        }
    }

    /**
     * Leaves search mode: the right button shows the zoom image again, the query is cleared, both
     * navigation buttons are shown and the keyboard closes.
     */
    private void disableSearchMode() {
        navigationBarView.setRightButtonImage(R.drawable.zoom);
        searchEditText.setText("");
        searchLayout.setVisibility(View.GONE);
        navigationBarView.setRightButtonVisibility(true);
        navigationBarView.setLeftButtonVisibility(true);
        Utils.closeKeyboard(searchEditText);
    }

    private void enableSearchMode() {
        // Past searches are sorted alphabetically for the dropdown, and a threshold of 1 offers
        // suggestions from the first typed character.
        Collections.sort(lastSearches);
        autoCompleteCustomAdapter = new ArrayAdapter(getActivity(), R.layout.cities_spinner_header, lastSearches);
        navigationBarView.setLeftButtonVisibility(false);
        searchEditText.setAdapter(autoCompleteCustomAdapter);
        searchEditText.setThreshold(1);
        searchEditText.showDropDown();
        searchLayout.setVisibility(View.VISIBLE);
        deleteTitleTextView.setVisibility(View.GONE);
        navigationBarView.setRightButtonVisibility(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cached instance goes with the fragment, so it keeps no views or screen after this.
        if (instance == this)
            instance = null;
    }

    /**
     * Returns the cached fragment unless there is none or a refresh is asked for: two calls with
     * false give the same object, while true always builds a new one and a new bundle.
     */
    public static MessageFragment newInstance(boolean isToRefresh) {
        if (instance == null || isToRefresh) {
            instance = new MessageFragment();
            bundle = new Bundle();
        }
        return instance;
    }
}
