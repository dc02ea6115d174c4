/*
 * Two kinds of terms document: legal text and terms of use.
 */
package il.net.sysazo.serviceapp.enums;

public enum TermsType {
	LEGAL,
	TERMS_OF_USE
}
