package backend;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Backend replacement paths of technician visits and courier deliveries, and the booking calendar that moving shares:
 * slots from calendar.json and today's date, holds on reserved slots, bookings as work orders in the account's list.
 */
final class TechnicianHandlers {
    static final DateTimeFormatter SHORT_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** One window of a calendar (and courier route) on one day, local time. */
    record Slot(String calendar, String route, LocalDate date, String start, String end) {
        long epoch(String time) {
            return date.atTime(LocalTime.parse(time)).atZone(UserHandlers.ZONE).toEpochSecond();
        }

        String text() {
            return date.format(SHORT_DATE) + " between " + start + " and " + end;
        }
    }

    /** A slot held for a transaction until expires (ms). */
    record Hold(String id, String transaction, Slot slot, long expires) {
    }

    private TechnicianHandlers() {
    }

    static String dayName(LocalDate date) {
        return date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    static void register(BackendServer s) {
        Map<String, Hold> holds = new HashMap<>();

        s.handle("jacadaScript", c -> {
            JSONObject account = c.account();
            JSONObject script = JacadaHandlers.script(s, c.param("script_id"));
            if (script == null) {
                throw new ApiException(9004, "Unknown troubleshooting script " + c.param("script_id"));
            }
            JSONArray serials = new JSONArray();
            for (JSONObject e : BackendServer.list(account.optJSONArray("equipment"))) {
                if (e.optString("Equipment_Category").equals(script.optString("group"))) {
                    serials.put(e.optString("Serial_Number"));
                }
            }
            String caseId = "CASE-" + (s.log("serviceCases").size() + 1001);
            JSONObject tx = newTransaction(s, account, "technician");
            BackendServer.put(tx, "case_id", caseId);
            s.record("serviceCases", "case_id", caseId, "account", account.optString("account_number"), "script", script.optString("id"),
                    "channel", c.param("delivery_channel"), "transaction_id", tx.optString("transaction_id"));
            return BackendServer.obj("management_area", JacadaHandlers.address(account).optString("city_area_code"),
                    "job_service_call_details_code", script.optString("job_code"), "Serials", serials,
                    "service_call_details_code", script.optString("complaint_code"), "transaction_id", tx.optString("transaction_id"),
                    "case_id", caseId);
        });

        s.handle("getTechnicianOptions", c -> {
            String tx = transaction(s, c, null).optString("transaction_id");
            JSONObject cal = s.data().optJSONObject("technicianCalendars").optJSONObject(c.param("managementAreaCode"));
            JSONArray slots = new JSONArray();
            for (Slot slot : cal == null ? new ArrayList<Slot>() : free(s, cal, c.param("movingStartDate"), holds, tx)) {
                slots.put(BackendServer.obj("Calendar_id", slot.calendar(), "Slot_Date", slot.date().toString(),
                        "date_str", slot.date().format(SHORT_DATE), "day_str", dayName(slot.date()), "start_time", slot.start(), "end_time", slot.end(),
                        "start_timestamp", String.valueOf(slot.epoch(slot.start())), "end_timestamp", String.valueOf(slot.epoch(slot.end()))));
            }
            return BackendServer.obj("transaction_id", tx, "Slots", slots);
        });

        s.handle("reserveTechnician", c -> {
            String tx = transaction(s, c, null).optString("transaction_id");
            JSONObject cal = calendar(s, "technicianCalendars", c.param("calendarId"));
            return BackendServer.obj("reservation_id", reserve(s, holds, tx, cal, c.param("scheduleTdate"), c.param("timeBegin")).id());
        });

        s.handle("setTechnician", c -> {
            JSONObject account = c.account();
            JSONObject tx = transaction(s, c, "technician");
            mine(tx, account);
            Hold hold = takeHold(holds, c.param("reservationId"), tx.optString("transaction_id"), "");
            JSONObject task = task(hold.slot(), "technicaian", jobs(c.param("tasks")));
            JSONObject order = addOrder(s, account, "SC", null, task);
            BackendServer.put(order, "case_id", c.param("caseId"));
            BackendServer.put(order, "complaint", c.param("complaintId"));
            BackendServer.put(tx, "kind", "booked");
            ContentHandlers.addNotification(s, account, "Technician visit booked", "Technician",
                    "A technician will come on " + hold.slot().text(), "hotapp://TechnicianScheduledVisit");
            return null;
        });

        s.handle("updateTechnician", c -> {
            JSONObject account = c.account();
            String tx = transaction(s, c, null).optString("transaction_id");
            JSONObject order = order(s, account, c.param("work_order_number"));
            JSONArray wanted = BackendServer.parseArray(c.param("tasks"));
            Slot slot = takeHold(holds, c.param("reservationId"), tx, "").slot();
            for (JSONObject task : BackendServer.list(order.optJSONArray("tasks"))) {
                if (wanted == null || wanted.length() == 0 || has(wanted, "schedule_seq_id", task.optString("schedule_seq_id"))) {
                    move(task, slot);
                }
            }
            ContentHandlers.addNotification(s, account, "Technician visit changed", "Technician",
                    "The technician will now come on " + slot.text(), "hotapp://TechnicianScheduledVisit");
            return null;
        });

        s.handle("getDeliveryOptions", c -> {
            String tx = transaction(s, c, null).optString("transaction_id");
            JSONObject route = s.data().optJSONObject("deliveryRoutes").optJSONObject(c.param("cityCode"));
            JSONArray reply = new JSONArray();
            for (Slot slot : route == null ? new ArrayList<Slot>() : free(s, route, c.param("movingStartDate"), holds, tx)) {
                reply.put(BackendServer.obj("routeNumber", slot.route(), "Slot_Date", slot.date().toString(),
                        "date_str", slot.date().format(SHORT_DATE), "day_str", dayName(slot.date()), "start_time", slot.start(), "end_time", slot.end(),
                        "start_timestamp", String.valueOf(slot.epoch(slot.start())), "end_timestamp", String.valueOf(slot.epoch(slot.end()))));
            }
            return reply;
        });

        s.handle("setDelivery", c -> {
            JSONObject account = c.account();
            JSONObject tx = transaction(s, c, "technician");
            mine(tx, account);
            JSONObject t = firstTask(c.param("tasks"));
            JSONObject d = t.optJSONObject("Delivery") == null ? new JSONObject() : t.optJSONObject("Delivery");
            JSONObject route = route(s, d.optString("city_code"));
            Slot slot = check(s, route, t.optString("curr_sched_date"), t.optString("curr_sched_time_begin"), holds, tx.optString("transaction_id"), "");
            JSONObject task = task(slot, "delivery", jobs(c.param("tasks")));
            BackendServer.put(task, "delivery", BackendServer.obj("sequence", "1", "city_code", d.optString("city_code"),
                    "city_description", route.optString("city"), "address", d.optString("address"),
                    "telephone_number_1", d.optString("telephone_number_1"), "telephone_number_2", d.optString("telephone_number_2"),
                    "notes", "", "route_number", slot.route(), "status_code", "1", "status_description", "Scheduled", "reason_code", ""));
            JSONObject order = addOrder(s, account, "DLV", null, task);
            BackendServer.put(order, "case_id", c.param("caseId"));
            BackendServer.put(order, "serials", d.optJSONArray("Serials"));
            BackendServer.put(tx, "kind", "booked");
            ContentHandlers.addNotification(s, account, "Delivery booked", "Delivery",
                    "A courier will come on " + slot.text(), "hotapp://TechnicianScheduledVisit");
            return null;
        });

        s.handle("updateDelivery", c -> {
            JSONObject account = c.account();
            String tx = transaction(s, c, null).optString("transaction_id");
            JSONObject order = order(s, account, c.param("work_order_number"));
            JSONObject first = BackendServer.list(order.optJSONArray("tasks")).get(0);
            if (!first.optString("type").equals("delivery")) {
                throw new ApiException(9004, "Work order " + order.optString("number") + " is not a delivery");
            }
            JSONObject t = firstTask(c.param("tasks"));
            JSONObject d = t.optJSONObject("Delivary") == null ? new JSONObject() : t.optJSONObject("Delivary");
            JSONObject old = first.optJSONObject("delivery");
            String city = d.optString("city_code", old == null ? "" : old.optString("city_code"));
            JSONObject route = route(s, city);
            Slot slot = check(s, route, t.optString("curr_sched_date"), t.optString("curr_sched_time_begin"), holds, tx, order.optString("number"));
            for (JSONObject task : BackendServer.list(order.optJSONArray("tasks"))) {
                move(task, slot);
                JSONObject delivery = task.optJSONObject("delivery");
                if (delivery != null) {
                    BackendServer.put(delivery, "city_code", city);
                    BackendServer.put(delivery, "city_description", route.optString("city"));
                    BackendServer.put(delivery, "route_number", slot.route());
                }
            }
            ContentHandlers.addNotification(s, account, "Delivery changed", "Delivery",
                    "The courier will now come on " + slot.text(), "hotapp://TechnicianScheduledVisit");
            return null;
        });
    }

    /** A new transaction of the account, kept in the server's "transactions" log. */
    static JSONObject newTransaction(BackendServer s, JSONObject account, String kind) {
        List<JSONObject> log = s.log("transactions");
        String number = account.optString("account_number");
        s.record("transactions", "transaction_id", "TX-" + number + "-" + (log.size() + 1), "account", number, "kind", kind);
        return log.get(log.size() - 1);
    }

    /** The named transaction, of one of the session's accounts and (when kind is given) still of that kind. */
    static JSONObject transaction(BackendServer s, Call c, String kind) throws ApiException {
        JSONObject tx = null;
        for (JSONObject t : s.log("transactions")) {
            if (t.optString("transaction_id").equals(c.param("transaction_id"))) {
                tx = t;
            }
        }
        if (tx == null || kind != null && !tx.optString("kind").equals(kind)) {
            throw new ApiException(9005, "This request has expired, please start again");
        }
        if (!Call.owns(c.customer(), tx.optString("account"))) {
            throw new ApiException(9002, "This account is not available in the current session");
        }
        return tx;
    }

    static void mine(JSONObject tx, JSONObject account) throws ApiException {
        if (!tx.optString("account").equals(account.optString("account_number"))) {
            throw new ApiException(9002, "This request belongs to another account");
        }
    }

    static JSONObject calendar(BackendServer s, String set, String calendarId) throws ApiException {
        JSONObject calendars = s.data().optJSONObject(set);
        for (String area : BackendServer.toKeys(calendars)) {
            if (calendars.optJSONObject(area).optString("calendar_id").equals(calendarId)) {
                return calendars.optJSONObject(area);
            }
        }
        throw new ApiException(9005, "This calendar does not exist");
    }

    private static JSONObject route(BackendServer s, String cityCode) throws ApiException {
        JSONObject route = s.data().optJSONObject("deliveryRoutes").optJSONObject(cityCode);
        if (route == null) {
            throw new ApiException(9004, "Please choose a city that our courier serves");
        }
        return route;
    }

    /** The free slots of a calendar for its number of days from the asked date (yyyy-M-d H:mm:ss), tomorrow at the earliest. */
    static List<Slot> free(BackendServer s, JSONObject cal, String from, Map<String, Hold> holds, String tx) throws ApiException {
        LocalDate day = parseDay(from);
        LocalDate tomorrow = LocalDate.now(UserHandlers.ZONE).plusDays(1);
        day = day.isBefore(tomorrow) ? tomorrow : day;
        List<Slot> slots = new ArrayList<>();
        for (int i = 0; i < cal.optInt("days") && slots.size() < 31; i++, day = day.plusDays(1)) {
            if (!BackendServer.contains(cal.optJSONArray("closed"), String.valueOf(day.getDayOfWeek().getValue()))) {
                for (int w = 0; w < cal.optJSONArray("windows").length() && slots.size() < 31; w++) {
                    Slot slot = slot(cal, day, w);
                    if (!taken(s, cal, slot, holds, tx, "")) {
                        slots.add(slot);
                    }
                }
            }
        }
        return slots;
    }

    /** The calendar's slot on that date (yyyy-MM-dd) starting at that time (HHmm or HH:mm), if it is offered and free. */
    static Slot check(BackendServer s, JSONObject cal, String date, String time, Map<String, Hold> holds, String tx, String order)
            throws ApiException {
        LocalDate day = parseDay(date);
        String start = time.length() == 4 ? time.substring(0, 2) + ":" + time.substring(2) : time;
        JSONArray windows = cal.optJSONArray("windows");
        for (int w = 0; w < windows.length(); w++) {
            if (windows.optJSONArray(w).optString(0).equals(start) && day.isAfter(LocalDate.now(UserHandlers.ZONE))
                    && !BackendServer.contains(cal.optJSONArray("closed"), String.valueOf(day.getDayOfWeek().getValue()))) {
                Slot slot = slot(cal, day, w);
                if (taken(s, cal, slot, holds, tx, order)) {
                    throw new ApiException(9005, "This time has just been taken, please choose another one");
                }
                return slot;
            }
        }
        throw new ApiException(9005, "This time is not offered, please choose another one");
    }

    /** Holds a free slot for the transaction (releasing its earlier hold) for holdMinutes. */
    static Hold reserve(BackendServer s, Map<String, Hold> holds, String tx, JSONObject cal, String date, String time) throws ApiException {
        holds.values().removeIf(h -> h.expires() < System.currentTimeMillis() || h.transaction().equals(tx));
        Slot slot = check(s, cal, date, time, holds, tx, "");
        String id = "R-" + (s.log("reservations").size() + 1001);
        s.record("reservations", "reservation_id", id, "transaction_id", tx, "calendar", slot.calendar(), "date", slot.date().toString(),
                "start", slot.start());
        Hold hold = new Hold(id, tx, slot, System.currentTimeMillis() + s.data().optInt("holdMinutes") * 60_000L);
        holds.put(id, hold);
        return hold;
    }

    /** Ends the transaction's live hold with that id and returns it. */
    static Hold takeHold(Map<String, Hold> holds, String id, String tx, String calendarId) throws ApiException {
        Hold hold = holds.get(id);
        if (hold == null || !hold.transaction().equals(tx) || hold.expires() < System.currentTimeMillis()
                || !calendarId.isEmpty() && !calendarId.equals(hold.slot().calendar())) {
            throw new ApiException(9005, "The reservation has expired, please choose a time again");
        }
        holds.remove(id);
        return hold;
    }

    private static Slot slot(JSONObject cal, LocalDate day, int window) {
        JSONArray w = cal.optJSONArray("windows").optJSONArray(window);
        return new Slot(cal.optString("calendar_id", "FDX"), cal.has("route") ? cal.optString("route") : null, day, w.optString(0), w.optString(1));
    }

    /** Whether the bookings of every account and the live holds of other transactions (and orders) fill the slot. */
    private static boolean taken(BackendServer s, JSONObject cal, Slot slot, Map<String, Hold> holds, String tx, String exceptOrder) {
        int used = 0;
        JSONObject accounts = s.data().optJSONObject("accounts");
        for (String number : BackendServer.toKeys(accounts)) {
            for (JSONObject order : BackendServer.list(accounts.optJSONObject(number).optJSONArray("workorders"))) {
                if (!UserHandlers.isOpen(order) || order.optString("number").equals(exceptOrder)) {
                    continue;
                }
                for (JSONObject task : BackendServer.list(order.optJSONArray("tasks"))) {
                    JSONObject delivery = task.optJSONObject("delivery");
                    if (task.optString("calendar_code").equals(slot.calendar()) && UserHandlers.start(task).toLocalDate().equals(slot.date())
                            && task.optString("start_time").equals(slot.start())
                            && (slot.route() == null || delivery != null && slot.route().equals(delivery.optString("route_number")))) {
                        used++;
                    }
                }
            }
        }
        for (Hold h : holds.values()) {
            if (!h.transaction().equals(tx) && h.expires() >= System.currentTimeMillis() && h.slot().equals(slot)) {
                used++;
            }
        }
        return used >= cal.optInt("capacity", 1);
    }

    private static LocalDate parseDay(String text) throws ApiException {
        try {
            String[] p = text.trim().split("[- ]");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw new ApiException(9004, "The date " + text + " could not be read");
        }
    }

    static JSONObject task(Slot slot, String type, JSONArray jobs) {
        return BackendServer.obj("calendar_code", slot.calendar(), "schedule_seq_id", "1", "date", slot.date().toString(),
                "start_time", slot.start(), "end_time", slot.end(), "type", type,
                "jobsCode", jobs.optJSONObject(0).optString("job_code"), "jobs", jobs);
    }

    private static void move(JSONObject task, Slot slot) {
        task.remove("day_offset");
        BackendServer.put(task, "calendar_code", slot.calendar());
        BackendServer.put(task, "date", slot.date().toString());
        BackendServer.put(task, "start_time", slot.start());
        BackendServer.put(task, "end_time", slot.end());
    }

    /** The jobs of the first task of a request's "tasks" JSON, each with a quantity. */
    private static JSONArray jobs(String tasks) throws ApiException {
        JSONArray jobs = new JSONArray();
        for (JSONObject job : BackendServer.list(firstTask(tasks).optJSONArray("Jobs"))) {
            if (!job.optString("job_code").isEmpty()) {
                jobs.put(BackendServer.obj("job_code", job.optString("job_code"), "quantity", job.optString("quantity", "1")));
            }
        }
        if (jobs.length() == 0) {
            throw new ApiException(9004, "The request names no job");
        }
        return jobs;
    }

    private static JSONObject firstTask(String tasks) throws ApiException {
        JSONArray array = BackendServer.parseArray(tasks);
        if (array == null || array.optJSONObject(0) == null) {
            throw new ApiException(9004, "The request names no task");
        }
        return array.optJSONObject(0);
    }

    private static boolean has(JSONArray items, String key, String value) {
        for (JSONObject item : BackendServer.list(items)) {
            if (item.optString(key).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The account's open work order with that number, if it may still be changed or cancelled. */
    static JSONObject order(BackendServer s, JSONObject account, String number) throws ApiException {
        for (JSONObject order : BackendServer.list(account.optJSONArray("workorders"))) {
            if (order.optString("number").equals(number) && UserHandlers.isOpen(order)) {
                if (!UserHandlers.cancelable(s, order)) {
                    throw new ApiException(9006, "This visit is too close to be changed or cancelled");
                }
                return order;
            }
        }
        throw new ApiException(9004, "There is no open work order " + number);
    }

    /** Adds an open work order with the next free number to the account's list (address null = the account's own). */
    static JSONObject addOrder(BackendServer s, JSONObject account, String type, JSONObject address, JSONObject task) {
        int last = 5000;
        JSONObject accounts = s.data().optJSONObject("accounts");
        for (String number : BackendServer.toKeys(accounts)) {
            for (JSONObject order : BackendServer.list(accounts.optJSONObject(number).optJSONArray("workorders"))) {
                last = Math.max(last, Integer.parseInt("0" + order.optString("number").replaceAll("\\D", "")));
            }
        }
        JSONObject order = BackendServer.obj("number", "WO" + (last + 1), "type", type, "status", "open", "tasks", new JSONArray().put(task));
        if (address != null) {
            BackendServer.put(order, "address", address);
        }
        BackendServer.array(account, "workorders").put(order);
        return order;
    }
}
