/*
 * Shows a user's videos in a three-column grid; on view creation it sends one POST for the user
 * named by the "UserId" argument, passing FeedResponseListener and ErrorHideListener with this
 * fragment as owner. The public fields are the state those listeners and VideoPagingListener work
 * on: the videos list backs the adapter, and progressLayout is made visible before the request
 * goes out.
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

import com.android.volley.Request;
import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import app.ads.CommentRequest;
import app.ads.SharedPrefsHelper;
import app.core.EndlessScrollListener;
import app.core.GridSpacingDecoration;
import app.model.SortableClip;
import app.ui.list.UserVideoAdapter2;
import com.evnora.mojily.helper.GlobalClass;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class MyVideosFragment extends Fragment {
    /**
     * Stays empty when no arguments are set, and the request then sends an empty string as its
     * first parameter.
     */
    public String userId = "";
    public SharedPrefsHelper netHelper;
    public ArrayList<SortableClip> videos=null;
    public UserVideoAdapter2 videoAdapter;
    public RelativeLayout progressLayout;
    public RecyclerView videoList;
    public EndlessScrollListener pagingListener;
    public GridLayoutManager gridManager;
    public JSONArray videoArray;

    public MyVideosFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_videos, container, false);
        netHelper=new SharedPrefsHelper(getContext());
        String uid= netHelper.getUserId();

        progressLayout=v.findViewById(R.id.llProgressbar);
        videoList=v.findViewById(R.id.rvMyVideoList);
        videoList.setHasFixedSize(false);
        gridManager = new GridLayoutManager(getContext(), 3);
        videoList.setLayoutManager(gridManager);
        videos=new ArrayList<SortableClip>();
        videoAdapter=new UserVideoAdapter2(getContext(),videos);
        // Must be set before setAdapter, because RecyclerView throws IllegalStateException when
        // stable ids change on an adapter that already has observers.
        videoAdapter.setHasStableIds(true);
        videoList.setAdapter(videoAdapter);


        // Converts 2 dp to pixels for the current screen; at a density of 3.0 this gives 6, and at
        // 2.75 the 5.5 is rounded to 6.
        int spacingInPixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));

        videoList.addItemDecoration(new GridSpacingDecoration(3, spacingInPixels, false));


        progressLayout.setVisibility(View.VISIBLE);

        //Code for internet availability
        if (!GlobalClass.isNetworkAvailable(getContext())) {
            // Without a network no request is sent, and the grid stays empty.
            progressLayout.setVisibility(View.INVISIBLE);
        } else {

            final HashMap<String, String> params = new HashMap<String, String>();
            params.put(GlobalClass.mvlp1(), userId);
            // The first parameter is the profile owner's id, the second the logged-in user's id.
            params.put(GlobalClass.mvlp2(), GlobalClass.getUserId(getContext()));

            CommentRequest jsonRequest = new CommentRequest(Request.Method.POST, GlobalClass.getmyvideo(), params, new FeedResponseListener(this), new ErrorHideListener(this));

            //Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonRequest);
        }

        // Attached in both branches, whether or not a request was sent.
        pagingListener=new VideoPagingListener(this,gridManager);
        videoList.addOnScrollListener(pagingListener);

        return v;
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
