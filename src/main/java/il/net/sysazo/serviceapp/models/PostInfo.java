/*
 * Groups a target URL, a map of keys and an int action for one post. The map is kept as the same
 * object the caller passed, so later changes to it show through getKeys.
 */
package il.net.sysazo.serviceapp.models;

import java.util.HashMap;

public class PostInfo {

    private String targetUrl;
    private HashMap<String, String> keys;
    private int action;

    public PostInfo(String targetUrl, HashMap<String, String> keys, int action) {
        this.targetUrl = targetUrl;
        this.keys = keys;
        this.action = action;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public HashMap<String, String> getKeys() {
        return keys;
    }

    public int getAction() {
        return action;
    }
}
