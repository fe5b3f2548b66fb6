/*
 * Volley string request that sends three ids, taken from the constructor, as the form parameters
 * OwnerUid, Uid and VideoId.
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserRequest extends StringRequest {
    public final String ownerUid;
    public final String uid;
    public final String videoId;

    @Override
    public Map<String, String> getParams() {

        // LinkedHashMap keeps the parameters in insertion order when Volley encodes them.
        Map<String, String> headers = new LinkedHashMap<String, String>();

        headers.put("OwnerUid", ownerUid);
        headers.put("Uid", uid);
        headers.put("VideoId", videoId);

        return headers;
    }


    /**
     * In the argument list, owneruid comes before uid, which is the reverse of the order the
     * fields are assigned.
     */
    public UserRequest(int method, String url, Response.Listener stringResponseListener, Response.ErrorListener errorMessageListener, String owneruid, String uid, String videoid) {
        super(method, url, stringResponseListener, errorMessageListener);



        this.uid = uid;
        this.ownerUid = owneruid;
        this.videoId = videoid;
    }
}
