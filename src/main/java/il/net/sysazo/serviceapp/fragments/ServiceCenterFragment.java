/*
 * Shows service, sales, equipment, remote and search lists of centers in one RecyclerView,
 * swapping its adapter whenever a tab is clicked. onCreateView finds the views, builds every
 * adapter from the lists held by the GeneralDeclaration singleton, sets the texts, asks for the
 * user's location and then clicks the tab passed in through newInstance. When the location
 * arrives, the center lists are re-sorted in place and their adapters refreshed. Typing in the
 * search box filters the merged list by city. A navigation button opens Waze, or its store page
 * when Waze cannot be launched.
 */
package il.net.sysazo.serviceapp.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.CustomerServiceAdapter;
import il.net.sysazo.serviceapp.adapters.SaleCenterAdapter;
import il.net.sysazo.serviceapp.constants.FacebookAnalyticsConsts;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.models.CallCenter;
import il.net.sysazo.serviceapp.models.ServiceCenter;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.LocationUtils;
import il.net.sysazo.serviceapp.views.AppTabLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

public class ServiceCenterFragment extends AppFragment implements AppTabLayout.onTabClicked,SaleCenterAdapter.onWazeClicked
,TextWatcher,LocationUtils.onLocationReady, CustomerServiceAdapter.onHeaderClicked
{
    /**
     * Each tab gets its CENTERS_TAB value as a view tag in findViews; tabClicked reads that tag to
     * pick the list to show.
     */
    private AppTabLayout serviceTab, salesTab, equipmentTab, searchTab, remotesTab;
    private RecyclerView centersRecyclerView;
    private LinearLayoutManager layoutManager;

    private CustomerServiceAdapter adapter;
    /**
     * The sale, equipment and remotes adapters hold the same list objects as the fields below, so
     * sorting those lists in place and calling notifyDataSetChanged is enough to refresh them.
     */
    private SaleCenterAdapter saleAdapter, equipmentAdapter, searchAdapter,remotesAdapter;
    private ArrayList<CallCenter> centers;
    private ArrayList<ServiceCenter> salesCenters, equimpentsCenter, remotesCenter,allCenters;
    /**
     * Only written in locationReady; the sorting itself gets the location through
     * ServiceCenter.setUserLocation.
     */
    private Location userLocation;
    private EditText searchEditText;
    private TextView equipmentTextView;

    private static final String TAB = "tab";

    /**
     * Scrolls to the opened item from a Runnable posted 100 ms later on the RecyclerView, not
     * inside the adapter callback. The layoutManager field is read when the Runnable runs, so it
     * uses whichever manager setTheListView installed last.
     */
    @Override
    public void itemOpened(final int position) {
        centersRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPosition(position);
            }
        }, 100);
    }


    /**
     * Its values are stored as tab view tags and passed as the serializable fragment argument.
     */
    public enum CENTERS_TAB {
        SERVICE,
        SALES,
        EQUIPMENT,
        SEARCH,
        REMOTE
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.service_center_layout,container,false);
        // Order matters: setTheStrings and moveToTab need the views from findViews, and moveToTab
        // installs adapters that initVars creates. getArguments is null unless the fragment was
        // built through newInstance.
        findViews(view);
        initVars();
        setTheStrings();
        getUserLocation();
        moveToTab((CENTERS_TAB) getArguments().getSerializable(TAB));

        return view;
    }

    private void getUserLocation()
    {
        // The result comes back asynchronously through locationReady.
        LocationUtils.init().getLocation(this);
    }

    private void moveToTab(CENTERS_TAB centers_tab)
    {
        switch (centers_tab)
        {
            case SERVICE:
            {   serviceTab.performClick();

                // Only the service tab reports the SERVICE_CENTER_SEARCH event.
                sendAnalytics();

                break;
            }
            case SALES:
            {   salesTab.performClick();
                break;
            }
            case EQUIPMENT:
            {   equipmentTab.performClick();
                break;
            }
            case SEARCH:
            {   searchTab.performClick();
                break;
            }
            case REMOTE:
            {
                remotesTab.performClick();
                break;
            }
        }
    }

    private void sendAnalytics()
    {
        // The cast requires the hosting activity to be a MainActivity.
        MainActivity activity =  (MainActivity) getActivity();
        activity.sendEventToFacebookAnalytics(FacebookAnalyticsConsts.SERVICE_CENTER_SEARCH);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        setTitle(Screens.SERVICE_CENTERS);
    }

    private void initVars()
    {
        // Call centers use their own adapter; their list is not re-sorted when the location
        // arrives.
        centers = GeneralDeclaration.getInstance().getCallCenters();
        adapter = new CustomerServiceAdapter(getActivity(),centers);
        adapter.setOnHeaderClick(this);
        salesCenters = GeneralDeclaration.getInstance().getServiceCenters();
        equimpentsCenter = GeneralDeclaration.getInstance().getEquimpentsCenter();
        remotesCenter = GeneralDeclaration.getInstance().getRemotesCenter();
        // allCenters holds the same center objects as the three source lists, appended in the
        // order equipment, remotes, sales and then sorted by ServiceCenter's natural order. A
        // center present in two lists appears twice.
        allCenters = new ArrayList<>();
        allCenters.addAll(equimpentsCenter);
        allCenters.addAll(remotesCenter);
        allCenters.addAll(salesCenters);
        Collections.sort(allCenters);
        // The two boolean flags differ per list: equipment and remotes pass true as the first
        // flag, and search passes true as the second.
        saleAdapter = new SaleCenterAdapter(salesCenters,false,false);
        saleAdapter.setOnWazeClickListener(this);
        equipmentAdapter = new SaleCenterAdapter(equimpentsCenter,true,false);
        equipmentAdapter.setOnWazeClickListener(this);
        remotesAdapter = new SaleCenterAdapter(remotesCenter,true,false);
        remotesAdapter.setOnWazeClickListener(this);
        searchAdapter = new SaleCenterAdapter(allCenters,false,true);
        searchAdapter.setOnWazeClickListener(this);
        // Only the search adapter turns the Waze icon on explicitly.
        searchAdapter.showWazeIcon(true);

    }

    private void setTheStrings()
    {
        Strings strings = Strings.getInstance(getContext());
        String serviceUpper = strings.getString("Servicecenters_CustomerService_Tab");

        serviceTab.setTitle(serviceUpper);
        salesTab.setTitle(strings.getString("Servicecenters_Sales_Tab"));
        equipmentTab.setTitle(strings.getString("Servicecenters_Equipment_Tab"));
        remotesTab.setTitle(strings.getString("Servicecenters_Remotes_Tab"));
        searchTab.setTitle(strings.getString("Servicecenters_Search_Tab"));

        equipmentTextView.setText(strings.getString("Servicecenters_SubTitle"));

        searchEditText.setHint(strings.getString("Servicecenters_Search_Field_Hint"));
    }

    /**
     * Installs the adapter that matches the tab. A new LinearLayoutManager is created on every
     * switch, and itemOpened scrolls through that latest instance.
     */
    private void setTheListView(CENTERS_TAB centersTab)
    {
        switch (centersTab)
        {
            case SERVICE:
            {
              centersRecyclerView.setAdapter(adapter);
                break;
            }
            case SALES:
            {
                centersRecyclerView.setAdapter(saleAdapter);
                break;
            }
            case EQUIPMENT:
            {
                centersRecyclerView.setAdapter(equipmentAdapter);
                break;
            }
            case REMOTE:
            {
                centersRecyclerView.setAdapter(remotesAdapter);
                break;
            }
            case SEARCH:
            {
                centersRecyclerView.setAdapter(searchAdapter);
                break;
            }
        }
        layoutManager = new LinearLayoutManager(getContext());
        centersRecyclerView.setLayoutManager(layoutManager);
    }

    private void findViews(View v)
    {
        // Each tab registers this fragment as its click listener and carries its enum value, which
        // is how tabClicked maps a tap to a list.
        serviceTab = (AppTabLayout) v.findViewById(R.id.service_tab);
        serviceTab.setOnTabClick(this);
        serviceTab.setTag(CENTERS_TAB.SERVICE);

        salesTab = (AppTabLayout) v.findViewById(R.id.sales_tab);
        salesTab.setOnTabClick(this);
        salesTab.setTag(CENTERS_TAB.SALES);

        equipmentTab = (AppTabLayout) v.findViewById(R.id.equipment_tab);
        equipmentTab.setOnTabClick(this);
        equipmentTab.setTag(CENTERS_TAB.EQUIPMENT);

        remotesTab = (AppTabLayout) v.findViewById(R.id.remotes_tab);
        remotesTab.setOnTabClick(this);
        remotesTab.setTag(CENTERS_TAB.REMOTE);

        searchTab = (AppTabLayout) v.findViewById(R.id.search_tab);
        searchTab.setOnTabClick(this);
        searchTab.setTag(CENTERS_TAB.SEARCH);

        centersRecyclerView = (RecyclerView) v.findViewById(R.id.service_center_recyclerview);

        equipmentTextView = (TextView) v.findViewById(R.id.equipment_return_textview);

        searchEditText = (EditText) v.findViewById(R.id.search_edittext);
        // Every text change runs afterTextChanged, which rebuilds the filtered list.
        searchEditText.addTextChangedListener(this);
    }


    @Override
    public void tabClicked(AppTabLayout appTabLayout)
    {
        // Selection is made exclusive only when the clicked tab reports itself selected: all five
        // are cleared, then it is reselected. Otherwise the selection states are left as they are,
        // but the list still switches.
        boolean isSelected = appTabLayout.isSelected();
        if (isSelected)
        {
            serviceTab.setSelected(false);
            salesTab.setSelected(false);
            equipmentTab.setSelected(false);
            remotesTab.setSelected(false);
            searchTab.setSelected(false);
            appTabLayout.setSelected(true);
        }
        CENTERS_TAB centersTab = (CENTERS_TAB) appTabLayout.getTag();
        setTheListView(centersTab);

        // The subtitle view is shown only on the SALES tab, and the search box only on the SEARCH
        // tab.
        equipmentTextView.setVisibility(centersTab == CENTERS_TAB.SALES ? View.VISIBLE : View.GONE);
        searchEditText.setVisibility(centersTab == CENTERS_TAB.SEARCH? View.VISIBLE : View.GONE);

    }

    /**
     * The tab goes into the arguments bundle under TAB, which onCreateView reads back.
     */
    public static ServiceCenterFragment newInstance(CENTERS_TAB tab)
    {
        ServiceCenterFragment serviceCenterFragment = new ServiceCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAB,tab);
        serviceCenterFragment.setArguments(bundle);
        return serviceCenterFragment;
    }


    @Override
    public void wazeClicked(String latitude, String longitude)
    {
        try {
            String url = MessageFormat.format("waze://?ll={0},{1}&navigate=yes",latitude, longitude);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getActivity().startActivity(intent);
        } catch ( ActivityNotFoundException ex  ) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Each call scans all of allCenters, so the results do not depend on the previous query.
        ArrayList<ServiceCenter> searchArray = new ArrayList<>();

        String searchText = editable.toString();
        for (ServiceCenter serviceCenter : allCenters)
        {
            String cityToSearch = serviceCenter.getCity();

            // This is a case-sensitive substring match on the city. Empty text matches every
            // center, because indexOf("") returns 0.
            int index=  cityToSearch.indexOf(searchText);
            if (index != -1)
            {
                searchArray.add(serviceCenter);
            }
        }

        // A new adapter is built on every change. This local variable shadows the searchAdapter
        // field, which keeps holding the unfiltered list.
        SaleCenterAdapter searchAdapter = new SaleCenterAdapter(searchArray,false,true);
        searchAdapter .showWazeIcon(true);
        searchAdapter.setOnWazeClickListener(this);
        centersRecyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void locationReady(Location location)
    {
        userLocation = location;
        // The location is set on ServiceCenter before any list is sorted.
        ServiceCenter.setUserLocation(location);
        // Each list is re-sorted in place, so the adapters that hold these same objects only need
        // notifyDataSetChanged.
        sortServiceCenter(allCenters);
        sortServiceCenter(equimpentsCenter);
        sortServiceCenter(salesCenters);
        sortServiceCenter(remotesCenter);

        searchAdapter.notifyDataSetChanged();
        saleAdapter.notifyDataSetChanged();
        equipmentAdapter.notifyDataSetChanged();
        remotesAdapter.notifyDataSetChanged();
    }

    // Centers with coordinates are sorted and placed first, the rest follow unsorted
    private void sortServiceCenter(ArrayList<ServiceCenter> array)
    {
        new ArrayList<ServiceCenter>();
        // The two groups split on whether the latitude string is empty.
        ArrayList<ServiceCenter> arrayWithNumber = new ArrayList<>();
        ArrayList<ServiceCenter> arrayWithNoNumber = new ArrayList<>();

        for (ServiceCenter serviceCenter : array)
        {
            if (serviceCenter.getLatitude().isEmpty())
            {
                arrayWithNoNumber.add(serviceCenter);
                continue;
            }
            arrayWithNumber.add(serviceCenter);
        }
        // Only the group with coordinates is sorted; the others keep their relative order. For
        // example, [A with an empty latitude, B, C] becomes B and C in compareTo order, followed
        // by A.
        Collections.sort(arrayWithNumber);
        // The same list object is cleared and refilled rather than replaced, because adapters keep
        // references to it.
        array.clear();
        array.addAll(arrayWithNumber);
        array.addAll(arrayWithNoNumber);
    }
}
