package backend;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Backend replacement paths of troubleshooting: script catalogue, script access tokens, area outages and their SMS reminders. */
final class JacadaHandlers {
    private JacadaHandlers() {
    }

    static void register(BackendServer s) {
        s.handle("getJacadaUrl", c -> {
            JSONObject account = c.account();
            String token = s.newToken();
            s.record("jacadaTokens", "token", token, "account", account.optString("account_number"), "pName", c.param("pName"),
                    "lName", c.param("lName"), "qam", c.param("qam"), "cityAreaCode", c.param("cityAreaCode"), "cityName", c.param("cityName"));
            return token;
        });

        s.handle("getTroublesshoots", c -> {
            JSONArray services = c.param("account_number").isEmpty() ? null : c.account().optJSONArray("equipment_categories");
            JSONObject catalogue = s.data().optJSONObject("troubleshooting");
            JSONObject groups = new JSONObject();
            for (String group : new String[]{"1", "2", "3"}) {
                JSONArray categories = new JSONArray();
                if (services == null || BackendServer.contains(services, group)) {
                    for (JSONObject category : BackendServer.list(catalogue.optJSONArray(group))) {
                        JSONArray scripts = new JSONArray();
                        for (JSONObject script : BackendServer.list(category.optJSONArray("scripts"))) {
                            scripts.put(BackendServer.obj("title", script.optString("title"), "subtitle", script.optString("subtitle"),
                                    "category_id", category.optString("id"), "url", s.hostUrl() + "/web/scripts/" + script.optString("id") + "?x=1",
                                    "icon", script.optString("icon"), "login_only", script.optString("login_only")));
                        }
                        categories.put(BackendServer.obj("id", category.optString("id"), "order_num", category.optInt("order_num"),
                                "troublesshootsArr", scripts));
                    }
                }
                BackendServer.put(groups, group, BackendServer.obj("troublesshoots_categoriesArr", categories));
            }
            return BackendServer.obj("troublesshoots_equipmentsArr", groups);
        });

        s.handle("getNetworkMessage", c -> {
            JSONObject outage = c.param("accountNumber").isEmpty() ? null : outage(s, c.account());
            if (outage == null) {
                return BackendServer.obj("networkMessage", "", "tickets", new JSONArray(), "networkCategories", new JSONArray(), "send_sms", 0);
            }
            String eta = ZonedDateTime.now(UserHandlers.ZONE).plusHours(outage.optInt("eta_hours") + 1).withMinute(0)
                    .format(DateTimeFormatter.ofPattern("HH:mm"));
            return BackendServer.obj("networkMessage", String.format(outage.optString("message"), outage.optString("area"), eta),
                    "tickets", outage.optJSONArray("tickets"), "networkCategories", outage.optJSONArray("categories"),
                    "send_sms", outage.optInt("send_sms"));
        });

        s.handle("setNetworkReminder", c -> {
            JSONObject account = c.account();
            JSONObject outage = outage(s, account);
            JSONArray tickets = BackendServer.parseArray(c.param("tickets"));
            if (outage == null || tickets == null || tickets.length() == 0) {
                throw new ApiException(9004, "There is no open network fault to be reminded of");
            }
            for (int i = 0; i < tickets.length(); i++) {
                if (!BackendServer.contains(outage.optJSONArray("tickets"), tickets.optString(i))) {
                    throw new ApiException(9004, "Ticket " + tickets.optString(i) + " is not open in your area");
                }
            }
            s.record("networkReminders", "account", account.optString("account_number"), "mobile", primaryPhone(account),
                    "case_code", c.param("case_code"), "tickets", tickets);
            return null;
        });
    }

    /** The outage of the account's area limited to the account's services, with the area's name; null if none touches it. */
    private static JSONObject outage(BackendServer s, JSONObject account) {
        JSONObject area = s.data().optJSONObject("serviceAreas").optJSONObject(address(account).optString("city_area_code"));
        JSONObject outage = area == null ? null : area.optJSONObject("outage");
        if (outage == null) {
            return null;
        }
        JSONArray categories = new JSONArray();
        JSONArray affected = outage.optJSONArray("categories");
        for (int i = 0; i < affected.length(); i++) {
            if (BackendServer.contains(account.optJSONArray("equipment_categories"), affected.optString(i))) {
                categories.put(affected.optString(i));
            }
        }
        return categories.length() == 0 ? null : BackendServer.put(BackendServer.put(BackendServer.copy(outage), "categories", categories),
                "area", area.optString("name"));
    }

    /** The catalogue script with this id, with its service group added as "group"; null if there is none. */
    static JSONObject script(BackendServer s, String id) {
        JSONObject catalogue = s.data().optJSONObject("troubleshooting");
        for (String group : BackendServer.toKeys(catalogue)) {
            for (JSONObject category : BackendServer.list(catalogue.optJSONArray(group))) {
                for (JSONObject script : BackendServer.list(category.optJSONArray("scripts"))) {
                    if (script.optString("id").equals(id)) {
                        return BackendServer.put(BackendServer.copy(script), "group", group);
                    }
                }
            }
        }
        return null;
    }

    static JSONObject address(JSONObject account) {
        return account.optJSONObject("site_address_info").optJSONArray("basic_addresses_info").optJSONObject(0).optJSONObject("address_info");
    }

    static String primaryPhone(JSONObject account) {
        List<JSONObject> phones = BackendServer.list(account.optJSONObject("phones_info").optJSONArray("phone_info"));
        for (JSONObject phone : phones) {
            if (phone.optString("primary_phone").equals("Y")) {
                return phone.optString("phone_number");
            }
        }
        return phones.isEmpty() ? "" : phones.get(0).optString("phone_number");
    }
}
