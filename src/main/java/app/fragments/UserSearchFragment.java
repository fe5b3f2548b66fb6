/*
 * Lists user accounts that match a search query, in a RecyclerView that can be refreshed by a
 * swipe. onCreate reads the query from the "param1" argument. onCreateView builds the list, an
 * empty users list and a FollowersAdapter, then calls loadUsers. loadUsers posts the query with
 * the stored user id. UserSearchSuccess or UserSearchErrorListener then updates this fragment's
 * users, adapter and refreshLayout directly. loadUsers uses refreshLayout and userId, so
 * onCreateView must run first.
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
import app.ui.list.FollowersAdapter;

public class UserSearchFragment extends Fragment {
    public String searchQuery;
    public String userId;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public FollowersAdapter adapter;
    public ArrayList<ClipMeta> users;
    public SharedPrefsHelper prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, searchQuery stays null and is put into the parameters as null.
            searchQuery = bundle.getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_search, container, false);

        prefs = new SharedPrefsHelper(getContext());
        // Current user's id from SharedPrefsHelper. It is sent with the query.
        userId = prefs.getUserId();

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srlUserList);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvUserlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Created empty here. UserSearchSuccess clears and refills it on each response.
        users = new ArrayList<>();
        adapter = new FollowersAdapter(getContext(), users);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new FollowingRefreshListener(this));

        loadUsers();

        return view;
    }

    public final void loadUsers() {

        // The spinner is turned on first. When offline it is switched straight back off and no
        // request goes out.
        refreshLayout.setRefreshing(true);
        if (!GlobalClass.isNetworkAvailable(getContext())) {
            refreshLayout.setRefreshing(false);
            return;
        }

        // Two form parameters, the query and the current user's id, under key names from
        // GlobalClass.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(GlobalClass.sup1(), searchQuery);
        params.put(GlobalClass.sup2(), userId);

        CommentRequest MyReq = new CommentRequest(
                1, GlobalClass.searchuser(), params,
                new UserSearchSuccess(this),
                new UserSearchErrorListener(this));
        AppController.getInstance().addToRequestQueue(MyReq);

    }


}
