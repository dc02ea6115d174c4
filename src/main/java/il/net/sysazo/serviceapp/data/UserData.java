/*
 * Holds one shared, process-wide record of the logged-in user, that user's account list and
 * account-loading counters, and forwards parser callbacks to a single registered fragment. Parsers
 * reach the UI through the BaseParser.onUserDataUpdate methods here, and each is passed on only
 * while a listener is registered. Login state is derived from the user field alone, and
 * setIsLoggedIn(false) resets every piece of stored state together.
 */
package il.net.sysazo.serviceapp.data;

import android.util.Log;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.interfaces.onUserDataChange;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.models.WorkOrder;
import il.net.sysazo.serviceapp.parsers.BaseParser;

import java.util.ArrayList;

public class UserData implements BaseParser.onUserDataUpdate {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static UserData ourInstance = new UserData();
    private User user;
    private ArrayList<User> accounts;
    private onUserDataChange userDataChangeListener;
    private boolean isAccountsInfoLoaded = false;
    private int numberOfAccounts = 0;

    private UserData() {
    }

    public static UserData getInstance() {
        return ourInstance;
    }

    public void unRegisterForDataChange() {
        this.userDataChangeListener = null;
    }

    /**
     * Only one listener is kept, so each call replaces the previous one. A fragment that does not
     * implement onUserDataChange is logged and ignored, and the earlier listener stays registered.
     */
    public void registerForDataChange(Fragment activity) {
        try {
            if (activity != null)
                this.userDataChangeListener = (onUserDataChange) activity;
            else
                this.userDataChangeListener = null;
        } catch (ClassCastException cce) {
            Log.i("error", "cannot cast " + "registerForDataChange" + " " + cce.getMessage());
        }
    }

    /**
     * Passing true changes nothing. Only false clears the user, the accounts and both loading
     * counters.
     */
    public void setIsLoggedIn(boolean isLoggedIn) {
        if (!isLoggedIn) {
            isAccountsInfoLoaded = false;
            user = null;
            accounts = null;
            numberOfAccounts = 0;
        }
    }

    /**
     * Calling setUser(null) also reads as logged out here, but unlike setIsLoggedIn(false) it
     * leaves the accounts in place.
     */
    public boolean isLoggedIn() {
        return user != null;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setAccounts(ArrayList<User> accounts) {
        this.accounts = accounts;
    }

    public ArrayList<User> getAccounts() {
        return accounts;
    }

    /**
     * Returns the first account whose account number equals id. It returns null when nothing
     * matches or no accounts are set.
     */
    public User findUserById(String id) {
        if (accounts != null) {
            for (User user : accounts) {
                if (user.getAccountNumber().equals(id)) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * Jobs are dropped when no user is set.
     */
    public void setUserJobs(ArrayList<WorkOrder> jobs) {
        if (user != null)
            user.setWorkOrders(jobs);
    }

    /**
     * Each callback below is discarded when no fragment is registered.
     */
    @Override
    public void dataChanged(boolean isSuccess) {
        if (this.userDataChangeListener != null) {
            this.userDataChangeListener.userDataChange(isSuccess);
        }
    }

    @Override
    public void loginSucceed() {
        if (this.userDataChangeListener != null) {
            this.userDataChangeListener.loginSucceed();
        }
    }

    @Override
    public void userDetailsHasBeenChanged() {
        if (this.userDataChangeListener != null) {
            this.userDataChangeListener.userDetailsHasBeenChange();
        }
    }

    @Override
    public void userStatusHasBeenChanged() {
        if (this.userDataChangeListener != null) {
            this.userDataChangeListener.userStatusChanged();
        }
    }

    @Override
    public void loginFailed() {
        if (this.userDataChangeListener != null) {
            this.userDataChangeListener.loginFailed();
        }
    }

    public boolean isAccountsInfoLoaded() {
        return isAccountsInfoLoaded;
    }

    public int getNumberOfAccounts() {
        return numberOfAccounts;
    }

    public void setNumberOfAccounts(int numberOfAccounts) {
        this.numberOfAccounts = numberOfAccounts;
    }

    public void setAccountsInfoLoaded(boolean accountsInfoLoaded) {
        isAccountsInfoLoaded = accountsInfoLoaded;
    }
    /**
     * Replaces only the first account with the same account number. The update is ignored when
     * nothing matches.
     */
    public void updateUser(User updatedUser){
        if (accounts==null)
            return;
        for (int i=0;i<accounts.size();i++){
            User currentUser = accounts.get(i);
            if (currentUser.getAccountNumber().equals(updatedUser.getAccountNumber())){
                // Because the replacement is appended, list order changes: for [A,B,C], updating B
                // gives [A,C,B]. The break stops the index loop after the list has been modified.
                accounts.remove(currentUser);
                accounts.add(updatedUser);
                break;
            }
        }
    }
}
