package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/** Login, account and work-order paths of the backend replacement (E10-E28). */
final class UserHandlers {
    static final ZoneId ZONE = ZoneId.of("Asia/Jerusalem");
    /** The key that utils/Encrypt uses for the login fields on the wire. */
    private static final byte[] WIRE_KEY = "PLACEHOLDER_KEY_".getBytes(StandardCharsets.US_ASCII);
    private static final String[] ACCOUNT_KEYS = {"site_status", "first_name", "last_name", "AccountStatus", "customer_type",
            "disconnected_date", "start_freeze_date", "end_freeze_date", "customer_identity", "coupon_indication",
            "equipment_categories", "site_wiz_info", "phones_info", "email_info", "account_number", "site_address_info",
            "jacada_params", "get_recipet_by_email"};
    private static final String[] IDENTITIES = {"userPid", "userBusinessId", "userPassportId"};
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    private UserHandlers() {
    }

    static void register(BackendServer s) {
        s.handle("userLogin", c -> {
            String email = decrypt(c.param("email"));
            String password = decrypt(c.param("password"));
            if (email == null || password == null) {
                throw new ApiException(9004, "The login details could not be read");
            }
            String id = findCustomer(s, "email", email.trim());
            if (id == null || !customers(s).optJSONObject(id).optString("password").equals(password)) {
                throw new ApiException(9003, "The e-mail or the password is wrong");
            }
            String token = s.newToken();
            Map<String, Object> session = newSession(s, id, "auth");
            session.put("loginToken", token);
            return BackendServer.obj("token", token, "tokenSession", session.get("token"),
                    "accountsArr", customers(s).optJSONObject(id).optJSONArray("accounts"));
        });

        s.handle("userLoginTokenSession", c -> {
            String type = null;
            for (String identity : IDENTITIES) {
                if (c.has(identity)) {
                    type = identity;
                }
            }
            String value = type == null ? null : decrypt(c.param(type));
            String phone = decrypt(c.param("phone"));
            if (value == null || phone == null) {
                throw new ApiException(9004, "The login details could not be read");
            }
            String id = findCustomer(s, type, value.trim());
            JSONObject customer = id == null ? null : customers(s).optJSONObject(id);
            if (customer == null || !digits(customer.optString("mobile")).equals(digits(phone))) {
                throw new ApiException(9003, "The details do not match our records");
            }
            Map<String, Object> session = c.sessionOrNull();
            if (session == null || !"pending".equals(session.get("state")) || !id.equals(session.get("customer"))) {
                session = newSession(s, id, "pending");
            }
            String code = String.format("%06d", s.random.nextInt(1000000));
            session.put("smsCode", code);
            session.put("attempts", 0);
            session.put("created", System.currentTimeMillis());
            s.sendSms(customer.optString("mobile"), code);
            return BackendServer.obj("tokenSession", session.get("token"));
        });

        s.handle("userLoginAccount", c -> {
            Map<String, Object> session = c.sessionOrNull();
            String code = decrypt(c.param("token"));
            if (session == null || session.get("smsCode") == null
                    || System.currentTimeMillis() - (Long) session.get("created") > CODE_LIFETIME_MS) {
                throw new ApiException(9003, "The code has expired, please ask for a new one");
            }
            if (!session.get("smsCode").equals(code)) {
                int attempts = (Integer) session.get("attempts") + 1;
                session.put("attempts", attempts);
                if (attempts >= s.data().optJSONObject("declaration").optInt("loginFailTimes", 3)) {
                    s.sessions.remove(c.param("tokenSession"));
                }
                throw new ApiException(9003, "The code is wrong");
            }
            session.put("state", "auth");
            return BackendServer.obj("userAccountsArr", c.customer().optJSONArray("accounts"));
        });

        Handler loginInfo = c -> {
            Map<String, Object> session = checkLogin(c);
            JSONObject customer = c.customer();
            if (!c.param("udid").isEmpty()) {
                JSONObject device = LaunchHandlers.device(s, c.param("udid"));
                BackendServer.put(device, "customer", session.get("customer"));
                if (!c.param("device_token").isEmpty()) {
                    BackendServer.put(device, "deviceToken", c.param("device_token"));
                }
                session.put("udid", c.param("udid"));
            }
            // A silent login (no token) names only the stored account: it comes first, followed by the customer's others.
            JSONArray accounts = new JSONArray();
            for (String number : requestedAccounts(customer, c.param("accounts"), c.param("token").isEmpty())) {
                accounts.put(accountObject(s, s.account(number), (String) session.get("udid")));
            }
            return BackendServer.obj("accountsArr", accounts);
        };
        s.handle("userLoginInfo", loginInfo);
        s.handle("userLoginInfoSitesCrm", loginInfo);

        s.handle("UserLoginInfoBalanceStatus", c -> {
            Map<String, Object> session = checkLogin(c);
            List<String> requested = parseAccounts(c.param("accounts"));
            if (requested.isEmpty() || !Call.owns(c.customer(), requested.get(0))) {
                throw new ApiException(9002, "This account is not available in the current session");
            }
            JSONObject full = accountObject(s, s.account(requested.get(0)), (String) session.get("udid"));
            session.put("selectedAccount", requested.get(0));
            JSONObject status = BackendServer.obj("AccountStatus", full.opt("AccountStatus"),
                    "account_number", full.opt("account_number"), "total_debt_to_pay", full.opt("total_debt_to_pay"),
                    "push_is_on", full.opt("push_is_on"), "push_sound", full.opt("push_sound"));
            return BackendServer.obj("accountsArr", new JSONArray().put(status));
        });

        s.handle("setAccount", c -> {
            JSONObject account = c.account();
            c.session().put("selectedAccount", account.optString("account_number"));
            return BackendServer.obj("account_number", account.optString("account_number"),
                    "accounts", c.customer().optJSONArray("accounts").toString());
        });

        s.handle("getEquipment", c -> BackendServer.parseArray(c.account().optJSONArray("equipment").toString()));

        s.handle("getRates", c -> {
            JSONObject account = c.account();
            JSONArray products = new JSONArray();
            int extras = 0;
            for (JSONObject p : BackendServer.list(account.optJSONArray("products"))) {
                products.put(productInfo(p));
                if (p.optString("product_category_code").equals("1") && !p.optBoolean("Is_Basic")) {
                    extras++;
                }
            }
            return BackendServer.obj("promotion_statement_description", account.optString("package_name"),
                    "ProductCounter", extras, "products_information", products);
        });

        s.handle("getProductDetails", c -> {
            JSONObject product = null;
            for (JSONObject p : BackendServer.list(c.account().optJSONArray("products"))) {
                if (p.optString("product_code").equals(c.param("productCode"))) {
                    product = p;
                }
            }
            if (product == null) {
                throw new ApiException(9004, "This package is not part of the account");
            }
            List<JSONObject> channels = BackendServer.list(product.optJSONArray("channels"));
            if (channels.isEmpty()) {
                throw new ApiException(165, "This package has no channel list");
            }
            JSONArray reply = new JSONArray();
            for (JSONObject ch : channels) {
                reply.put(BackendServer.obj("channel_name", ch.optString("channel_name"), "zap_number", ch.optInt("zap_number"),
                        "PosterURL", s.hostUrl() + "/media/channels/" + ch.optInt("zap_number") + ".png"));
            }
            return BackendServer.obj("ProductCode", product.optString("product_code"), "Channels", reply);
        });

        s.handle("getUserJobs", c -> {
            JSONObject account = c.account();
            String transaction = TechnicianHandlers.newTransaction(s, account, "workorders").optString("transaction_id");
            JSONArray orders = new JSONArray();
            for (JSONObject order : BackendServer.list(account.optJSONArray("workorders"))) {
                if (isOpen(order)) {
                    orders.put(workOrder(s, account, order));
                }
            }
            return BackendServer.obj("transaction_id", transaction, "workorders", orders);
        });

        s.handle("updateUserDetails", c -> {
            JSONObject account = c.account();
            if (!c.param("email").isEmpty() && !c.param("email").matches(ContentHandlers.EMAIL)) {
                throw new ApiException(9004, "The e-mail address is not valid");
            }
            JSONArray emails = BackendServer.array(account.optJSONObject("email_info"), "emails_info");
            if (c.param("getReceiptToEmail").equals("1") && emails.length() == 0 && c.param("email").isEmpty()) {
                throw new ApiException(9004, "An e-mail address is needed to get invoices by e-mail");
            }
            if (!c.param("phone").isEmpty()) {
                JSONArray phones = BackendServer.parseArray(account.optJSONObject("phones_info").optJSONArray("phone_info").toString());
                updatePhones(s, account, phones, c.param("phone"));
                BackendServer.put(account.optJSONObject("phones_info"), "phone_info", phones);
            }
            if (!c.param("email").isEmpty()) {
                JSONObject first = emails.length() > 0 ? emails.optJSONObject(0) : null;
                if (first == null) {
                    emails.put(BackendServer.obj("email_address", c.param("email"), "primary_mail", "Y"));
                } else {
                    BackendServer.put(first, "email_address", c.param("email"));
                }
            }
            if (c.param("getReceiptToEmail").equals("1")) {
                BackendServer.put(account, "get_recipet_by_email", 1);
                BackendServer.put(account, "site_wiz_info", BackendServer.obj("Print_Stmt_Code", "E"));
            }
            return BackendServer.obj("accountsArr", new JSONArray().put(accountObject(s, account, udid(c))));
        });

        s.handle("getUserLobby", c -> {
            JSONObject account = c.account();
            int unread = 0;
            for (JSONObject m : ContentHandlers.messages(account)) {
                unread += m.optLong("read_ts") == 0 ? 1 : 0;
            }
            int orders = 0;
            for (JSONObject order : BackendServer.list(account.optJSONArray("workorders"))) {
                orders += isOpen(order) ? 1 : 0;
            }
            int unpaid = 0;
            for (JSONObject invoice : BackendServer.list(account.optJSONArray("invoices"))) {
                unpaid += invoice.optBoolean("paid") ? 0 : 1;
            }
            return BackendServer.obj("hotapp://Masseges", unread, "hotapp://TechnicianScheduledVisit", orders,
                    "hotapp://Invoices", unpaid,
                    "hotapp://Coupon", ContentHandlers.coupons(s, account, account.optString("coupon_indication")).length());
        });

        s.handle("getRatesAplicaster", c -> {
            JSONArray products = new JSONArray();
            for (JSONObject p : BackendServer.list(c.account().optJSONArray("products"))) {
                if (p.optString("product_category_code").equals("1")) {
                    products.put(productInfo(p));
                }
            }
            return BackendServer.obj("products_information", products, "is_vod_allowed", products.length() > 0 ? "1" : "0");
        });

        s.handle("getPersonalLink", c -> {
            JSONObject account = c.account();
            String action = c.param("action").replace("personalLink://", "");
            JSONObject links = s.data().optJSONObject("declaration").optJSONObject("personal_linkArr");
            JSONObject link = null;
            for (String key : BackendServer.toKeys(links)) {
                JSONObject l = links.optJSONObject(key);
                if (l.optString("id").equals(action) || l.optString("action_id").equals(action)) {
                    link = l;
                }
            }
            if (link == null) {
                throw new ApiException(9004, "Unknown action " + c.param("action"));
            }
            String token = s.newToken();
            s.record("personalLinks", "token", token, "account", account.optString("account_number"),
                    "action", link.optString("action_id"), "title", link.optString("title"));
            return BackendServer.obj("personal_url", s.hostUrl() + "/web/personal?acc=" + account.optString("account_number")
                    + "&action=" + link.optString("action_id") + "&t=" + token);
        });

        s.handle("recommendGreenInvoice", c -> {
            JSONObject account = c.account();
            JSONObject wiz = account.optJSONObject("site_wiz_info");
            String code = wiz == null ? "" : wiz.optString("Print_Stmt_Code");
            int emails = BackendServer.list(account.optJSONObject("email_info").optJSONArray("emails_info")).size();
            return BackendServer.obj("email_info_number_of_emails", emails == 0 ? "null" : String.valueOf(emails),
                    "site_wiz_info_Print_Stmt_Code", code, "isRecommend", !code.equals("E"));
        });

        s.handle("GetBusinessProcessByAccount", c -> BackendServer.obj("total_bp", String.valueOf(businessProcesses(c.account()).size())));

        s.handle("logout", c -> {
            s.sessions.remove(c.param("tokenSession"));
            JSONObject device = c.param("udid").isEmpty() ? null : s.devices.get(c.param("udid"));
            if (device != null) {
                device.remove("customer");
            }
            return null;
        });

        s.handle("cancelJob", c -> {
            JSONObject account = c.account();
            JSONObject order = TechnicianHandlers.order(s, account, c.param("workOrderId"));
            BackendServer.put(order, "status", "cancelled");
            s.record("cancelledJobs", "account", account.optString("account_number"), "workOrderId", c.param("workOrderId"),
                    "type", c.param("type"), "transaction_id", c.param("transaction_id"));
            ContentHandlers.addNotification(s, account, "Visit cancelled", "Technician",
                    "Work order " + order.optString("number") + " was cancelled", "hotapp://TechnicianScheduledVisit");
            return null;
        });
    }

    /** Decrypts a field encrypted by utils/Encrypt (AES/ECB/PKCS5 with its key, Base64 with line breaks); null if it cannot. */
    static String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(WIRE_KEY, "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static JSONObject customers(BackendServer s) {
        return s.data().optJSONObject("customers");
    }

    private static String findCustomer(BackendServer s, String field, String value) {
        for (String id : BackendServer.toKeys(customers(s))) {
            if (customers(s).optJSONObject(id).optString(field).equalsIgnoreCase(value) && !value.isEmpty()) {
                return id;
            }
        }
        return null;
    }

    private static Map<String, Object> newSession(BackendServer s, String customerId, String state) {
        String token = s.newToken();
        Map<String, Object> session = new ConcurrentHashMap<>();
        session.put("token", token);
        session.put("customer", customerId);
        session.put("state", state);
        session.put("created", System.currentTimeMillis());
        s.sessions.put(token, session);
        return session;
    }

    /** The session of an account-details login; a given token must be its login token or SMS code. */
    private static Map<String, Object> checkLogin(Call c) throws ApiException {
        Map<String, Object> session = c.sessionOrNull();
        if (session == null || !"auth".equals(session.get("state"))) {
            throw new ApiException(9003, "Please log in again");
        }
        String token = c.param("token").isEmpty() ? "" : decrypt(c.param("token"));
        if (token == null || !token.isEmpty() && !token.equals(session.get("loginToken")) && !token.equals(session.get("smsCode"))) {
            throw new ApiException(9003, "Please log in again");
        }
        return session;
    }

    private static String udid(Call c) throws ApiException {
        Object udid = c.session().get("udid");
        return udid == null ? null : udid.toString();
    }

    private static List<String> requestedAccounts(JSONObject customer, String param, boolean withOthers) {
        List<String> owned = new ArrayList<>();
        for (String number : parseAccounts(param)) {
            if (Call.owns(customer, number)) {
                owned.add(number);
            }
        }
        if (owned.isEmpty() || withOthers) {
            JSONArray all = customer.optJSONArray("accounts");
            for (int i = 0; i < all.length(); i++) {
                if (!owned.contains(all.optString(i))) {
                    owned.add(all.optString(i));
                }
            }
        }
        return owned;
    }

    /** Account numbers from a JSON array (of numbers, strings or objects with account_number), a comma list or one number. */
    static List<String> parseAccounts(String param) {
        Set<String> numbers = new LinkedHashSet<>();
        JSONArray array = BackendServer.parseArray(param.trim());
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                numbers.add(o != null ? o.optString("account_number") : array.optString(i));
            }
        } else {
            for (String part : param.split(",")) {
                numbers.add(part.replaceAll("[\\s\"\\[\\]]", ""));
            }
        }
        numbers.remove("");
        return new ArrayList<>(numbers);
    }

    /** The account as the app reads it, with the computed debt, business-process flag and this device's push flags. */
    static JSONObject accountObject(BackendServer s, JSONObject account, String udid) {
        JSONObject o = new JSONObject();
        for (String key : ACCOUNT_KEYS) {
            if (account.has(key)) {
                BackendServer.put(o, key, account.opt(key));
            }
        }
        o = BackendServer.copy(o);
        BackendServer.put(o, "total_debt_to_pay", debt(account));
        BackendServer.put(o, "has_active_bussiness_process", businessProcesses(account).isEmpty() ? "N" : "Y");
        JSONObject device = udid == null ? null : s.devices.get(udid);
        BackendServer.put(o, "push_is_on", device == null ? "1" : String.valueOf(device.optInt("push_is_on", 1)));
        BackendServer.put(o, "push_sound", device == null ? "1" : String.valueOf(device.optInt("push_sound", 1)));
        return o;
    }

    static double debt(JSONObject account) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject invoice : BackendServer.list(account.optJSONArray("invoices"))) {
            if (!invoice.optBoolean("paid")) {
                sum = sum.add(BigDecimal.valueOf(ContentHandlers.amount(invoice)));
            }
        }
        return sum.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static List<JSONObject> businessProcesses(JSONObject account) {
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject bp : BackendServer.list(account.optJSONArray("business_processes"))) {
            if (bp.optString("status").equals("open")) {
                open.add(bp);
            }
        }
        return open;
    }

    private static JSONObject productInfo(JSONObject p) {
        return BackendServer.obj("Is_Link", p.optBoolean("Is_Link"), "Is_Basic", p.optBoolean("Is_Basic"),
                "product_category_code", p.optString("product_category_code"), "product_code", p.optString("product_code"),
                "Description", p.optString("Description"));
    }

    static boolean isOpen(JSONObject order) {
        return order.optString("status", "open").equals("open") && BackendServer.list(order.optJSONArray("tasks")).size() > 0;
    }

    /** Start of a task in the server's zone; a task given as day_offset gets its date fixed at its first read. */
    static ZonedDateTime start(JSONObject task) {
        if (!task.has("date")) {
            BackendServer.put(task, "date", LocalDate.now(ZONE).plusDays(task.optInt("day_offset")).toString());
        }
        return LocalDate.parse(task.optString("date")).atTime(LocalTime.parse(task.optString("start_time", "08:00")))
                .atZone(ZONE);
    }

    static boolean cancelable(BackendServer s, JSONObject order) {
        int minutes = s.data().optJSONObject("declaration").optInt("workorder_cancel_time");
        ZonedDateTime limit = ZonedDateTime.now(ZONE).plusMinutes(minutes);
        for (JSONObject task : BackendServer.list(order.optJSONArray("tasks"))) {
            if (start(task).isBefore(limit) || !task.optBoolean("cancelable", true)) {
                return false;
            }
        }
        return true;
    }

    /** A stored work order with the task fields the app reads derived from each task's date and hours. */
    static JSONObject workOrder(BackendServer s, JSONObject account, JSONObject order) {
        boolean cancel = cancelable(s, order);
        JSONArray tasks = new JSONArray();
        for (JSONObject stored : BackendServer.list(order.optJSONArray("tasks"))) {
            ZonedDateTime start = start(stored);
            JSONObject t = BackendServer.copy(stored);
            t.remove("day_offset");
            t.remove("delivery");
            t.remove("cancelable");
            BackendServer.put(t, "day_of_week", String.valueOf(start.getDayOfWeek().getValue() % 7 + 1));
            BackendServer.put(t, "day_str", TechnicianHandlers.dayName(start.toLocalDate()));
            BackendServer.put(t, "date_str", start.format(TechnicianHandlers.SHORT_DATE));
            BackendServer.put(t, "start_time_str", t.optString("start_time"));
            BackendServer.put(t, "end_time_str", t.optString("end_time"));
            BackendServer.put(t, "date_order", start.toEpochSecond());
            BackendServer.put(t, "task_action", BackendServer.obj("IsCancel", cancel,
                    "delivery", stored.has("delivery") ? stored.opt("delivery") : JSONObject.NULL));
            tasks.put(t);
        }
        JSONObject address = order.optJSONObject("address");
        if (address == null) {
            JSONObject a = JacadaHandlers.address(account);
            address = BackendServer.obj("city", a.optString("city_name"), "street_name", a.optString("street_name"),
                    "street_number", a.optString("house"), "unit_number", a.optString("apartment"), "area_code", a.optString("city_area_code"));
        }
        return BackendServer.obj("number", order.optString("number"), "type", order.optString("type"), "address", address, "tasks", tasks);
    }

    private static void updatePhones(BackendServer s, JSONObject account, JSONArray phones, String param) throws ApiException {
        JSONArray changes = BackendServer.parseArray(param);
        if (changes == null) {
            throw new ApiException(9004, "The phone list could not be read");
        }
        JSONObject declaration = s.data().optJSONObject("declaration");
        boolean business = account.optString("customer_type").equals("Y");
        List<JSONObject> items = BackendServer.list(changes);
        items.sort((a, b) -> a.optString("mode").equals(b.optString("mode")) ? 0 : a.optString("mode").equals("D") ? -1 : 1);
        for (JSONObject change : items) {
            String number = change.optString("area") + change.optString("number");
            JSONObject type = declaration.optJSONObject("phone_typeArr").optJSONObject(change.optString("type"));
            if (type == null || (type.optInt("required") == 1) == business) {
                throw new ApiException(9004, "This phone type is not allowed for the account");
            }
            if (change.optString("mode").equals("D")) {
                for (int i = phones.length() - 1; i >= 0; i--) {
                    if (phones.optJSONObject(i).optString("phone_number").equals(number)) {
                        phones.remove(i);
                    }
                }
                continue;
            }
            JSONObject rule = declaration.optJSONObject("validationArr").optJSONObject(type.optString("validation"));
            String area = number.length() == 10 ? number.substring(0, 3) : number.length() == 9 ? number.substring(0, 2) : "";
            if (!number.matches("\\d{9,10}") || rule == null || !BackendServer.contains(rule.optJSONArray("area"), area)) {
                throw new ApiException(9004, "The phone number " + number + " is not valid");
            }
            JSONObject phone = null;
            for (JSONObject p : BackendServer.list(phones)) {
                if (String.valueOf(p.optInt("purpose_type_id")).equals(type.optString("type"))) {
                    phone = p;
                }
            }
            if (phone == null) {
                phone = BackendServer.obj("purpose_type_id", type.optInt("type"), "primary_phone", "N");
                phones.put(phone);
            }
            BackendServer.put(phone, "phone_number", number);
            if (change.optString("primary").equals("Y")) {
                for (JSONObject p : BackendServer.list(phones)) {
                    BackendServer.put(p, "primary_phone", p == phone ? "Y" : "N");
                }
            }
        }
        boolean hasPrimary = false;
        for (JSONObject p : BackendServer.list(phones)) {
            hasPrimary |= p.optString("primary_phone").equals("Y");
        }
        if (!hasPrimary && phones.length() > 0) {
            BackendServer.put(phones.optJSONObject(0), "primary_phone", "Y");
        }
    }

    static String digits(String text) {
        return text.replaceAll("\\D", "");
    }
}
