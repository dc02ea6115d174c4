/*
 * Registers the contact, general-content, coupon, invoice, message and push-settings handlers.
 * Most of them resolve the account through Call.account() and then read or change that account's
 * JSON in the server's shared data. Submissions are appended to the server's named logs, such as
 * contactForms, couponPurchases, invoiceMails, leads and pushLog. Invoices are ordered newest
 * first by record_part_key. Messages are ordered newest first by datetime, with deleted ones
 * hidden and at most 30 listed. addNotification trims the stored list to 30 by dropping the
 * oldest.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Contact, general content, coupons, invoices, messages and push-settings paths of the backend replacement. */
final class ContentHandlers {
    private static final String[] COUPON_TEXTS = {"Header", "Header_image", "Secondary_header", "Use_header_text_of_image",
            "Text1", "Text2", "Text3", "Text4", "Text5", "Text6", "Text7", "bulletHeader", "bulletNumber1", "bulletNumber2",
            "bulletNumber3", "bulletNumber4", "bulletNumber5", "LinkageTextForCouponNumber", "PDFURL", "HasPurchaseBTN",
            "ExternalWebSiteURL", "DisplayOrder", "last_update", "isActive", "isGeneralCoupon"};
    static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    private ContentHandlers() {
    }

    static void register(BackendServer s) {
        s.handle("getChannelForm", c -> {
            String account = c.param("accountNumber").isEmpty() ? "" : c.account().optString("account_number");
            if (!knownCaseCodes(s).contains(c.param("case_code"))) {
                throw new ApiException(9004, "Unknown contact subject " + c.param("case_code"));
            }
            s.record("channelForms", "account", account, "case_code", c.param("case_code"));
            return null;
        });

        s.handle("sendContactForm", c -> {
            JSONObject account = c.param("accountNumber").isEmpty() ? null : c.account();
            if (!knownCaseCodes(s).contains(c.param("case_code"))) {
                throw new ApiException(9004, "Unknown contact subject " + c.param("case_code"));
            }
            for (String field : new String[]{"firstName", "lastName", "idCard", "phone", "message"}) {
                if (c.param(field).trim().isEmpty()) {
                    throw new ApiException(9004, "The field " + field + " is required");
                }
            }
            if (!UserHandlers.digits(c.param("phone")).matches("0\\d{8,9}")) {
                throw new ApiException(9004, "The phone number is not valid");
            }
            if (!c.param("email").isEmpty() && !c.param("email").matches(EMAIL)) {
                throw new ApiException(9004, "The e-mail address is not valid");
            }
            String caseId = String.format("C-%06d", s.log("contactForms").size() + 1);
            s.record("contactForms", "case_id", caseId, "account", account == null ? "" : account.optString("account_number"),
                    "case_code", c.param("case_code"), "message", c.param("message"), "firstName", c.param("firstName"),
                    "lastName", c.param("lastName"), "idCard", c.param("idCard"), "phone", c.param("phone"), "email", c.param("email"));
            if (account != null) {
                addNotification(s, account, "We got your request", "Contact us",
                        "Your request " + caseId + " was received and will be answered soon", "hotapp://Masseges");
            }
            return BackendServer.obj("case_id", caseId);
        });

        s.handle("getGeneralContent", c -> s.expand(s.data().optJSONObject("general_content")));

        s.handle("GetCoupon", c -> {
            JSONObject account = c.account();
            String indication = c.has("coupon_indication") ? c.param("coupon_indication") : account.optString("coupon_indication");
            return BackendServer.obj("coupons", coupons(s, account, indication));
        });

        s.handle("loger", c -> {
            JSONObject account = c.account();
            s.record("couponPurchases", "account", account.optString("account_number"), "param1", c.param("param1"),
                    "url", c.param("param2"), "param3", c.param("param3"));
            return BackendServer.obj("coupons", coupons(s, account, account.optString("coupon_indication")));
        });

        s.handle("getCustomerInvoices", c -> {
            List<JSONObject> invoices = invoices(c.account());
            if (invoices.isEmpty()) {
                throw new ApiException(9004, "There are no invoices for this account", "10208");
            }
            JSONArray reply = new JSONArray();
            for (JSONObject invoice : invoices) {
                reply.put(BackendServer.obj("record_part_key", invoice.optString("record_part_key"), "amount_due", amount(invoice),
                        "isDebt", !invoice.optBoolean("paid"), "IsLastInvoice", reply.length() == 0,
                        "invoice_date_str", invoice.optString("invoice_date_str")));
            }
            return BackendServer.obj("customer_invoicesArr", reply);
        });

        s.handle("GetChargeSummaryPdf", c -> {
            JSONObject account = c.account();
            for (JSONObject invoice : invoices(account)) {
                if (invoice.optString("record_part_key").equals(c.param("invoiceDate"))) {
                    return BackendServer.obj("pdf_data", Base64.getEncoder().encodeToString(invoicePdf(account, invoice)));
                }
            }
            throw new ApiException(9004, "There is no invoice " + c.param("invoiceDate"));
        });

        s.handle("sendCustomerInvoicesPdfToMail", c -> {
            JSONObject account = c.account();
            String email = c.param("Email").trim();
            if (!email.matches(EMAIL)) {
                throw new ApiException(9004, "The e-mail address is not valid");
            }
            String from = c.param("fromYear") + c.param("fromMonth");
            String to = c.param("toYear") + c.param("toMonth");
            JSONArray sent = new JSONArray();
            for (JSONObject invoice : invoices(account)) {
                String month = invoice.optString("record_part_key").substring(0, 6);
                if (month.compareTo(from) >= 0 && month.compareTo(to) < 0) {
                    sent.put(invoice.optString("record_part_key"));
                }
            }
            if (sent.length() == 0) {
                throw new ApiException(9004, "There are no invoices between " + from + " and " + to);
            }
            s.record("invoiceMails", "to", email, "account", account.optString("account_number"),
                    "subject", "Your invoices " + from + "-" + to, "invoices", sent);
            return BackendServer.obj("email", email, "invoices", sent);
        });

        s.handle("getUserNotifications", c -> BackendServer.obj("notificationsArr", messageList(c.account())));

        s.handle("deleteUserNotifications", c -> {
            JSONObject account = c.account();
            String ids = c.has("uniqueIdStr") ? c.param("uniqueIdStr") : c.param("uniqueId");
            List<JSONObject> found = new ArrayList<>();
            for (String id : ids.split(",")) {
                found.add(message(account, id.trim()));
            }
            for (JSONObject m : found) {
                BackendServer.put(m, "deleted", true);
            }
            return BackendServer.obj("notificationsArr", messageList(account));
        });

        s.handle("readNotifications", c -> {
            JSONObject m = message(c.account(), c.param("uniqueId"));
            BackendServer.put(m, "read_ts", m.optLong("read_ts") == 0 ? System.currentTimeMillis() / 1000 : 0);
            JSONObject reply = BackendServer.copy(m);
            reply.remove("deleted");
            return reply;
        });

        s.handle("notificationContact", c -> {
            JSONObject account = c.account();
            JSONObject m = message(account, c.param("uniqueId"));
            if (c.param("fullName").trim().isEmpty() || !UserHandlers.digits(c.param("phone")).matches("0\\d{8,9}")) {
                throw new ApiException(9004, "Please enter a name and a valid phone number");
            }
            s.record("leads", "account", account.optString("account_number"), "uniqueId", c.param("uniqueId"),
                    "title", m.optString("title"), "fullName", c.param("fullName"), "phone", c.param("phone"));
            return null;
        });

        s.handle("setPushNotificationsSettings", c -> {
            if (!c.param("is_on").matches("[01]") || !c.param("sound").matches("[01]")) {
                throw new ApiException(9004, "The push settings are not valid");
            }
            JSONObject device = LaunchHandlers.device(s, c.param("udid"));
            if (!c.param("accountNumber").isEmpty()) {
                BackendServer.put(device, "account", c.account().optString("account_number"));
            }
            BackendServer.put(device, "push_is_on", Integer.parseInt(c.param("is_on")));
            BackendServer.put(device, "push_sound", Integer.parseInt(c.param("sound")));
            return BackendServer.obj("push_is_on", device.optInt("push_is_on"), "push_sound", device.optInt("push_sound"));
        });

        s.handle("pushLog", c -> {
            s.record("pushLog", "accountNumber", c.param("accountNumber"), "transaction_id", c.param("transaction_id"),
                    "option_id", c.param("option_id"), "udid", c.param("udid"), "tokenSession", c.param("tokenSession"));
            return null;
        });
    }

    private static List<String> knownCaseCodes(BackendServer s) {
        JSONObject declaration = s.data().optJSONObject("declaration");
        List<String> codes = new ArrayList<>();
        for (JSONObject subject : BackendServer.list(declaration.optJSONArray("contact_main_subjectsArr"))) {
            for (JSONObject sub : BackendServer.list(subject.optJSONArray("subjectsArr"))) {
                codes.add(sub.optString("case_code"));
            }
        }
        JSONObject areas = declaration.optJSONObject("contact_channels");
        for (String key : BackendServer.toKeys(areas)) {
            for (JSONObject channel : BackendServer.list(areas.optJSONObject(key).optJSONArray("channelsArr"))) {
                codes.add(channel.optString("case_code"));
            }
        }
        return codes;
    }

    /** The active campaigns open to that coupon indication, with the account's own coupon numbers. */
    static JSONArray coupons(BackendServer s, JSONObject account, String indication) {
        JSONObject numbers = account.optJSONObject("coupon_numbers");
        JSONArray reply = new JSONArray();
        for (JSONObject campaign : BackendServer.list(s.data().optJSONArray("coupon_campaigns"))) {
            if (!campaign.optString("isActive").equals("1") || !BackendServer.contains(campaign.optJSONArray("indications"), indication)) {
                continue;
            }
            String id = campaign.optString("CampaignID");
            JSONObject coupon = BackendServer.obj("campaign_id", id, "CampaignID", id,
                    "coupon_number", numbers == null ? "" : numbers.optString(id));
            for (String key : COUPON_TEXTS) {
                BackendServer.put(coupon, key, campaign.optString(key));
            }
            reply.put(s.expand(coupon));
        }
        return reply;
    }

    static double amount(JSONObject invoice) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject line : BackendServer.list(invoice.optJSONArray("lines"))) {
            sum = sum.add(BigDecimal.valueOf(line.optDouble("amount")));
        }
        return sum.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static List<JSONObject> invoices(JSONObject account) {
        List<JSONObject> invoices = BackendServer.list(account.optJSONArray("invoices"));
        invoices.sort((a, b) -> b.optString("record_part_key").compareTo(a.optString("record_part_key")));
        return invoices;
    }

    private static byte[] invoicePdf(JSONObject account, JSONObject invoice) {
        JSONObject address = JacadaHandlers.address(account);
        List<String> lines = new ArrayList<>(Arrays.asList("Invoice " + invoice.optString("invoice_date_str"),
                "Account " + account.optString("account_number"),
                account.optString("first_name") + " " + account.optString("last_name"),
                address.optString("street_name") + " " + address.optString("house") + ", " + address.optString("city_name"), ""));
        for (JSONObject line : BackendServer.list(invoice.optJSONArray("lines"))) {
            lines.add(String.format("%-40s %10.2f", line.optString("text"), line.optDouble("amount")));
        }
        lines.add("");
        lines.add(String.format("%-40s %10.2f NIS", "Total", amount(invoice)));
        lines.add(invoice.optBoolean("paid") ? "Paid" : "Open for payment");
        return StaticContent.pdf(lines);
    }

    static List<JSONObject> messages(JSONObject account) {
        List<JSONObject> messages = new ArrayList<>();
        for (JSONObject m : BackendServer.list(account.optJSONArray("notifications"))) {
            if (!m.optBoolean("deleted")) {
                messages.add(m);
            }
        }
        messages.sort((a, b) -> Long.compare(b.optLong("datetime"), a.optLong("datetime")));
        return messages;
    }

    private static JSONArray messageList(JSONObject account) {
        JSONArray reply = new JSONArray();
        for (JSONObject m : messages(account)) {
            if (reply.length() < 30) {
                reply.put(m);
            }
        }
        return reply;
    }

    private static JSONObject message(JSONObject account, String id) throws ApiException {
        for (JSONObject m : messages(account)) {
            if (m.optString("unique_id").equals(id)) {
                return m;
            }
        }
        throw new ApiException(9004, "There is no message " + id);
    }

    /** Adds a message to the account (newest first in its list), as the backend does after a booking or a form. */
    static JSONObject addNotification(BackendServer s, JSONObject account, String title, String process, String text, String path) {
        long max = 0;
        JSONObject accounts = s.data().optJSONObject("accounts");
        for (String key : BackendServer.toKeys(accounts)) {
            for (JSONObject m : BackendServer.list(accounts.optJSONObject(key).optJSONArray("notifications"))) {
                max = Math.max(max, m.optLong("unique_id"));
            }
        }
        ZonedDateTime now = ZonedDateTime.now(UserHandlers.ZONE);
        JSONObject m = BackendServer.obj("unique_id", String.valueOf(max + 1), "title", title,
                "sent_to", JacadaHandlers.primaryPhone(account), "sub_process_desc", process,
                "notification_type", "1", "image", "", "read_ts", 0, "order_num", "1", "application_path", path,
                "datetime", String.valueOf(now.toEpochSecond()), "sent_datetime", now.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")),
                "sms_desc", text);
        JSONArray list = BackendServer.array(account, "notifications");
        list.put(m);
        while (list.length() > 30) {
            int oldest = 0;
            for (int i = 1; i < list.length(); i++) {
                if (list.optJSONObject(i).optLong("datetime") < list.optJSONObject(oldest).optLong("datetime")) {
                    oldest = i;
                }
            }
            list.remove(oldest);
        }
        return m;
    }
}
