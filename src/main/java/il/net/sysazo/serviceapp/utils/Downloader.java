/*
 * Fetches images with Volley's ImageRequest on one RequestQueue shared by all instances. Each
 * decoded Bitmap, or null on failure, goes to a callback together with a caller-chosen tag. Each
 * constructor wires one of three listener interfaces. When a result arrives, only the first
 * non-null of the picture, side-menu and lobby listeners is notified, in that order. downloadPic
 * fixes the tag when the request is built, while requests from addToQuaue read the tag field when
 * the response arrives.
 */
package il.net.sysazo.serviceapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import il.net.sysazo.serviceapp.models.LobbyItem;
import il.net.sysazo.serviceapp.models.SideMenuItem;

public class Downloader {

    private RequestQueue queue;
    private onPicReady listener;
    private onSideMenuReady sideMenuListener;
    private onLobbyItemReady lobbyListener;
    private String tag = "";
    /**
     * Created lazily from the application context, so the queue holds no Activity. The method is
     * synchronized so that concurrent first calls create only one queue.
     */
    private static RequestQueue sharedQueue;

    private static synchronized RequestQueue getSharedQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    public Downloader(Context context, Dialog dlg) {
        try{
            // If dlg does not implement onPicReady, the cast throws before the queue is assigned,
            // leaving both the listener and the queue null.
            this.listener = (onPicReady) dlg;
            queue = getSharedQueue(context);
        } catch (ClassCastException cce) { }
    }

    public Downloader(Context context, LobbyItem lobbyItem) {
        try{
            this.lobbyListener = lobbyItem;
            queue = getSharedQueue(context);
        } catch (ClassCastException cce) { }
    }

    public Downloader(Context context, SideMenuItem sidemenuListener) {
        try{
            this.sideMenuListener = sidemenuListener;
            queue = getSharedQueue(context);
        } catch (ClassCastException cce) { }
    }

    public Downloader(Context context, Object fragmentListener, String tag) {
        queue = getSharedQueue(context);
        this.tag = tag;
        registerTheInterface(fragmentListener);
    }

    public Downloader(Context context, String tag) {
        queue = getSharedQueue(context);
        this.tag = tag;
    }

    public void setOnPicDownloadListener(onPicReady listener) {
        this.listener = listener;
    }

    private void registerTheInterface(Object fragmentListener) {
        try{
            // An object that does not implement onPicReady is silently ignored, which leaves
            // listener null for this instance.
            this.listener = (onPicReady) fragmentListener;
        } catch (ClassCastException cce) { }
    }

    public void downloadPic(String picUrl, String tag) {
        this.tag = tag;
        downloadPic(picUrl);
    }

    public void downloadPic(String picUrl) {
        // Copied into a final local so that a later change to the tag field, for example by
        // another downloadPic call, does not relabel this request's result.
        final String reqTag = tag;

        ImageRequest picRequest = new ImageRequest(picUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                if (listener!= null) listener.picReady(response, reqTag);
                else if (sideMenuListener != null) sideMenuListener.itemPicReady(reqTag, response);
                else if ( lobbyListener != null) lobbyListener.lobbyItemReady(reqTag, response);
            }
        }, 0, 0, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) listener.picReady(null, reqTag);
                else if (sideMenuListener != null) sideMenuListener.itemPicReady(reqTag, null);
                else if ( lobbyListener != null) lobbyListener.lobbyItemReady(reqTag, null);
            }
        });
        queue.add(picRequest);
    }


    /**
     * Unlike downloadPic, this does nothing when no queue was set. The tag is stored after
     * queueing, and getImageRequest's callbacks read the field only when a response arrives. So
     * results that arrive after several calls all carry the tag of the latest call.
     */
    public void addToQuaue(String picUrl, String tag) {
        if (queue != null) {
            queue.add(getImageRequest(picUrl));
            this.tag = tag;
        }
    }

    private ImageRequest getImageRequest(String picUrl) {
        return  new ImageRequest(picUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                if (listener!= null) listener.picReady(response, tag);
                else if (sideMenuListener != null) sideMenuListener.itemPicReady(tag, response);
                else if ( lobbyListener != null) lobbyListener.lobbyItemReady(tag, response);
            }
        }, 0, 0, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) listener.picReady(null, tag);
                else if (sideMenuListener != null) sideMenuListener.itemPicReady(tag, null);
                else if ( lobbyListener != null) lobbyListener.lobbyItemReady(tag, null);
            }
        });
    }

    public interface onPicReady {
        void picReady(Bitmap bmp, String tag);
    }

    public interface onSideMenuReady {
        void itemPicReady(String tag, Bitmap bmp);
    }


    public interface onLobbyItemReady {
        void lobbyItemReady(String tag, Bitmap bmp);
    }

}
