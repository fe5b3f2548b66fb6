/*
 * Shows videos that match a search query in a three-column grid with 2dp gaps. onCreate reads the
 * query from the "param1" argument. onCreateView builds the grid and an empty videos list handed
 * to UserVideoAdapter2, then posts one search request with the query and the current user's id.
 * VideoSearchSuccessListener fills the list and hides the progress overlay, and
 * VideoSearchErrorListener only hides it. There is no paging or refresh.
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

import app.ads.CommentRequest;
import app.core.GridSpacingDecoration;
import app.model.SortableClip;
import app.ui.list.UserVideoAdapter2;

public class VideoSearchFragment extends Fragment {
    public String searchQuery;
    public RecyclerView recyclerView;
    public UserVideoAdapter2 adapter;
    public RelativeLayout progressLayout;

    /**
     * Null until onCreateView runs. The success listener clears and refills it.
     */
    public ArrayList<SortableClip> videos = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, searchQuery stays null and is sent as null.
            searchQuery = bundle.getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_search, container, false);

        progressLayout = (RelativeLayout) view.findViewById(R.id.llProgressbar);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvSearchedVideoList);
        recyclerView.setHasFixedSize(false);
        int columnCount = 3;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount));

        videos = new ArrayList<>();
        adapter = new UserVideoAdapter2(getContext(), videos);
        recyclerView.setAdapter(adapter);

        int spacing = 2;
        boolean spacingIncludeEdge = false;
        // The 2dp gap becomes whole pixels for this screen. For example, at density 3.0 it is 6px.
        // The outer edges get no gap.
        recyclerView.addItemDecoration(new GridSpacingDecoration(columnCount,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing,
                        getResources().getDisplayMetrics())), spacingIncludeEdge));

        // Load videos
        if (videos.size() == 0) {
            String name = searchQuery;
            progressLayout.setVisibility(View.VISIBLE);
            // When offline, the overlay is removed with GONE and no request is sent.
            if (!GlobalClass.isNetworkAvailable(getContext())) {
                progressLayout.setVisibility(View.GONE);
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(GlobalClass.sfp1(), name);
                // The viewer's id is sent alongside the query.
                params.put(GlobalClass.sfp2(), GlobalClass.getUserId(getContext()));

                CommentRequest MyReq = new CommentRequest(
                        1, GlobalClass.getsearchedvideo(), params,
                        new VideoSearchSuccessListener(this),
                        new VideoSearchErrorListener(this));
                AppController.getInstance().addToRequestQueue(MyReq);
            }
        }

        return view;
    }
}
