/*
 * Named call center holding its CustomerCenter list, sorted alphabetically by name ignoring case.
 * The fields are final, but the stored list is the one passed in, and the getter returns that same
 * list for callers to modify.
 */
package il.net.sysazo.serviceapp.models;

import java.util.ArrayList;

public class CallCenter implements Comparable<CallCenter>{

	private final String centerId;
	private final String centerName;
	private final ArrayList<CustomerCenter> customerCenters;

	public CallCenter(String centerId, String centerName, ArrayList<CustomerCenter> customerCenters){
		this.centerId = centerId;
		this.centerName = centerName;
		this.customerCenters = customerCenters;
	}

	public String getCenterId() {
		return centerId;
	}

	public String getCenterName() {
		return centerName;
	}

	public ArrayList<CustomerCenter> getCustomerCenters(){
		return customerCenters;
	}

	@Override
	public int compareTo(CallCenter callCenter) {
		// compareToIgnoreCase puts "beta" before "Gamma", while plain compareTo would put
		// uppercase first.
		return getCenterName().compareToIgnoreCase(callCenter.getCenterName());
	}
}
