/*
 * Builds and shows a bottom-anchored comment dialog for one video, then fetches its comment list.
 * The constructor wires listeners that share this view's public fields. The list and refresh
 * listeners fill comments and update countText. The send button posts through
 * PostCommentClickListener, and PostCommentResponseListener appends the new comment and reports
 * the count through callback. The comments list given to the adapter must stay the same instance,
 * because every listener mutates it in place and then calls notifyDataSetChanged.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;
import com.evnora.mojily.utilities.CustomeLinearLayout;

import app.model.ClipLabel;
import app.ui.list.CommentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentView extends CustomeLinearLayout {
    public View rootView;
    public CommentCallback callback;
    public String userId;

    public String videoId;

    public CommentAdapter adapter;
    public TextView countText;
    public RecyclerView commentRecyclerView;
    public EditText inputEdit;
    public ProgressBar sendProgress;
    public ImageView sendButton;
    public FrameLayout screenContainer;
    public SwipeRefreshLayout refreshLayout;
    public ArrayList<ClipLabel> comments;
    public int mode;
    public SharedPrefsHelper userPrefs;
    /**
     * Static, so every CommentView shares the last count string given to any constructor;
     * PostCommentResponseListener reads it to decide which count to report.
     */
    public static String commentCountText;


    public CommentView(final CommentCallback callback,  Context context, String userId, String videoId,  String commentsCount, int mode) {
        super(context);
        this.callback = callback;
        this.videoId = videoId;
        // This assigns the static field through this, so building a second view overwrites the
        // value for the first.
        this.commentCountText = commentsCount;
        this.mode = mode;

        rootView = View.inflate(context, R.layout.fragment_comment, null) ;
        LinearLayout popupLayout = (LinearLayout) rootView.findViewById(R.id.popup_window);
        userPrefs = new SharedPrefsHelper(context);

        // The id comes from GlobalClass.getUserId(context), not from the userId constructor
        // argument.
        this.userId = GlobalClass.getUserId(context);
        screenContainer = rootView.findViewById(R.id.comment_screen);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srlVideoComment);
        // Here we use a custom dialog style for showing it as popup at bottom.
        final Dialog mBottomSheetDialog = new Dialog (context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(rootView);
        mBottomSheetDialog.setCancelable (true);
        // Sets the window to full width and content height; the gravity set below pins it to the
        // bottom of the screen.
        mBottomSheetDialog.getWindow().setLayout (LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity (Gravity.BOTTOM);
        mBottomSheetDialog.show();

        View cancel_dialog_button = rootView.findViewById(R.id.Goback);
        cancel_dialog_button.setOnClickListener(new DismissDialogClickListener(this, mBottomSheetDialog));

        comments = new ArrayList<>();
        adapter=new CommentAdapter(context, comments);
        countText = (TextView) rootView.findViewById(R.id.comment_count);
        commentRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvVideoComments);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
        commentRecyclerView.setAdapter(adapter);
        commentRecyclerView.setHasFixedSize(false);
        // Shows the count passed in by the caller until a list reply replaces it with the real
        // array length.
        countText.setText(commentCountText+" Comments");
        inputEdit = (EditText) rootView.findViewById(R.id.message_edit);
        sendProgress = (ProgressBar) rootView.findViewById(R.id.send_progress);
        sendButton = (ImageView) rootView.findViewById(R.id.send_btn);
        sendButton.setOnClickListener(new PostCommentClickListener(this, context));
        refreshLayout.setOnRefreshListener(new CommentRefreshListener(this));
        // Called last because it needs refreshLayout and the adapter-backed list to be in place
        // already.
        loadComments();
    }

    /**
     * Starts a fresh fetch of the whole list. The spinner is turned on first and is turned off on
     * every exit: here when offline, otherwise by the response or error listener.
     */
    public void loadComments() {
        refreshLayout.setRefreshing(true);

        if (!GlobalClass.isNetworkAvailable(getContext())) {
            refreshLayout.setRefreshing(false);
            return;
        }
        Map<String, String> keyValues = new HashMap<>();
        // The form keys come from GlobalClass; the second value asks for the list action, and
        // CommentRequest parses the reply as JSON.
        keyValues.put(GlobalClass.msfcp1(), videoId);
        keyValues.put(GlobalClass.msfcp2(), "GetList");

        CommentRequest commentRequest = new CommentRequest(Request.Method.POST, GlobalClass.getcommentlist(), keyValues, new CommentListResponseListener(this), new CommentListErrorListener(this));
        // Goes through the shared app queue, as comment posts do.
        AppController.getInstance().addToRequestQueue(commentRequest);
    }
}
