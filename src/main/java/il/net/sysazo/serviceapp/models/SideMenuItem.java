/*
 * Describes one side-menu entry with a title, an order number, a user type, an application path
 * and a pair of on/off images. The constructor turns both image names into media-server URLs with
 * "_android" inserted before ".png", then reads a timestamp from each final URL. getImages loads
 * each bitmap from AppImageCache when the cached copy matches its timestamp, and otherwise starts
 * a Downloader. The Downloader reports back through itemPicReady, which stores the bitmap and
 * caches it under the same key and timestamp. Items sort by orderNum.
 */
package il.net.sysazo.serviceapp.models;

import android.content.Context;
import android.graphics.Bitmap;

import il.net.sysazo.serviceapp.R;
import il.net.sysazo.serviceapp.data.AppImageCache;
import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.utils.Downloader;
import il.net.sysazo.serviceapp.utils.Utils;

public class SideMenuItem implements Downloader.onSideMenuReady, Comparable<SideMenuItem> {
	/**
	 * Appended to the item id to form the cache keys, and passed as the download type so that
	 * itemPicReady knows which bitmap arrived.
	 */
	private static String IMAGE_ON = "imageOn";
	private static String IMAGE_OFF = "imageOff";
	private String image_on;
	private String image_off;

    public static long SERVER_TIME;
    private Bitmap imageOff;
	private Bitmap imageOn;
	/**
	 * Read from the final image URLs; used as the cache version when checking and saving each
	 * image.
	 */
	private final long on_timeStamp;
	private final long off_timeStamp;
	private String applicationPath;
	private String id;
    private int userType;
    private int orderNum;
    private int iconID;
    private String title;
    private boolean isBold;
    private boolean isClicked;
    public SideMenuItem(Context context, String id,String title, String image_on, String image_off, String applicationPath, int uesrType,int orderNum,boolean isBold) {
    	this.id = id;
        this.title = title;
    	String newImage = null;
        // Both names get the server prefix first, so base + "a.png" ends up as base +
        // "a_android.png".
        String mediaServerUrl = BaseConnector.getMediaServerUrl();
    	newImage = image_on;
    	image_on = (mediaServerUrl + newImage);

    	newImage = image_off;
    	image_off = (mediaServerUrl + newImage);
		this.image_on = image_on;
		this.image_off = image_off;
		this.applicationPath = applicationPath;
        this.userType = uesrType;
		// insert "_android" before the ".png" extension
		int primary = this.image_on.indexOf(".png");
		if (primary != -1) {
			String namePart = this.image_on.substring(0, primary);
			String newUrl = this.image_on;
			String suffix = "_android";
			newUrl = namePart + suffix + newUrl.substring(primary, newUrl.length());
			this.image_on = newUrl;
		}
		primary = this.image_off.indexOf(".png");
		if (primary != -1) {
			String namePart = this.image_off.substring(0, primary);
			String newUrl = this.image_off;
			String suffix = "_android";
			newUrl = namePart + suffix + newUrl.substring(primary, newUrl.length());
			this.image_off = newUrl;
		}
		// Taken after the suffix insertion, so the timestamps come from the exact URLs that are
		// downloaded.
		this.on_timeStamp = Utils.returnTimeStampFromUrl(this.image_on);
		this.off_timeStamp = Utils.returnTimeStampFromUrl(this.image_off);
        this.orderNum = orderNum;

        // The icon is the same drawable for every item, whatever the arguments.
        this.iconID = R.drawable.switch_account_off;

        this.isBold = isBold;

    }

	private void getImages(Context context) {
		// The two images are checked separately, so one can come from the cache while the other is
		// downloaded.
		boolean onCacheIsUpdated = AppImageCache.isUpdated(this.id+IMAGE_ON,this.on_timeStamp);
		boolean offCacheIsUptoDate = AppImageCache.isUpdated(this.id+IMAGE_OFF,this.off_timeStamp);
        if(onCacheIsUpdated)
            imageOn = AppImageCache.getImage(this.id+IMAGE_ON);
        else
            new Downloader(context, this).downloadPic(image_on, IMAGE_ON);

        if(offCacheIsUptoDate)
            imageOff = AppImageCache.getImage(this.id + IMAGE_OFF);
        else
            new Downloader(context, this).downloadPic(image_off, IMAGE_OFF);
	}

    public void setIsClicked(boolean isClicked){
        this.isClicked = isClicked;
    }

    public String getTitle(){
        return this.title;
    }

    public int getIconID() {
        return iconID;
    }

    public boolean isBold() {
        return isBold;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getUserType() {
        return userType;
    }

    public String getId() {
		return id;
	}

	public String getImage_on() {
		return image_on;
	}

	public String getApplicationPath() {
		return applicationPath;
	}

	public Bitmap getImageOff() {
		return imageOff;
	}

	public Bitmap getImageOn() {
		return imageOn;
	}

	public String getImage_off() {
		return image_off;
	}

	@Override
	public void itemPicReady(String type, Bitmap image) {
		// A null bitmap is ignored, leaving the previous image and the cache untouched.
		if(image != null) {
			if (type.equals(IMAGE_OFF)) {
				imageOff = image;
                // Saving with the same timestamp lets a later isUpdated check on this key succeed.
                AppImageCache.saveImage(image, this.id + type, off_timeStamp);
            }
            else if (type.equals(IMAGE_ON)) {
                imageOn = image;
                AppImageCache.saveImage(image, this.id + type, on_timeStamp);
            }
        }
	}

    /**
     * Compare side menu items by order number
     */
    @Override
    public int compareTo(SideMenuItem another) {
        // Comparing explicitly instead of subtracting cannot overflow int; equal order numbers
        // give 0.
        if(orderNum > another.getOrderNum())
            return 1;
        else if(orderNum < another.getOrderNum())
            return -1;
        else
            return 0;
    }
}
