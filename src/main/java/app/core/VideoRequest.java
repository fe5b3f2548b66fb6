package app.core;

import com.evnora.mojily.helper.GlobalClass;

import java.util.LinkedHashMap;
import java.util.Map;

public final class VideoRequest extends f.a.b.d0.m {
    public final String firstValue;
    public final String secondValue;

    @Override
    public Map<String, String> h() {
        // Keys come from GlobalClass.sfup1 and sfup2; the values are the video id and then the
        // uid, in that order.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put(GlobalClass.sfup1(), this.firstValue);
        params.put(GlobalClass.sfup2(), this.secondValue);
        return params;
    }

    public VideoRequest(int method, String url, f.a.b.w.b
            listener, f.a.b.w.a errorListener, String singlevideoid, String uid) {
        super(method, url, listener, errorListener);
        this.firstValue = singlevideoid;
        this.secondValue = uid;
    }
}
