/*
 * Shows a user's name, address, phones and email, and lets a phone be chosen as primary.
 * updatesFields rebuilds the phone and email rows from a User and keeps the PhoneView of the
 * primary phone. Tapping a row whose type may be primary but isn't opens a confirmation dialog,
 * and its confirm button sends the change through UserWs. setPrimary moves the primary mark
 * between rows by phone type, clearing the old row and model before marking the new one.
 */
package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Address;
import il.net.sysazo.serviceapp.models.Email;
import il.net.sysazo.serviceapp.models.Phone;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.views.items.PhoneView;
import il.net.sysazo.serviceapp.views.textviews.AppMediumTextView;
import il.net.sysazo.serviceapp.views.textviews.DinProMediumTextView;

import java.util.ArrayList;

public class PersonalDetailsView extends AppLinearLayout implements View.OnClickListener {
    private LinearLayout phonesLayout;
    private LinearLayout emailsLayout;
    private TextView userNameTextview;
    private TextView addressTextView;
    private TextView editTextView;
    private LayoutInflater inflater;
    /**
     * Row of the phone that is primary as of the last updatesFields or setPrimary; it stays null
     * until one is found.
     */
    private PhoneView primaryPhone;

    private TextView phoneTitleTextView;
    private TextView emailTitleTextView;
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * constructing context here.
     */
    private Strings strings= Strings.getInstance(getContext());

    public PersonalDetailsView(Context context) {
        super(context);
    }

    public PersonalDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        phonesLayout = (LinearLayout) findViewById(R.id.phones_layout);
        emailsLayout = (LinearLayout) findViewById(R.id.emails_layout);
        userNameTextview = (TextView) findViewById(R.id.user_name_textview);
        addressTextView = (TextView) findViewById(R.id.address_textview);
        editTextView = (TextView) findViewById(R.id.edit_textview);
        phoneTitleTextView=(TextView) findViewById(R.id.phone_title_textview);
        emailTitleTextView=(TextView) findViewById(R.id.email_title_textview);
        setTheStrings();
    }

    /**
     * Called from onFinishInflate, so these labels are looked up by key once, at inflation.
     */
    private void setTheStrings()
    {
        editTextView.setText(strings.getString("PersonalDetails_PersonalDetails_edit_button"));
        phoneTitleTextView.setText(strings.getString("PersonalDetails_PersonalDetails_phones_title"));
        emailTitleTextView.setText(strings.getString("PersonalDetails_PersonalDetails_emails_title"));
    }
    /**
     * Phone rows are removed and rebuilt on each call, and if several phones are primary the last
     * one ends up in primaryPhone. Only the first email is shown; an empty list shows placeholder
     * text instead.
     */
    public void updatesFields(User user) {
        phonesLayout.removeAllViews();
        userNameTextview.setText(user.getFullName());

        if (user.getAddress() != null)
            addressTextView.setText(Address.getAddressInTwoLines(user.getAddress(), getContext()));
        else {
            addressTextView.setText(getContext().getString(R.string.no_address));
        }

        ArrayList<Phone> phones = user.getPhones();

        for (Phone phone : phones) {
            // Inflated without a parent, so the root layout parameters in the XML are not applied;
            // addView gives the row default parameters.
            PhoneView item = (PhoneView) inflater.inflate(R.layout.phone_number_item, null);
            item.updateFields(phone);

            if (phone.isPrimary()) {
                primaryPhone = item;
            }
            item.setOnClickListener(this);
            phonesLayout.addView(item);
        }

        // A single phone is marked primary in its view only; its Phone model and primaryPhone are
        // left as they were.
        if(phones.size()==1)
        {
            PhoneView item=(PhoneView)phonesLayout.getChildAt(0);
            item.setPrimary(true);
        }

        emailsLayout.removeAllViews();

        ArrayList<Email> emailsList = user.getEmails();
        if (emailsList.size() == 0) {


            DinProMediumTextView noMailTextview = new DinProMediumTextView(getContext());
            noMailTextview.setTextColor(getContext().getResources().getColor(R.color.appTextColor));
            noMailTextview.setText(strings.getString("PersonalDetails_no_email_addres"));
            emailsLayout.addView(noMailTextview);
        } else {
            AppMediumTextView textView = new AppMediumTextView(getContext());
            textView.setText("" + emailsList.get(0).geteMailAddress());
            emailsLayout.addView(textView);
        }


    }

    @Override
    public void onClick(View view) {
        User user = UserData.getInstance().getUser();
        PhoneView clickedView = (PhoneView) view;
        Phone phone = clickedView.getPhone();
        boolean canBePrimary = isPhoneCanBePrimary(user, phone);


        if (canBePrimary && !phone.isPrimary()) {
            showChangePrimary(primaryPhone,clickedView);
        }
    }

    /**
     * Confirming sends the new primary phone with a loader shown; the dialog changes no row
     * itself. The context must be a MainActivity, or the cast in the handler fails.
     */
    private void showChangePrimary(final PhoneView primaryPhoneView, final PhoneView clickedView) {
        AnalyticsInteractor.sendScreenName("PersonalDetailsEditPopUp_DeletePrimary");

        Strings strings = Strings.getInstance(getContext());
        WarningDialog warningDialog = new WarningDialog(getContext(), strings.getString("PersonalDetailsEditPopUp_changePrimary_Message"));
        warningDialog.setCancelButtonText(strings.getString("PersonalDetailsEditPopUp_DeletePhone_confirm_cancel"));
        warningDialog.setConfirmButtonText(strings.getString("PersonalDetailsEditPopUp_DeletePhone_confirm_button"));
        warningDialog.setOnButtonClick(new WarningDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                User user = UserData.getInstance().getUser();
                UserWs userWs = new UserWs((MainActivity) getContext());
                userWs.setIsToShowLoader(true);
                userWs.UpdatePrimaryPhone(clickedView.getPhone());

            }

            @Override
            public void cancelButtonClick() {
                //Nothing
            }
        });

        warningDialog.show();
    }

    /**
     * Business users need a type required for business; other users need a type that is required
     * in general.
     */
    private boolean isPhoneCanBePrimary(User user, Phone phone) {
        return (user.isBusiness() && phone.getType().isRequiredBusiness()) || (!user.isBusiness() && phone.getType().isRequired());
    }


    /**
     * A row with the same phone type must exist, because phoneView is used without a null check.
     * The old primary is cleared first, so passing the current primary leaves it marked.
     */
    public void setPrimary(Phone phone) {
        PhoneView phoneView = findPhoneViewByType(phone);
        if (primaryPhone != null) {
            primaryPhone.getPhone().setPrimary(false);
            primaryPhone.setPrimary(false);
        }
        phone.setPrimary(true);
        phoneView.setPrimary(true);
        primaryPhone = phoneView;
    }

    /**
     * Matches on the type's string, so the first row of that type wins; returns null when no row
     * matches.
     */
    private PhoneView findPhoneViewByType(Phone phone) {
        PhoneView returnedPhoneView = null;

        for (int i = 0; i < phonesLayout.getChildCount(); i++) {
            PhoneView view = (PhoneView) phonesLayout.getChildAt(i);

            if (view.getPhone().getType().getType().equals(phone.getType().getType())) {
                returnedPhoneView = view;
                break;
            }
        }

        return returnedPhoneView;
    }
}
