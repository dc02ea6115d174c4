/*
 * Six screen density buckets plus an unknown fallback value.
 */
package il.net.sysazo.serviceapp.enums;

public enum Resolution {

	HDPI,
	LDPI,
	MDPI,
	XHDPI,
	XXHDPI,
	XXXHDPI,
	UNKOWN_RESOLUTION
}
