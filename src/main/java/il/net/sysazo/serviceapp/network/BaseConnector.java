/*
 * Holds process-wide connection settings for the web-service classes: the API base URL, the
 * session token, a media server URL and a bitmap. The base URL is chosen in a static block from
 * AppController.isProduction and can be replaced through setHostUrl. The token starts empty, and
 * BaseWs.sendRequest reads it for each request.
 */
package il.net.sysazo.serviceapp.network;

import android.graphics.Bitmap;

import il.net.sysazo.serviceapp.application.AppController;

public class BaseConnector {

    private static BaseConnector instance = new BaseConnector();
    protected static String BASE_URL;
    /**
     * Starts as an empty string from the static block. sendRequest calls isEmpty on it, so setting
     * it to null makes that call throw.
     */
    private static String tokenSession;
    protected Bitmap commercialBitmap;
    private static String mediaServerUrl;

    private BaseConnector() {
    }

    public static BaseConnector getInstance() {
        if (instance == null)
            instance = new BaseConnector();
        return instance;
    }

    public static String getTokenSession() {
        return tokenSession;
    }

    public static void setTokenSession(String tokenSession) {
        BaseConnector.tokenSession = tokenSession;
    }

    public void setHostUrl(String url) {
        BASE_URL = url;
    }

    public void setCommercialBitmap(Bitmap bmp) {
        commercialBitmap = bmp;
    }

    static {
        AppController.getInstance();
        BASE_URL = AppController.isProduction ? "https://service.example/api/"
                : "https://service-dev.example/api/";
        tokenSession = "";
    }

    public String getBASE_URL() {
        return BASE_URL;
    }

    public Bitmap getCommercialBitmap() {
        return commercialBitmap;
    }

    public void setMediaServerUrl(String mediaServerUrl) {
        BaseConnector.mediaServerUrl = mediaServerUrl;
    }

    public static String getMediaServerUrl() {
        return mediaServerUrl;
    }
}
