/*
 * Turns a JSON response into clip groups on a SoundDiscoverFragment, writing to its shared
 * soundList and then notifying its soundAdapter. There is one group per CategoryList entry,
 * holding every SoundTrackList entry whose SoundType equals that group's name.
 */
package app.fragments;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.ClipDetail;
import app.model.ClipGroup;

public class CategoryResponseListener implements Response.Listener<JSONObject> {
    public final SoundDiscoverFragment category;

    public CategoryResponseListener(SoundDiscoverFragment category) {
        this.category = category;
    }

    /**
     * soundList is rebuilt from scratch. On a parse failure, the groups built so far stay, but the
     * adapter is still notified, so the view shows them.
     */
    @Override
    public void onResponse(JSONObject response) {
        JSONObject resObj = (JSONObject) response;
        category.soundList.clear();
        try {
            JSONArray CategoryListArray = resObj.getJSONArray("CategoryList");
            JSONArray SoundTracksArray = resObj.getJSONArray("SoundTrackList");

            // Each category scans the whole track array, so work grows as categories times tracks.
            // With categories A and B and tracks typed A, B, A, group A gets two clips and group B
            // one. A track whose type matches no category is dropped.
            for (int i = 0; i < CategoryListArray.length(); ++i) {
                String groupName = CategoryListArray.getJSONObject(i).getString("SoundType");
                ArrayList<ClipDetail> clips = new ArrayList<ClipDetail>();
                for (int j = 0; j < SoundTracksArray.length(); ++j) {
                    if (SoundTracksArray.getJSONObject(j).getString("SoundType").equals(groupName)) {
                        ClipDetail detail = new ClipDetail();
                        // Fields are mapped as the code reads them: order from SoundId, id from
                        // SoundTrackTitle, path from SoundTrackPath, thumbnail from
                        // SoundDescription, caption from IsFavouriteSound.
                        detail.order = SoundTracksArray.getJSONObject(j).getInt("SoundId");
                        // UserId is read but not stored, as are SoundHashTag and SoundType below.
                        // A missing key still throws and ends the parse.
                        SoundTracksArray.getJSONObject(j).getString("UserId");
                        detail.id = SoundTracksArray.getJSONObject(j).getString("SoundTrackTitle");
                        detail.path = SoundTracksArray.getJSONObject(j).getString("SoundTrackPath");
                        SoundTracksArray.getJSONObject(j).getString("SoundHashTag");
                        SoundTracksArray.getJSONObject(j).getString("SoundType");
                        detail.thumbnail = SoundTracksArray.getJSONObject(j).getString("SoundDescription");
                        detail.caption = SoundTracksArray.getJSONObject(j).getString("IsFavouriteSound");
                        clips.add(detail);
                    }
                }
                ClipGroup group = new ClipGroup();
                group.groupName = groupName;
                // Shuffling means the clip order inside a group changes with each response.
                Collections.shuffle(clips);
                group.clips = clips;
                this.category.soundList.add(group);
            }
            this.category.soundAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            this.category.soundAdapter.notifyDataSetChanged();
        }
    }
}
