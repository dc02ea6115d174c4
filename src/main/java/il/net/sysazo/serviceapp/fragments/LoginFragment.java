/*
 * Drives a three-stage login screen whose stage is held in mode. In the identification stage the
 * user picks an identification type and fills two validated fields. In the token stage a
 * six-character code is entered, and in the multi stage one of several accounts is picked. The
 * connect button's onClick branches on mode, sending requests through UserWs or handing the choice
 * to MainActivity. Public methods such as showTokenFields and showMultiAccountsDialog switch mode
 * and layout visibility, while position ties the dropdown, the field setup and the text watchers
 * to one entry of identificationTypeList. firstField and secondField keep the last submitted
 * values so a token can be resent after the inputs are cleared.
 */
package il.net.sysazo.serviceapp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.IdentificationAdapter;
import il.net.sysazo.serviceapp.adapters.UsersAdapter;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.IdentificationTypes;
import il.net.sysazo.serviceapp.enums.Screens;
import il.net.sysazo.serviceapp.models.IdentificationType;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.Utils;
import il.net.sysazo.serviceapp.views.textviews.AppEditText;

import java.util.ArrayList;

public class LoginFragment extends AppFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, UsersAdapter.onUserSelected {

    /**
     * Values of mode; mode starts at 0, so the screen opens in the identification stage.
     */
    private static final int IDENTIFICATION = 0;
    private static final int TOKEN = 1;
    private static final int MULTI = 2;
    /**
     * Exact length that enables connect in the token stage, and the maximum length of the token
     * input.
     */
    private static final int TOKEN_LENGTH = 6;

    //Views
    private TextView titleTextView,multiAccountsTitle, errorTextView ,resendTokenTextView,
            forgetPasswordTextView,contactUsTextView,connectButton, tokenSubtitleTextView, skipButton, tokenTitle;
    private User selectedUser_;
    private View tokenSeperator;
    private UserWs userWs;
    private UserData userData;
    private IdentificationAdapter adapter;
    /**
     * isOpen tracks whether the type dropdown currently has items; the two validity flags are set
     * by the field watchers and combined by isFieldsValid.
     */
    private boolean isOpen = false, isFirstFieldValid = false, isSecondFieldValid = false;

    private ImageButton arrowImageButton;
    private AppEditText firstEditText, secondEditText, tokenEditText;
    private ListView listview, accountsListView;
    private UsersAdapter usersAdapter;
    private LinearLayout loginLayout, multiLayout, tokenLayout;
    private String firstField, secondField, accounts;
    private ArrayList<IdentificationType> identificationTypeList;
    private IdentificationType type;
    /**
     * position indexes identificationTypeList and starts at the first type added in setFieldsList;
     * loginFailCounter counts setError calls until it is reset.
     */
    private int loginFailCounter = 0, position = 0, mode = 0;

    public LoginFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment_layout, container, false);
        userWs = new UserWs(getActivity());
        userData = UserData.getInstance();
        findView(view);
        setTheStrings();
        // setFieldsList has to run before initTheFieldsForFirstTime and addTextWatchers, since
        // both read identificationTypeList.
        setFieldsList();
        initTheFieldsForFirstTime();
        addTextWatchers();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login-process flag on MainActivity is raised while this fragment is resumed and
        // lowered again in onPause.
        setTitle(Screens.LOGIN);
        ((MainActivity) getActivity()).setIsInLoginProcess(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setIsInLoginProcess(false);
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance(getContext());
        titleTextView.setText(strings.getString("Login_Stage1_title"));
        skipButton.setText(strings.getString("Login_Stage1_Skip_Button"));
        connectButton.setText(strings.getString("Login_Stage1_connect"));
        tokenTitle.setText(strings.getString("Login_Stage2_title"));
        tokenSubtitleTextView.setText(strings.getString("Login_Stage2_Subtite"));
        String text = strings.getString("Login_Stage2_resend_code");
        SpannableString content = new SpannableString(text);
        // Underlines the whole text so it reads as a link; the contact text below gets the same
        // treatment.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        resendTokenTextView.setText(content);
        multiAccountsTitle.setText(strings.getString("Login_Stage3_Title"));
        String contactText = strings.getString("Account_Status_ContactUs_Text");
        SpannableString contactString = new SpannableString(contactText);
        contactString.setSpan(new UnderlineSpan(), 0, contactString.length(), 0);
        contactUsTextView.setText(contactString);
        contactUsTextView.setOnClickListener(this);
    }

    private void addTextWatchers() {

        firstEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                IdentificationType identificationType = identificationTypeList.get(position);
                // Typing into the first field closes an open dropdown; empty text, as set by
                // openListView, leaves it open.
                if(!charSequence.toString().isEmpty() && isOpen){
                    closeListView();
                }
                // Once the first field reaches the selected type's maximum length, focus moves on
                // to the second field.
                if(charSequence.length() == identificationType.getFirstMaxCharacters())
                    secondEditText.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                IdentificationType identificationType = identificationTypeList.get(position);
                IdentificationTypes type = identificationType.getFirstFieldType();
                String input = editable.toString();
                // Validation always uses the type at position, so a field is checked against
                // whichever type is selected when its text changes.
                isFirstFieldValid = IdentificationType.isValid(type, input);
                isFieldsValid();
                errorTextView.setVisibility(View.GONE);
            }
        });

        secondEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // For phone numbers a dash is inserted after the first three characters. i1 counts
                // replaced characters, so 0 means text was added rather than deleted; typing
                // "0521" becomes "052-1". setText fires this watcher again, but the dash now
                // present stops a second insertion, and the cursor is put back at the end.
                if (identificationTypeList.get(position).getSecondFieldType() == IdentificationTypes.phone &&
                        charSequence.toString().length() > 3 && !charSequence.toString().contains("-")) {
                    if (i1 == 0 ) {
                        String firstPart = charSequence.toString().substring(0, 3);
                        String secondPart = charSequence.toString().substring(3, charSequence.length());

                        secondEditText.setText(firstPart + "-" + secondPart);
                        secondEditText.setSelection(secondEditText.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                IdentificationType identificationType = identificationTypeList.get(position);
                IdentificationTypes type = identificationType.getSecondFieldType();
                String input = editable.toString();
                isSecondFieldValid =  IdentificationType.isValid(type, input);
                // Reaching the maximum length counts as finished input and hides the keyboard.
                if(identificationType.getSecondMaxCharacters() == editable.length())
                    Utils.closeKeyboard(secondEditText);
                isFieldsValid();
                errorTextView.setVisibility(View.GONE);
            }
        });

        tokenEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable input) {
                // Exactly six characters enable connect; the length filter set in
                // initTheFieldsForFirstTime stops input beyond that.
                if(input.toString().length() == TOKEN_LENGTH){
                    //Close the keyboard
                    Utils.closeKeyboard(tokenEditText);
                    enableConnectButton(true);
                }
                else{
                    enableConnectButton(false);
                }
            }

        });
    }

    /**
     * Connect is enabled only while both fields pass validation for the current type.
     */
    private void isFieldsValid() {
        if (isFirstFieldValid && isSecondFieldValid)
            enableConnectButton(true);
        else
            enableConnectButton(false);
    }

    private void initTheFieldsForFirstTime() {
        // Index 0 matches the initial position, so the fields start configured for the first type
        // in the list.
        setTheFirstField(identificationTypeList.get(0));
        setTheSecondField(identificationTypeList.get(0));
        setMaxCharacters(tokenEditText, TOKEN_LENGTH);
    }

    private void findView(View view) {
        errorTextView = view.findViewById(R.id.error_textview);
        contactUsTextView = view.findViewById(R.id.contact_us_textview);
        contactUsTextView.setOnClickListener(this);
        //Title Textview
        titleTextView = view.findViewById(R.id.title_textview);

        //Token Title
        tokenTitle = view.findViewById(R.id.token_title);

        //Multi accounts title
        multiAccountsTitle = view.findViewById(R.id.multi_accounts_title);

        tokenSeperator = view.findViewById(R.id.token_seperator);

        //Login layout
        loginLayout = view.findViewById(R.id.login_layout);

        //Token layout
        tokenLayout = view.findViewById(R.id.token_layout);

        //Multi layout
        multiLayout = view.findViewById(R.id.multi_accounts_layout);

        //Arrow imagebutton
        arrowImageButton = view.findViewById(R.id.open_imagebutton);
        arrowImageButton.setOnClickListener(this);
        //List view
        listview = view.findViewById(R.id.identification_types_listview);
        //First edit text
        firstEditText = view.findViewById(R.id.first_edittext);
        firstEditText.setTextColor(Color.WHITE);
        firstEditText.setHintTextColor(getResources().getColor(R.color.input_hint_color));
        //Second edit text
        secondEditText = view.findViewById(R.id.second_field_edittext);
        secondEditText.setTextColor(Color.WHITE);
        secondEditText.setHintTextColor(getResources().getColor(R.color.input_hint_color));

        //Token edit text
        tokenEditText = view.findViewById(R.id.token_edittext);
        tokenEditText.setTextColor(Color.WHITE);
        forgetPasswordTextView = view.findViewById(R.id.forget_textview);
        forgetPasswordTextView.setOnClickListener(this);

        //The Connect button
        connectButton = view.findViewById(R.id.connect_button);
        connectButton.setOnClickListener(this);

        //The Accounts listview
        accountsListView = view.findViewById(R.id.accounts_listview);

        resendTokenTextView = view.findViewById(R.id.resend_token_textview);
        resendTokenTextView.setOnClickListener(this);

        skipButton = view.findViewById(R.id.skip_button);
        skipButton.setOnClickListener(this);

        tokenSubtitleTextView = view.findViewById(R.id.insert_token_textview);

    }

    private void setFieldsList() {
        identificationTypeList = new ArrayList<>();
        identificationTypeList.add(new IdentificationType(
                IdentificationTypes.userPid, getActivity()));
        identificationTypeList.add(new IdentificationType(
                IdentificationTypes.userBusinessId, getActivity()));
        identificationTypeList.add(new IdentificationType(
                IdentificationTypes.userPassportId, getActivity()));
        identificationTypeList.add(new IdentificationType(
                IdentificationTypes.email, getActivity()));

        // Adapter over the full list; openListView replaces it with a filtered one before
        // attaching it.
        adapter = new IdentificationAdapter(getActivity(), 0, identificationTypeList);
    }

    /**
     * The dropdown lists every type except the selected one. Click indexes are therefore mapped
     * back through findTypePosition.
     */
    private void setTheAdapter() {
        ArrayList<IdentificationType> identificationTypeArrayList = new ArrayList<>();
        for(IdentificationType type : identificationTypeList){
            // Compares by reference with the selected entry, so of the four types added in
            // setFieldsList the other three remain.
            if(type != identificationTypeList.get(position)){
                identificationTypeArrayList.add(type);
            }
        }
        adapter = new IdentificationAdapter(getActivity(), 0, identificationTypeArrayList);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.connect_button:
                AppLoader.show();

                // The same button submits the identification fields, the token or the chosen
                // account, depending on mode.
                switch (mode){
                    case IDENTIFICATION:
                        makeLoginRequest();
                        break;

                    case TOKEN:
                        String token = tokenEditText.getText().toString();
                        // The session id from the earlier token-session request is sent together
                        // with the typed code.
                        String sessionId = BaseConnector.getTokenSession();
                        userWs.userLoginAccount(token, sessionId);
                        ((MainActivity)getActivity()).setToken(token);
                        ((MainActivity)getActivity()).setLoggedByToken(true);
                        // clearTheFields keeps the non-empty identification inputs before clearing
                        // them, so resendToken still has values.
                        clearTheFields();
                        enableConnectButton(false);
                        break;

                    case MULTI:
                        // selectedUser_ is set by userSelected, which is also the only place that
                        // enables connect in this mode.
                        userData.setUser(selectedUser_);
                        ((MainActivity)getActivity()).
                                callGetUserLoginInfoBalanceStatus(selectedUser_.getAccountNumber());
                        AppLoader.show();
                        enableConnectButton(false);
                        break;
                }
                break;

            case R.id.open_imagebutton:
                //The arrow for open the list
                if(isOpen)
                    closeListView();

                else
                    openListView();
                break;

            case R.id.forget_textview:
                //Forget password
                Utils.closeKeyboard(firstEditText);
                ((MainActivity)getActivity()).switchToForgetPasswordScreen();
                ((MainActivity)getActivity()).backToLobby();
                break;

            case R.id.resend_token_textview:
                resendToken();
                break;

            case R.id.skip_button:
                // Only the first two stages react to skip; the multi stage hides the skip button.
                if(mode == IDENTIFICATION){
                    ((MainActivity)getActivity()).skipButtonClicked();
                }
                else if(mode == TOKEN){
                    ((MainActivity)getActivity()).showDismissTokenDialog();
                }
                break;

            case R.id.contact_us_textview:
                // Resets the failure count that setError increments.
                setLoginFailCounter(0);
                ((MainActivity) getActivity()).goToContactUsFragment("6");
                break;
        }
    }

    @Override
    public void onBackPress() {
        // Back acts like the skip button, so it follows the same per-stage handling.
        skipButton.performClick();
    }

    public void makeLoginRequest() {
        type = identificationTypeList.get(position);
        firstField = firstEditText.getText().toString();
        // Dashes added by the phone watcher are removed before the value is sent or stored.
        secondField = secondEditText.getText().toString().replace("-", "");


        // Email logins go through loginWithMail and are marked as not token-based; every other
        // type starts a token session.
        if(type.getFirstFieldType() == IdentificationTypes.email){
            ((MainActivity)getActivity()).setLoggedByToken(false);
            userWs.loginWithMail(type, firstField, secondField);
        }
        else{
            ((MainActivity)getActivity()).setLoggedByToken(true);
            userWs.userLoginTokenSession(type, firstField, secondField);
        }
    }

    private void resendToken(){
        IdentificationType type = identificationTypeList.get(position);
        // Uses the stored values instead of the inputs, which clearTheFields may already have
        // emptied.
        userWs.userLoginTokenSession(type, firstField, secondField);
    }

    private void clearTheFields(){
        // Stored values are replaced only by non-empty text, so clearing already empty inputs
        // keeps the last submitted values.
        if(!firstEditText.getText().toString().isEmpty()){
            firstField = firstEditText.getText().toString();
        }
        firstEditText.getText().clear();
        if(!secondEditText.getText().toString().isEmpty()){
            secondField = secondEditText.getText().toString().replace("-", "");
        }
        secondEditText.getText().clear();
        tokenEditText.getText().clear();
    }

    public void showTokenFields(String accounts){
        contactUsTextView.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);
        this.accounts = accounts;
        AppLoader.hideAll();
        enableConnectButton(false);
        // Connect stays disabled until the token watcher sees six characters.
        mode = TOKEN;
        loginLayout.setVisibility(View.GONE);
        multiLayout.setVisibility(View.GONE);
        tokenLayout.setVisibility(View.VISIBLE);
    }

    private void showIdentificationDialog(){
        mode = IDENTIFICATION;
        loginLayout.setVisibility(View.VISIBLE);
        tokenLayout.setVisibility(View.GONE);
        multiLayout.setVisibility(View.GONE);
    }

    public void showMultiAccountsDialog(){
        AppLoader.hideAll();
        Utils.closeKeyboard(connectButton);
         // Accounts are read from UserData; connect stays disabled until userSelected fires for a
         // picked row.
         usersAdapter = new UsersAdapter(
                this,0,userData.getAccounts(),false);

        usersAdapter.setOnUserSelect(this);

        mode = MULTI;
        enableConnectButton(false);
        loginLayout.setVisibility(View.GONE);
        tokenLayout.setVisibility(View.GONE);
        multiLayout.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.GONE);
        accountsListView.setAdapter(usersAdapter);
    }

    private void openListView(){
        // The filtered adapter is built from the current position before it is attached. Clearing
        // the first field afterwards also reruns its watcher, which revalidates the empty text.
        isOpen = true;
        setTheAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        Utils.closeKeyboard(firstEditText);
        firstEditText.setText("");
    }

    private void closeListView(){
        isOpen = false;
        // Removing the adapter empties the dropdown.
        listview.setAdapter(null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //Getting the position
        position= findTypePosition(i);
        IdentificationType type = identificationTypeList.get(position);

        setTheFirstField(type);

        setTheSecondField(type);

        Utils.openKeyBoard(firstEditText);

        // The forgot-password link is offered only for the email type; INVISIBLE keeps its space
        // in the layout.
        if(type.getFirstFieldType() == IdentificationTypes.email)
            forgetPasswordTextView.setVisibility(View.VISIBLE);
        else
            forgetPasswordTextView.setVisibility(View.INVISIBLE);

        closeListView();
    }

    /**
     * Returns the full-list index whose first field name matches the clicked dropdown item, or 0
     * when none matches. For example, with position 0 the dropdown holds the business, passport
     * and email types, so i = 2 returns 3.
     */
    private int findTypePosition(int i) {
        int position = 0;
        for (IdentificationType current : identificationTypeList){
            if(current.getFirstFieldName().equals(adapter.getItem(i).getFirstFieldName())){
                return position;
            }
            position ++;
        }
        return 0;
    }

    private void setTheFirstField(IdentificationType type){
        //Initializ the field and set parameters
        firstEditText.setText("");
        firstEditText.setHint(type.getFirstFieldName());
        firstEditText.setInputType(type.getFieldInputType());
        setMaxCharacters(firstEditText, type.getFirstMaxCharacters());
        firstEditText.requestFocus();
    }

    private void setTheSecondField(IdentificationType type){
        //Initializ the field and set parameters
        secondEditText.setText("");
        secondEditText.setHint(type.getSecondFieldName());
        secondEditText.setInputType(type.getSecondInputType());
        setMaxCharacters( secondEditText, type.getSecondMaxCharacters());
    }

    private void setMaxCharacters(AppCompatEditText editText,int maxCharcters){
        // Replaces all filters on the field with this single length filter, so any filters set
        // earlier are dropped.
        InputFilter[] filterArray = new InputFilter[1];

        filterArray[0] = new InputFilter.LengthFilter(maxCharcters);
        editText.setFilters(filterArray);
    }

    public void enableConnectButton(boolean enbale){
        if(enbale) {
            connectButton.setAlpha(1.0f);
            connectButton.setEnabled(true);
        }
        else {
            // Half transparency marks the disabled state.
            connectButton.setAlpha(0.5f);
            connectButton.setEnabled(false);
        }
    }

    public String getFirstField(){
        return firstField;
    }

    public String getSecondField(){
        return secondField;
    }

    @Override
    public void userSelected(User user) {
        enableConnectButton(true);
        selectedUser_ = user;
    }

    public String getSelectedAccountNumber(){
        // Returns an empty string while no account has been picked.
        if(selectedUser_ == null) {
            return "";
        }
        return selectedUser_.getAccountNumber();
    }

    public static LoginFragment newInstance(){
        LoginFragment loginFragment = new LoginFragment();
        return  loginFragment;
    }

    public IdentificationType getType() {
        return type;
    }

    public int getLoginFailCounter() {
        return loginFailCounter;
    }

    public void setLoginFailCounter(int loginFailCounter) {
        this.loginFailCounter = loginFailCounter;
    }

    public void showContactUs(boolean toShow){
        // Hidden uses INVISIBLE, which keeps the view's space in the layout.
        int show = toShow ? View.VISIBLE : View.INVISIBLE;
        contactUsTextView.setVisibility(show);
    }

    public void setError(){
        errorTextView.setVisibility(View.VISIBLE);
        // Read through getLoginFailCounter and reset by the contact link or setLoginFailCounter.
        loginFailCounter ++;
    }

    public void showErrorInToken() {
        // Posted to the UI thread so the method can be called from a non-UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Strings strings = Strings.getInstance();
                errorTextView.setVisibility(View.VISIBLE);
                errorTextView.setText(strings.getString("Login_Stage2_Error_Message"));
            }
        });
    }

    public void hideErrorMessage() {
        errorTextView.setVisibility(View.INVISIBLE);
    }

    public void addToken(String token){
        ((MainActivity)getActivity()).setToken(token);
        // Setting six characters fires the token watcher, which closes the keyboard; connect is
        // then enabled whatever the token's length.
        tokenEditText.setText(token);
        enableConnectButton(true);
        clickOnConnectButton();
    }

    public void clickOnConnectButton(){
        AppLoader.show();
        final Handler handler = new Handler();
        // Clicks after 1000 ms, and only if the fragment is still added and the app is in the
        // foreground; while the app is in the background, the check is repeated every 1000 ms.
        // The loader is shown right away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // performClick runs onClick, so the action taken is the one for the mode current
                // when the delay ends.
                if(isAdded() && ((MainActivity)getActivity()).isAppInFront())
                    connectButton.performClick();
                else if(isAdded())
                    handler.postDelayed(this, 1000);
            }
        },1000);
    }
}
