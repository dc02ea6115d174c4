/*
 * A saved item with a URL, title and series flag; it implements Description, but gives no image.
 */
package il.net.sysazo.serviceapp.models;

public class Favorite implements Description {

    private String url;
    private String title;
    private boolean isSeries;

    public Favorite(String url, String title, boolean isSeries) {
        this.url = url;
        this.title = title;
        this.isSeries = isSeries;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public boolean isSerias() {
        return isSeries;
    }

    @Override
    public String getImageUrl() {
        // Always returns null, so callers using Description must handle a missing image.
        return null;
    }
}
