/*
 * Reads the first entry of the response's AdsList array and opens Mja, passing that entry's
 * AdsImgPath as the AdsPath extra.
 */
package app.callbacks;

import android.content.Intent;

import com.android.volley.Response;
import com.evnora.mojily.activities.MainActivity;
import com.evnora.mojily.activities.Mja;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsResponseListener implements Response.Listener<JSONObject> {
    public final MainActivity activity;

    public AdsResponseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray adsList = response.getJSONArray("AdsList");
            Intent intent = new Intent(this.activity.getApplicationContext(), Mja.class);
            // Any JSON problem, such as a missing key or an empty AdsList, throws and is swallowed
            // below, so no activity starts.
            intent.putExtra("AdsPath", adsList.getJSONObject(0).getString("AdsImgPath"));
            this.activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
