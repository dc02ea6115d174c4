/*
 * Builds one home-screen tile from a JSON object. It reads its link fields, its order number, an
 * active flag, and per-density image URLs looked up by the tile's own id. getLink picks one of the
 * three stored links according to link_type. compareTo orders tiles by ascending order number, so
 * a list of tiles can be sorted for display.
 */
package il.net.sysazo.serviceapp.parsers;

import org.json.JSONException;
import org.json.JSONObject;

public class TileItem implements Comparable<TileItem>{

    private String id;
    private String name;
    private String imageUrl;
    private String deepLink;
    private String externalLink;
    private String personalLink;
    private String linkType;
    private String graphicalFocusType;
    private int orederNum;
    private boolean active;
    private String mdpi;
    private String hdpi;
    private String xhdpi;
    private String xxhdpi;
    private String xxxhdpi;



    /**
     * The try covers every field, so the first exception stops parsing and leaves the later fields
     * at their defaults.
     */
    public TileItem(JSONObject json) {


        try {

            id = json.optString("id",null);
            name = json.optString("name",null);
            deepLink = json.optString("deep_link",null);
            externalLink = json.optString("external_link",null);
            personalLink = json.optString("pesonal_link",null);
            linkType = json.optString("link_type",null);
            graphicalFocusType = json.optString("graphical_focus_type",null);
            // A missing or non-numeric "order_num" makes parseInt throw. Then active stays false
            // and no image URLs are set.
            orederNum = Integer.parseInt(json.optString("order_num",null));
            active = parserBoolean(json.optString("active",null));

            // This must run after id has been set, because the image entry is looked up by that
            // id.
            parseImageList(json.getJSONObject("imagesArr"));

        }
        catch (Exception e) {
        }

    }

    /**
     * Only the exact string "1" counts as true. For example, "0", "true" and null all give false.
     */
    private boolean parserBoolean(String source) {
        boolean result = false;
        if(source!=null)
            if(source.equals("1"))
                result = true;
        return result;
    }

    /**
     * Expects imagesArr to map tile ids to objects of density keys. For example, {"7": {"mdpi":
     * ...}} feeds tile 7. A missing density key leaves that URL null.
     */
    private void parseImageList(JSONObject json) {

        try {


            JSONObject imageObject = json.getJSONObject(getId());
            mdpi = imageObject.optString("mdpi",null);
            hdpi = imageObject.optString("hdpi",null);
            xhdpi = imageObject.optString("xhdpi",null);
            xxhdpi = imageObject.optString("xxhdpi",null);
            xxxhdpi = imageObject.optString("xxxhdpi",null);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Link types "0" to "2" choose the deep, external or personal link, and "3" gives the literal
     * "no link". Any other type returns null.
     */
    public String getLink() {

        String result = null;

        switch (getLinkType()) {
            case "0":
                result = getDeepLink();
                break;
            case "1":
                result = getExternalLink();
                break;
            case "2":
                result = getPersonalLink();
                break;
            case "3":
                result = "no link";
                break;
        }


        return result;
    }

    public String getMdpi() {
        return mdpi;
    }

    public String getHdpi() {
        return hdpi;
    }

    public String getXhdpi() {
        return xhdpi;
    }

    public String getXxhdpi() {
        return xxhdpi;
    }

    public String getXxxhdpi() {
        return xxxhdpi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public String getPersonalLink() {
        return personalLink;
    }

    public void setPersonalLink(String personalLink) {
        this.personalLink = personalLink;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getGraphicalFocusType() {
        return graphicalFocusType;
    }

    public void setGraphicalFocusType(String graphicalFocusType) {
        this.graphicalFocusType = graphicalFocusType;
    }

    public int getOrederNum() {
        return orederNum;
    }

    public void setOrederNum(int orederNum) {
        this.orederNum = orederNum;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    /**
     * For example, a tile with order 2 compared with one of order 5 returns -1, so it sorts first.
     * Equal orders return 0 and keep no further ordering.
     */
    @Override
    public int compareTo(TileItem compareTile) {

        int compareOrderNum = compareTile.orederNum;

        // ascending by order number
        if (compareOrderNum < this.orederNum) {
            return 1;
        } else if (compareOrderNum > this.orederNum) {
            return -1;
        } else {
            return 0;
        }

    }

}
