/*
 * Carries one server reply to the parsers: the JSON body, the action code that selects a parser,
 * the success flag, and the request parameters, which parsers read back when the body lacks an id.
 */
package il.net.sysazo.serviceapp.parsers;

import il.net.sysazo.serviceapp.utils.AppJsonObject;

import java.util.Map;

import org.json.JSONException;

public class ResponseInfo {

    private AppJsonObject response;
    private int action;
    private boolean isSuccess;
    private final Map<String, String> params;

    public ResponseInfo(AppJsonObject response, int action, boolean isSuccess, Map<String, String> params) {
        this.response = response;
        this.action = action;
        this.isSuccess = isSuccess;
        this.params = params;
    }

    /**
     * Replaces the body by parsing a new JSON string. Malformed text throws, and the old body is
     * then kept.
     */
    public void setResponse(String s) throws JSONException {
        this.response = new AppJsonObject(s);
    }

    public AppJsonObject getResponse() {
        return response;
    }

    public int getAction() {
        return action;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
