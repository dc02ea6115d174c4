/*
 * Twelve constants, kept in the source as three groups.
 */
package il.net.sysazo.serviceapp.enums;

public enum  JacadaEnum {

	HMP,
	FAQTV,
	FAQ,
	INSTUP,
	FAQTEL,

	FCB,
	SCD,
	SCF,
	SCCO,

	TCH,
	HML,
	FDX

}
