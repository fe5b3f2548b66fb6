/*
 * Opens the full list for one sound category. A clip that is playing is released first. The
 * category's clips and name then go into a Bundle under "soundCategorywiseList" and "Category",
 * and SoundCategoryListActivity is started for a result with request code 1.
 */
package app.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.AudioPlayer;
import app.model.ClipDetail;
import app.model.ClipGroup;
import com.evnora.mojily.activities.SoundCategoryListActivity;

import java.util.ArrayList;

public class SoundCategoryClickListener implements View.OnClickListener {
    public final SoundCategoryAdapter adapter;
    public final ClipGroup category;

    public SoundCategoryClickListener(SoundCategoryAdapter adapter, ClipGroup category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        if (AudioPlayer.isPlayerPlaying()) {
            AudioPlayer.releasePlayer();
        }
        ArrayList<ClipDetail> sounds = category.clips;
        Bundle args = new Bundle();
        args.putSerializable("soundCategorywiseList", sounds);
        args.putString("Category", category.groupName);
        // The adapter's context must be an Activity, because it is cast to one to start the
        // activity for a result.
        Intent intent = new Intent(adapter.context, SoundCategoryListActivity.class);
        intent.putExtras(args);
        ((Activity)adapter.context).startActivityForResult(intent,1);
    }
}
