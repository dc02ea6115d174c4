/*
 * One constant per side menu entry, ten in all.
 */
package il.net.sysazo.serviceapp.enums;

public enum SideMenuButton {
	LOGIN,
	HOME,
	SUGGESTIONS,
	SELF_SERVICES,
	FAULT,
	GUIDES,
	SETTING,
	MOVING,
	CONTACTS,
	BRANCHES
}
