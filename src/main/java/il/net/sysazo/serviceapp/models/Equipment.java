/*
 * Holds one piece of customer equipment: marketing description, serial number, name, recordable
 * flag and category. Converter model and smart card are not constructor arguments; they are set
 * later through setters and stay null until then.
 */
package il.net.sysazo.serviceapp.models;

public class Equipment {

    private String marketingDescription;
    private String serialNumber;
    private String euipName;
    private boolean isRecordable;
    private String category;

    private String converter_Model;
    private String STBSmartCard;

    public Equipment(String marketingDescription, String serialNumber, String euipName, boolean isRecordable, String category) {
        this.marketingDescription = marketingDescription;
        this.serialNumber = serialNumber;
        this.euipName = euipName;
        this.isRecordable = isRecordable;
        this.category = category;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Returns the same euipName value as getEuipName, so both getters always agree.
     */
    public String getPlace() {

        return euipName;

    }

    public String getMarketingDescription() {
        return marketingDescription;
    }

    public String getEuipName() {
        return euipName;
    }

    public boolean isRecordable() {
        return isRecordable;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Optional detail, set after construction; getConverter_Model returns null until this is
     * called.
     */
    public void setConverter_Model(String converter_Model) {
        this.converter_Model = converter_Model;
    }

    /**
     * Like the converter model, the smart card value is null until this setter runs.
     */
    public void setSTBSmartCard(String STBSmartCard) {
        this.STBSmartCard = STBSmartCard;
    }

    public String getConverter_Model() {
        return converter_Model;
    }

    public String getSTBSmartCard() {
        return STBSmartCard;
    }
}
