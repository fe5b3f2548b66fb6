/*
 * Volley request that sends form parameters and hands the reply to its listener as a JSONObject.
 * Volley runs parseNetworkResponse off the main thread, then passes a success value to
 * deliverResponse on the main thread. Charset or JSON failures become a ParseError, which goes to
 * the error listener instead.
 */
package app.ads;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentRequest extends Request {

    public Response.Listener<JSONObject> responseListener;
    public Map<String, String> params;


    public CommentRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {


        super(method, url, errorListener);

        this.responseListener = responseListener;
        this.params = params;


    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body with the charset named in the response headers, falling back to
            // Volley's default when none is named.
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
            // A body that is not a JSON object, such as a bare array or an HTML error page, throws
            // JSONException and ends up as a ParseError.
            JSONObject data = new JSONObject(jsonString);
            // Cache headers from the response decide how Volley may cache this result.
            return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only returns successes that wrap a
        // JSONObject.
        JSONObject jsonObject = (JSONObject) response;
        responseListener.onResponse(jsonObject);
    }



}
