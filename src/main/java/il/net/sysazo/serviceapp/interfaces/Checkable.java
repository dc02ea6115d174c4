/*
 * Interface for items shown as radio buttons, supplying title, subtitle and bold title text.
 */
package il.net.sysazo.serviceapp.interfaces;

public interface Checkable{
	public String getRadioButtonTitle();
	public String getRadioButtonSubtitle();
	public String getRadioButtonBoldTitle();
}
