/*
 * Holds an apartment's management area, service address id and number, and orders apartments by
 * the numeric value of the number. Sorting the number as an integer puts "9" before "10", which
 * plain string order would reverse.
 */
package il.net.sysazo.serviceapp.models;

public class Apartment implements Comparable<Apartment>{
	private String managementArea;
	private String serviceAddressId;
	private String ApartmentNumber;
	
	
	public Apartment(String managementArea, String serviceAddressId, String ApartmentNumber){
		this.managementArea =  managementArea;
		this.serviceAddressId = serviceAddressId;
		this.ApartmentNumber = ApartmentNumber;
	}


	public String getManagementArea() {
		return managementArea;
	}


	public String getServiceAddressId() {
		return serviceAddressId;
	}


	public String getApartmentNumber() {
		return ApartmentNumber;
	}


	@Override
	public int compareTo(Apartment another) {
		// Both numbers must be plain integer text; parseInt throws NumberFormatException
		// otherwise, for example on "3A" or an empty string.
		return Integer.compare(Integer.parseInt(ApartmentNumber), Integer.parseInt(another.getApartmentNumber()));
	}
}
