package app.core;

import com.evnora.mojily.helper.GlobalClass;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose parameter map holds the given value plus the fixed entry "pi", both under keys
 * from GlobalClass.
 */
public final class IdentityRequest extends f.a.b.d0.m {
    public final String value;

    @Override
    public Map<String, String> h() {
        Map<String, String> params = new HashMap<>();
        params.put(GlobalClass.ai1(), value);
        params.put(GlobalClass.ai2(), "pi");
        return params;
    }

    public IdentityRequest(int method, String url, f.a.b.w.b listener, f.a.b.w.a errorListener, String value) {
        super(method, url, listener, errorListener);
        this.value = value;
    }
}
