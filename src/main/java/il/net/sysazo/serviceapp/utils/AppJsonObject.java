/*
 * JSONObject subclass whose getters return defaults instead of throwing JSONException: an empty
 * string, zero or an empty object. Callers can chain getJSONObject lookups without try blocks or
 * null checks.
 */
package il.net.sysazo.serviceapp.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJsonObject extends JSONObject {


    public AppJsonObject(String json) throws JSONException {
        super(json);
    }

    public AppJsonObject() {
    }

    @Override
    public String getString(String name) {
        try {
            return super.getString(name);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public int getInt(String name) {
        try {
            return super.getInt(name);
        } catch (JSONException e) {
            return 0;
        }
    }

    @Override
    public AppJsonObject getJSONObject(String name) {
        Object json = null;
        try {
            json = this.get(name);

            if (json instanceof JSONObject) {
                // Re-parses the nested object's text, so the result is an AppJsonObject with the
                // same lenient getters.
                return new AppJsonObject(json.toString());
            } else {
                return new AppJsonObject();
            }
        } catch (JSONException e) {
            return new AppJsonObject();
        }
    }


}
