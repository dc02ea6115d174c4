/*
 * Shows a searchable list of scripts that the parent TroubleshootingFragment supplies, and filters
 * it as the user types. onCreateView finds the views, fetches the full list from the parent and
 * fills the RecyclerView. Each text change rebuilds the filtered list by case-insensitive
 * substring match on subtitles, then installs a new adapter over it. Item taps go back to the
 * parent, which shows the chosen script, and the editor action only closes the keyboard.
 */
package il.net.sysazo.serviceapp.fragments.Troubleshooting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.FaultSearchAdapter;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.models.JacadaLink;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;

public class TroubleshootingSearchFragment extends AppFragment implements TextWatcher,
        FaultSearchAdapter.onItemClick, TextView.OnEditorActionListener {

    private EditText   searchEditText;
    private TextView   titleTextView;
    private ArrayList<JacadaLink> allJacadaScripts;
    /**
     * One reused list: afterTextChanged clears and refills it, and the adapter is built over this
     * same instance.
     */
    private ArrayList<JacadaLink> filteredJacadaScripts;
    private FaultSearchAdapter adapter;
    private RecyclerView faultRecyclerView;
    private TroubleshootingFragment mainFragment;
    Strings strings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View searchFragmentView = inflater.inflate(R.layout.troubleshooting_common_faults_search_layout,
                container, false);

        // Order matters: the views must be found before setStrings and the RecyclerView setup
        // touch them, and initVars must load allJacadaScripts before the first adapter is built
        // from it.
        findViews(searchFragmentView);
        initVars();
        setStrings();
        initTheRecyclerView(allJacadaScripts);

        return searchFragmentView;
    }

    /**
     * Setting empty text fires afterTextChanged, and an empty query matches every subtitle because
     * contains("") is true, so the full list comes back; the null check covers calls made before
     * onCreateView.
     */
    public void clearSearchField(){
        if(searchEditText != null)
            searchEditText.setText("");
    }

    private void initVars() {
        // The cast requires this fragment to be hosted as a child of a TroubleshootingFragment.
        mainFragment = (TroubleshootingFragment) getParentFragment();

        allJacadaScripts = mainFragment.getScripts(TroubleshootingFragment.TABS.SEARCH);
        filteredJacadaScripts = new ArrayList<>();
    }

    private void initTheRecyclerView(ArrayList<JacadaLink> scrips) {
        // Each call builds a new adapter and layout manager, replacing the previous ones rather
        // than updating them.
        adapter = new FaultSearchAdapter(scrips);
        adapter.setOnItemClick(this);
        faultRecyclerView.setAdapter(adapter);
        faultRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setStrings() {
        strings = Strings.getInstance(getActivity());
        searchEditText.setHint(strings.getString("troubleshooting_search_hint"));
        titleTextView.setText(strings.getString("troubleshooting_search_title"));
    }

    private void findViews(View searchFragmentView) {
        searchEditText =   searchFragmentView.findViewById(R.id.search_edittext);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);
        titleTextView =  searchFragmentView.findViewById(R.id.title_textview);
        faultRecyclerView = searchFragmentView.findViewById(R.id.common_search_listview);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //emty
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //empty
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Example: typing "Net" becomes "net", which matches the subtitle "No Internet" because
        // "no internet" contains "net".
        filteredJacadaScripts.clear();
        for (JacadaLink jacadaScript: allJacadaScripts){
            if(jacadaScript.getSubtitle().toLowerCase().contains(editable.toString().toLowerCase())){
                filteredJacadaScripts.add(jacadaScript);
            }
        }
        initTheRecyclerView(filteredJacadaScripts);
    }

    @Override
    public void itemClicked(JacadaLink script) {
        mainFragment.showJacadaFragment(script);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false leaves the event unconsumed, so the default editor-action handling still
        // runs after the keyboard closes.
        Utils.closeKeyboard(textView);
        return false;
    }

    @Override
    public void userStatusChanged() {
        // After the base handling, a change in user status always sends the app back to the lobby.
        super.userStatusChanged();
        ((MainActivity) getActivity()).backToLobby();
    }
}
