/*
 * Presents, as a dialog fragment, the accounts held in UserData so the user can pick one to finish
 * logging in. onCreateView inflates the layout, starts selectedUser from the user already in
 * UserData and fills the list through UsersAdapter, which reports taps back through userSelected.
 * Connect dismisses the dialog and asks MainActivity for the selected account's login info, while
 * close reports a failed login. dismiss and onCancel both clear MainActivity's login flag, so the
 * host activity must be MainActivity.
 */
package il.net.sysazo.serviceapp.popups;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.activities.MainActivity;
import il.net.sysazo.serviceapp.adapters.UsersAdapter;
import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.network.UserWs;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.views.PopUpButton;

public class LoginMultiSitesFragment extends DialogFragment implements View.OnClickListener, UsersAdapter.onUserSelected {

    private TextView multiAccountsTitle;
    private LinearLayout multiLayout;
    private PopUpButton connectButton;
    private ListView accountsListView;
    private ImageView closeButton;
    private UsersAdapter usersAdapter;
    private UserWs userWs;
    private UserData userData;
    private User selectedUser;
    private boolean isDialog = true;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The title bar is removed before any content is added. Back uses the default handling,
        // which cancels because the fragment is cancelable and so reaches onCancel.
        Dialog dialog = new Dialog(getActivity()) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }
        };
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        // Once the dialog exists, sizes its window to 95% of the display width, e.g. 720 px
        // becomes 684 px, with the height wrapping the content.
        super.onStart();
        setCancelable(true);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        if (getDialog() != null) {
            params.copyFrom(getDialog().getWindow().getAttributes());
            WindowManager window = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            window.getDefaultDisplay().getMetrics(displayMetrics);
            int width = (int) (displayMetrics.widthPixels * 0.95);
            getDialog().getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multi_sites_layout_1, container, false);
        findView(view);
        initSelectedUser();
        setTheStrings();
        setUserAdapter();
        return view;
    }

    /**
     * Preselects the user already in UserData, so connect has an account to send even before any
     * row is tapped.
     */
    private void initSelectedUser() {
        userData = UserData.getInstance();
        selectedUser = userData.getUser();
    }

    /**
     * Binds the accounts from UserData to the list and registers this fragment as the selection
     * listener; the UserWs created here is set to show a loader.
     */
    private void setUserAdapter() {
        userData = UserData.getInstance();
        userWs = new UserWs(getActivity());
        userWs.setIsToShowLoader(true);
        usersAdapter = new UsersAdapter(this, 0, userData.getAccounts(), true);
        usersAdapter.setOnUserSelect(this);
        accountsListView.setAdapter(usersAdapter);
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();
        multiAccountsTitle.setText(strings.getString("Login_Stage3_Title"));
    }

    private void findView(View view) {
        multiAccountsTitle = view.findViewById(R.id.title_textview);
        multiLayout = view.findViewById(R.id.multi_accounts_layout);
        connectButton = view.findViewById(R.id.connect_button);
        connectButton.setOnClickListener(this);
        accountsListView = view.findViewById(R.id.accounts_listview);
        // The view is cast to ImageButton, so the layout's close view must be an ImageButton for
        // this cast to succeed.
        closeButton = (ImageButton) view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ((MainActivity) this.getActivity()).setIsInLoginProcess(false);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        ((MainActivity) this.getActivity()).setIsInLoginProcess(false);
    }

    @Override
    public void onClick(View view) {
        AppLoader.hideAll();
        switch (view.getId()){
            case R.id.connect_button:
                dismiss();
                ((MainActivity) this.getActivity()).cancelSilentLogin();
                AppLoader.show();
                ((MainActivity) this.getActivity()).callGetUserLoginInfoBalanceStatus(selectedUser.getAccountNumber());
                resetButtons();
                break;
            case R.id.close_button:
                UserData.getInstance().loginFailed();
                dismiss();
                break;
                default:
        }
    }

    private void resetButtons() {
        enableConnectButton(false);
    }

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
    public void userSelected(User user) {
        // Enables connect, stores the choice and has the adapter redraw its rows for the new
        // selection.
        enableConnectButton(true);
        selectedUser = user;
        usersAdapter.notifyDataSetChanged();
    }

    public String getSelectedAccountNumber(){
        // Returns an empty string rather than null when nothing is selected.
        if(selectedUser == null){
            return "";
        }
        return selectedUser.getAccountNumber();
    }
}
