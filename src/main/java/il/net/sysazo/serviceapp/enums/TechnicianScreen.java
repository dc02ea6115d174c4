/*
 * Five technician screen stages, from scheduling through to cancel and update.
 */
package il.net.sysazo.serviceapp.enums;

public enum TechnicianScreen {

	SCHEDULE,
	CONFIRM,
	VISIT,
	CANCEL,
	UPDATE
}
