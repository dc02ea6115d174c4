/*
 * Holds one slot of personal information: its type, title, warning message, date, extra info,
 * link, a second button label, bold words, a first-button bold flag, a prepared Spannable and a
 * shown flag. Every field has a setter, so a slot can be built empty and filled in later. Slots
 * sort by orderNumber, highest first.
 */
package il.net.sysazo.serviceapp.models;

import android.text.Spannable;

import il.net.sysazo.serviceapp.enums.PersonalInfoSlotType;

public class PersonalInfoSlot implements Comparable<PersonalInfoSlot>{

	private PersonalInfoSlotType type; 
	
	private String title;
	private String warningMessage;
	/**
	 * These empty-string defaults stay only when the order-only constructor runs. The full
	 * constructor overwrites date, moreInfo and link with its arguments, even when those arguments
	 * are null.
	 */
	private String date = "", moreInfo = "", link = "";
	private int orderNumber;
	private String secondButton = "";
	private String boldWords = "";

	private boolean firstButtonBold;
	private Spannable spanText;

	/**
	 * Stays false when the order-only constructor runs. The full constructor sets it true, and
	 * setToShown can change it either way.
	 */
	private boolean toShown = false;

	// makes empty object only for order
	public PersonalInfoSlot(int orderNumber){
		this.orderNumber = orderNumber;
	}

	/**
	 * Sets toShown to true, but leaves boldWords as an empty string, firstButtonBold as false and
	 * spanText as null until their setters run.
	 */
	public PersonalInfoSlot(PersonalInfoSlotType type, String title, String warningMessage, String date, String moreInfo, String link, int orderNumber, String secondButton) {
		this.type = type;
		this.title = title;
		this.warningMessage = warningMessage;
		this.date = date;
		this.moreInfo = moreInfo;
		this.link = link;
		this.orderNumber = orderNumber;
		this.toShown = true;
		this.secondButton = secondButton;
	}

	public PersonalInfoSlotType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getWarningMessage() {
		return warningMessage;
	}

	public String getDate() {
		return date;
	}

	public String getLink() {
		return link;
	}

	public boolean isToShown() {
		return toShown;
	}

	public String getMoreInfo() {
		return moreInfo;
	}

	public String getSecondButton() {
		return secondButton;
	}

	/**
	 * Example: slots with order numbers 1, 3 and 2 sort to 3, 2, 1.
	 */
	@Override
	public int compareTo(PersonalInfoSlot personalInfoSlot) {
		// Descending: a higher orderNumber sorts first. Equal order numbers return 0.
		return Integer.compare(personalInfoSlot.getOrderNumber(), this.orderNumber);
	}

	public int getOrderNumber() {
		return orderNumber;
	}

	public void setFirstButtonBold(boolean isBold){
		this.firstButtonBold = isBold;
	}

	public void setBoldWords(String boldWords) {
		this.boldWords = boldWords;
	}

	public boolean isFirstButtonBold() {
		return firstButtonBold;
	}

	public String getBoldWords(){
		return boldWords;
	}

	public void setSpanText(Spannable spanText) {
		this.spanText = spanText;
	}

	public Spannable getSpanText() {
		return spanText;
	}

	public void setType(PersonalInfoSlotType type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWarningMessage(String warningMessage) {
		this.warningMessage = warningMessage;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMoreInfo(String moreInfo) {
		this.moreInfo = moreInfo;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setSecondButton(String secondButton) {
		this.secondButton = secondButton;
	}

	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setToShown(boolean toShown) {
		this.toShown = toShown;
	}
}
