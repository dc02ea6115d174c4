/*
 * Holds one coupon's display data, all supplied through a single long constructor. The seven info
 * texts and five bullet texts are packed into fixed-size arrays in parameter order. Getters return
 * the stored values directly, except the header image path, which is joined to the media server
 * URL from BaseConnector on each call.
 */
package il.net.sysazo.serviceapp.models;

import il.net.sysazo.serviceapp.network.BaseConnector;

public class Coupon {

    // initialized
    String couponID, campaignID, couponNumber, header;
    String headerImagePath;
    String secondaryHeader;
    String[] infoTextArray;
    String bulletHeader;

    String[] bulletArray;

    String linkageTextForCouponNumber;
    String pdfUrlString;
    String externalWebSiteUrl;
    /**
     * Display order and last update are kept as the raw strings given, with no parsing or ordering
     * logic here.
     */
    String displayOrder, lastUpdate;
    boolean useImageInsteadOfHeader, hasPurchaseButton, isGeneralCoupon, isActive;

    // not initialized
    ImageFile couponIV;
    String text1,text2,text3,text4, text5, text6, text7;
    String bulletNumber1,bulletNumber2, bulletNumber3,bulletNumber4, bulletNumber5;
    String buyTicketsUrl;


    public Coupon(String couponID, String campaignID, String couponNumber, String header, String headerImagePath, String secondaryHeader, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String bulletHeader, String bullet1, String bullet2, String bullet3, String bullet4, String bullet5, String linkageTextForCouponNumber, String pdfUrlString, String externalWebSiteUrl, String displayOrder, String lastUpdate, boolean useImageInsteadOfHeader, boolean hasPurchaseButton, boolean isGeneralCoupon, boolean isActive) {

        this.couponID = couponID;
        this.campaignID = campaignID;
        this.couponNumber = couponNumber;
        this.header = header;
        this.headerImagePath = headerImagePath;
        this.secondaryHeader = secondaryHeader;

        // The array always has length seven and keeps parameter order, so index 0 holds text1 and
        // index 6 holds text7; null arguments stay as null entries rather than shrinking the
        // array.
        this.infoTextArray = new String[] {text1,text2,text3,text4,text5,text6,text7};

        this.bulletHeader = bulletHeader;

        // Same rule for bullets: the length is always five, bullet1 sits at index 0, and null
        // arguments remain as null slots, so callers showing bullets must skip nulls themselves.
        this.bulletArray = new String[] {bullet1,bullet2,bullet3,bullet4,bullet5};

        this.linkageTextForCouponNumber = linkageTextForCouponNumber;
        this.pdfUrlString = pdfUrlString;
        this.externalWebSiteUrl = externalWebSiteUrl;
        this.displayOrder = displayOrder;
        this.lastUpdate = lastUpdate;
        this.useImageInsteadOfHeader = useImageInsteadOfHeader;
        this.hasPurchaseButton = hasPurchaseButton;
        this.isGeneralCoupon = isGeneralCoupon;
        this.isActive = isActive;

    }

    public String getCouponID() {
        return couponID;
    }

    public String getCampaignID() {
        return campaignID;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public String getHeader() {
        return header;
    }

    public String getHeaderImagePath() {
        // The prefix is added on every call rather than stored, so a change in the media server
        // URL is reflected at once; a null path yields the URL followed by the text "null" through
        // Java string concatenation.
        return BaseConnector.getMediaServerUrl() + headerImagePath;
    }

    public String getSecondaryHeader() {
        return secondaryHeader;
    }

    public String[] getTextArray() {
        // The internal array itself is returned, not a copy, so writes by a caller change what
        // this coupon reports afterwards; the same holds for the bullets array.
        return infoTextArray;
    }

    public String[] getBulletsArray() {
        return bulletArray;
    }

    public String getBulletHeader() {
        return bulletHeader;
    }

    public String getLinkageTextForCouponNumber() {
        return linkageTextForCouponNumber;
    }

    public String getPdfUrlString() {
        return pdfUrlString;
    }

    public String getExternalWebSiteUrl() {
        return externalWebSiteUrl;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public boolean isUseImageInsteadOfHeader() {
        return useImageInsteadOfHeader;
    }

    public boolean isHasPurchaseButton() {
        return hasPurchaseButton;
    }

    public boolean isGeneralCoupon() {
        return isGeneralCoupon;
    }

    public boolean isActive() {
        return isActive;
    }

}
