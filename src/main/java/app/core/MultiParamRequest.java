/*
 * A Volley string request that carries five values given to its constructor. It sends them as form
 * fields whose keys come from GlobalClass.uep1() to uep5().
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.evnora.mojily.helper.GlobalClass;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MultiParamRequest extends StringRequest {
    public final String userId;
    public final String userName;
    public final String checkAuthority;
    public final String value4;
    public final String value5;

    @Override
    public Map<String, String> getParams() {
        // LinkedHashMap keeps insertion order, so getParams() returns the entries in uep1 to uep5 order; a
        // HashMap would give no fixed order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put(GlobalClass.uep1(), this.userId);
        params.put(GlobalClass.uep2(), this.userName);
        params.put(GlobalClass.uep3(), this.checkAuthority);
        params.put(GlobalClass.uep4(), this.value4);
        params.put(GlobalClass.uep5(), this.value5);
        return params;
    }

    /**
     * The values are only stored here and read when getParams builds the body; they are put into
     * the map as they are, nulls included.
     */
    public MultiParamRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String userId, String userName, String checkAuthority, String value4, String value5) {
        super(method, url, listener, errorListener);
        this.userId = userId;
        this.userName = userName;
        this.checkAuthority = checkAuthority;
        this.value4 = value4;
        this.value5 = value5;
    }
}
