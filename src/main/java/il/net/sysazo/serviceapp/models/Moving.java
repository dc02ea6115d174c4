/*
 * Mutable holder for the data of a move request: transaction, customer, service address,
 * reservation and calendar ids, account number, date and address. Each field is filled through its
 * own setter after the no-argument constructor runs, and getters read the fields back. Serializing
 * a Moving also serializes its Date and Address, so both types need to be serializable too.
 */
package il.net.sysazo.serviceapp.models;

import java.io.Serializable;

public class Moving implements Serializable {
	
	private String transactionId;
	private String customerId;
	/**
	 * Starts as an empty string, not null, so it reads as empty before its setter runs.
	 * reservationId starts the same way, while the other id strings start as null.
	 */
	private String serviceAddressId = "";
	private String printLowAmountStatemnet;
	private String reservationId = "";
	private String calendarId;

	private String accountNumber;
	/**
	 * No import names Date, so this is the Date type from this same package, not java.util.Date.
	 */
	private Date date;
	
	/**
	 * Starts as a fresh Address, so getAddress returns an object even before setAddress runs,
	 * unless setAddress is later given null.
	 */
	private Address address = new Address();
	
	public Moving() {
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setServiceAddressId(String serviceAddressId) {
		this.serviceAddressId = serviceAddressId;
	}
	public void setPrintLowAmountStatemnet(String printLowAmountStatemnet) {
		this.printLowAmountStatemnet = printLowAmountStatemnet;
	}
	public void setReservationId(String reservationId) {
		this.reservationId = reservationId;
	}
	public void setCalendarId(String calendarId) {
		this.calendarId = calendarId;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public String getCustomerId() {
		return customerId;
	}
	public String getServiceAddressId() {
		return serviceAddressId;
	}
	public String getPrintLowAmountStatemnet() {
		return printLowAmountStatemnet;
	}
	public String getReservationId() {
		return reservationId;
	}
	public String getCalendarId() {
		return calendarId;
	}
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}
	public String getAccountNumber() {
		return accountNumber;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}
}
