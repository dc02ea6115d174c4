/*
 * Shows a password reminder web page inside a dialog. onCreate inflates the layout, binds the
 * WebView and close button, then loads the fixed page address, and the close button only dismisses
 * the dialog.
 */
package il.net.sysazo.serviceapp.popups;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import il.net.sysazo.serviceapp.R;

public class ForgetPasswordDialog extends BaseDialog implements View.OnClickListener  {

    private WebView forgetPasswordWebView;
    private ImageButton closeButton;
    private String forgetPasswordUrl = "https://www.serviceprovider.example//heb/SelfService/PasswordReminder/";

    public ForgetPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_layout);
        findViews();
        // Loading waits until findViews has bound the WebView, or loadUrl would have no view to
        // load into.
        loadUrl();
    }

    private void loadUrl() {
        forgetPasswordWebView.loadUrl(forgetPasswordUrl);
    }

    private void findViews() {
        forgetPasswordWebView = findViewById(R.id.forget_password_webview);
        closeButton = findViewById(R.id.close_imagebutton);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View currentView) {
        dismiss();
    }

}
