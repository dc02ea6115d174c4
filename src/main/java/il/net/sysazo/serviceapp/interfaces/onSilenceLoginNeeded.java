/*
 * Single callback handing a Volley Request to the implementer through saveLastRequest.
 */
package il.net.sysazo.serviceapp.interfaces;

import com.android.volley.Request;

public interface onSilenceLoginNeeded {
	public void saveLastRequest(Request request);
}
