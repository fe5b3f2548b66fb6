/*
 * Volley string request that sends three values from ProfileViewActivity as request parameters.
 * The keys come from GlobalClass's afdp1, afdp2 and afdp3.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.evnora.mojily.activities.ProfileViewActivity;
import com.evnora.mojily.helper.GlobalClass;

import java.util.HashMap;
import java.util.Map;

public class ProfileRequest extends StringRequest {
    public final ProfileViewActivity activity;
    public final String firstParam;
    public final String secondParam;
    public final String thirdParam;

    /**
     * The method, url and both listeners go straight to StringRequest; the three strings are kept
     * for getParams.
     */
    public ProfileRequest(ProfileViewActivity profileViewActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String firstParam, String secondParam, String thirdParam) {
        super(method, url, listener, errorListener);
        this.activity = profileViewActivity;
        this.firstParam = firstParam;
        this.secondParam = secondParam;
        this.thirdParam = thirdParam;
    }

    @Override
    public Map<String, String> getParams() {
        // A new map is built on each call. If two key helpers return the same key, the later value
        // replaces the earlier one.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(GlobalClass.afdp1(), this.firstParam);
        hashMap.put(GlobalClass.afdp2(), this.secondParam);
        hashMap.put(GlobalClass.afdp3(), this.thirdParam);
        return hashMap;
    }
}
