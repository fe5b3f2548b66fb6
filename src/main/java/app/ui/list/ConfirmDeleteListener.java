package app.ui.list;

import android.content.DialogInterface;
import android.widget.Toast;

import app.core.VideoLikeErrorListener;
import app.core.VideoLikeRequest;
import app.core.VideoLikeResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final UserVideoAdapter2 adapter;
    public final int position;
    public final int videoIndex;

    public ConfirmDeleteListener(UserVideoAdapter2 adapter, int position, int videoIndex) {
        this.adapter = adapter;
        this.position = position;
        this.videoIndex = videoIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sends adapter.userId and the position field as text, using the like/unlike request
        // classes and tag.
        Request postJsonObjRequest = new VideoLikeRequest(Request.Method.POST,
                GlobalClass.dv(), new VideoLikeResponseListener(),
                new VideoLikeErrorListener(), adapter.userId, "" + position);
        postJsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(75000, 1, 1.0F));

        AppController.getInstance().addToRequestQueue(postJsonObjRequest, "videolikeUnlike");
        Toast.makeText(adapter.context, "Successfully Delete", Toast.LENGTH_SHORT).show();
        // videoIndex must be a valid index into the adapter's list. The toast and the removal
        // happen at once, before any server response, and are kept even if the request fails.
        adapter.videoList.remove(videoIndex);
        // Only a paged list (MyVideosFragment) holds the reply it pages from.
        if (adapter.videoArray != null) {
            adapter.videoArray.remove(videoIndex);
        }
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
