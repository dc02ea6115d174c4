/*
 * Wraps the list of User accounts passed in and returns that same list reference.
 */
package il.net.sysazo.serviceapp.models;

import java.util.ArrayList;

public class Account {
	private ArrayList<User> accounts;

	public Account(ArrayList<User> accounts){
		this.accounts = accounts;
	}

	public ArrayList<User> getAccounts() {
		return accounts;
	}
}
