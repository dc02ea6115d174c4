/*
 * Serves as the first troubleshooting screen. It shows a connect prompt only when no user is
 * logged in. A tap on the prompt asks MainActivity to open its login dialog. Any later change in
 * login status sends the user back to the lobby.
 */
package il.net.sysazo.serviceapp.fragments.Troubleshooting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.models.User;

public class TroubleShootingFirstFragment extends AppFragment implements View.OnClickListener {

    private LinearLayout connectLayout;
    private TextView connectTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.troubleshooting_first_layout, container, false);

        findViews(rootView);
        setConnectButtonVisibility();
        setConnectButtonListener();

        return rootView;
    }


    /**
     * The connect area shows only when UserData has no user, and it is hidden once someone is
     * logged in.
     */
    public void setConnectButtonVisibility() {
        User user = UserData.getInstance().getUser();
        connectLayout.setVisibility(user == null ? View.VISIBLE : View.GONE);
    }

    private void setConnectButtonListener() {

        connectTextView.setOnClickListener(this);
    }

    private void findViews(View rootView) {

        connectTextView = (TextView)rootView.findViewById(R.id.connect_button);
        connectLayout = (LinearLayout)rootView.findViewById(R.id.connect_layout);

    }

    /**
     * Any click routed here opens the activity's login dialog; only the connect text view
     * registers this listener.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) getActivity()).showLoginDialog(true,true);
    }

    @Override
    public void userStatusChanged() {
        // After a login or logout this screen is out of date, so the user returns to the lobby.
        super.userStatusChanged();
        ((MainActivity)getActivity()).backToLobby();
    }
}
