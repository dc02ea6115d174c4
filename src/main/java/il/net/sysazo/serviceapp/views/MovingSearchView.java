/*
 * A search box with a drop-down list of results, inflated from layout XML. onFinishInflate looks
 * up the child views and wires this view as the listener for the edit text's editor actions and
 * back key, for the search button, and for its own focus changes. Typed text goes through
 * textWatcher to the onSearchListener once its length reaches threshold. The caller hands results
 * back through resultReady, which fills the adapter made by setAdapter and opens the list.
 * isSearchMode records whether the list is open: showDropDown sets it, and dismissDropDown clears
 * it on submission, item clicks, some back presses and loss of focus.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public class MovingSearchView extends AppRelativeLayout implements View.OnClickListener,
        TextView.OnEditorActionListener, SearchAdapter.onItemClick,
        SearchViewEditText.onBackPress, View.OnFocusChangeListener {
    private RecyclerView recyclerView;
    private SearchViewEditText searchEditText;
    private ImageButton searchButton;
    private onSearchListener listener;
    private ArrayList items;
    private SearchAdapter adapter;
    private Animation openAnim, closeAnim;
    private LinearLayoutManager layoutManager;
    private LinearLayout searchLayout;
    private int width, height;
    private int parentWidth;
    private int threshold = 2; // number of characters that need to be typed before search started
    /**
     * IME action id that onEditorAction treats as submit; it stays 0 until setKeyboardButton sets
     * it together with the edit text's IME options.
     */
    int actionId = 0;
    /**
     * Starts true whatever the layout's initial visibility is, so the first click on the search
     * button closes the list rather than opening it.
     */
    private boolean isSearchMode = true;
    private RemoteBookingMainInteractor interactor;
    private boolean isAlwaysOpen = true; //can be stay open always
    private String hint = "";

    public MovingSearchView(Context context) {
        super(context);
    }

    public MovingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovingSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setAlwaysOpen(boolean alwaysOpen) {
        isAlwaysOpen = alwaysOpen;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The casts need a layout with search_recyclerview, search_edittext, search_layout and
        // search_button; later methods use these fields without null checks.
        recyclerView = findViewById(R.id.search_recyclerview);
        searchEditText = (SearchViewEditText) findViewById(R.id.search_edittext);


        searchLayout = findViewById(R.id.search_layout);

        searchEditText.setOnEditorActionListener(this);
        searchButton = (ImageButton) findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);

        // The focus listener is on this layout, not on the edit text; onFocusChange closes the
        // list when this view loses focus.
        setOnFocusChangeListener(this);

        init();
    }

    private void init() {
        searchEditText.setOnBackPressListener(this);

        openAnim = AnimationUtils.loadAnimation(getContext(), R.anim.search_view_open_animation);
        closeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.search_view_close_animation);
    }

    /**
     * The search button only toggles the list: an open list closes, and a closed one reopens with
     * whatever items the adapter already holds. It never calls the listener.
     */
    @Override
    public void onClick(View v) {
        if (isSearchMode) {
            dismissDropDown();
        } else {
            showDropDown();
        }
    }


    /**
     * Must run before resultReady, which does nothing while adapter is null. It also creates
     * layoutManager, which onBackPress reads to decide whether to close.
     */
    public void setAdapter(ArrayList items) {
        this.items = items;
        this.adapter = new SearchAdapter(items);
        this.adapter.setOnItemClick(this);
        this.recyclerView.setAdapter(this.adapter);
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
    }


    /**
     * A disabled view never opens the list, and isSearchMode is left unchanged in that case.
     * Visibility is toggled on the searchLayout container, not on the recycler view.
     */
    public void showDropDown() {
        if (isEnabled()) {

            if (searchLayout.getVisibility() == GONE) {
                searchLayout.setVisibility(VISIBLE);
                Log.i("check", "showDropDown");
            }
            this.isSearchMode = true;
        }
    }

    public void dismissDropDown() {
        this.isSearchMode = false;
        searchLayout.setVisibility(GONE);

    }


    public void setThreshold(int tr) {
        this.threshold = tr;
    }


    /**
     * Only the configured action id submits, yet every action is consumed because the method
     * returns true. The list is closed before the listener is called.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == this.actionId) {
            Utils.closeKeyboard(v);
            dismissDropDown();
            String str = v != null ? v.getText().toString() : "";
            makeSearch(str);
        }

        return true;
    }

    /**
     * There is no threshold check on this path: any non-empty text reaches searchButtonClicked.
     * With no listener, closing the keyboard is all that happens.
     */
    private void makeSearch(String str) {
        Utils.closeKeyboard(searchButton);
        if (listener != null) {
            if (str.isEmpty()) {
                dismissDropDown();
                return;
            }
            listener.searchButtonClicked(this, str);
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
        listener.searchItemClicked(this, item);
    }

    /**
     * Replaces the adapter's items and reopens the list; results that arrive before setAdapter are
     * dropped.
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
            int pos = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;

            if (pos == RecyclerView.NO_POSITION || recyclerView.getVisibility() == View.GONE) {
                dismissDropDown();
            }
        }

    }


    /**
     * Casts any object, so one that doesn't implement onSearchListener throws ClassCastException.
     * Unlike setOnSearchListener, this does not attach textWatcher itself.
     */
    public void registerListener(Object object) {
        this.listener = (onSearchListener) object;
    }

    public void setHint(String hint) {
        this.hint = hint;
        searchEditText.setHint(hint);
    }

    public void removeListener() {
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            if (s.length() >= threshold && listener != null) {
                listener.textChanged(MovingSearchView.this, str);
            } else {
                dismissDropDown();
            }
        }
    };

    /**
     * Attaching the watcher here is what turns on text-change callbacks.
     */
    public void setOnSearchListener(onSearchListener listener) {
        this.listener = listener;
        searchEditText.addTextChangedListener(textWatcher);

    }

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

    public void showSearchIcon(boolean isShowSearchIcon) {
        int visibility = isShowSearchIcon ? VISIBLE : GONE;
        searchButton.setVisibility(visibility);
    }

    /**
     * The watcher is detached so that programmatic text never reaches textChanged. Re-adding it
     * attaches the watcher even when no listener was set; with no listener it then only closes the
     * list.
     */
    public void setText(String str) {
        searchEditText.removeTextChangedListener(textWatcher);
        searchEditText.setText(str);
        searchEditText.addTextChangedListener(textWatcher);
        dismissDropDown();
    }

    /**
     * Each callback receives this view as v, alongside the text or the clicked item.
     */
    public interface onSearchListener {
        void searchButtonClicked(View v, String str);

        void searchItemClicked(View v, Object object);

        void textChanged(View v, String str);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        searchEditText.setEnabled(enabled);
        searchEditText.setClickable(enabled);
    }

    public void setKeyboardType(int type) {
        searchEditText.setInputType(type);
    }

    /**
     * Sets both the keyboard's action button and the id that onEditorAction accepts, so the two
     * stay matched.
     */
    public void setKeyboardButton(int type) {
        this.actionId = type;
        searchEditText.setImeOptions(type);
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        Log.i("check", "onFocusChange");

        if (!focused) {
            dismissDropDown();
        }
    }

    public void setTextScale(float scale) {
        searchEditText.setTextScaleX(scale);
    }
}
