/*
 * Callbacks for login outcomes: account-id lists with a message, and User lists with remember-me
 * or temporary-token flags and token strings. It also covers silent login, account sending,
 * logout, token-based login and sessions, lobby counts keyed by string, and an account's status,
 * total debt and PushNotification.
 */
package il.net.sysazo.serviceapp.interfaces;

import il.net.sysazo.serviceapp.models.PushNotification;
import il.net.sysazo.serviceapp.models.User;

import java.util.ArrayList;
import java.util.HashMap;

public interface LoginInterface {
	public void userLoginAccount(boolean success,ArrayList<String> idList, String message);
	public void onLoginSuccess(ArrayList<User> users, boolean rememberMe, String token);
	public void onNewLoginSuccess(ArrayList<User> users, boolean tempToken, String token);
	public void silentLoginSucces(ArrayList<User> users, boolean tempToken);
	public void setAccountSent(String accountNumber,String accounts,boolean isSent);
	public void logout(boolean isLogout);
	public void loginByToken(String loginToken, String accounts, boolean success, String tokenSession);
	public void loginTokenSession(boolean success,String message);
	public void addLobbyCount(HashMap<String, Integer> count, boolean isSessionSucceed);
	public void loginInfoBalanceStatus(String accountNumber, String accountStatus, double totalDebt, PushNotification pushNotification);
}
