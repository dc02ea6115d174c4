/*
 * Downloads a URL through the app's shared Volley request queue and saves the response bytes as a
 * file in the app cache directory. The caller builds it with the URL and request parameters, can
 * set the HTTP method and the onFileReady listener, then calls download with a file name. On
 * success the listener receives the written File. On a network error or a write failure it
 * receives null.
 */
package il.net.sysazo.serviceapp.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import il.net.sysazo.serviceapp.application.AppController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class DownloadFile {

    String mUrl;
    private HashMap<String, String> params;
    /**
     * Read when download builds the request, so setMethod must be called before download to take
     * effect.
     */
    private int method = Request.Method.GET;
    private RequestQueue queue;
    /**
     * Read when the response or error arrives, not when download is called, so it may be
     * registered after download as long as that happens before the callback. With no listener the
     * file is still written but no one is notified.
     */
    private onFileReady listner;


    public DownloadFile(String url, HashMap<String, String> mParams) {
        this.mUrl = url;
        this.params = mParams;
    }

    public void download(final String fileName) {
        final AppController instance = AppController.getInstance();

        final InputStreamVolleyRequest request = new InputStreamVolleyRequest(method, mUrl, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                // An existing cache file with the same name is truncated and overwritten.
                File file = new File(instance.getCacheDir() + "/" + fileName);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    out.write(response);
                    if (listner != null) listner.fileDownloaded(file);
                } catch (FileNotFoundException e) {
                    System.out.println("File not found" + e);
                    if (listner != null) listner.fileDownloaded(null);
                } catch (IOException e) {
                    System.out.println("Exception while writing file " + e);
                    if (listner != null) listner.fileDownloaded(null);
                } finally {
                    // close output stream
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            System.out.println("Error while closing stream: " + e);
                            if (listner != null) listner.fileDownloaded(file);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listner != null) listner.fileDownloaded(null);
            }
        }, params);

        this.queue = instance.getRequestQueue();
        queue.add(request);
    }

    public void onFileDownloaded(onFileReady mListner) {
        this.listner = mListner;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public interface onFileReady {
        void fileDownloaded(File file);
    }

}
