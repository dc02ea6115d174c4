/*
 * Callbacks for user data changes, login failure or success, detail changes and status changes.
 */
package il.net.sysazo.serviceapp.interfaces;

public interface onUserDataChange {
	void userDataChange(boolean success);
	void loginFailed();
	void loginSucceed();
	void userDetailsHasBeenChange();
	void userStatusChanged();
}
