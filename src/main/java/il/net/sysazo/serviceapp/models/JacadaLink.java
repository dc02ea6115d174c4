/*
 * Holds a link with title, URL, subtitle, category, order number, login flag and icon. Its
 * compareTo orders links by order number from highest to lowest, so sorting a list puts the
 * largest orderNum first.
 */
package il.net.sysazo.serviceapp.models;

import il.net.sysazo.serviceapp.enums.PackagesType;

public class JacadaLink implements Comparable<JacadaLink> {

    private final String id;
    private final String title;
    private final String url;
    private final String subtitle;
    private final String categoryId;
    private final int orderNum;
    private PackagesType type;
    private boolean isRequiredLogin;
    private String icon;

    public JacadaLink(String id, String title, String url, String subtitle, String categoryId, int orderNum, boolean isRequiredLogin, String icon) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.subtitle = subtitle;
        this.categoryId = categoryId;
        this.orderNum = orderNum;
        this.isRequiredLogin = isRequiredLogin;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public PackagesType getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public boolean isRequiredLogin() {
        return isRequiredLogin;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int compareTo(JacadaLink another) {
        // The result is another minus this, giving descending order: this at 3 against another at
        // 5 gives 2, so this sorts after it; for values far apart, such as Integer.MIN_VALUE and
        // 1, the int difference wraps around and the sign flips.
        return another.getOrderNum() - orderNum;
    }
}
