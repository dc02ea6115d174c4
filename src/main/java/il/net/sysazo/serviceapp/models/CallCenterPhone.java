/*
 * Fixed record of a call center phone entry: number, title, icon reference and whether it is
 * clickable, all set once in the constructor.
 */
package il.net.sysazo.serviceapp.models;

public class CallCenterPhone {

	private final String phone;
	private final String title;
	private final String icon;
	private final boolean isClickable;

	public CallCenterPhone(String phone, String title, String icon, boolean isClickable){
		this.phone = phone;
		this.title = title;
		this.icon = icon;
		this.isClickable = isClickable;
	}

	public String getPhone() {
		return phone;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public boolean getIsClickable() {
		return isClickable;
	}
}
