/*
 * Requests the coupon list and logs coupon purchases, passing each reply to CouponsParser for the
 * given listener. Both requests use action 77, for which BaseWs.isExcluded returns true, so their
 * failures never call serverFailedMessage.
 */
package il.net.sysazo.serviceapp.network;

import il.net.sysazo.serviceapp.fragments.CuponsFragments.CouponsListFragment;
import il.net.sysazo.serviceapp.interfaces.CouponsListener;
import il.net.sysazo.serviceapp.parsers.CouponsParser;
import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class CouponsWs extends BaseWs implements BaseWs.onResponseReady {

    private final CouponsListener listener;

    /**
     * The first argument supplies the Context, whose activity must implement
     * onServerResponseFailed. Replies go to the second argument.
     */
    public CouponsWs(CouponsListFragment cli, CouponsListener fragment) {
        super(cli.getActivity());
        registerListeners(this);
        listener = fragment;
    }


    public void parseData(ResponseInfo response, ParseInfo parseInfo) {
        new CouponsParser(listener).execute(response);
    }

    public void getCouponsList(String sessionToken, String accountNumber, String couponIndication) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/GetCoupon/";
        Map<String, String> keys = new HashMap<>();
        // Putting tokenSession here stops sendRequest from adding the stored token, even when this
        // value is empty.
        keys.put("tokenSession", sessionToken);
        keys.put("accountNumber", accountNumber);
        keys.put("coupon_indication", couponIndication);
        sendPostRequest(77, url, keys);
    }

    public void sendPurchaseLog(String tokenSession, String accountNumber, String intent) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/loger/";
        Map<String, String> keys = new HashMap<>();
        keys.put("tokenSession", tokenSession);
        keys.put("accountNumber", accountNumber);
        keys.put("param1", "couponLink");
        keys.put("param2", intent);
        keys.put("param3", "300");
        sendPostRequest(77, url, keys);

    }
}
