/*
 * Shows the second login step as a dialog in which the user types a code of up to 8 characters and
 * submits it. Views are built in onCreate, and onStart sizes the dialog to 95% of the screen
 * width. The connect button stays disabled until at least 6 characters are typed. Submitting sends
 * the code and the session value from BaseConnector through UserWs, stores the code on the
 * activity and dismisses; every dismissal clears the activity's in-login flag. A code passed to
 * addToken is filled in and submitted automatically once the app is in front.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.models.IdentificationType;
import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.PopUpButton;
import il.net.sysazo.serviceapp.views.textviews.AppEditText;
import il.net.sysazo.serviceapp.views.textviews.PopupMediumTextView;

public class LoginTokenFragment extends Dialog implements View.OnClickListener{

    /**
     * Created in onCreate from the activity; used both to submit the code and to ask for a new
     * one.
     */
    private UserWs userWs;
    private AppEditText tokenEditText;
    private PopUpButton connectButton;
    private TextView tokenTitle, errorTextView, subTitleTextView, resendTokenTextView;
    private LinearLayout tokenLayout;
    private View tokenSeperator;
    private ImageButton closeImageButton;
    private static final String IS_DIALOG = "isDialog", ACCOUNT_NUMBER = "accountNumber";
    private boolean isDialog = true;
    /**
     * Upper bound enforced by a length filter on the field; reaching it also closes the keyboard.
     */
    private static final int TOKEN_LENGTH = 8;
    private final MainActivity activity;
    private String accountNumber;


    /**
     * Only stores references; the views and the web-service helper are set up later in onCreate,
     * so methods that touch views need the dialog to have been created first.
     */
    public LoginTokenFragment(MainActivity activity, String accountNumber){
        super(activity);

        this.activity = activity;
        this.accountNumber = accountNumber;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back and outside touches cannot close this dialog; leaving goes through the close
        // button, which hands control to the activity.
        this.setCancelable(false);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes( ));
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(metrics);
        // For example, a display 1080 pixels wide gives a dialog 1026 pixels wide; the height
        // follows the content.
        int width = (int) (metrics.widthPixels * 0.95);

        getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.token_layout_1);

        userWs = new UserWs(activity);
        // The views must be looked up before the strings, the watcher and the filter below use
        // them.
        findView();
        setTheStrings();
        addTextWatchers();
        setMaxCharacters(tokenEditText, TOKEN_LENGTH);
    }

    private void setTheStrings(){
        Strings strings = Strings.getInstance(getContext());
        tokenTitle.setText(strings.getString("Login_Stage2_title"));
        subTitleTextView.setText(strings.getString("Login_Stage2_Subtite"));
        connectButton.setText(strings.getString("Login_Stage2_button"));
        String resendToken = strings.getString("Login_Stage2_resend_code");
        SpannableString resendTokenUnderline = new SpannableString(resendToken);
        // Underlines the whole resend text, from 0 to its length, so it reads as a link.
        resendTokenUnderline.setSpan(new UnderlineSpan(), 0, resendTokenUnderline.length(), 0);
        resendTokenTextView.setText(resendTokenUnderline);
        // Only the text is set here; the message's visibility is changed by showErrorMessage and
        // clearFields.
        errorTextView.setText(strings.getString("Login_Stage2_Error_Message"));
    }

    private void addTextWatchers(){

        tokenEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A token of at least 6 characters can be submitted; a full one hides the keyboard
                if(editable.toString().length() >= 6){

                    // The 8-character filter keeps the length at 8 or below, so lengths 6 and 7
                    // only enable the button, while 8 also closes the keyboard.
                    if(editable.toString().length() == TOKEN_LENGTH)
                        Utils.closeKeyboard(tokenEditText);

                    enableConnectButton(true);
                } else{
                    enableConnectButton(false);
                }

            }
        });
    }

    private void findView(){
        errorTextView = (TextView)findViewById(R.id.error_textview);
        tokenTitle = (PopupMediumTextView)findViewById(R.id.token_title);
        subTitleTextView = (TextView)findViewById(R.id.insert_token_textview);
        tokenSeperator = findViewById(R.id.token_seperator);
        tokenLayout = (LinearLayout)findViewById(R.id.token_layout);
        tokenEditText = (AppEditText)findViewById(R.id.token_edittext);
        tokenEditText.setTextColor(Color.WHITE);
        closeImageButton = (ImageButton)findViewById(R.id.close_imagebutton);
        closeImageButton.setOnClickListener(this);
        connectButton = (PopUpButton)findViewById(R.id.connect_button);
        connectButton.setOnClickListener(this);
        resendTokenTextView = (PopupMediumTextView)findViewById(R.id.resend_token_textview);
        resendTokenTextView.setOnClickListener(this);
    }

    /**
     * INVISIBLE keeps the message's space reserved, so the layout does not shift; clearFields uses
     * GONE instead.
     */
    public void showErrorMessage(boolean showMessage){
        errorTextView.setVisibility(showMessage ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Sends the code with the current session value, records it on the activity, shows the
        // app-wide loader and closes; if a step throws IllegalStateException, the later steps are
        // skipped and the dialog stays open.
        if(view.getId() == R.id.connect_button){
            try {
                String token = tokenEditText.getText().toString();
                String tokenSession = BaseConnector.getTokenSession();

                userWs.userLoginAccount(token, tokenSession);
                activity.setToken(token);
                AppLoader.show();
                dismiss();
            } catch (IllegalStateException e){
            }
            return;
        }

        if(view.getId() == R.id.close_imagebutton){
            // Does not dismiss this dialog itself; the activity decides what happens next.
            activity.showDismissTokenDialog();
            activity.showActionBarConnectButton();
            return;
        }

        if(view.getId() == R.id.resend_token_textview){
            resendPassword();
            return;
        }
    }

    /**
     * Asks for a fresh code by repeating the first login call with the values still held by the
     * activity's LoginDialog.
     */
    private void resendPassword(){

        LoginDialog loginDialog = activity.getLoginDialog();
        IdentificationType identificationType = loginDialog.getType();
        String firstField = loginDialog.getFirstField();
        String secondField = loginDialog.getSecondField();
        // Dashes are stripped before sending, so "12-34" becomes "1234".
        secondField = secondField.replace("-","");

        userWs.userLoginTokenSession(identificationType, firstField, secondField);

    }

    /**
     * Replaces any filters already on the field with a single length filter, so typed or pasted
     * text past maxCheracters is cut off.
     */
    private void setMaxCharacters(AppCompatEditText editText, int maxCheracters){
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxCheracters);
        editText.setFilters(filterArray);
    }

    /**
     * Half opacity marks the disabled state on screen, along with setEnabled.
     */
    public void enableConnectButton(boolean isEnabled){
        if(isEnabled){
            connectButton.setAlpha(1f);
            connectButton.setEnabled(true);
        } else {
            connectButton.setAlpha(0.5f);
            connectButton.setEnabled(false);
        }
    }

    /**
     * setText fires the watcher, which disables the button for a code shorter than 6 characters,
     * so the explicit enable runs afterwards to leave the button enabled before the delayed click.
     */
    public void addToken(String token){

        activity.setToken(token);
        tokenEditText.setText(token);
        enableConnectButton(true);
        clickOnConnectButton();
    }

    public void clickOnConnectButton(){
        AppLoader.show();
        // Handler() binds to the calling thread's looper, so this must run on a looper thread. The
        // click fires after 1000 ms, and only if the dialog is still shown and the app is in
        // front; while the dialog is shown but the app is in the background, the check is
        // repeated every 1000 ms until the app returns to the front.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isShowing() && activity.isAppInFront()){
                    // performClick runs onClick, so this takes the same submit path as a tap by
                    // the user.
                    connectButton.performClick();
                } else if(isShowing()){
                    // Re-posts this same Runnable; once the dialog is no longer showing, neither
                    // branch runs and the loop ends.
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, including the one after a submit, so the activity's in-login
        // flag is reset each time.
        activity.setIsInLoginProcess(false);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setAccountNumber(String accountNumber){
        this.accountNumber = accountNumber;
    }

    public void clearFields(){
        // Posted to the UI thread, so this can be called from any thread; GONE also removes the
        // error line from the layout, unlike showErrorMessage(false).
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                tokenEditText.setText("");
                errorTextView.setVisibility(View.GONE);
            }
        });

    }
}
