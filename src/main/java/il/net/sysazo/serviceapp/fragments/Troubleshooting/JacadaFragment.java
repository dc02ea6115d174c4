/*
 * Hosts a troubleshooting script page in a WebView and turns the page's JavaScript callbacks into
 * app navigation. onCreateView clears stored cookies, registers a FunctionCallInterceptor under
 * the name "hotapp" with this fragment as its listener, and loads the URL passed through
 * newInstance. The onJacadaEnd callbacks mostly hop onto the UI thread and hand off to
 * MainActivity: booking a technician or delivery, opening self-install, checking work orders,
 * going back, or fetching a personal link. A change in user status always returns to the lobby.
 */
package il.net.sysazo.serviceapp.fragments.Troubleshooting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.fragments.AppFragment;
import il.net.sysazo.serviceapp.interfaces.UserInterface;
import il.net.sysazo.serviceapp.models.PersonalLink;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.WorkOrder;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.FunctionCallInterceptor;

import java.util.ArrayList;

public class JacadaFragment extends AppFragment implements FunctionCallInterceptor.onJacadaEnd, UserInterface {

    /**
     * Bundle key for the script address; newInstance writes it and onCreateView reads it.
     */
    public static final String URL = "url";
    private WebView webView;

    @Override
    @JavascriptInterface
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.jacada_layout, container, false);

        // Start each script without cookies left over from earlier sessions
        clearPastCoockies();

        webView = (WebView) rootView.findViewById(R.id.web_view);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The interceptor receives this fragment, so page calls on the "hotapp" object end up in
        // the onJacadaEnd methods below.
        FunctionCallInterceptor fc = new FunctionCallInterceptor(this);
        webView.addJavascriptInterface(fc, "hotapp");
        // JavaScript must be on, or the page could not reach the "hotapp" bridge; DOM storage is
        // enabled for scripts that keep state in the page.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // getArguments() is null if the fragment was built without newInstance, so this line would
        // throw in that case.
        String url = getArguments().getString(URL);
        webView.loadUrl(url);


        return rootView;
    }

    private void clearPastCoockies() {
        // createInstance runs before CookieManager is used; removeAllCookie then wipes every
        // WebView cookie the app holds, not just those of the script's site.
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @JavascriptInterface
    public static JacadaFragment newInstance(String url) {
        JacadaFragment fragment = new JacadaFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * webView is only set once onCreateView has run; calling this earlier throws a
     * NullPointerException.
     */
    public void loadUrl(String url)
    {
        webView.loadUrl(url);
    }

    @Override
    public void setTechnicianJacada(String interactionId, String channel) {
        // Bridged JavaScript calls arrive on a WebView background thread, so activity and view
        // work is posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity)getActivity()).bookTechnician(interactionId, channel);
            }
        });

    }

    @Override
    public void setDeliveryJacada(String interactionId, String channel) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity)getActivity()).bookDelivery(interactionId, channel);
            }
        });
    }

    @Override
    public void geoToSelfInstall() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity)getActivity()).navigateToScreen(Screens.SELF_INSTALL);
            }
        });
    }

    @Override
    public void goToUpdateTechnician() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User user = UserData.getInstance().getUser();
                // A null list and an empty list are treated alike: with 0 work orders the user is
                // sent back and told there is none, and with 1 or more the scheduled-visit screen
                // opens.
                if(user.getWorkOrders()!=null&&user.getWorkOrders().size()>0) {
                    ((MainActivity) getActivity()).navigateToScreen(Screens.TECHNICIAN_SCHEDULED_VISIT);
                }else {
                    // The fragment is popped first and the dialog is shown on the activity, so the
                    // warning appears over the previous screen.
                    getActivity().onBackPressed();
                    showNoWorkerDialog(getActivity());

                }
            }
        });
    }

    private void showNoWorkerDialog(Activity context) {
        Strings strings = Strings.getInstance();
        String title = strings.getString("NoWorkOrderPopup_Message");
        String confirmText = strings.getString("NoWorkOrderPopup_Button");
        WarningDialog warningDialog = new WarningDialog(context, title);
        warningDialog.setConfirmButtonText(confirmText);
        warningDialog.hideCancelButton();
        warningDialog.setContactUsArea("4");
        warningDialog.show();
    }

    @Override
    public void goToJacadaScripts(String type) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((MainActivity)getActivity()).onBackPressed();
            }
        });
    }

    @Override
    public void goToFreezePayment() {
        ((MainActivity)getActivity()).getPersonalLink(PersonalLink.FREEZE);
    }

    @Override
    public void goToPayDebt() {
        ((MainActivity)getActivity()).getPersonalLink(PersonalLink.DEBT_PAY);

    }

    @Override
    public void goToLobby() {
        getActivity().runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                ((MainActivity)getActivity()).backToLobby();
            }
        });
    }

    /**
     * If the user logs in or out mid-script, the page no longer matches the account, so the user
     * is taken back to the lobby.
     */
    @Override
    public void userStatusChanged() {
        super.userStatusChanged();
        ((MainActivity)getActivity()).backToLobby();
    }

    @Override
    public void onBackPress() {
        super.onBackPress();
    }

    /**
     * Job-list results are ignored on this screen.
     */
    @Override
    public void getUserJobs(String jobType, ArrayList<WorkOrder> jobs, boolean useOldApplicationPage) {

    }


    @Override
    public void jobCanceled(boolean fromBundle) {

    }
}
