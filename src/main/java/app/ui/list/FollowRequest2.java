/*
 * Volley string request whose POST form body carries three fields: the follower's target id as
 * UID, the adapter's session user id as NativeUID, and the command label.
 */
package app.ui.list;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class FollowRequest2 extends StringRequest {
    public final String uid;
    public final String nativeUid;
    public final String command;

    public FollowRequest2(FollowersAdapter adapter, int post, String addfollowingdetail,
                          Response.Listener<String> responseCallback, Response.ErrorListener errorCallback, String uid, String nativeUid, String command) {
        super(post, addfollowingdetail, responseCallback, errorCallback);
        this.uid = uid;
        this.nativeUid = nativeUid;
        this.command = command;
    }

    @Override
    public Map<String, String> getParams() {
        // A fresh map is built on each call from the fields fixed at construction.
        Map<String, String> map = new HashMap<>();
        map.put("UID", uid);
        map.put("NativeUID", nativeUid);
        map.put("Command", command);
        return map;
    }
}
