/*
 * Shows the accounts a target user follows in a RecyclerView that can be refreshed by a swipe.
 * onCreateView inflates the layout, reads the stored user id, builds an empty users list and a
 * FollowAdapter, then calls loadFollowings. loadFollowings posts one request through the
 * AppController queue. UsersResponseListener and FollowingsErrorListener get a reference to this
 * fragment to handle the outcome, and the error listener reaches refreshLayout directly.
 * loadFollowings uses refreshLayout and userId, so onCreateView must have run before any call to
 * it.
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

import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.CommentRequest;
import app.ads.SharedPrefsHelper;
import app.model.ClipMeta;
import app.ui.list.FollowAdapter;

public class FollowingsFragment extends Fragment {

    public String userId;
    public String targetUserId = "";
    public String targetUserName = "";
    public RecyclerView recyclerView;
    public FollowAdapter adapter;

    public SwipeRefreshLayout refreshLayout;
    public ArrayList<ClipMeta> users;
    public SharedPrefsHelper prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the target user's id and name, which go to FollowAdapter and into the request
     * parameters.
     */
    public FollowingsFragment(String uId,String filterString,String uName) {
        this.targetUserId = uId;
        this.targetUserName = uName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_followings, container, false);

        prefs = new SharedPrefsHelper(getContext());
        // Id read from SharedPrefsHelper. It is sent beside targetUserId so the server gets both
        // the viewed user and the current one.
        userId = prefs.getUserId();

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srlFollowings);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvFollowingslist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is created empty before the first request is sent.
        users = new ArrayList<>();
        adapter = new FollowAdapter(getContext(), users, targetUserName, targetUserId);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new FollowersRefreshListener2(this));

        loadFollowings();

        return view;
    }

    public final void loadFollowings() {

        // The spinner is turned on first. When offline it is turned straight back off and no
        // request goes out. Otherwise FollowingsErrorListener turns it off if the request fails.
        refreshLayout.setRefreshing(true);
        if (!GlobalClass.isNetworkAvailable(getContext())) {
            refreshLayout.setRefreshing(false);
            return;
        }

        // Three form parameters: the target user, the current user, and the fixed value
        // "Following". Their key names come from GlobalClass.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(GlobalClass.ffulp1(), targetUserId);
        params.put(GlobalClass.ffulp2(), userId);
        params.put(GlobalClass.ffulp3(), "Following");

        // Both callbacks hold this fragment and run later, after the request finishes.
        CommentRequest MyReq = new CommentRequest(
                1, GlobalClass.getuserlist(), params,
                new UsersResponseListener(this),
                new FollowingsErrorListener(this));
        AppController.getInstance().addToRequestQueue(MyReq);
    }

}
