package il.net.sysazo.serviceapp.models;

import android.content.Context;
import android.graphics.Bitmap;

import il.net.sysazo.serviceapp.data.AppImageCache;
import il.net.sysazo.serviceapp.network.BaseConnector;
import il.net.sysazo.serviceapp.utils.Downloader;
import il.net.sysazo.serviceapp.utils.Utils;

/**
 * 
 * The class represents a UI lobby(main screen) item.
 * 
 * 
 */
public class LobbyItem implements Downloader.onLobbyItemReady, Comparable<LobbyItem> {

	private static final String LOBBY_ITEM = "lobbyItem";
	public static long SERVER_TIME;

	private int id;
	private String title;
	private int numberOfNotification;

	private String imageUrl;
	private String applicationPath;
	private String iconKey;
	private int userType, orderNum;
	private long timeStamp;

	/** the lobby item's image icon **/
	private Bitmap image;

	/**
	 * Creates new lobby item with id and title
	 * 
	 * @param id
	 * @param title
	 */
	public LobbyItem(int id, String title) {
		this.id = id;
		this.title = title;
	}

	/**
	 * Creates a new lobby item with its id, title, image url, application path,
	 * user type, order and icon key
	 * 
	 * @param context
	 * @param id
	 * @param title
	 * @param imageUrl
	 * @param applicationPath
	 * @param userType
	 * @param index
	 * @param imageKey
	 */
	public LobbyItem(Context context, int id, String title, String imageUrl, String applicationPath,
					 int userType, int index, String imageKey) {
		this.id = id;
		this.title = title;

		// The stored URL is the media server base followed by the given path, so getImageUrl never
		// returns the raw argument.
		this.imageUrl = setImageUrl(imageUrl);
		this.applicationPath = applicationPath;
		this.userType = userType;
		this.orderNum = index;
		this.iconKey = imageKey;
		// The time stamp is read from the raw path passed in, not the full URL, and later decides
		// whether the cached icon is still current.
		this.timeStamp = Utils.getTimeStampFrommUrl(imageUrl);
	}

	/**
	 * Download and cache the main screen images
	 * 
	 * @param context
	 */
	private void setImages(Context context) {
		Downloader downloadPic;

		// The cached icon is reused only when the cache reports it current for iconKey and this
		// time stamp. Otherwise a download starts, and image stays null until lobbyItemReady runs.
		if(AppImageCache.isUpdated(this.iconKey, this.timeStamp)){
			this.image = AppImageCache.getImage(this.iconKey);
		}else {
            downloadPic = new Downloader(context, this);
            downloadPic.downloadPic(imageUrl, imageUrl);
        }
	}

	/**
	 * Gets lobby item id.
	 * 
	 * @return The id.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Gets lobby item title.
	 * 
	 * @return The title.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Gets the lobby item number of notifications.
	 * 
	 * @return The number of notifications.
	 */
	public int getNumberOfNotification() {
		return numberOfNotification;
	}

	public int getUserType() {
		return userType;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public String getApplicationPath() {
		return applicationPath;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIconKey() {
		return iconKey;
	}

	/**
	 * Gets the lobby item image bitmap icon
	 * 
	 * @return The image icon.
	 */
	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	/**
	 * Sets lobby item number of notifications.
	 * 
	 * @param id
	 */
	public void setNumberOfNotification(int id) {
		this.numberOfNotification = id;
	}

	/**
	 * Gives the current lobby item its image when downloading is done.
	 * 
	 * @param url
	 *            The downloaded image url.
	 * @param image
	 *            The downloaded icon image.
	 */
	@Override
	public void lobbyItemReady(String url, Bitmap image) {
		this.image = image;

		// A failed download leaves image null and saves nothing to the cache.
		if (image != null)
			AppImageCache.saveImage(image, url, this.timeStamp);
	}

	/**
	 * StringBuilder appends a null prefix as the text "null".
	 */
	private String setImageUrl(String urlPrefix) {
		StringBuilder url = new StringBuilder(BaseConnector.getMediaServerUrl());
		url.append(urlPrefix);
		return url.toString();
	}

	@Override
	public int compareTo(LobbyItem arg0) {
		// Ascending by orderNum; equal order numbers return 0.
		return Integer.compare(this.orderNum, arg0.getOrderNum());
	}

}
