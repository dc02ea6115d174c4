/*
 * Callbacks for updated user details and an updated phone list, each with a success flag.
 */
package il.net.sysazo.serviceapp.interfaces;

import il.net.sysazo.serviceapp.models.Phone;
import il.net.sysazo.serviceapp.models.User;

import java.util.ArrayList;

public interface onUserUpdate {
	public void userDetailsUpdated(User user, boolean success);
	public void primaryPhoneUpdated(ArrayList<Phone> phoneArray, boolean success);
}
