package app.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evnora.mojily.activities.UserPostedVideoListActivity;

import java.io.Serializable;

public class OpenVideoListClickListener implements View.OnClickListener {

    public final UserVideoAdapter2 adapter;
    public final int position;

    public OpenVideoListClickListener(UserVideoAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UserPostedVideoListActivity.class);
        Bundle b = new Bundle();
        // Puts the adapter's own list into the bundle; the cast throws
        // ClassCastException unless that list is Serializable, as ArrayList is.
        b.putSerializable("videoList", (Serializable) adapter.videoList);
        intent.putExtra("BUNDLE", b);
        // Start index into the list above.
        intent.putExtra("Position", position);
        adapter.context.startActivity(intent);
    }
}
