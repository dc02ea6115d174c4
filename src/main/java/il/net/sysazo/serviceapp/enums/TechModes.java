/*
 * Four technician modes, including updating a specific technician.
 */
package il.net.sysazo.serviceapp.enums;

public enum TechModes {

	UPDATE,
	SCHEDULE,
	DELIVERY,
	UPDATE_SPECIFIC_TECHNICIAN

}
