/*
 * Lets the user email one invoice as a PDF. onCreate inflates the layout and binds the views,
 * registering the dialog as the email field's TextWatcher. It then sets the message, button label
 * and font, and prefills the current user's first stored address. afterTextChanged keeps the send
 * button enabled only while the field holds an address EmailValidation accepts. A send tap asks
 * InvoiceWs to mail the invoice to the typed address, records an analytics event and closes.
 */
package il.net.sysazo.serviceapp.popups;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Email;
import il.net.sysazo.serviceapp.models.Invoice;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.InvoiceWs;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.EmailValidation;
import il.net.sysazo.serviceapp.utils.Utils;

public class InvoiceSendByMailDialog extends BaseDialog implements View.OnClickListener,TextWatcher {

    private InvoiceWs invoiceWs;
    private ImageButton closeImageButton;
    private TextView messageTextView;
    private EditText emailEditTextView;
    private TextView sendTextView;


    private final Invoice invoice;


    /**
     * InvoiceWs is built from the fragment, which also supplies the dialog's context, so the
     * fragment must be attached.
     */
    public InvoiceSendByMailDialog(Fragment fragment, Invoice invoice) {
        super(fragment.getContext());
        this.invoiceWs = new InvoiceWs(fragment);
        this.invoice = invoice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.invoice_mail_send_dialog_layout);
        findViews();
        setTheStrings();
        // Runs after findViews attached the watcher, so setting the prefilled address triggers
        // afterTextChanged and sets the send button's state. With no user nothing is set, and the
        // button keeps its state from the layout.
        initTheFields();
    }

    private void initTheFields() {
        User user = UserData.getInstance().getUser();
        if (user != null){
            // Stays empty when the user has no email list or an empty one, so the field is set to
            // empty text.
            String defaultEmail = "";
            if (user.getEmails() != null && user.getEmails().size() > 0){
                Email email = user.getEmails().get(0);
                defaultEmail = email.geteMailAddress();
            }
            emailEditTextView.setText(defaultEmail);
        }
    }

    private void setTheStrings() {
        //Set the dialog strings
        Strings strings = Strings.getInstance();
        String message = strings.getString("Invoice_sendToMail_PopUp_Message");
        String button = strings.getString("Invoice_sendToMail_PopUp_Button");

        messageTextView.setText(message);
        sendTextView.setText(button);

        setEnglishFont();

    }

    private void setEnglishFont() {
        // Loads the font from the app's assets each time the dialog is created.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf");
        emailEditTextView.setTypeface(typeFace);
    }

    private void findViews() {
        closeImageButton = findViewById(R.id.close_button);
        closeImageButton.setOnClickListener(this);
        messageTextView = findViewById(R.id.message_textview);
        sendTextView = findViewById(R.id.send_button);
        sendTextView.setOnClickListener(this);
        emailEditTextView = findViewById(R.id.email_edittext);
        emailEditTextView.addTextChangedListener(this);
        messageTextView  = findViewById(R.id.message_textview);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.close_button:
                this.dismiss();
                break;
            case R.id.send_button:
                User user = UserData.getInstance().getUser();

                // Sends the account number, the invoice's record key and the address exactly as
                // typed; a logged-in user is needed here.
                invoiceWs.sendCustomerInvoicesPdfToMail(user.getAccountNumber(), invoice.getRecordPartKey(),emailEditTextView.getText().toString());

                //Report to analytics
                AnalyticsInteractor.sendToAnalytics("Personal Area - Invoice", "Clicked", "Email Invoice", -1);

                this.dismiss();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    // Runs after every edit, so each keystroke re-checks the whole field.
    String emailText = s.toString();
    boolean valid = EmailValidation.isEmailValid(emailText);
    if (valid){
        Utils.enableView(sendTextView);
    }else{
        Utils.disableView(sendTextView);
    }
    }
}
