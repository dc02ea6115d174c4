/*
 * Shows the password recovery page, whose URL comes from GeneralDeclaration, in a WebView with
 * JavaScript enabled and a transparent background. Links stay inside the same view, and pages with
 * certificate errors are not shown.
 */
package il.net.sysazo.serviceapp.fragments;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.enums.Screens;

public class ForgetPasswordFragment extends AppFragment {

    private WebView webView;
    private String URL = "";
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.forget_password_layout, container, false);
        findViews(view);
        URL = GeneralDeclaration.getInstance().getForgetPasswordUrl();
        loadUrl(URL);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(Screens.FORGET_PASSWORD);

    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        // Color 0 is fully transparent, so the layout behind the WebView shows through.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(
                new WebViewClient() {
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
                });
    }

    private void findViews(View view) {
        webView=view.findViewById(R.id.forget_password_webview);
    }
}
