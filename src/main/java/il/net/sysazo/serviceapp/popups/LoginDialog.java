/*
 * Shows a modal login form whose two input fields change with the identification type the user
 * picks from a fixed list of four, validates both fields as the user types, and hands the
 * credentials to UserWs. onCreate builds the views, fills identificationTypeList, configures the
 * fields for its first entry and then attaches the text watchers. The position field indexes that
 * list, and every watcher reads it to learn the current type's rules. The arrow button swaps a
 * drop-down of the other types into the ListView, and picking one reconfigures both fields.
 * saveDetails keeps the last non-empty values for callers of getFirstField and getSecondField.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.IdentificationAdapter;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.IdentificationTypes;
import il.net.sysazo.serviceapp.interactor.AnalyticsInteractor;
import il.net.sysazo.serviceapp.models.IdentificationType;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.textviews.AppEditText;
import il.net.sysazo.serviceapp.views.textviews.PopupMediumTextView;

import java.util.ArrayList;

public class LoginDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private IdentificationAdapter adapter;
    private PopupMediumTextView forgetPasswordTextView;
    private TextView connectButton, contactUsTextView;
    private AppEditText firstEditText, secondEditText;
    private ArrayList<IdentificationType> identificationTypeList;
    private ImageButton arrowImageButton, closeImageButton;
    private IdentificationTypes currentType = IdentificationTypes.userPid;
    private LinearLayout loginLayout;
    /**
     * Incremented only by setError and reset to 0 only on the contact-us click; callers read it
     * through getLoginFailedCounter.
     */
    private int loginFailedCounter = 0;

    private View view;
    private boolean isDialog = false;
    /**
     * True while the ListView holds the type drop-down; only openListView and closeListView change
     * it, and the arrow button and the first field's watcher read it.
     */
    private boolean isOpen = false;
    /**
     * Last non-empty values captured by saveDetails; an empty field keeps the previous value, so
     * these survive clearFields.
     */
    private String firstField, secondField;
    private IdentificationType currentIdentidcationType;
    /**
     * Set by the text watchers; isFieldsValid enables the connect button only when both are true.
     */
    private boolean isFirstFieldValid = false, isSecondFieldValid = false;
    /**
     * Index into identificationTypeList, never into the filtered drop-down adapter. onItemClick
     * maps one to the other through findTypePosition.
     */
    private int position = 0;
    /**
     * Non-empty once showErrorMessage has run; onStart and initTheFieldsForFirstTime show the
     * message again while it is set, and clearFields empties it.
     */
    private String error = "";
    private ListView listview;
    private TextView errorTextview, titleTextView;
    private UserWs userWs;

    public LoginDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.getInstance().setIsInLoginProcess(false);
        MainActivity.getInstance().showActionBarConnectButton();
        UserData.getInstance().loginFailed();
        clearFields();
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature has to be called before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.PopUpAnimation;
        LayoutInflater inflater = LayoutInflater.from(MainActivity.getInstance());
        View view = inflater.inflate(R.layout.login_layout_1, null, false);
        setContentView(view);
        userWs = new UserWs(MainActivity.getInstance());
        findView(view);
        setTheStrings();
        setFieldsList();
        initTheFieldsForFirstTime();
        addTextWatchers();
        isFieldsValid();
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(this.getWindow().getAttributes());
        WindowManager window = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        window.getDefaultDisplay().getMetrics(displayMetrics);
        int width = (int) (displayMetrics.widthPixels * 0.95);
        this.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!error.isEmpty()) {
            showErrorMessage();
        } else {
            errorTextview.setVisibility(View.GONE);
        }
    }

    /**
     * Loads each label by key from Strings and underlines the whole contact-us text by spanning it
     * from 0 to its length. The contact-us click listener is attached here rather than in
     * findView.
     */
    private void setTheStrings() {
        Strings strings = Strings.getInstance(getContext());
        titleTextView.setText(strings.getString("Login_Stage1_title"));
        connectButton.setText(strings.getString("Login_Stage1_connect"));
        forgetPasswordTextView.setText(strings.getString("Login_Stage1_Restore_password"));
        SpannableString contactUsString = new SpannableString(strings.getString("Account_Status_ContactUs_Text"));
        contactUsString.setSpan(new UnderlineSpan(), 0, contactUsString.length(), 0);
        contactUsTextView.setText(contactUsString);
        contactUsTextView.setOnClickListener(this);
    }

    private void addTextWatchers() {
        firstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IdentificationType currentType = identificationTypeList.get(position);
                if (!s.toString().isEmpty() && isOpen) {
                    closeListView();
                }
                if (s.length() == currentType.getFirstMaxCharacters()) {
                    secondEditText.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IdentificationTypes type = identificationTypeList.get(position).getFirstFieldType();
                isFirstFieldValid = IdentificationType.isValid(type, s.toString());
                isFieldsValid();
            }
        });
        secondEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IdentificationType currentType = identificationTypeList.get(position);
                if (currentType.getSecondFieldType() == IdentificationTypes.phone && s.toString().length() > 3 && !s.toString().contains("-") && before == 0) {
                    String firstThreeNumbers = s.toString().substring(0, 3);
                    String otherNumbers = s.toString().substring(3, s.length());
                    secondEditText.setText(firstThreeNumbers + "-" + otherNumbers);
                    secondEditText.setSelection(secondEditText.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                IdentificationType currentType = identificationTypeList.get(position);
                IdentificationTypes type = currentType.getSecondFieldType();
                String text = s.toString();
                isSecondFieldValid = IdentificationType.isValid(type, text);
                if (!currentType.getFirstFieldName().equals("דואר אלקטרוני")) {
                    isToShowError(text);
                }
                if(currentType.getSecondMaxCharacters() == s.length()){
                    Utils.closeKeyboard(secondEditText);
                }
                isFieldsValid();
            }
        });
    }

    /**
     * Only the error line's visibility and text are changed, so a shown phone error replaces any
     * text set by showErrorMessage.
     */
    public void isToShowError(String text) {
        if (isLegal(text))
            hideErrorMessage();
        else
            showErrorInPhone();
    }

    /**
     * Accepts a value while it is empty, exactly "0", or starts with "05", so a partial entry
     * stays error-free while it is typed toward that prefix. For example, "0" passes, "04" fails
     * and "052-1" passes.
     */
    public boolean isLegal(String number) {
        if(number.equals("0"))
            return true;
        else if (number.startsWith("05"))
            return true;
        else if (number.isEmpty())
            return true;
        return false;
    }

    private void showErrorInPhone() {
        errorTextview.setVisibility(View.VISIBLE);
        errorTextview.setText("אנא הזן טלפון נייד תקין");
        errorTextview.setTextColor(Color.parseColor("#FFB40000"));
    }

    /**
     * Snapshots the current values through saveDetails before emptying both fields, so
     * getFirstField and getSecondField still return what was typed. A NullPointerException, such
     * as when called before onCreate has found the views, is swallowed and skips the remaining
     * steps.
     */
    public void clearFields() {
        try{
            error = "";
            saveDetails();
            firstEditText.setText("");
            secondEditText.setText("");
        }catch (NullPointerException exception){}
    }

    /**
     * Also records the type at position, so the saved values and their type stay paired.
     */
    public void saveDetails() {
        String firstText = firstEditText.getText().toString();
        if (!firstText.isEmpty())
            firstField = firstText;
        String secondText = secondEditText.getText().toString();
        if (!secondText.isEmpty())
            secondField = secondText;
        currentIdentidcationType = getType();
    }


    private void isFieldsValid() {
        if (isFirstFieldValid && isSecondFieldValid)
            enableConnectButton(true);
        else
            enableConnectButton(false);
    }

    /**
     * Configures both fields for the first entry of identificationTypeList, which matches the
     * starting value 0 of position.
     */
    private void initTheFieldsForFirstTime() {
        setTheFirstField(identificationTypeList.get(0));
        setTheSecondField(identificationTypeList.get(0));
        if (!error.isEmpty()) {
            showErrorMessage();
        }
        enableConnectButton(true);
    }

    /**
     * Filling error here is what later makes onStart and initTheFieldsForFirstTime show the
     * message again.
     */
    public void showErrorMessage() {
        errorTextview.setVisibility(View.VISIBLE);
        error = Strings.getInstance(getContext()).getString("Login_Stage1_Error_Message");
        errorTextview.setText(error);
    }

    private void hideErrorMessage() {
        errorTextview.setVisibility(View.GONE);
    }

    /**
     * Looks up each view and routes the arrow, close, forgot-password and connect clicks to
     * onClick; both fields get a translucent white hint color.
     */
    private void findView(View view) {
        contactUsTextView = view.findViewById(R.id.contact_us_textview);
        titleTextView = view.findViewById(R.id.title_textview);
        errorTextview = view.findViewById(R.id.error_textview);
        loginLayout = view.findViewById(R.id.login_layout);
        arrowImageButton = view.findViewById(R.id.open_imagebutton);
        arrowImageButton.setOnClickListener(this);
        listview = view.findViewById(R.id.identification_types_listview);
        firstEditText = view.findViewById(R.id.first_edittext);
        firstEditText.setHintTextColor(Color.parseColor("#2bffffff"));
        secondEditText = view.findViewById(R.id.second_field_edittext);
        secondEditText.setHintTextColor(Color.parseColor("#2bffffff"));
        closeImageButton = view.findViewById(R.id.close_imagebutton);
        closeImageButton.setOnClickListener(this);
        forgetPasswordTextView = view.findViewById(R.id.forget_textview);
        forgetPasswordTextView.setOnClickListener(this);
        connectButton = view.findViewById(R.id.connect_button);
        connectButton.setOnClickListener(this);
    }

    /**
     * Builds the four identification types in a fixed order, and position indexes into that order.
     * The adapter built here is replaced by setTheAdapter before the drop-down is shown.
     */
    private void setFieldsList() {
        MainActivity activity = MainActivity.getInstance();
        identificationTypeList = new ArrayList<>();
        identificationTypeList.add(new IdentificationType(IdentificationTypes.userPid, activity));
        identificationTypeList.add(new IdentificationType(IdentificationTypes.userBusinessId, activity));
        identificationTypeList.add(new IdentificationType(IdentificationTypes.userPassportId, activity));
        identificationTypeList.add(new IdentificationType(IdentificationTypes.email, activity));
        adapter = new IdentificationAdapter(activity, 0, identificationTypeList);
    }

    /**
     * Builds the drop-down from every type except the one at position, compared by reference. The
     * list therefore has three entries, and its indices no longer line up with
     * identificationTypeList: with position 1, the adapter holds entries 0, 2 and 3.
     */
    private void setTheAdapter() {
        MainActivity activity = MainActivity.getInstance();
        ArrayList<IdentificationType> secondIdentificationList = new ArrayList<>();
        for (IdentificationType current : identificationTypeList) {
            if (current != identificationTypeList.get(position)) {
                secondIdentificationList.add(current);
            }
        }
        adapter = new IdentificationAdapter(activity, 0, secondIdentificationList);
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = MainActivity.getInstance();
        switch (view.getId()) {
            case R.id.contact_us_textview:
                setFailedCounter(0);
                activity.goToContactUsFragment("6");
                this.dismiss();
                break;
            case R.id.close_imagebutton:
                activity.setIsInLoginProcess(false);
                activity.showActionBarConnectButton();
                UserData.getInstance().loginFailed();
                clearFields();
                this.dismiss();
                break;
            case R.id.open_imagebutton:
                if (isOpen) {
                    closeListView();
                } else
                    openListView();
                break;
            case R.id.forget_textview:
                Utils.closeKeyboard(firstEditText);
                activity.switchToForgetPasswordScreen();
                this.dismiss();
                break;
            case R.id.connect_button:
                makeLoginRequest();
                break;
            default:
        }
    }

    /**
     * Saves the entered values, shows the loader and sends analytics before the request. The dash
     * added by the phone watcher is stripped, so 052-1234567 is sent as 0521234567. Email logins
     * go through loginWithMail with loggedByToken false, and every other type through
     * userLoginTokenSession with it true. The dialog dismisses right after issuing the call.
     */
    public void makeLoginRequest() {
        saveDetails();
        MainActivity activity = MainActivity.getInstance();
        AppLoader.show();
        setAnalytics();
        IdentificationType type = identificationTypeList.get(position);
        String userId = firstEditText.getText().toString();
        String userPass = secondEditText.getText().toString().replace("-", "");
        if(type.getFirstFieldType() == IdentificationTypes.email)
            activity.setLoggedByToken(false);
        else
            activity.setLoggedByToken(true);
        if(type.getFirstFieldType() == IdentificationTypes.email)
          userWs.loginWithMail(type, userId, userPass);
        else
            userWs.userLoginTokenSession(type, userId, userPass);
        errorTextview.setVisibility(View.GONE);
        this.dismiss();
    }

    /**
     * INVISIBLE rather than GONE keeps the space the link takes in the layout.
     */
    public void showContactUs(boolean isToShow){
        if(isToShow)
            contactUsTextView.setVisibility(View.VISIBLE);
        else
            contactUsTextView.setVisibility(View.INVISIBLE);
    }

    private void setAnalytics() {
        // The selected type's first-field name is sent as the event label.
        AnalyticsInteractor.sendToAnalytics("Login Process", "Clicked", identificationTypeList.get(position).getFirstFieldName(), -1L);
    }

    /**
     * Rebuilds the adapter on every open so the current type is left out, and hides the keyboard.
     */
    private void openListView() {
        isOpen = true;
        setTheAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        Utils.closeKeyboard(closeImageButton);
    }

    private void closeListView() {
        isOpen = false;
        // Removing the adapter empties the list instead of hiding the ListView.
        listview.setAdapter(null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        firstEditText.setText("");
        position = findTypePosition(index);
        IdentificationType type = identificationTypeList.get(position);
        currentType = type.getFirstFieldType();
        setTheFirstField(type);
        setTheSecondField(type);
        Utils.openKeyBoard(firstEditText);
        forgetPasswordTextView.setVisibility(type.getFirstFieldType() == IdentificationTypes.email ? View.VISIBLE : View.GONE);
        closeListView();
    }

    /**
     * Matches by first-field name, so the names must differ across types, and returns 0 if none
     * matches. Example: the adapter holds entries 0, 2 and 3, and index 1 is tapped; entry 2's
     * name matches at counter 2.
     */
    private int findTypePosition(int index) {
        int counter = 0;
        for (IdentificationType type : identificationTypeList) {
            if (type.getFirstFieldName().equals(adapter.getItem(index).getFirstFieldName())) {
                return counter;
            }
            counter++;
        }
        return 0;
    }

    private void setTheFirstField(IdentificationType type) {
        firstEditText.setText("");
        firstEditText.setHint(type.getFirstFieldName());
        firstEditText.setInputType(type.getFieldInputType());
        setMaxCharacters(firstEditText, type.getFirstMaxCharacters());
        firstEditText.requestFocus();
    }

    private void setTheSecondField(IdentificationType type) {
        secondEditText.setText("");
        secondEditText.setHint(type.getSecondFieldName());
        secondEditText.setInputType(type.getSecondInputType());
        setMaxCharacters(secondEditText, type.getSecondMaxCharacters());
    }

    /**
     * Replaces every existing filter on the field with a single length cap, so filters from the
     * layout are dropped.
     */
    private void setMaxCharacters(AppCompatEditText editText, int max) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    /**
     * Half opacity marks the disabled state alongside setEnabled.
     */
    public void enableConnectButton(boolean isToEnable) {
        if (isToEnable) {
            connectButton.setAlpha((float) 1);
            connectButton.setEnabled(true);
        } else {
            connectButton.setAlpha((float) 0.5);
            connectButton.setEnabled(false);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        MainActivity.getInstance().setIsInLoginProcess(true);
    }

    /**
     * Counts a failed attempt and fills error, so onStart keeps the message visible if the dialog
     * is shown again.
     */
    public void setError(){
        loginFailedCounter++;
        showErrorMessage();
    }

    public int getLoginFailedCounter() {
        return loginFailedCounter;
    }

    public void setFailedCounter(int loginFailedCounter) {
        this.loginFailedCounter = loginFailedCounter;
    }

    public String getFirstField() {
        return firstField;
    }

    public String getSecondField() {
        return secondField;
    }

    /**
     * Returns the type the fields are currently configured for.
     */
    public IdentificationType getType(){
        return identificationTypeList.get(position);
    }
}
