/*
 * Shows a contact form for one contact type. It keeps only the main subjects whose type id matches
 * the fragment argument, prefills the first subject, its first sub-subject and the signed-in
 * user's details, and lets the user pick a subject and a sub-subject through two list dialogs. The
 * chosen main subject is held in currentSubject and the chosen sub-subject in the sub-subject
 * dialog's position. On send, the fields are checked, a case code is derived from that state, and
 * ContactUsWs posts the form. The answer comes back through formSent, which shows a success popup
 * and returns to the lobby.
 */
package il.net.sysazo.serviceapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.ContactMainSubject;
import il.net.sysazo.serviceapp.models.ContactSubject;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.ContactUsWs;
import il.net.sysazo.serviceapp.parsers.ContactUsParser;
import il.net.sysazo.serviceapp.popups.ContactUsSubjectsDialog;
import il.net.sysazo.serviceapp.popups.WarningDialog;
import il.net.sysazo.serviceapp.strings.StringName;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.EmailValidation;

import java.util.ArrayList;

public class ContactUsFormFragment extends AppFragment implements View.OnClickListener, ContactUsSubjectsDialog.onSubjectClick, ContactUsParser.onContactUsListener {

    private TextView legendTextView;
    private TextView subTitleTextView;
    private TextView subjectTitleTextView;
    private TextView subSubjectTitleTextView;
    private TextView subjectTextView;
    private TextView subSubjectTextView;
    private TextView messageTextView;
    private EditText messageEditText;
    private TextView firstNameTextView;
    private EditText firstNameEdittext;
    private TextView lastNameTextView;
    private EditText lastNameEdittext;
    private TextView idTextView;
    private EditText idEditText;
    private TextView phoneTextView;
    private EditText phoneEditText;
    private TextView emailTextView;
    private EditText emailEditText;
    private TextView sendButton;


    /**
     * Holds only the main subjects of this form's type, in the order the global list gives them.
     * Positions from the subject dialog and currentSubject index into this list.
     */
    private ArrayList<ContactMainSubject> mainSubjects;
    /**
     * Argument key under which newInstance stores the type id that setSubjectsList reads back.
     */
    private static final String TYPE_ID = "typeId";

    /**
     * Index into mainSubjects of the chosen main subject. It starts at 0 to match the first
     * subject that initTheFields shows.
     */
    private int currentSubject = 0;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.contact_us_forms_layout, container, false);

        // Views must be found first, because the following steps write into them and initTheFields
        // reads the list built by setSubjectsList.
        findViews(root);
        setSubjectsList();
        initTheFields();
        setTheStrings();
        setUserDetails();
        AnalyticsInteractor.sendScreenName("Contact_Us_Form");
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the screen title on every resume, not only on first creation, so it is restored
        // when the user comes back to this screen.
        setTitle(Screens.CONTACT_US_FORM);

    }

    /**
     * Prefills the personal fields only when a user is signed in. The email field gets just the
     * first address and stays empty when the user has none.
     */
    private void setUserDetails() {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            firstNameEdittext.setText(user.getFirstName());
            lastNameEdittext.setText(user.getLastName());
            idEditText.setText(user.getCustomerIdentify());
            phoneEditText.setText(user.getPrimaryPhone().getPhoneNumber());
            if (user.getEmails().size() > 0) {
                emailEditText.setText(user.getEmails().get(0).geteMailAddress());
            }


        }
    }

    /**
     * Labels are looked up by key through Strings rather than taken from layout resources.
     */
    private void setTheStrings() {
        Strings strings = Strings.getInstance(getContext());
        subTitleTextView.setText(strings.getString("ContactUsForm_Subtitle"));
        subjectTitleTextView.setText(strings.getString("ContactUsForm_Subject_Title"));
        subSubjectTitleTextView.setText(strings.getString("ContactUsForm_SubSubject_Title"));
        firstNameTextView.setText(strings.getString("ContactUsForm_Firstname_Hint"));
        lastNameTextView.setText(strings.getString("ContactUsForm_LastName_Hint"));
        phoneTextView.setText(strings.getString("ContactUsForm_Phone_Hint"));
        messageTextView.setText(strings.getString("ContactUsForm_Message_Hint"));
        emailTextView.setText(strings.getString("ContactUsForm_Email_Hint"));
        idTextView.setText(strings.getString("ContactUsForm_Id_Hint"));
        sendButton.setText(strings.getString("ContactUsForm_send_Button"));
        legendTextView.setText(strings.getString("ContactUs_Forms_Legend_text"));

    }

    /**
     * Besides finding views, registers this fragment as the click listener of the subject,
     * sub-subject and send views, which onClick tells apart by view id.
     */
    private void findViews(View root) {
        legendTextView = root.findViewById(R.id.legend_textview);
        subTitleTextView = root.findViewById(R.id.subtitle_textview);
        messageTextView= root.findViewById(R.id.message_title_textview);
        firstNameTextView= root.findViewById(R.id.first_name_title_textview);
        lastNameTextView= root.findViewById(R.id.last_name_title_textview);
        idTextView= root.findViewById(R.id.id_title_textview);
        phoneTextView= root.findViewById(R.id.phone_title_textview);
        emailTextView= root.findViewById(R.id.email_title_textview);

        subTitleTextView = root.findViewById(R.id.subtitle_textview);
        subjectTitleTextView = root.findViewById(R.id.subject_title_textview);
        subSubjectTitleTextView = root.findViewById(R.id.sub_subject_title_textview);
        subjectTextView = root.findViewById(R.id.subject_textview);
        subjectTextView.setOnClickListener(this);
        subSubjectTextView = root.findViewById(R.id.sub_subject_textview);
        subSubjectTextView.setOnClickListener(this);
        messageEditText = root.findViewById(R.id.message_edittext);
        firstNameEdittext= root.findViewById(R.id.first_name_edittext);
        lastNameEdittext=root.findViewById(R.id.last_name_editext);
        idEditText= root.findViewById(R.id.id_edittext);
        phoneEditText= root.findViewById(R.id.phone_edittext);
        emailEditText= root.findViewById(R.id.email_edittext);
        sendButton = root.findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);
    }


    /**
     * Filters the global subject list down to the entries whose type id equals the argument. With
     * no match the list stays empty and initTheFields leaves the screen. It expects the fragment
     * to be built through newInstance, so that the arguments bundle exists.
     */
    private void setSubjectsList() {
        mainSubjects = new ArrayList<>();
        String typeId = getArguments().getString(TYPE_ID);
        for (ContactMainSubject mainSub : GeneralDeclaration.getInstance().getContactSubject()) {
            if(mainSub.getTypeId().equals(typeId)){
                mainSubjects.add(mainSub);
            }
        }
    }

    /**
     * Shows the first main subject and its first sub-subject, matching currentSubject 0 and the
     * position 0 that getCaseCode uses before any sub-subject dialog exists. A subject without
     * sub-subjects shows an empty sub-subject. With no subject for this type, the activity goes
     * back to the previous screen.
     */
    private void initTheFields() {
        if (mainSubjects != null && mainSubjects.size() > 0) {
            subjectTextView.setText(mainSubjects.get(0).getTitle());
            if (mainSubjects.get(0).getSubjects().size() > 0) {
                subSubjectTextView.setText(mainSubjects.get(0).getSubjects().get(0).getTitle());
            } else {
                subSubjectTextView.setText("");
            }
        } else {
            ((MainActivity) getActivity()).backToPreviousScreen();
        }
    }

    /**
     * Stores the type id in the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static ContactUsFormFragment newInstance(String typeId) {
        ContactUsFormFragment contactUsSubFragment = new ContactUsFormFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_ID, typeId);
        contactUsSubFragment.setArguments(args);
        return contactUsSubFragment;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the three views registered in findViews send clicks here.
        switch (v.getId()) {
            case R.id.subject_textview: {
                showSubjectDialog();
                break;
            }
            case R.id.sub_subject_textview: {
                showSubSubjectDialog();
                break;
            }
            case R.id.send_button:{
                sendFormToServer();
                break;
            }
        }

    }

    /**
     * Sends nothing unless validation passes. The account number goes out as text, for example
     * 12345 becomes "12345", and as an empty string when no user is signed in.
     */
    private void sendFormToServer() {
        if(fieldsAreValid()){
            ContactUsWs ws=new ContactUsWs(this);
            User user = UserData.getInstance().getUser();
            String accountNumber="";
            if(user!=null){
                accountNumber=""+user.getAccountNumber();
            }
            // Argument order is account, case code, message, first name, last name, id, phone and
            // email.
            ws.sendContactForm(accountNumber,getCaseCode(),
                    messageEditText.getText().toString(),firstNameEdittext.getText().toString(),lastNameEdittext.getText().toString(),
                    idEditText.getText().toString(),phoneEditText.getText().toString(),emailEditText.getText().toString());
        }

    }

    /**
     * Checks every listed field even after one fails, so all bad fields are marked at once. The
     * focus flag serves both as the result and as a guard, so that only the first invalid field in
     * the order message, first name, last name, id, phone takes focus. Each field is restyled on
     * every call, so a corrected field loses its error look.
     */
    private boolean fieldsAreValid(){
        boolean focus=true;
        if(!checkEmptyValue(messageEditText)){
            // The message is checked first, so it can take focus without testing the flag.
            messageEditText.requestFocus();
            messageEditText.setBackgroundResource(R.drawable.error_field_style);
            messageTextView.setTextColor(getResources().getColor(R.color.confirm_btn));
            focus=false;
        }else {
            messageEditText.setBackgroundResource(R.drawable.form_fields_style);
            messageTextView.setTextColor(getResources().getColor(R.color.appTextColor));

        }
        if(!checkEmptyValue(firstNameEdittext)){
            firstNameEdittext.setBackgroundResource(R.drawable.error_field_style);
            firstNameTextView.setTextColor(getResources().getColor(R.color.confirm_btn));
            if(focus){
                firstNameEdittext.requestFocus();
            }
            focus=false;
        }else {
            firstNameEdittext.setBackgroundResource(R.drawable.form_fields_style);
            firstNameTextView.setTextColor(getResources().getColor(R.color.appTextColor));

        }
        if(!checkEmptyValue(lastNameEdittext)){
            if(focus){
                lastNameEdittext.requestFocus();
            }
            lastNameEdittext.setBackgroundResource(R.drawable.error_field_style);
            lastNameTextView.setTextColor(getResources().getColor(R.color.confirm_btn));
            focus=false;
        }else {
            lastNameEdittext.setBackgroundResource(R.drawable.form_fields_style);
            lastNameTextView.setTextColor(getResources().getColor(R.color.appTextColor));

        }

        // Id and phone get format checks instead of empty checks, and they show the illegal-value
        // error rather than the empty-value one.
        if(!EmailValidation.isIdValid(idEditText.getText().toString())){
            if(focus){
                idEditText.requestFocus();
            }
            showNotValidValue(idEditText);
            idEditText.setBackgroundResource(R.drawable.error_field_style);
            idTextView.setTextColor(getResources().getColor(R.color.confirm_btn));
            focus=false;
        }else {
            idEditText.setBackgroundResource(R.drawable.form_fields_style);
            idTextView.setTextColor(getResources().getColor(R.color.appTextColor));

        }
        if(!EmailValidation.isPhoneValid(phoneEditText.getText().toString())){
            if(focus){
                phoneEditText.requestFocus();
            }
            phoneEditText.setBackgroundResource(R.drawable.error_field_style);
            phoneTextView.setTextColor(getResources().getColor(R.color.confirm_btn));
            showNotValidValue(phoneEditText);
            focus=false;
        }else {
            phoneEditText.setBackgroundResource(R.drawable.form_fields_style);
            phoneTextView.setTextColor(getResources().getColor(R.color.appTextColor));

        }

        // True only if no field failed.
        return focus;
    }


    /**
     * Returns false and sets the empty-value error on the field when its text is empty. Text made
     * only of spaces counts as filled.
     */
    public boolean checkEmptyValue(EditText editText) {
        Strings strings = Strings.getInstance(getContext());
        if (editText.getText().toString().isEmpty()) {
            editText.setError(strings.getString(StringName.CONTACT_US_FORM_VALUE_EMPTY));
            return false;
        }
        return true;
    }

    public void showNotValidValue(EditText editText) {
        Strings strings = Strings.getInstance(getContext());
        editText.setError(strings.getString(StringName.CONTACT_US_FORM_ILLEGAL_VALUE));
    }

    /**
     * Derives the case code from the chosen main subject and the position the sub-subject dialog
     * reports. Before that dialog exists, position 0 is used, which is the sub-subject
     * initTheFields shows. Because subjectClicked drops the dialog when the main subject changes,
     * a new main subject falls back to position 0. For example, if main subject 1 is picked and
     * the sub-subject dialog has not been opened since, this returns the case code of subject 1's
     * first sub-subject.
     */
    private String getCaseCode(){
        int position=0;
        if(subSubjectsDialog==null){
            position=0;
        }else {
            position=subSubjectsDialog.getPosition();
        }
        // A main subject with no sub-subjects has no case code, so an empty one is sent.
        if (mainSubjects.get(currentSubject).getSubjects().size() == 0) {
            return "";
        }
        return mainSubjects.get(currentSubject).getSubjects().get(position).getCaseCode();
    }

    /**
     * Each dialog is built once and reused. The sub-subject dialog is set to null in
     * subjectClicked when the main subject changes, so its titles are rebuilt for the new subject.
     */
    private ContactUsSubjectsDialog subjectsDialog;
    private ContactUsSubjectsDialog subSubjectsDialog;

    /**
     * The titles are passed only when the dialog is first built, and later calls just show the
     * same dialog again. The listener is set again after each show.
     */
    private void showSubjectDialog() {
        ArrayList<String> subjects = getSubjectsTitle();
        if (subjectsDialog == null) {
            subjectsDialog = new ContactUsSubjectsDialog(getContext(), subjects,true);
        }
        subjectsDialog.show();
        subjectsDialog.setOnSubjectClickListener(this);
    }

    /**
     * Titles come from the current main subject's sub-subjects and are read only when this dialog
     * is built.
     */
    private void showSubSubjectDialog() {
        ArrayList<String> subSubjects = getSubSubjectsTitles();
        if (subSubjectsDialog == null) {
            subSubjectsDialog = new ContactUsSubjectsDialog(getContext(), subSubjects,false);
        }
        subSubjectsDialog.show();
        subSubjectsDialog.setOnSubjectClickListener(this);
    }

    private ArrayList<String> getSubSubjectsTitles() {
        ArrayList<String> subSubjectsTitles = new ArrayList<>();
        for (ContactSubject sub : mainSubjects.get(currentSubject).getSubjects()) {
            subSubjectsTitles.add(sub.getTitle());
        }
        return subSubjectsTitles;

    }

    private ArrayList<String> getSubjectsTitle() {
        ArrayList<String> subjectsTitle = new ArrayList<>();
        for (ContactMainSubject mainSub : mainSubjects) {
            subjectsTitle.add(mainSub.getTitle());
        }
        return subjectsTitle;
    }

    /**
     * Handles picks from both dialogs, which are told apart by isMainSubject. Picking a main
     * subject shows its first sub-subject, or an empty text if it has none. Only a change of main
     * subject discards the sub-subject dialog. A sub-subject position indexes the current main
     * subject's list.
     */
    @Override
    public void subjectClicked(boolean isMainSubject, int position) {
        if (isMainSubject) {
            if (currentSubject != position) {
                currentSubject = position;
                subSubjectsDialog = null;
            }
            String subject = mainSubjects.get(position).getTitle();
            subjectTextView.setText(subject);
            if (mainSubjects.get(position).getSubjects().size() > 0) {
                String subSubject = mainSubjects.get(position).getSubjects().get(0).getTitle();
                subSubjectTextView.setText(subSubject);
            } else {
                subSubjectTextView.setText("");
            }
        } else {
            String subSubject = mainSubjects.get(currentSubject).getSubjects().get(position).getTitle();
            subSubjectTextView.setText(subSubject);
        }
    }

    @Override
    public void formSent(boolean successStatus) {
        AppLoader.hide();
        if (successStatus) {
            AnalyticsInteractor.sendToAnalytics("Contact Form", "Submit", "Sent OK", -1L);
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFormSentDialog();
                        AnalyticsInteractor.sendToAnalytics("Contact Us", "Clicked",
                                "\u05e9\u05d9\u05e8\u05d5\u05ea \u05d1\u05de\u05d9\u05d9\u05dc", -1L);
                        // Navigates away right after showing the popup, without waiting for its
                        // button.
                        MainActivity.getInstance().backToLobby();
                    }
                });
            }
        }
    }

    /**
     * Builds a popup with only a confirm button and no icon, using the success text and button
     * label from Strings.
     */
    private void showFormSentDialog() {
        Strings strings = Strings.getInstance();
        String poppupText = strings.getString("ContactUsForm_SuccessPopUp_Text");
        String poppupButtonText = strings.getString("ContactUsForm_SuccessPopUp_Button");
        WarningDialog warningDialog = new WarningDialog(getActivity(), poppupText);
        warningDialog.hideCancelButton();
        warningDialog.hideIcon();
        warningDialog.setConfirmButtonText(poppupButtonText);
        warningDialog.hideCancelButton();
        warningDialog.show();
    }

    /**
     * Left empty because this screen requests no channel form.
     */
    @Override
    public void channelForm(boolean successStatus) {

    }
}
