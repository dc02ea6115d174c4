/*
 * Lists the logged-in user's work orders as scheduled technician visits. onCreateView reads the
 * global user, finds the views, sets the name and action bar title, and fills the list through
 * JobsAdapter. When the user is null, the name and list stay empty. jobCanceled rebuilds the list
 * from the same user's work orders, so it shows whatever that list holds after the cancellation.
 */
package il.net.sysazo.serviceapp.fragments.technician;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.JobsAdapter;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.fragments.main_fragments.TechnicianMainFragment;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.WorkOrder;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.popups.TechCancelVisitDialog;
import il.net.sysazo.serviceapp.strings.Strings;

import java.util.ArrayList;

/**
 * Fragment that displays the technician upcoming visits.
 */

public class TechJobsFragment extends AppFragment implements TechCancelVisitDialog.onJobCanceled
{
    private TechnicianMainFragment technicianMainFragment;
    private TextView userNameTextView;
    private ListView visitsListView;
    private View view;

    private JobsAdapter adapter;
    private UserWs userWs;
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.tech_visits_layout, container, false);

        user = UserData.getInstance().getUser();
        userWs = new UserWs(getActivity());
        findViews(view);

        // initTheFields must run before setVisitsListView, because it sets technicianMainFragment,
        // which the adapter receives.
        initTheFields();

        setTheScreenTitle();

        if(user != null)
            setVisitsListView(user.getWorkOrders());
        AnalyticsInteractor.sendScreenName("TechnicianScheduledVisits");

        return view;
    }

    private void setTheScreenTitle()
    {
        Strings strings = Strings.getInstance(getActivity());
        String title = strings.getString("TechnicianScheduledVisits_Title");
        ((MainActivity)getActivity()).setActionBarTitle(title);
    }

    private void findViews(View view)
    {
        visitsListView = (ListView)view.findViewById(R.id.visits_listview);
        userNameTextView = (TextView)view.findViewById(R.id.user_name_textview);
    }

    private void initTheFields()
    {
        technicianMainFragment = (TechnicianMainFragment) getParentFragment();
        if(user != null)
            userNameTextView.setText(user.getFullName());
    }

    /**
     * Creates a new adapter on every call instead of updating the old one. The adapter gets the
     * parent fragment rather than a context, and 0 as its resource id.
     */
    public void setVisitsListView(ArrayList<WorkOrder> userJobs)
    {
        adapter = new JobsAdapter(technicianMainFragment, 0, userJobs);
        visitsListView.setAdapter(adapter);
    }

    @Override
    public void jobCanceled(WorkOrder workOrder)
    {
        setVisitsListView(user.getWorkOrders());
    }

    @Override
    public void userStatusChanged()
    {
        // Any change of user status leaves the visits list for the lobby.
        super.userStatusChanged();
        ((MainActivity)getActivity()).backToLobby();
    }
}
