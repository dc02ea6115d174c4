/*
 * Requests general content as action 57, with no keys of its own, and passes the reply to
 * GeneralContentParser with the fragment. No loader is shown.
 */
package il.net.sysazo.serviceapp.network;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.constants.Constants;
import il.net.sysazo.serviceapp.parsers.GeneralContentParser;
import il.net.sysazo.serviceapp.parsers.ParseInfo;
import il.net.sysazo.serviceapp.parsers.ResponseInfo;

import java.util.HashMap;

public class GeneralContentWs extends BaseWs implements BaseWs.onResponseReady {

    private final Fragment fragment;
    private final BaseConnector baseConnector;

    public GeneralContentWs(Fragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        baseConnector = BaseConnector.getInstance();
        registerListeners(this);
    }

    public void parseData(ResponseInfo response, ParseInfo parseInfo) {
        new GeneralContentParser(fragment).execute(response);
    }

    public void getGeneralContent() {
        String url = baseConnector.getBASE_URL() + "android/1.0/" + Constants.GENERAL_CONTENT_URL;
        // The map starts empty, and sendRequest adds tokenSession to it when a session token is
        // stored.
        sendPostRequest(57, url, new HashMap<>());
    }


}
