/*
 * Shows a user's liked videos in a three-column grid with 2dp gaps. onCreateView builds the grid
 * and an empty videos list, sends one request for the liked videos, and attaches a scroll listener
 * for paging. LikedVideosSuccessListener stores the whole returned JSON array in likedVideos and
 * shows the first 15 entries. LikedVideosScrollListener then adds more entries from that stored
 * array, so paging sends no further requests. The progress overlay is shown while the request is
 * out, and each of the two listeners hides it.
 */
package app.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import app.ads.CommentRequest;
import app.core.EndlessScrollListener;
import app.core.GridSpacingDecoration;
import app.model.SortableClip;
import app.ui.list.VideoListAdapter;

public class LikedVideosFragment extends Fragment {

    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public RelativeLayout progressLayout;
    public String userId = "";
    /**
     * Full array from the last successful response. It is null until a response has arrived.
     */
    public JSONArray likedVideos;

    public GridLayoutManager layoutManager;
    public EndlessScrollListener scrollListener;
    /**
     * Items shown by the adapter. The listeners clear it or append to it, then notify the adapter.
     */
    public ArrayList<SortableClip> videos = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Id of the user whose liked videos are shown. It stays "" when the fragment has no
            // arguments.
            userId = bundle.getString("UserId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_liked_videos, container, false);

        progressLayout = (RelativeLayout) view.findViewById(R.id.llProgressbar);

        int columnCount = 3;
        layoutManager = new GridLayoutManager(getContext(), columnCount);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvLikedVideoList);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);

        videos = new ArrayList<>();
        adapter = new VideoListAdapter(getContext(), videos);
        recyclerView.setAdapter(adapter);

        int spacing = 2;
        boolean spacingIncludeEdge = false;
        // The 2dp gap is converted to whole pixels for this screen. For example, at density 3.0 it
        // gives 6px. The outer edges get no gap.
        recyclerView.addItemDecoration(new GridSpacingDecoration(columnCount,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing,
                        getResources().getDisplayMetrics())), spacingIncludeEdge));

        // Load videos
        progressLayout.setVisibility(View.VISIBLE);
        // When offline, the overlay is hidden at once and no request is sent. The scroll listener
        // below is still attached.
        if (!GlobalClass.isNetworkAvailable(getContext())) {
            progressLayout.setVisibility(View.INVISIBLE);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(GlobalClass.lvlp1(), userId);
            // The viewer's own id is sent with the request, as well as the profile's userId.
            params.put(GlobalClass.lvlp2(), GlobalClass.getUserId(getContext()));

            CommentRequest MyReq = new CommentRequest(
                    1, GlobalClass.getlikedvideo(), params,
                    new LikedVideosSuccessListener(this),
                    new LikedVideosErrorListener(this));
            AppController.getInstance().addToRequestQueue(MyReq);
        }

        // This listener reads from likedVideos and videos, which the success listener fills.
        scrollListener = new LikedVideosScrollListener(this, layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        return view;
    }
}
