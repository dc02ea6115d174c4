/*
 * Sends form-encoded POST requests through one shared Volley queue and hands each reply to a
 * subclass that implements onResponseReady. A subclass constructor passes a Context that
 * implements onServerResponseFailed and calls registerListeners(this), then builds a key map and
 * calls sendPostRequest. sendRequest adds the session token and sends the request. On a reply or
 * an error it passes a ResponseInfo and ParseInfo to parseData, while failure messages go to the
 * static failListener unless isExcluded filters them.
 */
package il.net.sysazo.serviceapp.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.interfaces.onServerResponseFailed;
import il.net.sysazo.serviceapp.parsers.LaunchParser;
import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.AppJsonObject;
import il.net.sysazo.serviceapp.utils.AppLoader;
import il.net.sysazo.serviceapp.utils.AppStringRequest;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWs {

    private static final int REQUEST_LIMIT = 0;
    /**
     * Static, so it points at the Context of the most recently built instance, and every instance
     * reports failures there.
     */
    private static onServerResponseFailed failListener;
    private static RequestQueue queue;
    private static StringRequest resendRequest;
    private AppStringRequest jsonObjectRequest;
    private onResponseReady responseListener;
    private boolean isToShowLoader = false;
    private int requestTimes = 0;
    private String tag = "tag";
    private onChatResponseReady chatResponseReady;
    public interface onResponseReady {
        void parseData(ResponseInfo response, ParseInfo parseInfo);
    }

    /**
     * queue is static and created once; failListener is static, so each new instance replaces it
     * for all instances. The
     * context must implement onServerResponseFailed; a ClassCastException is not caught here.
     */
    public BaseWs(Context context) {
        try {
            if (queue == null)
                queue = Volley.newRequestQueue(context);
            failListener = (onServerResponseFailed) context;
        } catch (NullPointerException ignored) {
        }
    }

    private void sendRequest(int action, String url, final Map<String, String> keys) {
        final String tokenSession = BaseConnector.getTokenSession();
        // A tokenSession key supplied by the caller wins, even an empty one; otherwise the stored
        // token is added only when it is non-empty. keys is modified in place, so callers must
        // pass a mutable map.
        if (!keys.containsKey("tokenSession") && !tokenSession.isEmpty())
            keys.put("tokenSession", tokenSession);
        if (!AppController.isRelease) {
            Log.i("ws", url + "\n" + keys.toString());
        }

        requestTimes++;

        if (isToShowLoader)
            AppLoader.show();

        jsonObjectRequest = new AppStringRequest(Request.Method.POST, url, response -> {
            try {
                AppJsonObject jsonObject = new AppJsonObject(response);
                if (!AppController.isRelease)
                    Log.i("response", url + "\n" + jsonObject.toString());

                requestTimes = 0;
                ParseInfo parseInfo = LaunchParser.isResponseSucceed(jsonObject);

                // Every reply, successful or not, becomes a ParseInfo, and a non-empty message
                // goes to messageReceived even when the call succeeded.
                String message = parseInfo.getMessage();
                if (!message.isEmpty()) {
                    failListener.messageReceived(message);
                }

                ResponseInfo responseInfo = new ResponseInfo(jsonObject, action, parseInfo.isSuccess(), keys);

                if (!parseInfo.isSuccess()) {
                    AppLoader.hideAll();

                    // For action 73 this check is skipped. For every other action, isExcluded
                    // decides whether serverFailedMessage is called.
                    if (!isExcluded(parseInfo, action) && action != 73)
                        failListener.serverFailedMessage(parseInfo);

                    // Can hold only for action 73, which the line above skips, so this is where
                    // failures of action 73 are reported, without going through isExcluded.
                    if ((action != 20 || parseInfo.getId() != 165)
                            && (action != 68 || !parseInfo.getReason().equals("0400"))
                            && responseInfo.getAction() != 76 && action == 73) {
                        failListener.serverFailedMessage(parseInfo);
                    }

                    // When the failure id is in the general declaration's silent-error list, this
                    // request is kept in the static resendRequest.
                    if (isInSilentLoginError(parseInfo.getId()))
                        resendRequest = jsonObjectRequest;
                }

                responseListener.parseData(responseInfo, parseInfo);

            } catch (JSONException e) {
                // A body that is not JSON is printed, and the listener gets an empty failed reply.
                e.printStackTrace();
                AppLoader.hideAll();
                ResponseInfo info = new ResponseInfo(new AppJsonObject(), action, false, keys);
                responseListener.parseData(info, LaunchParser.isResponseSucceed(new AppJsonObject()));
            }

        }, error -> {
            if (!AppController.isRelease)
                Log.i("response", url + " error");
            ResponseInfo info;

            // resend the request
            if (requestTimes <0)
            {
                sendRequest(action, url, keys);
            }
            else {
                // The listener gets an empty, failed reply, so subclasses see network errors
                // through parseData just like server failures.
                info = new ResponseInfo(new AppJsonObject(), action, false, keys);

                ParseInfo parseInfo = LaunchParser.isResponseSucceed(new AppJsonObject());

                responseListener.parseData(info, parseInfo);


                // Volley's TimeoutError prints a class name containing "Timeout", which selects
                // the timeout text; any other error gets the network text. A NoConnectionError
                // still reaches the listener above but shows no message.
                boolean isTimeOutError = error.toString().contains("Timeout");
                String text = Strings.getInstance().getString(isTimeOutError
                        ? "timeout_error_text" : "network_error");
                requestTimes = 0;
                if (!(error instanceof NoConnectionError)) {
                    failListener.serverResponseFailed(text);
                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                return keys;
            }
        };
        // The timeout is 64,000 ms, with one retry and a multiplier of 1. On retry Volley adds
        // timeout × multiplier, so the second attempt waits 128,000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(64 * 1000, 1, 1));
        queue.add(jsonObjectRequest);
    }

    /**
     * Returns true when a failure should not be passed to serverFailedMessage. This covers actions
     * 77 and 71 for any reason, action 54 with reason "10208", action 20 with id 165, and action
     * 68 with reason "0400". Because && binds tighter than || in the last test, ids 901001 and
     * 1006 are excluded for any action.
     */
    public boolean isExcluded(ParseInfo parseInfo, int action) {

        if (action == 77) {
            return true;
        } else if ((action == 54
                && parseInfo.getReason().equals("10208"))) {
            return true;
        } else if (action == 20
                && parseInfo.getId() == 165) {
            return true;
        } else if (action == 68 && parseInfo.getReason().equals("0400")
                || ((parseInfo.getId() == 901001) && parseInfo.getId() != 710)
                || parseInfo.getId() == 1006) {
            return true;
        } else return action == 71;
    }

    private boolean isInSilentLoginError(int response) {
        ArrayList<Integer> list = GeneralDeclaration.getInstance().getThrowToSilentErrorList();
        return list != null && list.contains(response);
    }


    /**
     * Subclasses call this with this. If the object does not implement onResponseReady, the cast
     * fails silently, responseListener stays null, and the first reply throws in parseData.
     */
    public void registerListeners(BaseWs baseWs) {
        try {
            responseListener = (onResponseReady) baseWs;
        } catch (ClassCastException ignored) {
        }
    }

    public void setIsToShowLoader(boolean isToShowLoader) {
        this.isToShowLoader = isToShowLoader;
    }

    /**
     * Hides every loader and cancels this instance's last request. The always-true filter then
     * cancels every request in the shared queue, including those of other instances.
     */
    public void cancelRequest() {
        AppLoader.hideAll();
        if (jsonObjectRequest != null)
            jsonObjectRequest.cancel();
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.cancelAll(tag);
        }
    }

    protected void sendPostRequest(int action, String url, Map<String, String> keys) {
        // sendRequest runs later in a post on the main-thread poster, so the caller must not
        // change keys after this returns.
        AppController.getInstance().getMainThreadPoster().post(() -> sendRequest(action, url, keys));
    }

    /**
     * Sends the chat request outside the shared path. Each call gets a new queue, which is stopped
     * in either callback, and the body is JSON rather than form fields. No token, loader or
     * failListener is involved, errors reach no listener, and a non-JSON reply is only printed.
     */
    void setChatPostRequest(Context context, onChatResponseReady responseReady,
                            String url, String number, String chatFirstName,
                            String chatLastName, String cellPhone) {

        this.chatResponseReady = responseReady;
        RequestQueue chatQueue = Volley.newRequestQueue(context);
        StringRequest req = new StringRequest(Request.Method.POST, url, response -> {
            chatQueue.stop();
            try {
                chatResponseReady.parseChat(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            chatQueue.stop();
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                JSONObject param = new JSONObject();
                JSONObject json = new JSONObject();
                try {
                    json.put("brand", "hot");
                    json.put("uniqueId", "");
                    json.put("firstName", chatFirstName);
                    json.put("lastName", chatLastName);
                    json.put("phone1", cellPhone);
                    param.put("data", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return param.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        chatQueue.add(req);
    }


    public interface onChatResponseReady {
        void parseChat(JSONObject json);
    }
}
