/*
 * Volley string request that always decodes the response body as UTF-8, whatever charset the
 * headers declare, and keeps Volley's parsed cache headers. If the UTF-8 charset is unavailable,
 * it falls back to StringRequest's header-based parsing.
 */
package il.net.sysazo.serviceapp.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

public class AppStringRequest extends StringRequest {


    public AppStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String utf8String = new String(response.data, "UTF-8");
            return Response.success(new String(utf8String), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return super.parseNetworkResponse(response);
        }
    }
}
