/*
 * Holds the result of a network fault check: a message, the ticket ids as a JSON array and an SMS
 * flag. It also holds three service flags that the constructor derives from a list of fault type
 * codes.
 */
package il.net.sysazo.serviceapp.models;

import java.util.ArrayList;

import org.json.JSONArray;

public class NetworkFault {

    private String message;
    private JSONArray tickets;
    private boolean isToSendSms;

    boolean isInt = false, isTv = false, isPhone = false;

    public NetworkFault(String message, JSONArray faultsTicketId, ArrayList<String> faultsTypes, boolean isToSendSms) {
        this.message = message;
        this.tickets = faultsTicketId;
        this.isToSendSms = isToSendSms;

        // Each code sets one flag: "3" sets isInt, "2" sets isPhone and "1" sets isTv. For
        // example, ["1","3"] sets isTv and isInt. faultsTypes must not be null, because contains
        // would then throw.
        if(faultsTypes.contains("3")) isInt = true;
        if(faultsTypes.contains("2")) isPhone = true;
        if(faultsTypes.contains("1")) isTv = true;
    }

    public String getMessage() {
        return message;
    }

    public JSONArray getTickets() {
        return tickets;
    }

    public boolean isTv() {
        return isTv;
    }

    public boolean isInt() {
        return isInt;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public boolean isToSendSms() {
        return isToSendSms;
    }
}
