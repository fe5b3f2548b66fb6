/*
 * A Volley string request whose form body has two fields: the constructor's value under the
 * GlobalClass.ai1() key and the literal "pi" under the ai2() key.
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.evnora.mojily.helper.GlobalClass;

import java.util.HashMap;
import java.util.Map;

public final class IdentityRequest extends StringRequest {
    public final String value;

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(GlobalClass.ai1(), value);
        params.put(GlobalClass.ai2(), "pi");
        return params;
    }

    public IdentityRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String value) {
        super(method, url, listener, errorListener);
        this.value = value;
    }
}
