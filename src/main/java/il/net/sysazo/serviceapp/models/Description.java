package il.net.sysazo.serviceapp.models;

/**
 * Contract for items that expose an image URL and a title.
 */
public interface Description {
    String getImageUrl();
    String getTitle();
}
