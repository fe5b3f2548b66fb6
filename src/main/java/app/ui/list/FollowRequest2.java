package app.ui.list;

import java.util.HashMap;
import java.util.Map;

public class FollowRequest2 extends f.a.b.d0.m {
    public final String uid;
    public final String nativeUid;
    public final String command;

    public FollowRequest2(FollowersAdapter adapter, int post, String addfollowingdetail,
                          f.a.b.w.b<String> responseCallback, f.a.b.w.a errorCallback, String uid, String nativeUid, String command) {
        super(post, addfollowingdetail, responseCallback, errorCallback);
        this.uid = uid;
        this.nativeUid = nativeUid;
        this.command = command;
    }

    @Override
    public Map<String, String> h() {
        Map<String, String> map = new HashMap<>();
        map.put("UID", uid);
        map.put("NativeUID", nativeUid);
        map.put("Command", command);
        return map;
    }
}
