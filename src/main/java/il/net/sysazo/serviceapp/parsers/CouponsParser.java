/*
 * Builds the signed-in user's coupon list from a response and tells a CouponsListener when done.
 * It overrides doInBackground itself, so every response is parsed as coupons whatever its action
 * or success flag, and the base parseResponse is not used. Each entry of data.coupons becomes a
 * Coupon whose flag fields are decoded by stringToBoolean. The finished list replaces the user's
 * coupons only if the whole array parsed, and the listener is notified in every case.
 */
package il.net.sysazo.serviceapp.parsers;

import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.interfaces.CouponsListener;
import il.net.sysazo.serviceapp.models.Coupon;
import il.net.sysazo.serviceapp.models.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponsParser extends BaseParser {

    /**
     * Set by the constructor and called once per run, from the worker thread.
     */
    CouponsListener listener;

    public CouponsParser(CouponsListener listener) {
        this.listener = listener;
    }

    @Override
    protected ParseInfo doInBackground(ResponseInfo... responseInfo) {
        ResponseInfo info = responseInfo[0];
        ParseInfo parseInfo = null;
        try {
            // JSON errors are handled inside parseCouponsList; this catch exists for its declared
            // throws clause.
            parseCouponsList(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return parseInfo;
    }

    /**
     * Reads coupons in array order; the first missing required key throws and abandons the whole
     * list, so the user's previous coupons stay in place.
     */
    private void parseCouponsList(ResponseInfo info) throws JSONException {
        try {
            ArrayList<Coupon> couponList = new ArrayList<>();
            JSONObject root = info.getResponse();
            JSONObject data = root.getJSONObject("data");
            JSONArray couponsArray = data.getJSONArray("coupons");
            for (int couponNum = 0; couponNum < couponsArray.length(); couponNum++) {
                JSONObject couponObj = couponsArray.getJSONObject(couponNum);

            /* coupon data list: */
                String campaign_id = couponObj.has("campaign_id") ? couponObj.getString("campaign_id") : "";
                // campaign_id and coupon_number above are optional and default to an empty string;
                // every key read from here on is required, and org.json's getString throws when it
                // is absent.
                String campaign_ID = couponObj.getString("CampaignID");
                String coupon_number = couponObj.has("coupon_number") ? couponObj.getString("coupon_number") : "";
                String header = couponObj.getString("Header");
                String header_image = couponObj.getString("Header_image");
                String secondary_header = couponObj.getString("Secondary_header");
                String use_header_text_of_image = couponObj.getString("Use_header_text_of_image");
                String text_1 = couponObj.getString("Text1");
                String text_2 = couponObj.getString("Text2");
                String text_3 = couponObj.getString("Text3");
                String text_4 = couponObj.getString("Text4");
                String text_5 = couponObj.getString("Text5");
                String text_6 = couponObj.getString("Text6");
                String text_7 = couponObj.getString("Text7");
                String bullet_header = couponObj.getString("bulletHeader");
                String bullet_number_1 = couponObj.getString("bulletNumber1");
                String bullet_number_2 = couponObj.getString("bulletNumber2");
                String bullet_number_3 = couponObj.getString("bulletNumber3");
                String bullet_number_4 = couponObj.getString("bulletNumber4");
                String bullet_number_5 = couponObj.getString("bulletNumber5");
                String linkage_text = couponObj.getString("LinkageTextForCouponNumber");
                String PDF_URL = couponObj.getString("PDFURL");
                String has_purchase_btn = couponObj.getString("HasPurchaseBTN");
                String external_website_url = couponObj.getString("ExternalWebSiteURL");
                String display_order = couponObj.getString("DisplayOrder");
                String last_update = couponObj.getString("last_update");
                String is_active = couponObj.getString("isActive");
                // The four flag strings go last to the Coupon constructor in the order
                // header-image, purchase button, general coupon, active, which differs from the
                // reading order here; keep that order in step with the constructor if fields
                // change.
                String is_general_coupon = couponObj.getString("isGeneralCoupon");

            /* Parsed object coupon : */
                 Coupon coupon = new Coupon(   campaign_id,
                        campaign_ID,
                        coupon_number,
                        header,
                        header_image,
                        secondary_header,
                        text_1,
                        text_2,
                        text_3,
                        text_4,
                        text_5,
                        text_6,
                        text_7,
                        bullet_header,
                        bullet_number_1,
                        bullet_number_2,
                        bullet_number_3,
                        bullet_number_4,
                        bullet_number_5,
                        linkage_text,
                        PDF_URL,
                        external_website_url,
                        display_order,
                        last_update,
                        stringToBoolean(use_header_text_of_image),
                        stringToBoolean(has_purchase_btn),
                        stringToBoolean(is_general_coupon),
                        stringToBoolean(is_active)
                    );
                couponList.add(coupon);
            }
            // Reached only after every entry parsed, so a partial list never reaches the user.
            saveCouponsToUser(couponList);
        } catch (JSONException e) {
            throwJsonException(e);
        }
        // Outside the try, so it fires both on success and after a JSON error; the callback has no
        // arguments, and the parsed list is reachable only through the user object.
        listener.CouponsListReady();
    }
    
    private void saveCouponsToUser(ArrayList<Coupon> couponList) {
        // A reply that arrives after a logout has no user to keep the list.
        User user = UserData.getInstance().getUser();
        if (user != null)
            user.setCouponsList(couponList);
    }

    /**
     * Only the exact string "1" maps to true; "0", "true" and "" all give false.
     */
    boolean stringToBoolean(String booleanStr) {
        return (booleanStr.equals("1")) ? true : false;
    }
}
