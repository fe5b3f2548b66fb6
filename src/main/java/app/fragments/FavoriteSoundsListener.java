/*
 * Fills the favorite-sounds list of a FavoriteSoundFragment from a Volley JSON reply, replacing
 * its contents and stopping the pull-to-refresh spinner.
 */
package app.fragments;

import com.android.volley.Response;

import app.model.ClipDetail;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteSoundsListener implements Response.Listener<JSONObject> {

    /**
     * The enclosing FavoriteSoundFragment.
     */
    public final FavoriteSoundFragment owner;

    public FavoriteSoundsListener(FavoriteSoundFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        // The list is cleared before parsing, so an empty array leaves it empty; on a parse
        // exception the items added so far stay but the adapter is not notified.
        owner.soundList.clear();
        owner.refreshLayout.setRefreshing(false);
        try
        {
            JSONArray resultArray=response.getJSONArray("FavoriteSoundTrack");
            for(int i=0;i<resultArray.length();i++) {
                ClipDetail sd=new ClipDetail();
                // ClipDetail fields take other meanings here: SoundId goes into order, the title
                // into id, the description into thumbnail and IsFavouriteSound into caption, which
                // SoundItemClickListener parses as an int.
                sd.order=resultArray.getJSONObject(i).getInt("SoundId");
                String uId=resultArray.getJSONObject(i).getString("UserId");
                sd.id=resultArray.getJSONObject(i).getString("SoundTrackTitle");   //Sound Title
                sd.path=resultArray.getJSONObject(i).getString("SoundTrackPath");
                String hashtags=resultArray.getJSONObject(i).getString("SoundHashTag");   //Sound Hash tag
                String type=resultArray.getJSONObject(i).getString("SoundType");
                sd.thumbnail=resultArray.getJSONObject(i).getString("SoundDescription"); //Sound description
                sd.caption=resultArray.getJSONObject(i).getString("IsFavouriteSound");
                owner.soundList.add(sd);
            }
            owner.adapter.notifyDataSetChanged();

        }catch (Exception e){
            owner.refreshLayout.setRefreshing(false);
        }

    }
}
