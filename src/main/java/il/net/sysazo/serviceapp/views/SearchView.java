/*
 * A search box with a result list beneath it, built from layout XML. onFinishInflate finds the
 * children and registers this view as the text watcher, editor-action listener, button click
 * listener and back-key listener. Text that reaches threshold goes to
 * onSearchListener.textChanged, and results come back through resultReady into the adapter made by
 * setTheAdapter, which opens the list. Submitting by button, search action or Enter runs
 * makeSearch, which checks the length, calls the listener or shows a warning, and then clears the
 * field.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.adapters.SearchAdapter;
import il.net.sysazo.serviceapp.interactor.RemoteBookingMainInteractor;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;

public class SearchView extends AppRelativeLayout implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, SearchAdapter.onItemClick, SearchViewEditText.onBackPress {
    private RecyclerView recyclerView;
    private SearchViewEditText searchEditText;
    private ImageButton searchButton;
    private onSearchListener listener;
    private ArrayList items;
    private SearchAdapter adapter;
    private Animation openAnim, closeAnim;
    private LinearLayoutManager layoutManager;

    private int width, height;
    private int parentWidth;
    private int threshold = 2; // number of characters that need to be typed before search started
    /**
     * Starts true. showDropDown sets it and dismissDropDown clears it, and onBackPress acts only
     * while it is true.
     */
    private boolean isSearchMode = true;
    private RemoteBookingMainInteractor interactor;
    private boolean isAlwaysOpen = true; //can be stay open always
    private String hint = "";

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setAlwaysOpen(boolean alwaysOpen) {
        isAlwaysOpen = alwaysOpen;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView = findViewById(R.id.search_recyclerview);
        searchEditText = (SearchViewEditText) findViewById(R.id.search_edittext);
        // The watcher is attached at inflation, so textChanged fires as soon as a listener is set
        // by either method.
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchButton = (ImageButton) findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);
        init();
    }

    private void init() {
        searchEditText.setOnBackPressListener(this);

        openAnim = AnimationUtils.loadAnimation(getContext(), R.anim.search_view_open_animation);
        closeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.search_view_close_animation);
    }

    @Override
    public void onClick(View v) {
        makeSearch(searchEditText.getText().toString());
    }


    public void setTheAdapter(ArrayList items) {
        this.items = items;
        this.adapter = new SearchAdapter(items);
        this.adapter.setOnItemClick(this);
        this.recyclerView.setAdapter(this.adapter);
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
    }

    /**
     * There is no enabled check here. setHasFixedSize is applied whenever the recycler view goes
     * from hidden to visible.
     */
    public void showDropDown() {

        if (recyclerView.getVisibility() == GONE) {
            recyclerView.setVisibility(VISIBLE);
            recyclerView.setHasFixedSize(true);
        }

        this.isSearchMode = true;
    }

    public void dismissDropDown() {
        this.isSearchMode = false;
        recyclerView.setVisibility(GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        if (s.length() >= threshold && listener != null) {
            listener.textChanged(str);
        } else {
            dismissDropDown();
        }
    }

    public void setThreshold(int tr) {
        this.threshold = tr;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            Utils.closeKeyboard(v);
            dismissDropDown();
            String str = v != null ? v.getText().toString() : "";
            makeSearch(str);
        }
        return true;
    }

    /**
     * With threshold 2, "" closes the list, "a" shows the warning dialog and "ab" calls
     * searchButtonClicked. With a listener the field is cleared in every case, which runs
     * afterTextChanged and closes the list; without a listener the text stays.
     */
    private void makeSearch(String str) {
        Utils.closeKeyboard(searchButton);
        if (listener != null) {
            if (str.isEmpty()) {
                dismissDropDown();
            } else if (str.length() >= threshold) {
                listener.searchButtonClicked(str);
            } else {
                showCannotSearchPopup();
            }
            searchEditText.setText("");
        }
    }

    private void showCannotSearchPopup() {
        Strings strings = Strings.getInstance();
        WarningDialog warningDialog = new WarningDialog(getContext(), strings.getString("RemoteBooking_search_cannotSearch_PopUp_Message"));
        warningDialog.hideCancelButton();
        warningDialog.setConfirmButtonText(strings.getString("RemoteBooking_search_cannotSearch_PopUp_Button"));
        warningDialog.show();
    }

    @Override
    public void itemClicked(Object item) {
        dismissDropDown();
        Utils.closeKeyboard(searchEditText);
        listener.searchItemClicked(item);
    }

    /**
     * Results are dropped until setTheAdapter has created the adapter.
     */
    public void resultReady(ArrayList results) {
        if (adapter != null) {
            adapter.setItems(results);
            adapter.notifyDataSetChanged();
            showDropDown();
        }
    }

    @Override
    public void onBackPress() {

        if (isSearchMode) {
            Log.i("check", "onBackPress");
            // layoutManager exists only after setTheAdapter; before that no row is visible.
            int pos = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;

            if (pos == RecyclerView.NO_POSITION || recyclerView.getVisibility() == View.GONE) {
                dismissDropDown();
            }
        }

    }

    public interface onSearchListener {
        public void searchButtonClicked(String str);

        public void searchItemClicked(Object object);

        public void textChanged(String str);
    }

    /**
     * Casts any object, so one that doesn't implement onSearchListener throws ClassCastException.
     */
    public void registerListener(Object object) {
        this.listener = (onSearchListener) object;
    }

    public void setHint(String hint) {
        this.hint = hint;
        searchEditText.setHint(hint);
    }

    public void setOnSearchListener(onSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing the text runs afterTextChanged, which closes the list again.
     */
    public void restoreSearchView() {
        dismissDropDown();
        searchEditText.setText("");
    }

    public void setHintColor(int color) {
        searchEditText.setHintTextColor(color);
    }

    public void setInteractor(RemoteBookingMainInteractor interactor) {
        this.interactor = interactor;
    }

    public boolean isSearchMode() {
        return isSearchMode;
    }
}
