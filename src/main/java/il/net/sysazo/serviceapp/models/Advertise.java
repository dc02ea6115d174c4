package il.net.sysazo.serviceapp.models;

/**
 * A banner from the general declaration: the full image URL and the link it opens.
 */
public class Advertise {

    private final String image;
    private final String url;

    public Advertise(String image, String url) {
        this.image = image;
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
