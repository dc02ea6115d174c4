/*
 * Sends the requests for scheduling technician visits and equipment deliveries for a fragment. It
 * fetches slot options, reserves a slot, creates or updates a visit or delivery, and fetches a
 * script. Each call posts a form map under BaseConnector's base URL with its own request code, and
 * parseData hands every response to a TechnicianJsonParser for the fragment. The constructor turns
 * the loader on and registers the instance as listener, and the static base connector is shared by
 * all instances.
 */
package il.net.sysazo.serviceapp.network;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;
import il.net.sysazo.serviceapp.parsers.TechnicianJsonParser;

import java.util.HashMap;
import java.util.Map;

public class TechnicianWs extends BaseWs implements BaseWs.onResponseReady {

    private Fragment fragment;
    private static BaseConnector baseConnector;

    public TechnicianWs(Fragment fragment) {
        // The base context here is the fragment's activity, while the other service classes pass
        // fragment.getContext(). A fragment that is not attached to an activity passes null.
        super(fragment.getActivity());
        baseConnector = BaseConnector.getInstance();
        this.fragment = fragment;
        setIsToShowLoader(true);
        registerListeners(this);
    }

    /**
     * Parameter and key names differ: openDate goes as movingStartDate, branchNumber as
     * managementAreaCode and JacadaBlockCode as jobsCode.
     */
    public void getTechnicianOptions(String transaction_id, String openDate, String branchNumber, String woType, String JacadaBlockCode) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/getTechnicianOptions/";
        Map<String, String> data = new HashMap<>();
        data.put("transaction_id", transaction_id);
        data.put("movingStartDate", openDate);
        data.put("managementAreaCode", branchNumber);
        data.put("woType", woType);
        data.put("jobsCode", JacadaBlockCode);
        sendPostRequest(37, REQUEST_URL, data);
    }

    public void reserveTechnician(String transaction_id, String calendarId, String scheduleTdate, String timeBegin) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/reserveTechnician/";
        Map<String, String> data = new HashMap<>();
        data.put("transaction_id", transaction_id);
        data.put("calendarId", calendarId);
        data.put("scheduleTdate", scheduleTdate);
        data.put("timeBegin", timeBegin);
        sendPostRequest(31, REQUEST_URL, data);
    }

    /**
     * jacadaScriptInput is sent under tasks here and in the three other create and update calls.
     * complaintId keeps its own key here but becomes complaintCode in setDelivery.
     */
    public void setTechnician(String transaction_id, String accountNumber, String reservationId, String complaintId, String caseId, String jacadaScriptInput) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/setTechnician/";
        Map<String, String> data = new HashMap<>();
        data.put("transaction_id", transaction_id);
        data.put("accountNumber", accountNumber);
        data.put("reservationId", reservationId);
        data.put("complaintId", complaintId);
        data.put("caseId", caseId);
        data.put("tasks", jacadaScriptInput);
        sendPostRequest(32, REQUEST_URL, data);
    }

    /**
     * Identifies the visit by work_order_number and work_order_type instead of complaintId and
     * caseId, and also carries reservationId.
     */
    public void updateTechnicianVisit(String transaction_id, String accountNumber, String reservationId, String workOrderNumber, String workOrderType, String jacadaScriptInput) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/updateTechnician/";
        Map<String, String> data = new HashMap<>();
        data.put("transaction_id", transaction_id);
        data.put("accountNumber", accountNumber);
        data.put("reservationId", reservationId);
        data.put("work_order_number", workOrderNumber);
        data.put("work_order_type", workOrderType);
        data.put("tasks", jacadaScriptInput);
        sendPostRequest(35, REQUEST_URL, data);
    }

    /**
     * rsContext is sent as delivery_channel, and unlike the other calls no transaction_id is
     * included.
     */
    public void jacadaScript(String scriptId, String rsContext, String accountNumber) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/jacadaScript/";
        Map<String, String> data = new HashMap<>();
        data.put("script_id", scriptId);
        data.put("accountNumber", accountNumber);
        data.put("delivery_channel", rsContext);
        sendPostRequest(36, REQUEST_URL, data);
    }

    /**
     * Delivery options are looked up by cityCode rather than by the area and job codes that
     * getTechnicianOptions uses.
     */
    public void getDeliveryOptions(String transaction_id, String cityCode, String movingStartDate) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/getDeliveryOptions/";

        Map<String, String> data = new HashMap<>();
        data.put("transaction_id", transaction_id);
        data.put("cityCode", cityCode);
        data.put("movingStartDate", movingStartDate);

        sendPostRequest(39, REQUEST_URL, data);
    }

    public void setDelivery(String transaction_id, String accountNumber, String complaintId, String caseId, String jacadaScriptInput) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/setDelivery/";

        Map<String, String> data = new HashMap<>();
        data.put("transaction_id", transaction_id);
        data.put("accountNumber", accountNumber);
        data.put("complaintCode", complaintId);
        data.put("caseId", caseId);

        data.put("tasks", jacadaScriptInput);
        sendPostRequest(40, REQUEST_URL, data);
    }

    /**
     * This matches updateTechnicianVisit but sends no reservationId.
     */
    public void updateDelivery(String transaction_id, String accountNumber, String workOrderNumber, String workOrderType, String jacadaScriptInput) {
        String REQUEST_URL = baseConnector.getBASE_URL() + "android/1.0/updateDelivery/";

        Map<String, String> data = new HashMap<>();
        data.put("transaction_id", transaction_id);
        data.put("accountNumber", accountNumber);
        data.put("work_order_number", workOrderNumber);
        data.put("work_order_type", workOrderType);
        data.put("tasks", jacadaScriptInput);

        sendPostRequest(41, REQUEST_URL, data);
    }

    /**
     * A new TechnicianJsonParser is created for each response, using the stored fragment.
     */
    @Override
    public void parseData(ResponseInfo json, ParseInfo object) {

        new TechnicianJsonParser(fragment).execute(json);

    }
}
