package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Backend replacement paths of moving house: what moves, the new address from addresses.json, the installer's slot, the booked move. */
final class MovingHandlers {
    private MovingHandlers() {
    }

    static void register(BackendServer s) {
        Map<String, TechnicianHandlers.Hold> holds = new HashMap<>();

        s.handle("getMoving", c -> {
            JSONObject account = c.account();
            JSONArray equipment = new JSONArray();
            for (JSONObject e : BackendServer.list(account.optJSONArray("equipment"))) {
                equipment.put(BackendServer.obj("title", e.optString("Marketing_Descr")));
            }
            JSONArray packages = new JSONArray();
            for (JSONObject p : BackendServer.list(account.optJSONArray("products"))) {
                packages.put(BackendServer.obj("title", p.optString("Description")));
            }
            return BackendServer.obj("equipmentArr", equipment, "package_detailsArr", packages);
        });

        s.handle("getStreet", c -> {
            JSONObject streets = s.data().optJSONObject("streets").optJSONObject(c.param("city"));
            return new JSONArray(streets == null ? new ArrayList<String>() : sorted(streets));
        });

        s.handle("getBuildings", c -> {
            JSONObject street = street(s, c.param("city"), c.param("street"));
            JSONObject account = c.account();
            if (account.optString("AccountStatus").matches("[48]")) {
                throw new ApiException(9004, "A move of this account is already under way");
            }
            List<Integer> numbers = new ArrayList<>();
            for (String building : BackendServer.toKeys(street.optJSONObject("buildings"))) {
                numbers.add(Integer.parseInt(building));
            }
            Collections.sort(numbers);
            JSONObject tx = TechnicianHandlers.newTransaction(s, account, "moving");
            BackendServer.put(tx, "city", c.param("city"));
            BackendServer.put(tx, "street", c.param("street"));
            return BackendServer.obj("Buildings", new JSONArray(numbers), "transaction_id", tx.optString("transaction_id"));
        });

        s.handle("getEntranceNumber", c -> {
            JSONObject tx = TechnicianHandlers.transaction(s, c, "moving");
            List<String> entrances = sorted(building(s, tx, c));
            BackendServer.put(tx, "building", c.param("building_number"));
            return BackendServer.obj("Entrances", new JSONArray(entrances.equals(List.of("א")) ? List.of() : entrances));
        });

        s.handle("getApartment", c -> {
            JSONObject tx = TechnicianHandlers.transaction(s, c, "moving");
            JSONObject building = building(s, tx, c);
            JSONObject street = street(s, c.param("city"), c.param("street"));
            List<String> entrances = sorted(building);
            int index = entrances.indexOf(c.param("entrance"));
            if (index < 0) {
                throw new ApiException(9004, "There is no entrance " + c.param("entrance") + " at this address");
            }
            int first = 1;
            for (int i = 0; i < index; i++) {
                first += building.optInt(entrances.get(i));
            }
            JSONArray apartments = new JSONArray();
            JSONObject ids = new JSONObject();
            for (int apartment = first; apartment < first + building.optInt(c.param("entrance")) && apartments.length() < 31; apartment++) {
                String id = street.optString("id") + String.format("%03d%d%02d", Integer.parseInt(c.param("building_number")), index + 1, apartment);
                apartments.put(BackendServer.obj("Management_Area", street.optString("area"), "Service_Address_ID", id,
                        "ApartmentNumber", String.valueOf(apartment)));
                BackendServer.put(ids, id, String.valueOf(apartment));
            }
            BackendServer.put(tx, "building", c.param("building_number"));
            BackendServer.put(tx, "area", street.optString("area"));
            BackendServer.put(tx, "apartments", ids);
            return apartments;
        });

        s.handle("movingPricePopup", c -> {
            JSONObject account = c.account();
            JSONObject fee = s.data().optJSONObject("movingFee");
            double price = fee.optDouble("base");
            JSONArray services = account.optJSONArray("equipment_categories");
            for (int i = 0; services != null && i < services.length(); i++) {
                price += fee.optJSONObject("perCategory").optDouble(services.optString(i), 0);
            }
            return BackendServer.obj("movingPriceArr", BackendServer.obj("price", price,
                    "priceText", String.format(Locale.ROOT, fee.optString("text"), price)));
        });

        s.handle("getMovingOptions", c -> {
            String tx = TechnicianHandlers.transaction(s, c, "moving").optString("transaction_id");
            JSONObject cal = s.data().optJSONObject("movingCalendars").optJSONObject(c.param("areaCode"));
            JSONArray reply = new JSONArray();
            for (TechnicianHandlers.Slot slot : cal == null ? new ArrayList<TechnicianHandlers.Slot>()
                    : TechnicianHandlers.free(s, cal, c.param("movingStartDate"), holds, tx)) {
                reply.put(BackendServer.obj("slot_date", slot.date().format(TechnicianHandlers.SHORT_DATE), "start_time", slot.start(),
                        "end_time", slot.end(), "day_str", TechnicianHandlers.dayName(slot.date()), "calendar_id", slot.calendar(), "schedule_date", slot.date().toString(),
                        "start_timestamp", String.valueOf(slot.epoch(slot.start())), "end_timestamp", String.valueOf(slot.epoch(slot.end()))));
            }
            return reply;
        });

        s.handle("reserveMoving", c -> {
            String tx = TechnicianHandlers.transaction(s, c, "moving").optString("transaction_id");
            JSONObject cal = TechnicianHandlers.calendar(s, "movingCalendars", c.param("calendarId"));
            return BackendServer.obj("reservation_id",
                    TechnicianHandlers.reserve(s, holds, tx, cal, c.param("scheduleTdate"), c.param("timeBegin")).id());
        });

        s.handle("setMoving", c -> {
            JSONObject account = c.account();
            JSONObject tx = TechnicianHandlers.transaction(s, c, "moving");
            TechnicianHandlers.mine(tx, account);
            if (!c.param("customerId").equals(account.optString("customer_identity"))
                    || !c.param("serviceAddressId").equals(JacadaHandlers.address(account).optString("address_id"))) {
                throw new ApiException(9004, "The customer or current address does not match the account");
            }
            JSONObject ids = tx.optJSONObject("apartments");
            String apartment = ids == null ? "" : ids.optString(c.param("newServiceAddressId"));
            if (apartment.isEmpty()) {
                throw new ApiException(9004, "Please choose the new apartment again");
            }
            JSONObject cal = s.data().optJSONObject("movingCalendars").optJSONObject(tx.optString("area"));
            String calendarId = cal == null ? "" : cal.optString("calendar_id");
            if (calendarId.isEmpty() || !c.param("calendarId").isEmpty() && !c.param("calendarId").equals(calendarId)) {
                throw new ApiException(9005, "This time is not in the calendar of the new address");
            }
            TechnicianHandlers.Hold hold = TechnicianHandlers.takeHold(holds, c.param("reservationId"), tx.optString("transaction_id"), calendarId);
            JSONObject fee = s.data().optJSONObject("movingFee");
            JSONObject task = TechnicianHandlers.task(hold.slot(), "technicaian",
                    new JSONArray().put(BackendServer.obj("job_code", fee.optString("job_code"), "quantity", "1")));
            JSONObject address = BackendServer.obj("city", tx.optString("city"), "street_name", tx.optString("street"),
                    "street_number", tx.optString("building"), "unit_number", apartment, "area_code", tx.optString("area"));
            JSONObject order = TechnicianHandlers.addOrder(s, account, "MOVE", address, task);
            BackendServer.put(order, "new_service_address_id", c.param("newServiceAddressId"));
            BackendServer.put(account, "AccountStatus", "8");
            BackendServer.array(account, "business_processes").put(BackendServer.obj("id", "BP-" + order.optString("number"),
                    "title", "Moving", "status", "open"));
            BackendServer.put(tx, "kind", "booked");
            s.record("movings", "account", account.optString("account_number"), "from", c.param("serviceAddressId"),
                    "to", c.param("newServiceAddressId"), "work_order", order.optString("number"),
                    "printLowAmountStatement", c.param("printLowAmountStatement"));
            ContentHandlers.addNotification(s, account, "Moving booked", "Moving", "Our installer will come to " + tx.optString("street")
                    + " " + tx.optString("building") + ", " + tx.optString("city") + " on " + hold.slot().text(),
                    "hotapp://TechnicianScheduledVisit");
            return null;
        });
    }

    private static JSONObject street(BackendServer s, String city, String name) throws ApiException {
        JSONObject streets = s.data().optJSONObject("streets").optJSONObject(city);
        JSONObject street = streets == null ? null : streets.optJSONObject(name);
        if (street == null) {
            throw new ApiException(9004, "We do not serve " + name + " in " + city);
        }
        return street;
    }

    /** The building named by the request, on the transaction's street: its entrances with their number of apartments. */
    private static JSONObject building(BackendServer s, JSONObject tx, Call c) throws ApiException {
        if (!tx.optString("city").equals(c.param("city")) || !tx.optString("street").equals(c.param("street"))) {
            throw new ApiException(9005, "The address changed, please choose the street again");
        }
        JSONObject building = street(s, c.param("city"), c.param("street")).optJSONObject("buildings").optJSONObject(c.param("building_number"));
        if (building == null) {
            throw new ApiException(9004, "There is no building " + c.param("building_number") + " on " + c.param("street"));
        }
        return building;
    }

    private static List<String> sorted(JSONObject o) {
        List<String> keys = BackendServer.toKeys(o);
        Collections.sort(keys);
        return keys;
    }
}
