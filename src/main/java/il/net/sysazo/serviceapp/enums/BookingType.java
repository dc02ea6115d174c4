/*
 * Lists three booking kinds: delivery, tech and installer.
 */
package il.net.sysazo.serviceapp.enums;

public enum BookingType {

	DELIVERY,
	TECH,
	INSTALLER

}
