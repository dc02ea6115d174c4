/*
 * Callbacks reporting a rates result and a personal link with its usability flag.
 */
package il.net.sysazo.serviceapp.interfaces;

public interface PersonalLinkInterface {
	public void getRatesAplicaster(boolean success, String message, boolean showRentAplicaster);
	public void personalLink(String personalLink, boolean canUseLink);
}
