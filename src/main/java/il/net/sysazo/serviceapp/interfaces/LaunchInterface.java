/*
 * Callbacks for launch steps: a host URL with a color and a success flag, session clearing,
 * settings, and push registration.
 */
package il.net.sysazo.serviceapp.interfaces;

import il.net.sysazo.serviceapp.models.PushNotification;

public interface LaunchInterface{
	public void setHostUrl(String url,int color, boolean success);
	public void clearSession(boolean success);
	public void setSetting(boolean isNewStringsFile);
	public void registerForPushNotification(PushNotification pn, boolean isResgsterd);
}
