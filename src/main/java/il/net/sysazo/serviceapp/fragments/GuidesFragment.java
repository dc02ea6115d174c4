/*
 * Shows a guides web page in a video-capable WebView and handles full-screen video and back
 * navigation for it. onCreateView inflates the layout, shows the loader and installs a chrome
 * client that moves video between the normal and the video layout. It then calls initTheWebView,
 * which loads the URL from GeneralDeclaration and sets a client that hides the loader and logs the
 * load time once the page finishes. onBackPress leaves full-screen video first, then steps back
 * through web history unless the main screen is shown, and otherwise returns to the previous app
 * screen.
 */
package il.net.sysazo.serviceapp.fragments;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.views.VideoEnabledWebChromeClient;
import il.net.sysazo.serviceapp.views.VideoEnabledWebView;

public class GuidesFragment extends AppFragment {
    private String url;
    private VideoEnabledWebView guidesWebView;
    /**
     * Times in milliseconds from System.currentTimeMillis; their difference is logged only when
     * AppController.isRelease is false.
     */
    private long startLoading;
    private long endLoading;
    private VideoEnabledWebChromeClient webChromeClient;
    private boolean isFullScreen;

    @JavascriptInterface
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guides_layout, container, false);
        AppLoader.show();
        findViews(view);

        // The chrome client gets the normal layout, the video container, a loading view and the
        // web view, so it can move a playing video into videoLayout for full screen and back.
        final View nonVideoLayout = view.findViewById(R.id.nonVideoLayout);
        final ViewGroup videoLayout = (ViewGroup) view.findViewById(R.id.videoLayout);
        final View loadingView = getActivity().getLayoutInflater().inflate(R.layout.view_loading_video, null);
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, guidesWebView);
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            public boolean isFullScreen;

            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Hide the system bars and keep the screen on while a video plays in full screen
                this.isFullScreen = fullscreen;
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    // Flags are added with OR and later removed with AND-NOT, so any other window
                    // flags already set are kept.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    // LOW_PROFILE dims the system bars; the else branch restores them with
                    // SYSTEM_UI_FLAG_VISIBLE.
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        });
        guidesWebView.setWebChromeClient(webChromeClient);
        guidesWebView.setWebViewClient(new InsideWebViewClient());

        initTheWebView();

        // Start of the timing that onPageFinished finishes: a start at 1000 and a finish at 3500
        // log "Loading time: 2500".
        startLoading = System.currentTimeMillis();

        return view;
    }

    @Override
    public void onResume() {
        setTitle(Screens.GUIDES);
        super.onResume();
    }

    private void initTheWebView() {
        String tempUrl = GeneralDeclaration.getInstance().getGuidesUrl();
        // Kept trimmed because onBackPress builds the main-screen address from this field.
        url = tempUrl.trim();
        guidesWebView.loadUrl(url.trim());
        // The page's script can call this fragment's @JavascriptInterface methods through the name
        // "model", for example model.closePopup().
        guidesWebView.addJavascriptInterface(this, "model");

        guidesWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                endLoading = System.currentTimeMillis();
                if (AppController.isRelease == false) {
                    long diff = endLoading - startLoading;
                    Log.i("check", "Loading time: " + diff + " url is: " + url);
                }
                // Closes the loader that onCreateView opened before the load began.
                AppLoader.hideAll();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Any certificate error cancels the load instead of proceeding with it.
                handler.cancel();
            }
        });
    }

    private void findViews(View view) {
        guidesWebView = view.findViewById(R.id.guides_webview);


    }

    @Override
    public void onBackPress() {
        // Runs the page's own closePopup function on every back press, before any navigation is
        // decided.
        guidesWebView.loadUrl("javascript:closePopup()");
        if (webChromeClient.isVideoFullscreen()) {
            webChromeClient.onBackPressed();
            return;
        }


            boolean isMainScreen=(url.replace("#!main","")+"#!main").equals(guidesWebView.getUrl());

            // Web history is used only away from the main screen; on the main screen, or with no
            // history, the app goes back a screen.
            if (guidesWebView.canGoBack() && !isMainScreen) {
                guidesWebView.goBack();
                return;
            }

        ((MainActivity) getActivity()).backToPreviousScreen();
    }

    /**
     * Loads each requested link inside the same web view by returning true after loading it, and
     * cancels loads that hit a certificate error.
     */
    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            handler.cancel();
        }
    }

    /**
     * Exposed to page script as model.closePopup through the interface added in initTheWebView.
     */
    @JavascriptInterface
    public void closePopup() {
    }



}
