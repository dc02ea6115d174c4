/*
 * Lists the troubleshooting scripts for one tab (TV, phone, internet or custom) and reports taps
 * on them to the parent fragment. The tab comes from the arguments set by newInstance, and the
 * list is read from the parent TroubleshootingFragment through getScripts and isScriptsLoaded.
 * switchMode lets the parent change tab on a live instance. It rewrites the title and rebuilds the
 * list, so the fragment is not recreated. A tap hands the chosen JacadaLink to the parent's
 * showJacadaFragment.
 */
package il.net.sysazo.serviceapp.fragments.Troubleshooting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.FaultsAdapter;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.models.JacadaLink;
import il.net.sysazo.serviceapp.strings.Strings;

import java.util.ArrayList;

public class TroubleShootingFaultsFragment extends AppFragment implements FaultsAdapter.onFaultClicked{

    /**
     * Bundle key for the tab value; newInstance writes it and onCreateView reads it.
     */
    private static final String MODE = "mode";
    TroubleshootingFragment.TABS mode;
    private LinearLayout progressBarLayout;
    private TextView titleTextView;
    private RecyclerView faultsListView;
    private FaultsAdapter faultsAdapter;
    private Strings strings = Strings.getInstance(getActivity());
    private TroubleshootingFragment mainFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.troubleshooting_common_fault_layout, container, false);

            mode  = (TroubleshootingFragment.TABS)getArguments().getSerializable(MODE);
        // The fragment must be nested inside a TroubleshootingFragment, or this cast throws.
        mainFragment = (TroubleshootingFragment)getParentFragment();

        findViews(rootView);
        setTheStrings();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so it picks up scripts the parent loaded while this
        // fragment was hidden.
        setTheRecycler();
        setTitle(Screens.TROUBLESHOOTING);
    }

    public void setTheRecycler() {

        ArrayList<JacadaLink> scripts = mainFragment.getScripts(mode);
        // The spinner is hidden only when a list exists and the parent reports loading done;
        // otherwise it stays up while the adapter is still built, possibly over a null list.
        if (scripts != null && mainFragment.isScriptsLoaded()) {
            progressBarLayout.setVisibility(View.GONE);
        }
        faultsAdapter = new FaultsAdapter(scripts);
        faultsListView.setAdapter(faultsAdapter);
        faultsListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        faultsAdapter.setOnFaultClickListener(this);

    }

    private void setTheStrings() {
        String title = strings.getString("troubleshooting_common_fault_title")+" ";
        // The base title and a space are followed by the tab name, for example base plus " " plus
        // the TV title. CUSTOM replaces the whole title instead. A null mode would throw here.
        switch (mode) {
            case T_V:
                title+=strings.getString("troubleshooting_common_fault_tv_title");
                break;
            case TEL:
                title+=strings.getString("troubleshooting_common_fault_tel_title");
                break;
            case INT:
                title+=strings.getString("troubleshooting_common_fault_int_title");
                break;
            case CUSTOM:
                title = strings.getString("troubleshooting_common_fault_custom_title");
                break;
        }
        titleTextView.setText(title);
    }


    private void findViews(View rootView) {
        progressBarLayout = (LinearLayout)rootView.findViewById(R.id.progress_layout);
        titleTextView = (TextView)rootView.findViewById(R.id.title_textview);
        faultsListView = (RecyclerView)rootView.findViewById(R.id.faults_listview);
    }

    /**
     * Requires the views from onCreateView; it redraws the title and list for the new tab without
     * recreating the fragment.
     */
    public void switchMode(TroubleshootingFragment.TABS mode) {
        this.mode = mode;

        setTheStrings();
        setTheRecycler();
    }

    public static TroubleShootingFaultsFragment newInstance(TroubleshootingFragment.TABS m) {
        TroubleShootingFaultsFragment fragment = new TroubleShootingFaultsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        args.putSerializable(MODE, m);
        return fragment;
    }

    @Override
    public void faultClicked(JacadaLink scriptId) {
        mainFragment.showJacadaFragment(scriptId);
    }

    @Override
    public void userStatusChanged() {
        super.userStatusChanged();
        // The UI work is posted to the UI thread, which keeps the call valid if the status change
        // is reported from another thread.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ((MainActivity)getActivity()).backToLobby();
            }
        });
    }
}
