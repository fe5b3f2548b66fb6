/*
 * Asks for more feed videos for a HomeFragment when EndlessScrollListener calls onLoadMore. Each
 * call posts the stored user id as NativeId. VideoListResponseListener handles the reply and
 * NoOpErrorListener handles failures.
 */
package app.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;

import java.util.HashMap;

import app.ads.CommentRequest;
import app.core.EndlessScrollListener;

public class VideoListScrollListener extends EndlessScrollListener {
    public final HomeFragment fragment;

    public VideoListScrollListener(HomeFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        HomeFragment home = fragment;

        HashMap<String, String> params = new HashMap<String, String>();
        // page and totalItemsCount are not sent. The user id is the only parameter.
        params.put("NativeId", GlobalClass.getUserId(home.getContext()));

        CommentRequest MyReq = new CommentRequest(
                1, GlobalClass.getvideolisturl(), params,
                new VideoListResponseListener(home),
                new NoOpErrorListener(home));
        AppController.getInstance().addToRequestQueue(MyReq);
    }
}
