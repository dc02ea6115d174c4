/*
 * Callback with a single no-argument notification that a coupon list is ready.
 */
package il.net.sysazo.serviceapp.interfaces;

public interface CouponsListener {
	public void CouponsListReady();
	
}
