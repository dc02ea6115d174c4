/*
 * Decodes three kinds of responses for the constructing fragment: action 37 yields a URL string,
 * 44 the troubleshooting scripts in three groups, and 45 a NetworkFault notice; other actions are
 * ignored. parseJacadaScriptObjects builds the scripts by flattening sub-categories into
 * JacadaLink objects, while the network path builds one NetworkFault. Each handled action ends in
 * exactly one listener call, which gets empty or null values when parsing fails.
 */
package il.net.sysazo.serviceapp.parsers;

import android.content.Context;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.models.JacadaLink;
import il.net.sysazo.serviceapp.models.NetworkFault;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JacadaJsonParser extends BaseParser {

    public interface onJacadaReady {
        void networkMessage(NetworkFault networkFault, boolean isSuccessful);
        void scriptsReady(boolean isSuccessful,
                          ArrayList<JacadaLink> resetsScripts,
                          ArrayList<JacadaLink> provisionsScripts,
                          ArrayList<JacadaLink> eliminatorScripts);
        void jacadaUrlReady(String json);
    }

    private final Context context;
    /**
     * Callbacks go to this parser's fragment. On a failed cast no listener is set.
     */
    private onJacadaReady jacadaListener;


    public JacadaJsonParser(Fragment fr) {
        context = fr.getContext();
        registerInterfaces(fr);
    }

    private void registerInterfaces(Fragment fr) {
        try {
            jacadaListener = (onJacadaReady) fr;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    protected void parseResponse(ResponseInfo responseInfo) {
        super.parseResponse(responseInfo);
        switch (responseInfo.getAction()) {
            case 37:
                parseJacadaUrl(responseInfo.getResponse());
                break;
            case 44:
                parseTroubleShooting(responseInfo);
                break;
            case 45:
                parseNetworkMessages(responseInfo.getResponse(), responseInfo.isSuccess());
                break;
        }
    }

    private void parseNetworkMessages(JSONObject response, boolean isSuccessful) {
        // On success the listener is always called, but a JSON error leaves networkFault null, so
        // receivers can see null together with true.
        NetworkFault networkFault = null;
        if (isSuccessful) {
            try {
                JSONObject data = response.getJSONObject("data");
                String networkMessage = "";
                // networkMessage is optional and defaults to an empty string.
                if (data.has("networkMessage"))
                    networkMessage = data.getString("networkMessage");

                JSONArray tickets = null;
                // isNull is true both for a missing key and for an explicit JSON null, and either
                // leaves tickets null; networkCategories, by contrast, is required.
                if (!data.isNull("tickets"))
                    tickets = data.getJSONArray("tickets");

                ArrayList<String> networkCategories = new ArrayList<>();
                JSONArray networkCategoriesArray = data.getJSONArray("networkCategories");
                for (int i = 0; i < networkCategoriesArray.length(); i++) {
                    networkCategories.add(networkCategoriesArray.getString(i));
                }
                // Only the integer 1 enables SMS; 0 or 2 disable it, and a non-numeric value
                // throws.
                boolean sendSms = data.getInt("send_sms") == 1 ? true : false;

                networkFault = new NetworkFault(networkMessage, tickets, networkCategories, sendSms);
            } catch (JSONException ignored) {
            }
            jacadaListener.networkMessage(networkFault, isSuccessful);
        } else {
            jacadaListener.networkMessage(null, isSuccessful);
        }
    }

    private void parseTroubleShooting(ResponseInfo info) {
        JSONObject root = info.getResponse();
        ArrayList<JacadaLink> provisionsLinks, resetsLinks, eliminatorLinks;
        try {
            JSONObject data = root.getJSONObject("data");
            // Equipment groups are keyed "1", "2" and "3" and map to resets, provisions and
            // eliminator scripts, the same order the listener takes them in. A missing key reports
            // false with nulls for all three groups, whereas errors inside a group are absorbed by
            // parseJacadaScriptObjects and only shorten that group's list.
            JSONObject equipments = data.getJSONObject("troublesshoots_equipmentsArr");
            JSONObject categories2 = equipments.getJSONObject("1");
            resetsLinks = parseJacadaScriptObjects(categories2);
            categories2 = equipments.getJSONObject("2");
            provisionsLinks = parseJacadaScriptObjects(categories2);
            categories2 = equipments.getJSONObject("3");
            eliminatorLinks = parseJacadaScriptObjects(categories2);
            jacadaListener.scriptsReady(true, resetsLinks, provisionsLinks, eliminatorLinks);
        } catch (JSONException e) {
            jacadaListener.scriptsReady(false, null, null, null);
        }
    }

    private void parseJacadaUrl(JSONObject root) {
        String jacadaUrl = "";
        try {
            // data is read as a string; if it is missing, the listener receives an empty string.
            jacadaUrl = root.getString("data");
        } catch (JSONException e) { }
        jacadaListener.jacadaUrlReady(jacadaUrl);
    }

    /**
     * Flattens a group's sub-categories into one list, and each link gets its sub-category's id
     * and order_num. For example, a sub-category with id "7", order_num 2 and two scripts yields
     * two links that both carry "7" and 2. A JSON error stops the loop and keeps the links already
     * added.
     */
    private ArrayList<JacadaLink> parseJacadaScriptObjects(JSONObject category) {
        ArrayList<JacadaLink> linkArray = new ArrayList<>();

        try {
            JSONArray jacadaSubCat = category.getJSONArray("troublesshoots_categoriesArr");
            int jacadaSubLength = jacadaSubCat.length();
            for (int k = 0; k < jacadaSubLength; k++) {
                JSONObject subCategoryObj = jacadaSubCat.getJSONObject(k);
                String subCategoryId = subCategoryObj.getString("id");
                JSONArray valueArr = subCategoryObj.getJSONArray("troublesshootsArr");
                int valueArrJacadaObjects = subCategoryObj.getInt("order_num");
                for (int j = 0; j < valueArr.length(); j++) {
                    JSONObject jacadaObj = valueArr.getJSONObject(j);
                    String title = jacadaObj.getString("title");
                    String subtitle = jacadaObj.getString("subtitle");
                    String category_id = jacadaObj.getString("category_id");
                    String url = jacadaObj.getString("url");
                    String icon = jacadaObj.getString("icon");
                    // Only the exact string "1" marks a link as shown to account holders only.
                    boolean showOnlyToAccountHolder = jacadaObj.getString("login_only").equals("1");

                    linkArray.add(new JacadaLink(subCategoryId, title, url, subtitle, category_id, valueArrJacadaObjects, showOnlyToAccountHolder, icon));
                }
            }
        } catch (JSONException e) {
        }
        return linkArray;
    }
}
