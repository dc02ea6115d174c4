/*
 * Asks the server to cancel a work order and tells the dialog that requested it whether the cancel
 * succeeded. cancelJob builds the keys and sends action 29 through BaseWs. parseData then passes
 * only the success flag to the dialog's onCancelSentListener.
 */
package il.net.sysazo.serviceapp.network;

import android.app.Activity;
import android.app.Dialog;

import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class CancelJobWs extends BaseWs implements BaseWs.onResponseReady {

    private onCancelSentListener listener;
    private static Dialog dialog;
    private static BaseConnector baseConnector;

    /**
     * baseConnector is static; listener belongs to this instance, so each dialog receives the reply
     * to its own cancel. A dialog that does not implement onCancelSentListener leaves listener
     * null.
     */
    public CancelJobWs(Dialog dialog, Activity activity) {
        super(activity);
        baseConnector = BaseConnector.getInstance();
        registerListeners(this);
        try {
            listener = (onCancelSentListener) dialog;
        }catch (ClassCastException e) {

        }
    }

    /**
     * Also called with false after network errors and unparseable replies, so the dialog hears
     * back on every completed request, not only on server replies.
     */
    public void parseData(ResponseInfo response, ParseInfo parseInfo) {
        if (listener != null) {
            listener.workOrderCanceled(parseInfo.isSuccess());
        }
    }

    public void cancelJob(String workOrderId, String workOrderType, String hintappCallId) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/cancelJob/";
        Map<String, String> keys = new HashMap<>();
        keys.put("workOrderId", workOrderId);
        keys.put("type", workOrderType);
        // The call id parameter is sent under the transaction_id key.
        keys.put("transaction_id", hintappCallId);
        sendPostRequest(29, url, keys);
    }

    public interface onCancelSentListener {
        void workOrderCanceled(boolean isSucceed);
    }

}
