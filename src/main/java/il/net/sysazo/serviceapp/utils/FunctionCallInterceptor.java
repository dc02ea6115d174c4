/*
 * Exposes notify to WebView JavaScript through the @JavascriptInterface annotation. The page
 * passes a JSON array of name/value pairs, and notify picks out the end-script action code,
 * interaction id and channel. It then calls the matching onJacadaEnd method on the fragment.
 * Unknown action codes are ignored, and malformed JSON is printed with nothing dispatched.
 */
package il.net.sysazo.serviceapp.utils;

import android.webkit.JavascriptInterface;

import il.net.sysazo.serviceapp.fragments.Troubleshooting.JacadaFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionCallInterceptor {

    private onJacadaEnd jacadaListener;
    private static final String INTERACTION_ID = "Interaction unique ID";
    private static final String EndScriptAction = "EndScriptAction";
    private static final String CHANNEL = "SCChannel";
    private static final String NAME = "name";
    private static final String VALUE = "value";

    public FunctionCallInterceptor(JacadaFragment jacadaFragment) {
        try{
            this.jacadaListener = jacadaFragment;
        } catch (ClassCastException cce) { }
    }

    public interface onJacadaEnd {
        void setDeliveryJacada(String interactionId, String channel);
        void setTechnicianJacada(String interactionId, String channel);
        void goToLobby();
        void goToJacadaScripts(String type);
        void geoToSelfInstall();
        void goToUpdateTechnician();

        void goToFreezePayment();

        void goToPayDebt();
    }

    /**
     * WebView invokes annotated methods on its own JavaScript bridge thread, not the main thread,
     * so the listener methods called here run off the UI thread.
     */
    @JavascriptInterface
    public void notify(String arr) {

        String interactionId = "";
        String endScriptAction = "";
        String channel = "";

        try {
            // Expects input such as
            // [{"name":"EndScriptAction","value":"TCH"},{"name":"SCChannel","value":"x"}]. If a
            // name repeats, the last value wins. An entry lacking name or value throws and
            // abandons the whole call.
            JSONArray actionArray = new JSONArray(arr);
            int count = actionArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject actionObject = actionArray.getJSONObject(i);
                String name = actionObject.getString(NAME);
                String value = actionObject.getString(VALUE);
                if (name.equals(EndScriptAction)) {
                    endScriptAction = value;
                } else if (name.equals(INTERACTION_ID)) {
                    interactionId = value;
                } else if (name.equals(CHANNEL)) {
                    channel = value;
                }
            }
            // Trimmed so that whitespace around the code still matches; an empty or unrecognized
            // code falls through the switch with no callback.
            endScriptAction = endScriptAction.trim();
            switch (endScriptAction) {
                case "FDX":
                    // Only the FDX and TCH actions pass on the collected interaction id and
                    // channel, which stay empty strings when absent from the array.
                    jacadaListener.setDeliveryJacada(interactionId, channel);
                    break;
                case "HMP":
                    jacadaListener.goToLobby();
                    break;
                // FAQ and INTSUP both open script type "3".
                case "FAQ":
                    jacadaListener.goToJacadaScripts("3");
                    break;
                case "FAQTEL":
                    jacadaListener.goToJacadaScripts("2");
                    break;
                case "FAQTV":
                    jacadaListener.goToJacadaScripts("1");
                    break;
                case "INTSUP":
                    jacadaListener.goToJacadaScripts("3");
                    break;
                case "SCD":
                    jacadaListener.goToUpdateTechnician();
                    break;
                case "TCH":
                    jacadaListener.setTechnicianJacada(interactionId, channel);
                    break;
                case "HML":
                    jacadaListener.geoToSelfInstall();
                    break;

                    case "SCF":
                        jacadaListener.goToFreezePayment();
                        break;
                case "SCCO":
                        jacadaListener.goToPayDebt();
                        break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
