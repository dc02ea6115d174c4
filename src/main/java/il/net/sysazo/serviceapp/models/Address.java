/*
 * Serializable postal address made of city, street, house and apartment strings plus an address
 * id, an area code and a qam value. equals and hashCode both use all seven fields, so two
 * addresses match only when every field is equal. Display text uses the localized apartment and
 * street labels fetched from Strings, and the apartment part is dropped when the number is the
 * text "null".
 */
package il.net.sysazo.serviceapp.models;

import android.content.Context;

import il.net.sysazo.serviceapp.strings.Strings;

import java.io.Serializable;
import java.util.Arrays;

public class Address implements Serializable {
	private String cityName;
	private String streetName;
	private String houseNumber;
	private String apartmentNumber;
	private String addressId = "";
	private String areaCode = "";
	private String qam = "";

	/**
	 * Starts every field as an empty string rather than null, since equals and the text builders
	 * call methods on the fields.
	 */
	public Address(){
		cityName = "";
		streetName = "";
		houseNumber = "";
		apartmentNumber = "";
		addressId = "";
		areaCode = "";
		qam = "";
	}
	
	/**
	 * Only the four address parts are set here; addressId, areaCode and qam keep their
	 * empty-string initial values.
	 */
	public Address(String cityName, String streetName, String houseNumber, String apartmentNumber){
		this.cityName = cityName;
		this.streetName = streetName;
		this.houseNumber = houseNumber;
		this.apartmentNumber = apartmentNumber;
	}


	@Override
	public boolean equals(Object o) {
		// Any non-Address, including null, is unequal; fields are then compared with
		// String.equals, so the match is sensitive to case and whitespace.
		if (!(o instanceof Address)) {
			return false;
		}
		Address addressToCheck = (Address) o;

		if(cityName.equals(addressToCheck.getCityName()) &&
				streetName.equals(addressToCheck.getStreetName()) &&
				houseNumber.equals(addressToCheck.getHouseNumber()) &&
				apartmentNumber.equals(addressToCheck.getApartmentNumber()) &&
				addressId.equals(addressToCheck.getAddressId()) &&
				areaCode.equals(addressToCheck.getAreaCode()) &&
				qam.equals(addressToCheck.getQam())){
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the same seven fields that equals compares, so equal addresses give equal hashes.
		// Changing a field through a setter after the address is placed in a hash set or map
		// changes its hash.
		return Arrays.hashCode(new Object[]{cityName, streetName, houseNumber, apartmentNumber,
				addressId, areaCode, qam});
	}

	public void setQam(String qam) {
		this.qam = qam;
	}

	public String getCityName() {
		return cityName;
	}

	public String getStreetName() {
		return streetName;
	}

	public String getHouseNumber() {
		return houseNumber;
	}

	public String getApartmentNumber() {
		return apartmentNumber;
	}
	
	@Override
	public String toString() {
		// Builds "street house, city, " followed by the apartment label and number, so street
		// Main, house 12, city Springfield and apartment 3 give "Main 12, Springfield, " then the
		// label and " 3". An apartment equal to the text "null" leaves the trailing ", " with
		// nothing after it.
		String aptCopy=Strings.getInstance().getString("PersonalDetails_Apartment");
		return streetName.trim()+" "+houseNumber.trim()+", "+cityName.trim()+", "+(apartmentNumber.equals("null")?"": aptCopy + " "+apartmentNumber.trim());
	}
	/**
	 * Returns the same text as toString, built by a copy of its expression.
	 */
	public String getAddressText(){
		String aptCopy=Strings.getInstance().getString("PersonalDetails_Apartment");
		return streetName.trim()+" "+houseNumber.trim()+", "+cityName.trim()+", "+(apartmentNumber.equals("null")?"": aptCopy + " "+apartmentNumber.trim());
	}

	/**
	 * Uses the context-taking Strings.getInstance to fetch the street and apartment labels. It
	 * returns the street label, street, house number and apartment part, then a comma, a line
	 * break and the city. The apartment part is left out when the trimmed number is empty or the
	 * text "null", so street Main, house 12, no apartment and city Springfield give the label, "
	 * Main 12 ,", a newline and "Springfield".
	 */
	public static String getAddressInTwoLines(Address address, Context context) {

		Strings stringsInstance = Strings.getInstance(context);
		String streetCopy = stringsInstance.getString("PersonalDetails_Street");
		String apartmentCopy = stringsInstance.getString("PersonalDetails_Apartment");

		String apartmentNumber = address.getApartmentNumber().trim();

		String apartmentNumberLine = apartmentCopy + " " + apartmentNumber;

		return streetCopy + " " + address.getStreetName().trim() + " " + address.getHouseNumber().trim() + " " +
				((apartmentNumber.isEmpty() || apartmentNumber.equals("null"))? "" : apartmentNumberLine) +
				"," + "\n" +
				address.getCityName().trim();
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAddressId() {
		return addressId;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getQam() {
		return qam;
	}

	public void setApartmentNumber(String apartmentNumber) {
		this.apartmentNumber = apartmentNumber;
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}
}
