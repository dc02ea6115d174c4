/*
 * Volley ImageLoader subclass that, after each image success, also stores the bitmap in the app's
 * ImagesCache under its plain URL.
 */
package il.net.sysazo.serviceapp.utils;

import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import il.net.sysazo.serviceapp.data.ImagesCache;
import il.net.sysazo.serviceapp.models.ImageFile;

public class AppImageLoader extends ImageLoader {


    public AppImageLoader(RequestQueue requestQueue, ImageCache imageCache) {
        super(requestQueue, imageCache);
    }

    @Override
    protected void onGetImageSuccess(String imageUrl, Bitmap bitmap) {
        super.onGetImageSuccess(imageUrl, bitmap);
        // the cache key carries a prefix before the actual url
        int urlIndex = imageUrl.indexOf("http");
        if(urlIndex != -1)
            imageUrl = imageUrl.substring(urlIndex);

        // Saves only when isExist gives an empty result. The entry is keyed by the trimmed URL and
        // stamped with the current time.
        if(ImagesCache.isExist(imageUrl).isEmpty())
            ImagesCache.saveBitmap(new ImageFile(bitmap, imageUrl, System.currentTimeMillis()));
    }
}
