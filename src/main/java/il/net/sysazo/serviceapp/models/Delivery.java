/*
 * Carries one delivery record: sequence, city, address, two phone numbers, notes, route, status
 * and reason. All values are strings set once in the constructor, and the class has no setters.
 */
package il.net.sysazo.serviceapp.models;

public class Delivery {

    /**
     * Sequence is stored as text, so any numeric ordering of deliveries must parse it first;
     * comparing the strings puts "10" before "9".
     */
    private String sequence;
    private String cityCode;
    private String cityDescription;
    private String address;
    private String telephoneNumber1;
    private String telephoneNumber2;
    private String notes;
    private String routeNumber;
    /**
     * Status code, status description and reason code are stored independently; nothing here
     * checks that they agree with each other.
     */
    private String statusCode;
    private String statusDescription;
    private String reasonCode;


    /**
     * All eleven parameters are Strings, so the compiler cannot catch two arguments given in the
     * wrong order; callers must follow this exact sequence.
     */
    public Delivery(String sequence, String cityCode, String cityDescription, String address, String telephoneNumber1, String telephoneNumber2, String notes, String routeNumber, String statusCode, String statusDescription, String reasonCode) {
        this.sequence = sequence;
        this.cityCode = cityCode;
        this.cityDescription = cityDescription;
        this.address = address;
        this.telephoneNumber1 = telephoneNumber1;
        this.telephoneNumber2 = telephoneNumber2;
        this.notes = notes;
        this.routeNumber = routeNumber;
        this.statusCode = statusCode;
        this.statusDescription = statusDescription;
        this.reasonCode = reasonCode;
    }

    public String getSequence() {
        return sequence;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityDescription() {
        return cityDescription;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephoneNumber1() {
        return telephoneNumber1;
    }

    public String getTelephoneNumber2() {
        return telephoneNumber2;
    }

    public String getNotes() {
        return notes;
    }

    public String getRouteNumber() {
        return routeNumber;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getReasonCode() {
        return reasonCode;
    }
}
