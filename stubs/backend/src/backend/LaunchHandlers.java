package backend;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Start-up paths of the backend replacement (E01-E09): host, session reset, settings, push registration, configuration. */
final class LaunchHandlers {
    private LaunchHandlers() {
    }

    static void register(BackendServer s) {
        s.handle("getHostUrl", c -> BackendServer.obj("url", s.hostUrl(), "color", s.data().optJSONObject("app_color")));

        s.handle("clearSession", c -> {
            Map<String, Object> session = c.sessionOrNull();
            if (session != null) {
                session.remove("selectedAccount");
            }
            return null;
        });

        s.handle("setSettings", c -> {
            JSONObject settings = BackendServer.obj("lang_id", c.param("lang_id"), "lang", c.param("lang"),
                    "email", c.param("email"), "resolution", c.param("resolution"),
                    "application_version", c.param("application_version"),
                    "device_name", c.param("device_name"), "device_type", c.param("device_type"));
            if (!c.param("lang_id").matches("[12]")) {
                throw new ApiException(9004, "Unknown language " + c.param("lang_id"));
            }
            s.record("settings", "tokenSession", c.param("tokenSession"), "settings", settings);
            return null;
        });

        s.handle("registerPushNotification", c -> {
            JSONObject device = device(s, c.param("udid"));
            BackendServer.put(device, "deviceToken", c.param("deviceToken"));
            Map<String, Object> session = c.sessionOrNull();
            if (session != null && "auth".equals(session.get("state"))) {
                BackendServer.put(device, "customer", session.get("customer"));
                session.put("udid", c.param("udid"));
            }
            return BackendServer.obj("push_is_on", device.optInt("push_is_on"), "push_sound", device.optInt("push_sound"));
        });

        s.handle("generalDeclaration", c -> {
            JSONObject declaration = (JSONObject) s.expand(s.data().optJSONObject("declaration"));
            BackendServer.put(declaration, "server_time", System.currentTimeMillis() / 1000);
            return declaration;
        });

        s.handle("validateVersion", c -> {
            JSONObject versions = s.data().optJSONObject("app_versions");
            String version = c.has("application_version") ? c.param("application_version")
                    : lastSettingsVersion(s, c.param("tokenSession"));
            String state = compareVersions(version, versions.optString("minimum")) < 0 ? "NOT_SUPPORTED"
                    : compareVersions(version, versions.optString("latest")) < 0 ? "DEPRECATED" : "VALID";
            return BackendServer.obj("versionState", state, "appStoreUrl", versions.optString("store_id"),
                    "message", state.equals("VALID") ? "" : versions.optString("message"));
        });

        s.handle("getStartUpImages", c -> {
            JSONObject images = new JSONObject();
            JSONArray files = s.data().optJSONArray("startup_images");
            for (int i = 0; files != null && i < files.length(); i++) {
                String file = files.optString(i);
                BackendServer.put(images, String.valueOf(i + 1), BackendServer.obj("media_id",
                        file.replaceAll(".*/|\\..*", ""), "url", s.hostUrl() + "/media/" + file));
            }
            return images;
        });

        s.handle("getAdvertisingOffer", c -> {
            JSONObject offer = s.data().optJSONObject("declaration").optJSONObject("advertising_offer");
            return offer == null ? null : s.expand(offer);
        });

        s.handle("errorReport", c -> {
            if (c.param("content").trim().isEmpty()) {
                throw new ApiException(9004, "The report is empty");
            }
            s.record("errorReports", "content", c.param("content"), "tokenSession", c.param("tokenSession"));
            return null;
        });
    }

    /** The push state of a device, created switched on at its first use. */
    static JSONObject device(BackendServer s, String udid) throws ApiException {
        if (udid.isEmpty()) {
            throw new ApiException(9004, "The device id is missing");
        }
        return s.devices.computeIfAbsent(udid, k -> BackendServer.obj("udid", k, "push_is_on", 1, "push_sound", 1));
    }

    private static String lastSettingsVersion(BackendServer s, String tokenSession) {
        String version = "";
        for (JSONObject entry : new ArrayList<>(s.log("settings"))) {
            if (entry.optString("tokenSession").equals(tokenSession)) {
                version = entry.optJSONObject("settings").optString("application_version");
            }
        }
        return version;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
