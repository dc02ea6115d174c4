package il.net.sysazo.serviceapp.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

import il.net.sysazo.serviceapp.application.AppController;
import il.net.sysazo.serviceapp.data.ImagesCache;
import il.net.sysazo.serviceapp.utils.Utils;

/**
 * this class extend Imageview to add some functionality like handle the image cache, set image from url ...
 */
public class AppImageView extends ImageView {
    /**
     * Receives the bitmap instead of this view when a listener is set.
     */
    public interface onImageLoaded {
        /**
         * Called with null too, whenever the view would clear its image.
         */
        void imageloaded(Bitmap bitmap);
    }

    private onImageLoaded imageLoadedListener;
    private String mUrl;
    private int mDefaultImageId;
    private int mErrorImageId;
    /**
     * Set only by the two-argument setImageUrl. It must be non-null before a non-empty URL reaches
     * loadImageIfNecessary.
     */
    private ImageLoader mImageLoader;

    /**
     * Sets URL of the image that should be loaded into this view. Note that calling this will
     * immediately either set the cached image (if available) or the default image specified by
     * {@link #setDefaultImageResId(int)} on the view.
     * <p>
     * NOTE: If applicable, {@link #setDefaultImageResId(int)} and
     * {@link #setErrorImageResId(int)} should be called prior to calling
     * this function.
     *
     * @param url         The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */

    public void setImageUrl(String url, ImageLoader imageLoader) {
        mUrl = url;
        mImageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImageIfNecessary();
    }

    /**
     * Sets the default image resource ID to be used for this view until the attempt to load it
     * completes.
     */
    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image
     * requested fails to load.
     */
    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     */
    private void loadImageIfNecessary() {
        int width = getWidth();
        int height = getHeight();

        // if the URL to be loaded in this view is empty,
        // cancel any old requests and clear the currently loaded image.
        if (TextUtils.isEmpty(mUrl)) {
            // The view's tag is reserved for the current ImageContainer. Any other tag type makes
            // this cast throw.
            ImageLoader.ImageContainer imageContainer = (ImageLoader.ImageContainer) getTag();
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                setImageBitmap(null);
            }

            return;
        }

        // if there was an old request in this view, check if it needs to be canceled.
        ImageLoader.ImageContainer oldImageContainer = (ImageLoader.ImageContainer) getTag();
        if (oldImageContainer != null && oldImageContainer.getRequestUrl() != null) {
            // A repeated layout or call for the same URL keeps the running or finished request
            // instead of starting a new one.
            if (oldImageContainer.getRequestUrl().equals(mUrl)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // If there is a pending request to load a different URL into this view,
                // cancel it.
                oldImageContainer.cancelRequest();
                setImageBitmap(null);
            }
        }

        // The pre-existing content of this view didn't match the current URL.
        // Load the new image from the network.

        ImageLoader.ImageContainer newImageContainer = mImageLoader.get(mUrl,
                ImageLoader.getImageListener(this,
                        mDefaultImageId, mErrorImageId));

        // update the tag to be the new image request and URL.
        setTag(newImageContainer);

        // in case of cache hit, the image is set immediately.
        Bitmap bm = newImageContainer.getBitmap();
        // On a cache miss the bitmap is null here, and the listener sets the image when the
        // request completes.
        if(bm != null) {
            setImageBitmap(bm);
        }
    }

    /**
     * Calls loadImageIfNecessary() so the image might be reloaded correctly when the view layout is
     * complete.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs after every layout, so loads that began before the view had a size are retried once
        // it is laid out.
        super.onLayout(changed, left, top, right, bottom);
        loadImageIfNecessary();
    }

    /**
     * Cancels the request to load the new image and performs the required cleanup when this view is
     * detached from the view hierarchy.
     */
    @Override
    protected void onDetachedFromWindow() {
        ImageLoader.ImageContainer imageContainer = (ImageLoader.ImageContainer) getTag();
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            setImageBitmap(null);
            // The tag is cleared so a later attach starts a fresh request rather than matching the
            // cancelled one.
            setTag(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }


    public AppImageView(Context context) {
        super(context);
    }

    public AppImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        //this method is used to manage the image loading
        //1. check if the image is exist
        //2. if (1) check if the image is not completely loaded
        //3. if (1&2) load the image from cash
        //4. if NOT exist or NOT completely-loaded -> load the image from the web (filling the cache too)
        if(url != null) {
            // An empty result means the URL is not in ImagesCache.
            String loadedFromCash = ImagesCache.isExist(url);
            boolean isNotHalfCached = isFileUpdated(loadedFromCash,url);
            if (!loadedFromCash.isEmpty() && isNotHalfCached) {
                // The cached path cancels any earlier network request for this view and clears
                // mUrl and the tag, so a later layout does not restart it.
                ImageLoader.ImageContainer oldImageContainer = (ImageLoader.ImageContainer) getTag();
                if (oldImageContainer != null) {
                    oldImageContainer.cancelRequest();
                    setTag(null);
                }
                mUrl = null;
                setImageBitmap(ImagesCache.getBitmap(url));
            } else {
                setImageUrl(url, AppController.getInstance().getImageLoader());
            }
        }
    }

    /**
     * Returns true when the URL's timestamp is not newer than the cached file's. For example, URL
     * 100 with cache 120 gives true, so the cache is used; URL 150 gives false, so the image is
     * reloaded.
     */
    private boolean isFileUpdated(String fileName, String url){
        long cashedTimeStamp = Utils.getTimeStampFromFileName(fileName);
        long urlTimeStamp = Utils.getTimeStampFromFileName(url);

        if (urlTimeStamp<=cashedTimeStamp){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
       // When a listener is set, every bitmap goes to it and this view is never updated, including
       // the null clears.
       if(imageLoadedListener != null) {
           imageLoadedListener.imageloaded(bm);
       } else {
           super.setImageBitmap(bm);
       }
    }

    public void setOnImageLoadedListener(onImageLoaded listener) {
        this.imageLoadedListener = listener;
    }
}
