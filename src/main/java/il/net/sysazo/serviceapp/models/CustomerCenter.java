/*
 * Holds one customer service centre's id, customer type, opening hours and phone list, passed in
 * once and read back through getters.
 */
package il.net.sysazo.serviceapp.models;

import java.util.ArrayList;

public class CustomerCenter {

    public static int PERSONAL_USER = 0;
    public static int BUSINESS_USER = 1;

    private final String id;
    private final String customerType;
    private final String customerTypeId;
    private String openHours;
    private final ArrayList<CallCenterPhone> phones;

    public CustomerCenter(String id, String customerType, String customerTypeId, String openHours, ArrayList<CallCenterPhone> phones) {
        this.id = id;
        this.customerType = customerType;
        this.customerTypeId = customerTypeId;
        this.openHours = openHours;
        this.phones = phones;
    }

    public String getId() {
        return id;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getCustomerTypeId() {
        return customerTypeId;
    }

    public String getOpenHours() {
        // Every backslash is stripped and the result is written back to the field, so repeated
        // calls give the same text; for example "8:00\-17:00" becomes "8:00-17:00"; a null
        // openHours throws NullPointerException here.
        openHours = openHours.replace("\\","");
        return openHours;
    }

    public ArrayList<CallCenterPhone> getPhones() {
        return phones;
    }
}
