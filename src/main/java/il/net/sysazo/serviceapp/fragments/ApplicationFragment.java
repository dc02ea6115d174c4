/*
 * Shows three application tiles, each with an icon and a localized title. Tapping the remote or
 * kiddo tile reads a URL and a package name from Strings and passes them to DeviceUtils.openApp.
 * Tapping the VOD tile asks MainActivity to open the VOD screen. The action bar title is set again
 * on every resume.
 */
package il.net.sysazo.serviceapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.DeviceUtils;
import il.net.sysazo.serviceapp.views.ApplicationItemView;

/**
 * Application fragment
 * launches the vod screen, or opens the remote and kiddo apps
 */
public class ApplicationFragment extends AppFragment implements View.OnClickListener {

    private ApplicationItemView vodLayout, remoteLayout, kiddoLayout;
    private TextView subTitleTextView;

    public static ApplicationFragment newInstance() {
        return new ApplicationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.application_layout, container, false);
        // Must run before setTheIconsAndNames, which uses the view fields filled here.
        findViews(layout);
        setTheIconsAndNames();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so the title comes back when the user returns to this screen.
        setTitle(Screens.APPLICATIONS);
    }

    private void setTheIconsAndNames() {
        Strings strings = Strings.getInstance(getActivity());

        subTitleTextView.setText(strings.getString("Applications_Subtitle"));

        remoteLayout.setItem(R.drawable.remote,strings.getString("Applications_Remote_Title"),R.drawable.whiteline);
        kiddoLayout.setItem(R.drawable.hot_kiddo,strings.getString("Applications_Kiddo_Title"),R.drawable.whiteline);
        vodLayout.setItem(R.drawable.play,strings.getString("Applications_Vod_Title"),R.drawable.whiteline);
    }

    private void findViews(View view)
    {
        subTitleTextView = (TextView) view.findViewById(R.id.application_title);
        // All three tiles share this fragment as their listener; onClick tells them apart by view
        // id.
        vodLayout = (ApplicationItemView) view.findViewById(R.id.vod_layout); vodLayout.setOnClickListener(this);
        remoteLayout = (ApplicationItemView) view.findViewById(R.id.remote_layout); remoteLayout.setOnClickListener(this);
        kiddoLayout = (ApplicationItemView) view.findViewById(R.id.kiddo_layout); kiddoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Strings strings = Strings.getInstance();
        switch (v.getId())
        {
            case R.id.remote_layout:
                String url = strings.getString("Application_Remote_Url");
                String packageName = strings.getString("Application_Remote_PackageName");
                DeviceUtils.openApp(getActivity(),url,packageName);
                break;
            case R.id.vod_layout:
                ((MainActivity) getActivity()).goToVodApplication();
                break;
            case R.id.kiddo_layout:
                // Reuses the url and packageName variables declared in the remote case, because
                // switch cases share one scope.
                url = strings.getString("Application_Kiddo_Url");
                packageName = strings.getString("Application_Kiddo_PackageName");
                DeviceUtils.openApp(getActivity(),url,packageName);
                break;
        }
    }

    /**
     * Returns true for any package name.
     */
    private boolean isAppInstalled(String remote_package_name) {
        return true;
    }
}
