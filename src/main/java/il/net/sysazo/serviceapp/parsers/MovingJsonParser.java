/*
 * Turns server JSON responses for the moving flow into model lists and values, and hands each
 * result to one fragment. The constructor stores the fragment as a static listener when it
 * implements onMovingListeners, and clears it when that fragment is destroyed. parseResponse first
 * runs the base class handling, then picks a parse method by the response's action code. Most
 * parse methods fall back to empty lists or default values when the JSON is malformed. They still
 * notify the listener, so the screen can react to a failed or partial load.
 */
package il.net.sysazo.serviceapp.parsers;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import il.net.sysazo.serviceapp.models.Apartment;
import il.net.sysazo.serviceapp.models.Date;
import il.net.sysazo.serviceapp.models.Equipment;
import il.net.sysazo.serviceapp.models.Package;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses moving-related responses and reports the results through the static onMovingListeners
 * callback.
 */
public class MovingJsonParser extends BaseParser{

    /**
     * Callbacks for each parsed response. Most of them carry the response's success flag, so the
     * fragment can tell a failed request from an empty result.
     */
    public interface onMovingListeners {
        void moving(ArrayList<Equipment> equipments, ArrayList<Package> packages, boolean isConnected);
        void streetsListReady(ArrayList<String> list, boolean isConnected);
        void buildingsListReady(ArrayList<Integer> list, String transactionId, boolean isConnected);
        void apartmentNumberReady(ArrayList<Apartment> list, boolean isConnected);
        void entranceNumberReady(ArrayList<String> entrances, boolean isConnected);
        void movingOptionsReady(ArrayList<Date> datesList);
        void reservationReady(String reservationId);
        void movingConfirmed();
        void pricePopup(boolean isConnected, double price, String priceString);
    }

    private final Context context;
    /**
     * Static, so it is shared by every instance. Constructing a parser for another implementing
     * fragment replaces the listener that earlier parsers report to.
     */
    private static onMovingListeners movingListener;

    public MovingJsonParser(Fragment f) {
        context = f.getContext();
        registerInterfaces(f);
    }

    /**
     * If the fragment does not implement onMovingListeners, the cast throws before the observer is
     * added. The previous listener then stays in place.
     */
    private void registerInterfaces(Fragment f) {
        try {
            movingListener = (onMovingListeners) f;
            f.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    // The identity check stops a destroyed older fragment from clearing a listener
                    // that a newer fragment has since registered.
                    if (event == Lifecycle.Event.ON_DESTROY && movingListener == f) {
                        movingListener = null;
                    }
                }
            });
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    protected void parseResponse(ResponseInfo responseInfo) {
        super.parseResponse(responseInfo);
        // Action codes not listed here are ignored after the base class handling.
        switch (responseInfo.getAction()) {
            case 21:
                parseGetMoving(responseInfo);
                break;
            case 22:
                parseStreetsList(responseInfo);
                break;
            case 23:
                parseBuildingsList(responseInfo);
                break;
            case 24:
                parseEntranceNumber(responseInfo);
                break;
            case 25:
                parseGetApartment(responseInfo);
                break;
            case 26:
                parseGetMovingOptions(responseInfo.getResponse());
                break;
            case 27:
                parseReserveMoving(responseInfo.getResponse());
                break;
            case 28:
                parseSetMoving(responseInfo);
                break;
            case 58:
                parsePricePopup(responseInfo);
                break;
        }
    }

    private void parsePricePopup(ResponseInfo responseInfo) {
        // These defaults are what the listener gets when the request failed or the JSON is missing
        // fields. If price parses but priceText does not, the parsed price is kept with empty
        // text.
        double price = 0;
        String priceText = "";
        if (responseInfo.isSuccess()) {
            try {
                JSONObject jsonObject = responseInfo.getResponse();
                jsonObject = jsonObject.getJSONObject("data");
                JSONObject movingPriceArr = jsonObject.getJSONObject("movingPriceArr");
                price = movingPriceArr.getDouble("price");
                priceText = movingPriceArr.getString("priceText");
            }
            catch (JSONException ignored) {
            }
        }
        if (movingListener != null) {
            movingListener.pricePopup(responseInfo.isSuccess(), price, priceText);
        }
    }

    /**
     * The listener is called only when the response succeeded. A failed response gives no callback
     * at all.
     */
    private void parseSetMoving(ResponseInfo responseInfo) {
        if (responseInfo.isSuccess() && movingListener != null) {
            movingListener.movingConfirmed();
        }
    }

    /**
     * Gets the raw response without a success check. A missing data object or reservation_id key
     * yields an empty id, which the listener still receives.
     */
    private void parseReserveMoving(JSONObject jsonObject) {
        String reservationId = "";
        try {
            jsonObject = jsonObject.getJSONObject("data");
            reservationId = jsonObject.getString("reservation_id");
        } catch (JSONException ignored) {
        }
        if (movingListener != null) {
            movingListener.reservationReady(reservationId);
        }
    }

    private void parseGetMovingOptions(JSONObject response) {
        ArrayList<Date> datesList = new ArrayList<>();
        try {
            JSONArray jsonArray = response.getJSONArray("data");
            String slot_date;
            String start_time;
            String end_time;
            String day_str;
            String calendar_id;
            String schedule_date;
            String start_timestamp;
            String end_timestamp;
            // An exception on any slot ends the loop. Slots parsed before it stay in the list, and
            // the listener still gets that partial list.
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                slot_date = jsonObject.getString("slot_date");
                start_time = jsonObject.getString("start_time");
                end_time = jsonObject.getString("end_time");
                day_str = jsonObject.getString("day_str");
                calendar_id = jsonObject.getString("calendar_id");
                schedule_date = jsonObject.getString("schedule_date");
                start_timestamp = jsonObject.getString("start_timestamp");
                end_timestamp = jsonObject.getString("end_timestamp");
                // start_time and end_time are passed twice, in two positions of the constructor.
                // The timestamps are set separately below.
                Date date = new Date(start_time, end_time, calendar_id, slot_date, day_str, schedule_date, start_time, end_time);
                date.setStartTimeStamp(start_timestamp);
                date.setEndStamp(end_timestamp);
                datesList.add(date);
            }
        } catch (JSONException ignored) {
        }
        if (movingListener != null) {
            movingListener.movingOptionsReady(datesList);
        }
    }

    private void parseGetApartment(ResponseInfo responseInfo) {
        ArrayList<Apartment> apartmentList = new ArrayList<>();
        // A failed response skips parsing, and the listener receives an empty list with success
        // false.
        if (responseInfo.isSuccess()) {
            JSONObject response = responseInfo.getResponse();
            try {
                JSONArray arr = response.getJSONArray("data");
                int len = arr.length();
                for (int i = 0; i < len; i++) {
                    JSONObject object = arr.getJSONObject(i);
                    String manArea = object.getString("Management_Area");
                    String serviceAddressId = object.getString("Service_Address_ID");
                    String apartmentNumber = object.getString("ApartmentNumber");
                    apartmentList.add(new Apartment(manArea, serviceAddressId, apartmentNumber));
                }
            } catch (JSONException ignored) {
            }
        }
        if (movingListener != null) {
            movingListener.apartmentNumberReady(apartmentList, responseInfo.isSuccess());
        }
    }

    private void parseEntranceNumber(ResponseInfo responseInfo) {
        ArrayList<String> entranceList = new ArrayList<>();
        try {
            JSONObject response = responseInfo.getResponse();
            // A null or absent data field gives a list with one fixed default entry instead of an
            // empty list. An empty Entrances array gives an empty list.
            if (response.isNull("data")) {
                entranceList.add("א");
            }
            else {
                JSONArray entrancesJsonArray = response.getJSONObject("data").getJSONArray("Entrances");
                int len = entrancesJsonArray.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        entranceList.add(entrancesJsonArray.getString(i));
                    }
                }
            }
            // This call is inside the try block, so a JSON error means the listener is not called
            // at all.
            if (movingListener != null) {
                movingListener.entranceNumberReady(entranceList, responseInfo.isSuccess());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseBuildingsList(ResponseInfo responseInfo) {
        ArrayList<Integer> buildingNumbersList = new ArrayList<>();
        try {
            JSONObject response = responseInfo.getResponse();
            JSONObject dataJsonObj = response.getJSONObject("data");
            // Buildings and transaction_id both come from the same data object. Both must be
            // present, or no callback happens.
            JSONArray buildingsJsonArray = response.getJSONObject("data").getJSONArray("Buildings");
            String transactionID = dataJsonObj.getString("transaction_id");
            for (int i = 0; i < buildingsJsonArray.length(); i++) {
                // getInt also accepts numeric strings, but a value that is not a number throws and
                // drops the whole list.
                buildingNumbersList.add(buildingsJsonArray.getInt(i));
            }
            // The listener is only reached when every building and the transaction id parsed.
            if (movingListener != null) {
                movingListener.buildingsListReady(buildingNumbersList, transactionID, responseInfo.isSuccess());
            }
        } catch (JSONException ignored) {
        }
    }

    private static void parseStreetsList(ResponseInfo responseInfo) {
        ArrayList<String> streetsList = new ArrayList<>();
        try {
            JSONObject response = responseInfo.getResponse();
            // Success is not checked here. A failed or malformed response gives the listener an
            // empty or partial list, along with the response's success flag.
            JSONArray jsonArray = response.getJSONArray("data");
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                streetsList.add(jsonArray.getString(i));
            }
        } catch (JSONException ignored) {
        }
        if (movingListener != null) {
            movingListener.streetsListReady(streetsList, responseInfo.isSuccess());
        }
    }

    private static void parseGetMoving(ResponseInfo responseInfo) {
        ArrayList<Equipment> equipmentList = new ArrayList<>();
        ArrayList<Package> packageList = new ArrayList<>();
        // Nothing is reported for a failed response. On a successful one, a parse error still
        // notifies the listener with whatever lists were built before the error.
        if (responseInfo.isSuccess()) {
            JSONObject json;
            try {
                json = responseInfo.getResponse();
                JSONObject jsonData = json.getJSONObject("data");
                JSONArray equipmentArr = jsonData.getJSONArray("equipmentArr");
                for(int i = 0, len = equipmentArr.length(); i < len; i++) {
                    JSONObject equipmentJsonObj = equipmentArr.getJSONObject(i);
                    String equipmentTitle = equipmentJsonObj.getString("title");
                    // Only the title comes from the JSON. The other equipment fields are filled
                    // with empty strings and false.
                    Equipment equipment = new Equipment(equipmentTitle, "", "", false, "");
                    equipmentList.add(equipment);
                }
                JSONArray packageArr = jsonData.getJSONArray("package_detailsArr");
                for(int i = 0, len = packageArr.length(); i < len; i++) {
                    JSONObject packageJsonObj = packageArr.getJSONObject(i);
                    String packageTitle = packageJsonObj.getString("title");
                    Package pack = new Package(packageTitle);
                    packageList.add(pack);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (movingListener != null) {
                movingListener.moving(equipmentList, packageList, responseInfo.isSuccess());
            }
        }
    }
}
