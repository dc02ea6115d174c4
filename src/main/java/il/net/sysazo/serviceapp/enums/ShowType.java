/*
 * Five kinds of show presentation, such as channel, guide or favorite.
 */
package il.net.sysazo.serviceapp.enums;

public enum ShowType {

	CHANNEL,
	GUIDE_CHANNEL,
	HORIZONTAL_EPISODE,
	SEARCH_RESULT,
	FAVORITE

}
