/*
 * Holds a personal-area link: an id, an action id, a category and a title, all fixed at
 * construction. No setter exists.
 */
package il.net.sysazo.serviceapp.models;

public class PersonalLink {

    /**
     * These static codes are plain public strings, not final, so any code can reassign their
     * values at run time.
     */
    public static String UPDATE_PAYMENT = "1";
    public static String DEBT_PAY = "2";
    public static String FREEZE = "3";
    public static String FREEZE_UPDATE = "4";
    public static String GREEN_INVOICE = "7";

    private String category, actionId, title, id;

    public PersonalLink(String id, String actionId, String category, String title) {
        this.id = id;
        this.actionId = actionId;
        this.category = category;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public String getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }
}
