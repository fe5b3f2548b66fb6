/*
 * Volley string request whose form parameters come from an InboxFragment notification: the
 * notification's user id, the logged-in user's id and a caller-given value.
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.evnora.mojily.helper.GlobalClass;

import java.util.HashMap;
import java.util.Map;

public class SoundParamsRequest extends StringRequest {

    /**
     * The enclosing InboxFragment.
     */
    public final InboxFragment owner;

    /**
     * The index of the notification in the owner's list.
     */
    public final int position;

    /**
     * The value sent as the third request parameter.
     */
    public final String path;

    public SoundParamsRequest(
            InboxFragment owner,
            int type,
            String url,
            Response.Listener<String> listener,
            Response.ErrorListener errListener,
            int position,
            String path
    ) {
        super(type, url, listener, errListener);

        this.owner = owner;
        this.position = position;
        this.path = path;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(
            GlobalClass.afdp1(),
            owner.notifications.get(position).userUid
        );
        jsonParams.put(
            GlobalClass.afdp2(),
            GlobalClass.getUserId(owner.context)
        );
        jsonParams.put(
            GlobalClass.afdp3(),
            path
        );

        return jsonParams;
    }

}
