/*
 * Fetches a URL through Volley and gives the listener the response body as the byte array
 * received, with no text decoding. Form parameters come from the map passed in. Volley parses the
 * reply in parseNetworkResponse, then passes the result to deliverResponse, which hands it to the
 * listener.
 */
package il.net.sysazo.serviceapp.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley request that delivers the raw response body, for files such as PDFs that text decoding
 * would corrupt.
 */
public class InputStreamVolleyRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;
    private final HashMap<String, String> params;

    public InputStreamVolleyRequest(int method, String url, Response.Listener<byte[]> listener,
                                    Response.ErrorListener errorListener, HashMap<String, String> params) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley encodes this map as the form body of a POST or PUT; a null or empty map sends no
        // body.
        return params;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The bytes are passed on unchanged, and the reply's headers decide how long Volley's
        // cache may keep them.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
