/*
 * Parses the results of technician and delivery scheduling requests and hands each one to the
 * fragment given to the constructor. The response's action code picks one parse method. Simple
 * update calls just forward the success flag. The two slot lists are built into Date rows, the
 * script call into a JacadaScript, and the reservation call into its id string. The listener is
 * set once in the constructor and used by every parse method, so only that fragment receives
 * results.
 */
package il.net.sysazo.serviceapp.parsers;

import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.interfaces.TechnicianInterface;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.models.JacadaScript;
import il.net.sysazo.serviceapp.utils.AppLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses technician and delivery responses on a background thread and reports each one to the
 * instance's TechnicianInterface listener, so listener callbacks run on that background thread.
 */
public class TechnicianJsonParser extends AsyncTask<ResponseInfo, Void, ParseInfo> {

    /**
     * Per instance, so only the fragment passed to this instance's constructor receives its results.
     */
    private TechnicianInterface technicianListener;

    /**
     * Only a fragment that implements TechnicianInterface gets callbacks from this instance.
     */
    public TechnicianJsonParser(Fragment fragment) {
        try {
            // On a failed cast no listener is registered for this instance.
            technicianListener = (TechnicianInterface) fragment;
        } catch (ClassCastException e) {
            // The fragment does not implement the listener interface
       }
    }

    @Override
    protected ParseInfo doInBackground(ResponseInfo... responses) {

        // Only the first ResponseInfo is parsed; any extra arguments passed to execute are
        // ignored.
        ResponseInfo response = responses[0];

        // Each action code goes to one parse method. Codes 32 and 40 share the set-technician
        // handler, and an unknown code produces no callback at all.
        switch (response.getAction()) {
            case 37:
                parseTechnicianOptions(response);
                break;
            case 32:
            case 40:
                parseSetTechnician(response);
                break;
            case 35:
                parseUpdateTechnician(response);
                break;
            case 36:
                parseJacadaScript(response);
                break;
            case 39:
                parseDeliveryOptions(response);
                break;
            case 41:
                parseUpdateDelivery(response);
                break;
            case 31:
                parseReserveTechnician(response);
                break;
            default:
                break;
        }
        // Results reach the listener directly from the parse methods, so the task's own result is
        // always null.
        return null;
    }

    private void parseUpdateDelivery(ResponseInfo response) {
        technicianListener.deliveryUpdated(response.isSuccess());
    }

    /**
     * Builds the delivery slot list from the top-level "data" array. Here there is no
     * "transaction_id" and no "Slots" wrapper as in the technician slots.
     */
    private void parseDeliveryOptions(ResponseInfo response) {
        JSONObject result = response.getResponse();
        ArrayList<Date> rows = new ArrayList<>();

        try {
            JSONArray arrayObject = result.getJSONArray("data");
            for(int i=0; i<arrayObject.length(); i++) {
                JSONObject day = arrayObject.getJSONObject(i);
                String routeNumber = day.getString("routeNumber");
                String slotDate = day.getString("Slot_Date");
                String name = day.getString("date_str");
                String dayName = day.getString("day_str");
                String startTime = day.getString("start_time");
                String endTime = day.getString("end_time");
                String startTimeStamp = day.getString("start_timestamp");
                String endTimeStamp = day.getString("end_timestamp");
               // Delivery slots have no calendar id, so an empty string goes where the technician
               // slots pass "Calendar_id". The start and end times are passed twice, as the
               // technician slots also do.
               Date row = new Date(startTime, endTime, "", name, dayName, slotDate, startTime, endTime);
               row.setRouteNumber(routeNumber);
               row.setStartTimeStamp(startTimeStamp);
               row.setEndStamp(endTimeStamp);
               rows.add(row);
            }

        } catch (JSONException e) {

        }
        // This runs even if parsing failed. If a JSONException hits row 3, the listener still gets
        // rows 0 to 1 along with the server's success flag.
        technicianListener.availableDates(rows, response.isSuccess());
    }

    /**
     * The JacadaScript is built only after all six keys have been read. A missing key leaves it
     * null, even when the success flag is true.
     */
    private void parseJacadaScript(ResponseInfo response){
        JSONObject result = response.getResponse();
        JacadaScript jacadaScript = null;
        String jobServiceCallDetailsCode = "";
        String managementArea = "";
        String transactionId = "";
        String serviceCallDetailsCode = "";
        String caseId = "";
        JSONArray serials = null;
        // A failed response skips parsing and reports a null script with success false.
        if(response.isSuccess()) {
            try {
                JSONObject dataObject = result.getJSONObject("data");
                managementArea = dataObject.getString("management_area");
                jobServiceCallDetailsCode = dataObject.getString("job_service_call_details_code");
                serials = dataObject.getJSONArray("Serials");
                serviceCallDetailsCode = dataObject.getString("service_call_details_code");
                transactionId = dataObject.getString("transaction_id");
                caseId = dataObject.getString("case_id");
                jacadaScript = new JacadaScript(managementArea,jobServiceCallDetailsCode, serials, serviceCallDetailsCode, transactionId, caseId);
            }
            catch (JSONException e){}
        }
        technicianListener.jacadaScript(jacadaScript, response.isSuccess());
    }

    private void parseUpdateTechnician(ResponseInfo response) {
        technicianListener.technicianUpdated(response.isSuccess());
    }

    private void parseSetTechnician(ResponseInfo response) {
        technicianListener.technicianSetted(response.isSuccess());
    }

    /**
     * Reads "data.reservation_id". If either key is missing, the listener gets an empty string. No
     * success flag is passed, so callers see only the id.
     */
    private void parseReserveTechnician(ResponseInfo response) {
        JSONObject result = response.getResponse();
        String reservationId = "";

        try {
            JSONObject dataObject = result.getJSONObject("data");
            reservationId = dataObject.getString("reservation_id");

        } catch (JSONException e) {

        }
        technicianListener.reserveTechnician(reservationId);
    }

    /**
     * Technician slots are nested under "data.Slots", and each row keeps its "Calendar_id". On
     * failure or a JSON error, the rows parsed so far are still delivered.
     */
    private void parseTechnicianOptions(ResponseInfo response) {
        JSONObject result = response.getResponse();
        ArrayList<Date> rows = new ArrayList<>();
        String transactionId = "";

        if(response.isSuccess()) {
            try {
                JSONObject dataObject = result.getJSONObject("data");
                transactionId = dataObject.getString("transaction_id");
                JSONArray arrayObject = dataObject.getJSONArray("Slots");
                int size = arrayObject.length();
                for (int i = 0; i < size; i++) {
                    JSONObject day = arrayObject.getJSONObject(i);
                    String calenderId = day.getString("Calendar_id");
                    String slotDate = day.getString("Slot_Date");
                    String name = day.getString("date_str");
                    String dayName = day.getString("day_str");
                    String startTime = day.getString("start_time");
                    String endTime = day.getString("end_time");
                    String startTimeStamp = day.getString("start_timestamp");
                    String endTimeStamp = day.getString("end_timestamp");
                    Date row = new Date(startTime, endTime, calenderId, name, dayName, slotDate, startTime, endTime);
                    row.setStartTimeStamp(startTimeStamp);
                    row.setEndStamp(endTimeStamp);
                    rows.add(row);
                }

            } catch (JSONException e) {

            }
        }
        // The loader is hidden before the listener is notified, whether parsing succeeded or not.
        AppLoader.hideAll();
        technicianListener.availableDates(rows, response.isSuccess());
    }
}
