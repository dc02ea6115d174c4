/*
 * Shows the contact channels of one contact area as a two-column grid. When a channel is tapped,
 * it asks the server for that channel's form before opening it. The area id comes from the
 * fragment arguments and is looked up in the global contact area manager, and that area's title
 * and channel list fill the screen. itemClick stores the tapped channel and calls ContactUsWs,
 * whose answer arrives in channelForm, which reads the stored channel and passes its URL and path
 * parameter to MainActivity.
 */
package il.net.sysazo.serviceapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.ContactUsAdapter;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.ContactChannel;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.ContactUsWs;
import il.net.sysazo.serviceapp.parsers.ContactArea;
import il.net.sysazo.serviceapp.parsers.ContactUsParser;

import java.util.ArrayList;

public class ContactUsFragment extends AppFragment implements ContactUsParser.onContactUsListener, ContactUsAdapter.onItemClick {
    public static final String AREA_ID = "areaId";
    private String areaId;

    private String title;
    private TextView titleTextView;
    private RecyclerView itemsRecyclerView;
    private ArrayList<ContactChannel> contactChannels;
    private ContactUsWs contactUsWs;
    private ContactChannel clickedChannel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_us_layout, container, false);
        // Built with this fragment as its listener, so the service's answers arrive in channelForm
        // and formSent.
        contactUsWs = new ContactUsWs(this);
        findViews(view);
        areaId = getArguments().getString(AREA_ID);
        AnalyticsInteractor.sendScreenName("Contact_Us");
        ContactArea contactArea = GeneralDeclaration.getInstance().getContactAreaManager().getAreaById(areaId);
        // An unknown area id leaves the title and the grid empty.
        if (contactArea != null) {
            setParamsByContactArea(contactArea);
        }
        return view;
    }

    private void setParamsByContactArea(ContactArea contactChannel) {
        contactChannels = contactChannel.getContactChannelsList();
        title = contactChannel.getTitle();
        titleTextView.setText(title);
        setTheAdapter(contactChannels);
    }


    @Override
    public void onResume() {
        super.onResume();
        setTitle(Screens.CONTACT_US);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Asks the web service to cancel its request whenever the fragment pauses.
        if (contactUsWs != null) {
            contactUsWs.cancelRequest();
        }
    }

    private void getContactChannel(String id) {
        if (contactChannels != null && areaId.equals(id)) {
            titleTextView.setText(title);
            setTheAdapter(contactChannels);
        } else {
            User user = UserData.getInstance().getUser();
            String accountNumber = "";
            if (user != null) {
                accountNumber = "" + user.getAccountNumber();
            }
        }
    }

    private void findViews(View view) {
        titleTextView = view.findViewById(R.id.title_textview);
        itemsRecyclerView = view.findViewById(R.id.contact_us_recyclerview);
    }

    @Override
    public void channelForm(boolean successStatus) {
        if (successStatus) {
            String channelUrl = clickedChannel.getUrl();
            String channelName = clickedChannel.getPathParam();
            ((MainActivity) getActivity()).contactChannelClicked(channelUrl,channelName);
        }
    }

    /**
     * Sets a new adapter on every call, with this fragment receiving item clicks, in a grid of two
     * columns.
     */
    private void setTheAdapter(ArrayList<ContactChannel> contactChannels) {
        ContactUsAdapter adapter = new ContactUsAdapter(this,contactChannels);
        itemsRecyclerView.setAdapter(adapter);
        itemsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    @Override
    public void formSent(boolean successStatus) {

    }

    @Override
    public void itemClick(ContactChannel item) {
        clickedChannel = item;
        User user = UserData.getInstance().getUser();
        contactUsWs.getChannelForm(user != null ? "" + user.getAccountNumber() : "", item.getCaseCode());
    }
}
