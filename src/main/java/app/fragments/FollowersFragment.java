/*
 * Lists the followers of one profile in a pull-to-refresh RecyclerView. The constructor stores the
 * profile id and a source string, and onCreateView passes both to FollowAdapter before starting
 * loadFollowers. The request's ProfileListResponseListener refills followers and notifies
 * followersAdapter, while ProfileListErrorListener only stops the spinner.
 * FollowersRefreshListener calls loadFollowers again on each pull.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.CommentRequest;
import app.ads.SharedPrefsHelper;
import app.model.ClipMeta;
import app.ui.list.FollowAdapter;

import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;

import java.util.ArrayList;
import java.util.HashMap;

public class FollowersFragment extends Fragment {

    public RecyclerView followerList;
    public FollowAdapter followersAdapter;
    public ArrayList<ClipMeta> followers;
    public String userId;
    public SharedPrefsHelper prefs;
    public SwipeRefreshLayout refreshLayout;

    public String profileUserId = "";
    public String source = "";

    public FollowersFragment(String profileId, String profileName, String source) {
        super();

        this.profileUserId = profileId;
        this.source = source;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_followers, container, false);

        prefs = new SharedPrefsHelper(getContext());
        // The viewer's own id is sent together with the id of the profile being viewed.
        userId = prefs.getUserId();
        refreshLayout = rootView.findViewById(R.id.srlFollowers);

        followerList = (RecyclerView) rootView.findViewById(R.id.rvFollowerslist);
        followerList.setLayoutManager(new LinearLayoutManager(getContext()));
        // ProfileListResponseListener clears and refills this list on each response, then calls
        // notifyDataSetChanged on followersAdapter.
        followers = new ArrayList<ClipMeta>();
        followersAdapter = new FollowAdapter(getContext(), followers, source, profileUserId);
        followerList.setAdapter(followersAdapter);
        refreshLayout.setOnRefreshListener(new FollowersRefreshListener(this));

        loadFollowers();
        return rootView;
    }

    public final void loadFollowers() {

        // The spinner goes on first and is turned off right away when offline, and in that case no
        // request is queued.
        refreshLayout.setRefreshing(true);

        if (!GlobalClass.isNetworkAvailable(getContext())) {

            refreshLayout.setRefreshing(false);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The request sends the profile id, the viewer id and the fixed string "Followers", each
        // under a key returned by GlobalClass.
        params.put(GlobalClass.fflp1(), profileUserId);
        params.put(GlobalClass.fflp2(), userId);
        params.put(GlobalClass.fflp3(), "Followers");

        CommentRequest jsonRequest = new CommentRequest(1, GlobalClass.getuserlist(), params,
                new ProfileListResponseListener(this), new ProfileListErrorListener(this));
        AppController.getInstance().addToRequestQueue(jsonRequest);
    }
}
