/*
 * Three slot kinds shown in the personal information area.
 */
package il.net.sysazo.serviceapp.enums;

public enum PersonalInfoSlotType {
	DEBT,
	TECH,
	SUBSCRIBER_DETAILS
}
