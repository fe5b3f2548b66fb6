package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserRequest extends f.a.b.d0.m {
    public final String ownerUid;
    public final String uid;
    public final String videoId;

    @Override
    public Map<String, String> h() {

        // LinkedHashMap keeps the three entries in insertion order.
        Map<String, String> headers = new LinkedHashMap<String, String>();

        headers.put("OwnerUid", ownerUid);
        headers.put("Uid", uid);
        headers.put("VideoId", videoId);

        return headers;
    }


    /**
     * The arguments owneruid, uid and videoid map to ownerUid, uid and videoId; the order differs
     * from the field assignments.
     */
    public UserRequest(int method, String url, f.a.b.w.b stringResponseListener, f.a.b.w.a errorMessageListener, String owneruid, String uid, String videoid) {
        super(method, url, stringResponseListener, errorMessageListener);



        this.uid = uid;
        this.ownerUid = owneruid;
        this.videoId = videoid;
    }
}
