/*
 * Volley string request whose two form parameters carry a video id and a user id, under keys that
 * GlobalClass.sfup1 and sfup2 return.
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.evnora.mojily.helper.GlobalClass;

import java.util.LinkedHashMap;
import java.util.Map;

public final class VideoRequest extends StringRequest {
    public final String firstValue;
    public final String secondValue;

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // The keys are fetched from GlobalClass on each call; if both calls return the same key,
        // the second value replaces the first.
        params.put(GlobalClass.sfup1(), this.firstValue);
        params.put(GlobalClass.sfup2(), this.secondValue);
        return params;
    }

    public VideoRequest(int method, String url, Response.Listener
            listener, Response.ErrorListener errorListener, String singlevideoid, String uid) {
        super(method, url, listener, errorListener);
        this.firstValue = singlevideoid;
        this.secondValue = uid;
    }
}
