/*
 * Names the seven kinds of value a user can identify with.
 */
package il.net.sysazo.serviceapp.enums;

public enum IdentificationTypes {
	userPassportId,
	phone,
	password,
	email,
	userPid,
	userBusinessId,
	token
}
