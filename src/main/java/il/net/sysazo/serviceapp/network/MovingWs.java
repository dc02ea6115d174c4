/*
 * Builds the POST requests of a moving flow for a fragment. It fetches the current moving record
 * and narrows the new address from city to street, building, entrance and apartment. It also
 * fetches price popup data and time options, reserves a slot and submits the move. Each method
 * puts its form fields in a map and calls sendPostRequest with a fixed request code. Responses
 * come back through parseData, which passes them to a MovingJsonParser. The constructor sets the
 * shared base connector, turns the loader on and registers the instance as listener before any
 * request can be made.
 */
package il.net.sysazo.serviceapp.network;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.Moving;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.parsers.MovingJsonParser;
import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class MovingWs extends BaseWs implements BaseWs.onResponseReady {

    /**
     * baseConnector is static and shared by every MovingWs. Each instance keeps its own fragment,
     * and parseData parses into the fragment given to that instance.
     */
    private static BaseConnector baseConnector;
    private Fragment fragment;

    public MovingWs(Fragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        baseConnector = BaseConnector.getInstance();
        registerInterfaces();
        registerListeners(this);
        // This is set in the constructor, so the loader flag is already on for every request this
        // instance sends.
        setIsToShowLoader(true);
    }

    public void getMoving(String accountNumber) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/getMoving/";

        Map<String, String> data = new HashMap<>();
        data.put("accountNumber", accountNumber);

        sendPostRequest(21, REQUEST_URL, data);
    }

    public void getStreets(String city) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/getStreet/";

        Map<String, String> data = new HashMap<>();
        data.put("city", city);

        sendPostRequest(22, REQUEST_URL, data);
    }

    public void getBuildings(String city, String streetCode) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/getBuildings/";

        Map<String, String> data = new HashMap<>();
        data.put("city", city);
        data.put("street", streetCode);

        sendPostRequest(23, REQUEST_URL, data);
    }

    /**
     * This needs the city, street and building chosen earlier plus the transaction_id.
     * getApartmentNumber sends the same fields with entrance added.
     */
    public void getEnteranceNumber(String city, String streetCode, String building, String transaction_id) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/getEntranceNumber/";

        Map<String, String> data = new HashMap<>();
        data.put("city", city);
        data.put("street", streetCode);
        data.put("building_number", building);
        data.put("transaction_id", transaction_id);

        sendPostRequest(24, REQUEST_URL, data);
    }

    public void getApartmentNumber(String city, String streetCode, String building, String entrance, String transaction_id) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/getApartment/";

        Map<String, String> data = new HashMap<>();
        data.put("city", city);
        data.put("street", streetCode);
        data.put("building_number", building);
        data.put("transaction_id", transaction_id);
        data.put("entrance", entrance);

        sendPostRequest(25, REQUEST_URL, data);
    }

    public void getMovingPricePopUp(String accountNumber) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/movingPricePopup";

        Map<String, String> data = new HashMap<>();
        data.put("accountNumber", accountNumber);

        sendPostRequest(58, REQUEST_URL, data);
    }

    /**
     * The key names differ from the parameter names: branchNumber is sent as areaCode and openDate
     * as movingStartDate.
     */
    public void getMovingOptions(String transaction_id, String branchNumber, String openDate) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/getMovingOptions/";
        Map<String, String> data = new HashMap<>();
        data.put("transaction_id", transaction_id);
        data.put("areaCode", branchNumber);
        data.put("movingStartDate", openDate);
        sendPostRequest(26, REQUEST_URL, data);
    }

    /**
     * calendarId, scheduleTdate and timeBegin identify the chosen slot. setMoving later sends its
     * own reservationId and calendarId, read from the Moving model.
     */
    public void reserveMoving(String transaction_id, String calendarId, String scheduleTdate, String timeBegin) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/reserveMoving/";
        Map<String, String> data = new HashMap<>();
        data.put("transaction_id", transaction_id);
        data.put("calendarId", calendarId);
        data.put("scheduleTdate", scheduleTdate);
        data.put("timeBegin", timeBegin);
        sendPostRequest(27, REQUEST_URL, data);
    }

    /**
     * Combines the Moving model with the current user from UserData: the user's address id goes as
     * serviceAddressId and the moving's address id as newServiceAddressId. A null user, or a null
     * address on either side, throws a NullPointerException before any request is sent.
     */
    public void setMoving(Moving moving) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/setMoving/";

        User user = UserData.getInstance().getUser();

        String movingSersiveAddressId = moving.getAddress().getAddressId();
        String myAddressId = user.getAddress().getAddressId();

        Map<String, String> data = new HashMap<>();


        data.put("transaction_id", moving.getTransactionId());
        data.put("accountNumber", moving.getAccountNumber());
        data.put("customerId", moving.getCustomerId());
        data.put("newServiceAddressId", movingSersiveAddressId);
        data.put("serviceAddressId", myAddressId);
        data.put("printLowAmountStatement", moving.getPrintLowAmountStatemnet());
        data.put("reservationId", moving.getReservationId());
        data.put("calendarId", moving.getCalendarId());

        sendPostRequest(28, REQUEST_URL, data);

    }

    /**
     * A new MovingJsonParser is created for each response and run with execute.
     */
    @Override
    public void parseData(ResponseInfo json, ParseInfo object) {
        new MovingJsonParser(fragment).execute(json);
    }


    private static void registerInterfaces() {
    }
}
