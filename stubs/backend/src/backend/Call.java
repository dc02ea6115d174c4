/*
 * Wraps one request's form map and gives a missing parameter as an empty string. Resolves the
 * tokenSession session, its "auth" customer, and an account that customer owns, failing with
 * ApiException 9001 or 9002.
 */
package backend;

import java.util.Map;

import org.json.JSONObject;

/** One request to the backend replacement: its form parameters and the session it names. */
public final class Call {
    private final BackendServer server;
    private final Map<String, String> params;

    Call(BackendServer server, Map<String, String> params) {
        this.server = server;
        this.params = params;
    }

    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    Map<String, Object> sessionOrNull() {
        String token = param("tokenSession");
        return token.isEmpty() ? null : server.sessions.get(token);
    }

    public Map<String, Object> session() throws ApiException {
        Map<String, Object> session = sessionOrNull();
        if (session == null) {
            throw new ApiException(9001, "The session has expired, please log in again");
        }
        return session;
    }

    public JSONObject customer() throws ApiException {
        Map<String, Object> session = session();
        JSONObject customer = "auth".equals(session.get("state"))
                ? server.data().optJSONObject("customers").optJSONObject((String) session.get("customer")) : null;
        if (customer == null) {
            throw new ApiException(9001, "The session has expired, please log in again");
        }
        return customer;
    }

    public JSONObject account() throws ApiException {
        String number = "";
        for (String name : new String[]{"accountNumber", "account_number", "accountnumber"}) {
            if (!param(name).isEmpty()) {
                number = param(name);
                break;
            }
        }
        JSONObject customer = customer();
        if (number.isEmpty()) {
            Object selected = session().get("selectedAccount");
            number = selected == null ? "" : selected.toString();
        }
        if (!owns(customer, number) || server.account(number) == null) {
            throw new ApiException(9002, "This account is not available in the current session");
        }
        return server.account(number);
    }

    static boolean owns(JSONObject customer, String accountNumber) {
        return BackendServer.contains(customer.optJSONArray("accounts"), accountNumber);
    }
}
