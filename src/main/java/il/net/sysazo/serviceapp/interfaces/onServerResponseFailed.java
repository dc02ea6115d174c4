/*
 * Callbacks for server failures given as a plain message or a ParseInfo, plus a general received
 * message.
 */
package il.net.sysazo.serviceapp.interfaces;

import il.net.sysazo.serviceapp.parsers.ParseInfo;

public interface onServerResponseFailed{
	public void serverResponseFailed(String message);
	public void serverFailedMessage(ParseInfo pf);
	public void messageReceived(String message);
}
