/*
 * Downloads a list of image URLs through the app's shared Volley ImageLoader and passes the
 * collected bitmaps to a listener once every URL has been answered. startDownloading sends one
 * request per URL. Each counted success or error raises a shared counter, and the listener fires
 * when the counter equals the URL count. Set the listener before starting, because a cached image
 * can answer right away. The bitmaps list follows completion order, not URL order.
 */
package il.net.sysazo.serviceapp.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import il.net.sysazo.serviceapp.application.AppController;

import java.util.ArrayList;

public class AppDownloader {
    private onBitmapReady listener;
    private ArrayList<String> urls;
    private ArrayList<Bitmap> bitmaps;
    /**
     * When true, each failed download adds a null entry, so the failure keeps a slot in the result
     * list.
     */
    private boolean isToAddEmpty = false;
    private Context context;
    private int counter = 0;

    public AppDownloader(ArrayList<String> urls, boolean isToAddEmpty){
        this(urls);
        this.isToAddEmpty = isToAddEmpty;
    }

    public AppDownloader(ArrayList<String> urls){
        this.urls = urls;
        context = AppController.getInstance().getApplicationContext();
        this.bitmaps = new ArrayList<>();
    }

    private void downloadImage(String url){
        AppController.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Only the non-immediate callback or an immediate cached hit is counted, and null
                // bitmaps are skipped, so the list can be shorter than urls.
                if(!isImmediate || response.getBitmap() != null){
                    counter++;
                if(response.getBitmap() != null)
                    bitmaps.add(response.getBitmap());
                }
                // With an empty URL list no request is made, so the listener is never called.
                if(counter == urls.size())
                    if(listener!=null){
                        listener.bitmapsIsReady(bitmaps);
                    }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                counter++;
                if(isToAddEmpty)
                    bitmaps.add(null);
                if(counter == urls.size())
                    if(listener!=null){
                        listener.bitmapsIsReady(bitmaps);
                    }

            }
        });
    }

    public interface onBitmapReady{
        void bitmapsIsReady(ArrayList<Bitmap> array);
    }

    public void setOnBitmapReady(onBitmapReady listener){
        this.listener = listener;
    }

    public void startDownloading(){
        for (String url: urls){
            downloadImage(url);
        }
    }


}
