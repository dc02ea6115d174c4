/*
 * Lets the user edit their phone numbers (at most three rows), one email address and a
 * printed-receipt choice, then sends the changes and writes them back into the stored User.
 * onCreateView wires the views, copies the user's phones into a working list and builds one
 * EditPhoneView row per phone. Adding, deleting and retyping rows changes only that working list
 * and deletedPhoneList. Saving validates every row and the email, compares the result with the
 * stored User, and sends an update through UserWs. When the reply arrives, the rows and the email
 * are copied into the User and the parent fragment is switched back to its display view.
 */
package il.net.sysazo.serviceapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.constants.FacebookAnalyticsConsts;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.Email;
import il.net.sysazo.serviceapp.models.Phone;
import il.net.sysazo.serviceapp.models.PhoneType;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.popups.PhoneTypeDialogFragment;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.ChangeDetector;
import il.net.sysazo.serviceapp.utils.EmailValidation;
import il.net.sysazo.serviceapp.views.PopUpButton;
import il.net.sysazo.serviceapp.views.items.EditPhoneView;
import il.net.sysazo.serviceapp.views.textviews.AppEditText;

import java.util.ArrayList;

import org.json.JSONObject;

public class PersonalDetailsEditFragment extends AppFragment implements EditPhoneView.onEditPhoneListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Cap on the number of phone rows. The add-phone button is hidden once the row count reaches
     * it, and the delete icons are shown only while at least MAX_PHONES - 1 rows exist.
     */
    public static final int MAX_PHONES = 3;
    private RelativeLayout printedRecipetLayout;
    private View view;
    private LinearLayout phonesLayout;
    private EditText emailEditText;
    private TextView addNewMailTextView;
    private TextView addButton;
    private UserWs userWs;
    private UserData userData;


    /**
     * Stored phones of the user whose rows were removed during this edit. The list is sent with
     * the update, and an entry is dropped again by removeFromDeleted when a phone of the same type
     * is re-added.
     */
    private ArrayList<Phone> deletedPhoneList;

    /**
     * Working copies of the user's phones, plus any new rows. The User's own list stays untouched
     * until updateUserDetails runs after a successful save.
     */
    private ArrayList<Phone> phones;
    private CheckBox printedReceiptImageView;
    private User user;
    private PopUpButton saveButton;
    /**
     * First stored email address. An empty value means initFields shows the add-email link instead
     * of the edit field.
     */
    private String email = "";
    /**
     * Starts from the user's stored receipt setting and follows the checkbox afterwards. It is
     * sent with the update and compared in userDetailsHasBeenChanged.
     */
    private boolean isReceivePrintedReciept;
    private boolean isReceiveSpam;
    /**
     * When true, commitSave sends an update even if userDetailsHasBeenChanged finds no difference.
     */
    private boolean userWantsGreenInvoice;
    private ImageView spamImageView;
    /**
     * Built before the fragment has an activity. initVars replaces it with an instance built from
     * the activity.
     */
    private Strings strings =  Strings.getInstance(getContext());

    public PersonalDetailsEditFragment() {

    }

    public static PersonalDetailsEditFragment newInstance() {
        PersonalDetailsEditFragment fragment = new PersonalDetailsEditFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.personal_details_edit_layout, container, false);
        // The order matters: initUser needs userData from initVars and printedRecipetLayout from
        // findViews, and initFields needs the phones and email that initUser fills in.
        setupUI(view);
        findViews(view);
        initVars();
        initUser();
        initFields();
        setTheStrings();
        AnalyticsInteractor.sendScreenName("PersonalDetailsEdit");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it is restored when the user returns to this
        // screen.
        setTitle(Screens.SUBSCRIBER_DETAILS_EDIT);
    }

    /**
     * Rebuilds the form from the latest stored user. The work is run on the UI thread because it
     * replaces the rows. Pending deletions are cleared because they refer to the form being
     * discarded.
     */
    @Override
    public void userDetailsHasBeenChange() {
        super.userDetailsHasBeenChange();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                user = UserData.getInstance().getUser();
                deletedPhoneList.clear();
                initUser();
                initFields();
            }
        });
    }

    /**
     * Fills the two add links with strings looked up by key from Strings.
     */
    private void setTheStrings() {
        addNewMailTextView.setText(strings.getString("PersonalDetailsEdit_addEmail"));
        addButton.setText(strings.getString("PersonalDetailsEdit_addPhone"));
    }

    /**
     * Must run before initUser, which reads userData, and before any save, which uses userWs and
     * deletedPhoneList.
     */
    private void initVars() {
        userWs = new UserWs(getActivity());
        userData = UserData.getInstance();
        user = userData.getUser();
        strings = Strings.getInstance(getActivity());
        deletedPhoneList = new ArrayList<>();

    }


    /**
     * Rebuilds all phone rows from the working list. Calling it again, as userDetailsHasBeenChange
     * does, does not duplicate rows because the layout is cleared first.
     */
    private void initFields() {
        spamImageView.setImageResource(isReceiveSpam ? R.drawable.v : R.drawable.minus);
        phonesLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(phonesLayout.getContext());
        for (Phone phone : phones) {
            EditPhoneView phoneView = (EditPhoneView) inflater.inflate(R.layout.phone_edit_item, phonesLayout, false);
            phoneView.updateFields(phone);
            phoneView.setOnDeleteListener(this);
            phonesLayout.addView(phoneView);
        }

        // This means three or more phones. With MAX_PHONES at 3, a user with three phones gets no
        // add button.
        if (phones.size() > MAX_PHONES - 1) {
            showAddPhoneButton(false);
        }
        // A single row loses its delete button, so the only phone cannot be removed from the form.
        if (phones.size() == 1) {
            EditPhoneView cv = (EditPhoneView) phonesLayout.getChildAt(0);
            cv.showDeleteButton(false);
        }

        // addEmail blanks the field, so setText must come after it to show the stored address.
        if (email.isEmpty()) {
            addNewMailTextView.setVisibility(View.VISIBLE);
            emailEditText.setVisibility(View.GONE);
        } else {
            addEmail();
            emailEditText.setText(email);
        }
    }

    private void showAddPhoneButton(boolean show) {
        addButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Each phone is cloned so that edits in the rows do not change the User's list before a save.
     * A phone whose clone fails is left out of the form.
     */
    private void initUser() {
        User user = userData.getUser();
        phones = new ArrayList<>();
        for (Phone phone1 : user.getPhones()) {
            Phone phone2 = null;
            try {
                phone2 = (Phone) phone1.clone();
                phones.add(phone2);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

        }
        if (user.getEmails().size() > 0) {
            // Only the first stored email is edited. Any others are left as they are.
            email = user.getEmails().get(0).geteMailAddress();
        }
        isReceivePrintedReciept = user.isGettingRecipet();
        isReceiveSpam = user.isReceiveSpam();
        // The printed-receipt row is hidden for users whose stored setting already says they get a
        // receipt.
        printedRecipetLayout.setVisibility(user.isGettingRecipet() ? View.GONE : View.VISIBLE);


    }

    /**
     * The fragment itself handles the clicks on the add links, the save button and the spam icon,
     * and the change events of the receipt checkbox.
     */
    private void findViews(View view) {
        addNewMailTextView = view.findViewById(R.id.add_new_email);
        addNewMailTextView.setOnClickListener(this);
        phonesLayout = view.findViewById(R.id.phones_layout);
        emailEditText = view.findViewById(R.id.email_edittext);
        saveButton = view.findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);
        addButton = view.findViewById(R.id.add_new_phone);
        addButton.setOnClickListener(this);
        printedReceiptImageView = view.findViewById(R.id.checkBox_invoice_in_email);
        printedReceiptImageView.setOnCheckedChangeListener(this);
        spamImageView = view.findViewById(R.id.spam_imageview);
        spamImageView.setOnClickListener(this);
        printedRecipetLayout = view.findViewById(R.id.printed_recipet_layout);

    }

    /**
     * Called by a row's delete button. A row with an empty number is removed without asking.
     * Otherwise deletion is refused when no remaining phone could become primary, and confirmed
     * through a dialog in every other case.
     */
    @Override
    public void phoneDeleted(EditPhoneView editPhoneView) {
        if (editPhoneView.getPhoneNumber().isEmpty()) {
            deletePhone(editPhoneView);
        } else if (!hasOtherPrimaryCandidate(editPhoneView.getPhone())) {
            showCannotBeDeletedDialog();
        } else showDeletePhoneDialog(editPhoneView);
    }

    private void showCannotBeDeletedDialog() {
        AnalyticsInteractor.sendScreenName("PersonalDetailsEditPopUp_DeleteLastNumber");
        String title = strings.getString("edit_personal_details_delete_only_primary_number_popup");
        WarningDialog warningDialog = new WarningDialog(getActivity(),title);
        warningDialog.setConfirmButtonText(strings.getString("BookingSummery_confirm_button"));
        warningDialog.hideCancelButton();
        warningDialog.show();
    }

    /**
     * Looks through the working list, skipping any entry equal to the given phone, for one whose
     * type isCanBePrimary accepts.
     */
    private boolean hasOtherPrimaryCandidate(Phone phone) {
        for (Phone p : phones) {
            if (p.equals(phone)) continue;
            if (isCanBePrimary(p)) return true;
        }
        return false;
    }

    /**
     * Builds a confirmation dialog that shows the number. It adds an extra line of text when the
     * phone is primary, because deletePhone then moves the primary flag to another phone.
     */
    private void showDeletePhoneDialog(EditPhoneView editPhoneView) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_phone_dialog);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom((getActivity().getWindow().getAttributes()));
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The dialog is 95 percent of the screen width; for example, on a 1080 px wide display,
        // (int)(1080 * 0.95) gives 1026 px. Its height follows the content.
        int dialogWindowWidth = (int) (metrics.widthPixels * 0.95);
        int dialogWindowHeight = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setLayout(dialogWindowWidth, dialogWindowHeight);

        TextView title = dialog.findViewById(R.id.tv_title_deletePhoneDialog);

        title.setText(strings.getString("PersonalDetailsEditPopUp_DeletePhone_Message")+"\n"+editPhoneView.getPhoneNumber());
        if (editPhoneView.getPhone().isPrimary()){
            LinearLayout linearLayout = dialog.findViewById(R.id.tv_subText);
            TextView txt = new TextView(getContext());
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP , 16);
            txt.setTextColor(Color.WHITE);
            txt.setGravity(Gravity.CENTER_HORIZONTAL);
            txt.setText("\n" + strings.getString("PersonalDetailsEditPopUp_DeletePrimary_Message"));
            linearLayout.addView(txt);
        }
        title.setTextDirection(View.TEXT_DIRECTION_RTL);

        final TextView confirmButton = dialog.findViewById(R.id.confirm_button_deletePhoneDialog);
        confirmButton.setText(strings.getString("PersonalDetailsEditPopUp_DeletePhone_confirm_button"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal happens only on confirm. Cancel just dismisses the dialog.
                deletePhone(editPhoneView);
                dialog.dismiss();
            }
        });

        TextView cancelButton = dialog.findViewById(R.id.cancel_button_deletePhoneDialog);
        cancelButton.setText(strings.getString("PersonalDetailsEditPopUp_DeletePhone_confirm_cancel"));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sendAnalytics("");
        dialog.show();
    }


    /**
     * The argument is appended to the event label, so an empty string sends the base label. The
     * value is always -1.
     */
    private void sendAnalytics(String s) {
        AnalyticsInteractor.sendToAnalytics("Edit Details", "Popup", "delete phone number popup" + s, -1L);
    }

    /**
     * Used when leaving the screen. With pending changes it offers save or exit. Save keeps the
     * fragment open and shows a warning if validation fails. Exit switches back to the display
     * view, and the working copies are not written anywhere. Without pending changes it switches
     * back at once.
     */
    public void showExitDialog(){
        if(userDetailsHasBeenChanged()){
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.warning_dialog_layout);
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom((getActivity().getWindow().getAttributes()));
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int dialogWindowWidth = (int) (metrics.widthPixels * 0.95);
            int dialogWindowHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(dialogWindowWidth, dialogWindowHeight);
            ((TextView)dialog.findViewById(R.id.delete_phone_textview)).setText(getString(R.string.are_you_want_to_save_changes));
            final TextView confirmButton = dialog.findViewById(R.id.confirm_button);
            confirmButton.setText(strings.getString("PersonalDetailsEdit_Exit_popup_save_button"));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (checkValidation()){
                        commitSave();
                    }

                }
            });

            TextView cancelButton = dialog.findViewById(R.id.cancel_button);
            cancelButton.setText(strings.getString("PersonalDetailsEdit_Exit_popup_exit_button"));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    closeEditFragment();
                }
            });

            dialog.show();
        }else {
            closeEditFragment();
        }
    }

    private void closeEditFragment() {
        // Assumes the parent is PersonalDetailsMainFragment.
        PersonalDetailsMainFragment parentFragment = (PersonalDetailsMainFragment) getParentFragment();
        parentFragment.switchTo(PersonalDetailsMainFragment.DISPLAY);
    }



    /**
     * Lets the user pick a type for the new row passed in. Picking a type assigns it and then
     * focuses the number field. Closing the picker removes the row, which addNewPhone has already
     * added to the layout.
     */
    public void showPhoneTypesDialog(EditPhoneView editPhoneView, ArrayList<PhoneType> phoneTypes) {
        AnalyticsInteractor.sendScreenName("PersonalDetailsEdit_PhoneTypePopup");
        String title = strings.getString("PersonalDetails_NewPhone_Popup");
        final PhoneTypeDialogFragment dialog = PhoneTypeDialogFragment.newInstance(title, phoneTypes);
        dialog.show(getChildFragmentManager(), "");
        dialog.setOnItemClickListener(new PhoneTypeDialogFragment.onItemSelected() {
            @Override
            public void itemSelected(PhoneType phoneType) {
                addPhoneToUi(phoneType, editPhoneView);
                dialog.dismiss();
                // Focusing is queued on the UI thread so that it runs after the picker's dismissal
                // has been handled.
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        requestFocusToEditText(editPhoneView);
                    }
                });
            }

            @Override
            public void closeButtonClicked() {
                deletePhone(editPhoneView);
            }
        });

    }

    /**
     * Only a row with a chosen type joins the working list. If the user already had a phone of
     * this type, its pending deletion is dropped again.
     */
    private void addPhoneToUi(PhoneType phoneType, EditPhoneView editPhoneView) {
        editPhoneView.setPhoneType(phoneType);
        phones.add(editPhoneView.getPhone());
        if (user.hasPhoneType(phoneType)) {
            removeFromDeleted(phoneType);
        }
    }

    /**
     * Focus is requested at once, but the keyboard is shown from a posted runnable. This lets it
     * wait until the row is attached; addNewPhone calls this method before it adds the row to the
     * layout.
     */
    private void requestFocusToEditText(EditPhoneView editPhoneView) {
        final AppEditText appEditText = editPhoneView.getPhoneNumberEditText();
        editPhoneView.getPhoneNumberEditText().requestFocus();

        editPhoneView.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInputFromWindow(appEditText.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);
            }
        });
    }

    /**
     * Returns the types offered for a new phone: the business list or the personal list, minus
     * every type already used by a row. This keeps each type to at most one row. For example, with
     * types A, B and C and a row already typed A, the result is B and C.
     */
    private ArrayList<PhoneType> getFilteredPhoneTypes() {

        GeneralDeclaration generalDeclaration = GeneralDeclaration.getInstance();
        ArrayList<PhoneType> phoneTypes = new ArrayList<>();

        ArrayList<PhoneType> currentPhones = new ArrayList<>();
        boolean businessUser = user.isBusiness();
        int childCount = phonesLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            EditPhoneView cellView = (EditPhoneView) phonesLayout.getChildAt(i);
            PhoneType type = cellView.getPhone().getType();
            currentPhones.add(type);
        }

        ArrayList<PhoneType> types;
        if (businessUser) {
            types = generalDeclaration.getBusinessPhonesType();
        } else {
            types = generalDeclaration.getPersonalPhoneTypes();
        }
        for (PhoneType phoneType : types) {
            if (!currentPhones.contains(phoneType)) {
                phoneTypes.add(phoneType);
            }
        }
        return phoneTypes;
    }


    /**
     * Removes only the first deleted phone of the matching type. The break is needed because going
     * on with the for-each loop after remove would throw ConcurrentModificationException.
     */
    private void removeFromDeleted(PhoneType phoneType) {
        for (Phone phone : deletedPhoneList) {
            if (phone.getType().equals(phoneType)) {
                deletedPhoneList.remove(phone);
                break;
            }
        }
    }

    /**
     * Applies the same delete-button visibility to every current row.
     */
    private void showCloseIcon(boolean isShow) {
        for (int i = 0; i < getNumberOfPhones(); i++) {
            ((EditPhoneView) phonesLayout.getChildAt(i)).showDeleteButton(isShow);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_new_email:
                addEmail();
                break;
            case R.id.add_new_phone:
                addNewPhone();
                break;
            case R.id.save_button:
                if (checkValidation()) {
                    commitSave();
                }
                break;
            case R.id.spam_imageview:
                // The spam choice is only toggled here and shown through the icon. The same icon
                // rule is used in initFields.
                isReceiveSpam = !isReceiveSpam;
                spamImageView.setImageResource(isReceiveSpam ? R.drawable.v : R.drawable.minus);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box is what sendUpdate sends; commitSave also treats any check as a reason to send
        // an update.
        isReceivePrintedReciept = isChecked;
        userWantsGreenInvoice = isChecked;
    }

    /**
     * Also used by initFields to show the field for a stored address, which it then fills in. That
     * is why this method clears the text.
     */
    private void addEmail() {
        emailEditText.setVisibility(View.VISIBLE);
        emailEditText.setText("");
        addNewMailTextView.setVisibility(View.GONE);
    }

    /**
     * The new row is always added to the layout. With two or more free types the user picks one in
     * a dialog; with exactly one it is assigned directly. When no free type is left, the row is
     * added without a type.
     */
    private void addNewPhone() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final EditPhoneView editPhoneView = (EditPhoneView) inflater.inflate(R.layout.phone_edit_item, phonesLayout, false);
        editPhoneView.setOnDeleteListener(this);
        ArrayList<PhoneType> phoneTypes = getFilteredPhoneTypes();
        if (phoneTypes.size() > 1) {
            showPhoneTypesDialog(editPhoneView, phoneTypes);
        } else if (phoneTypes.size() > 0) {
            addPhoneToUi(phoneTypes.get(0), editPhoneView);
            requestFocusToEditText(editPhoneView);
        }

        phonesLayout.addView(editPhoneView);
        // For example, going from two rows to three hides the add button.
        showAddPhoneButton(getNumberOfPhones() < MAX_PHONES);
        // When the count reaches two, for instance after adding to a single row, the delete icons
        // are shown on every row, including the first row that initFields had hidden.
        if (getNumberOfPhones() == MAX_PHONES - 1) {
            showCloseIcon(true);
        }
    }

    /**
     * Collects the type of every row, in layout order.
     */
    private ArrayList<PhoneType> getPhonesType() {
        ArrayList<PhoneType> phoneTypes = new ArrayList<>();
        for (int i = 0; i < phonesLayout.getChildCount(); i++) {
            phoneTypes.add(((EditPhoneView) phonesLayout.getChildAt(i)).getPhone().getType());
        }
        return phoneTypes;
    }

    /**
     * Nothing is removed when only one row is left. A removed row whose type the user had stored
     * queues that stored phone for deletion on the server, and then leaves both the layout and the
     * working list.
     */
    private void deletePhone(EditPhoneView editPhoneView) {
        if (getNumberOfPhones() > 1) {
            if (user.isHasType(editPhoneView.getPhone())) {
                deletedPhoneList.add(user.getPhoneByType(editPhoneView.getPhone().getType()));
            }
            phonesLayout.removeView(editPhoneView);
            if (editPhoneView.getPhone() != null) {
                phones.remove(editPhoneView.getPhone());
            }
        }


        // Below two rows, the one remaining row hides its delete icon again.
        if (getNumberOfPhones() < MAX_PHONES - 1) {
            showCloseIcon(false);
        }

        // Losing the primary phone moves the primary flag to another phone in the working list.
        if (editPhoneView.getPhone() != null && editPhoneView.getPhone().isPrimary()) {
            setOtherPhonePrimary();
        }

        // For example, deleting from three rows leaves two, so the add button becomes visible
        // again.
        showAddPhoneButton(getNumberOfPhones() < MAX_PHONES);
    }

    /**
     * Marks the first phone in the working list whose type is required for this kind of user
     * (business or personal), and stops there. Because && binds tighter than ||, this matches
     * isCanBePrimary.
     */
    private void setOtherPhonePrimary() {

        for (Phone phone : phones) {
            if (phone.getType().isRequired() && !user.isBusiness() || phone.getType().isRequiredBusiness() && user.isBusiness()) {
                phone.setPrimary(true);
                break;
            }
        }
    }


    /**
     * The row count comes from the layout, not from the working list.
     */
    private int getNumberOfPhones() {
        return phonesLayout.getChildCount();
    }


    /**
     * Checks each row in order: first the general phone format, then the format of that row's
     * type. The first failure shows a warning, focuses that row and returns false. The email is
     * optional, so an empty field passes and only a non-empty address is checked.
     */
    private boolean checkValidation() {
        for (int i = 0; i < getNumberOfPhones(); i++) {
            AppEditText appEditText = ((EditPhoneView) phonesLayout.getChildAt(i)).getPhoneNumberEditText();
            Phone phone = ((EditPhoneView) phonesLayout.getChildAt(i)).getPhone();
            if (!EmailValidation.isPhoneValid(phone.getPhoneNumber())) {
                String title = strings.getString("PersonalDetailsEdit_error_phone_number_not_valid");
                WarningDialog warningDialog = new WarningDialog(MainActivity.getInstance(), title);
                warningDialog.hideCancelButton();
                warningDialog.show();
                appEditText.requestFocus();
                return false;
            } else if (!EmailValidation.isPhoneValid(phone.getPhoneNumber(), phone.getType().getValidation())) {
                String title = strings.getString("PersonalDetailsEdit_error_area_not_valid");
                WarningDialog warningDialog = new WarningDialog(MainActivity.getInstance(), title);
                warningDialog.hideCancelButton();
                warningDialog.show();
                appEditText.requestFocus();
                return false;
            }
        }

        String email = emailEditText.getText().toString();
        if (!email.isEmpty() && !EmailValidation.isEmailValid(email)) {
            String title = strings.getString("PersonalDetailsEdit_error_email_not_valid");
            WarningDialog warningDialog = new WarningDialog(MainActivity.getInstance(), title);
            warningDialog.hideCancelButton();
            warningDialog.show();
            emailEditText.requestFocus();

            return false;
        }

        return true;
    }


    /**
     * A phone can be primary when its type is required for the user's kind: business or personal.
     */
    private boolean isCanBePrimary(Phone phone) {
        return user.isBusiness() && phone.getType().isRequiredBusiness() || !user.isBusiness() && phone.getType().isRequired();
    }

    /**
     * With nothing to send, the screen just switches back to the display view.
     */
    private void commitSave() {

        if (userDetailsHasBeenChanged() || userWantsGreenInvoice) {
            sendUpdate();
        } else
            closeEditFragment();

    }


    /**
     * Sends only the phones that the stored user does not already have, together with the email
     * text, the receipt choice and the queued deletions. The loader stays up until the result
     * callback hides it.
     */
    public void sendUpdate() {
        ArrayList<Phone> p = removeUnchangedPhones(phones);
        AppLoader.show();
        userWs.updateUserDetails(p, emailEditText.getText().toString(), isReceivePrintedReciept, deletedPhoneList, new UserWs.onPersonalDetailsChanged() {
            @Override
            public void personalDetailsChanged(JSONObject result) {
                AppLoader.hideAll();
                // If the fragment has been detached by the time the reply arrives, it stops here
                // and touches neither the activity nor the views.
                if (!isAdded()) return;
                sendAnalytics();
                updateUserDetails();
            }
        });
    }

    public void sendAnalytics() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.sendEventToFacebookAnalytics(FacebookAnalyticsConsts.INFO_UPDATE);
    }

    /**
     * Reports a change when the phones differ according to ChangeDetector, the email text differs
     * from the first stored address, or the receipt choice differs. With no stored email, an empty
     * field counts as unchanged.
     */
    private boolean userDetailsHasBeenChanged() {

        if (ChangeDetector.phonesHasBeenChanged(user.getPhones(), phones)) {
            return true;
        }
        String email = emailEditText.getText().toString();

        ArrayList<Email> emails = user.getEmails();

        // With a stored address, any different text counts as a change, including an empty field.
        // With none stored, only non-empty text counts.
        if (emails.size() > 0 ? !email.equals(emails.get(0).geteMailAddress()) : !email.isEmpty()) {
            return true;
        }

        boolean b = user.isGettingRecipet() != isReceivePrintedReciept;

        return b;
    }


    /**
     * Keeps the phones for which user.hasPhone is false, so phones that hasPhone matches are not
     * sent again.
     */
    private ArrayList<Phone> removeUnchangedPhones(ArrayList<Phone> phones) {
        ArrayList<Phone> approved = new ArrayList<>();
        for (Phone phone : phones) {
            if (!user.hasPhone(phone)) {
                approved.add(phone);
            }
        }
        return approved;
    }


    /**
     * Runs after the server reply and makes the stored User match the form. The User's phone list
     * is replaced by the phones of the rows, in row order.
     */
    private void updateUserDetails() {
        user.getPhones().clear();
        for (int i = 0; i < getNumberOfPhones(); i++) {
            Phone phone = ((EditPhoneView) phonesLayout.getChildAt(i)).getPhone();
            user.getPhones().add(phone);
        }

        email = emailEditText.getText().toString();
        // An empty field leaves the stored emails as they are.
        if (!email.isEmpty()) {
            if (user.getEmails().size() > 0) {
                // The new address replaces the one at index 0, so it is the one initUser reads
                // next time.
                user.getEmails().set(0, new Email(email, true));
            } else {
                user.getEmails().add(new Email(email, true));
            }
        }

        closeEditFragment();

    }

}
