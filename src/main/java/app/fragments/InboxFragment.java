/*
 * Shows the signed-in user's notification inbox, or sends a logged-out user to a login screen
 * instead. onCreateView chooses by the stored user id: with none it swaps in a LoginFragment;
 * otherwise it wires the views, builds the adapter over the notifications list and the
 * followed-user ids kept in Paper storage, and calls loadNotifications. That posts a request whose
 * NotificationsResponseListener refills notifications and videoItems and redraws the list, while
 * InboxErrorListener only stops the spinner. A banner ad is created each time the view is built
 * and destroyed in onDestroy.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.evnora.mojily.R;
import com.evnora.mojily.activities.MainActivity;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;

import app.ads.CommentRequest;
import app.core.ReadNotificationErrorListener;
import app.core.ReadNotificationRequest;
import app.core.ReadNotificationSuccessListener;
import app.model.NotificationItem;
import app.model.SortableClip;
import app.ui.list.NotificationAdapter;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class InboxFragment extends Fragment implements AdListener {
    public CardView noVideoCard;
    /**
     * notifications and videoItems are parallel lists refilled together by
     * NotificationsResponseListener, so index i in both comes from the same JSON entry; the
     * adapter holds this same notifications instance, so it is cleared and refilled in place,
     * never reassigned after the adapter exists.
     */
    public ArrayList<NotificationItem> notifications;
    /**
     * Ids of users this account follows, handed to the adapter; built from the comma-separated
     * "follow_user" value and never null once onCreateView has reached the logged-in branch.
     */
    public ArrayList<String> followedUserIds;
    public NotificationAdapter notificationAdapter;
    public RecyclerView notificationRecyclerView;
    public SwipeRefreshLayout refreshLayout;

    public TextView readAllTextView;
    public RelativeLayout dateOfBirthLayout, genderLayout;
    public Button closeButton, retryUploadButton;
    public ArrayList<SortableClip> videoItems;
    public RelativeLayout downloadProgressLayout;
    public LinearLayout retryLayout;
    public TextView retryTextView;
    public ProgressBar uploadProgressBar;
    public TextView upperTitleView;
    public ImageView badgeImage;
    public AdView adView;
    public Context context;
    public RelativeLayout bannerAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // turn on the options menu and refresh it when already shown
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_inbox, container, false);
        bannerAdContainer = v.findViewById(R.id.bannerAdContainer);
        // onCreateView can run more than once on one instance, for example when the fragment comes
        // back from the back stack, so an earlier banner is destroyed before a new one is made
        // rather than left loading.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        adView = new AdView(getActivity(), "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(adView);
        // The listener is set before loadAd so load, click and error callbacks reach this
        // fragment.
        adView.setAdListener(this);
        adView.loadAd();

        // The assignment inside the call also stores the context field, which loadNotifications
        // and the adapter read later.
        Paper.init(context = getContext());

        String userId = GlobalClass.getUserId(context);

        // An empty id means no one is logged in; in that case only the login swap runs, so
        // refreshLayout, the lists and the adapter stay null for this view.
        if ("".equals(userId)) {
            MainActivity.pendingFragment = new LoginFragment();
            Bundle loginBundle = new Bundle();
            // The "Command" argument tells the login screen it was opened from the inbox; the
            // profile screen sends "FromProfile" instead.
            loginBundle.putString("Command", "Inbox");
            MainActivity.pendingFragment.setArguments(loginBundle);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction2 = fragmentManager.beginTransaction();
            transaction2
                    .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top,
                            R.anim.out_from_bottom);
            // The bottom navigation is hidden while the login screen covers the container.
            MainActivity.bottomNav.setVisibility(View.INVISIBLE);
            // Adding to the back stack lets Back undo the replace and return here.
            transaction2.addToBackStack(null);
            transaction2.replace(R.id.fragment_blank, MainActivity.pendingFragment);
            transaction2.commit();
        } else {
            notificationRecyclerView = v.findViewById(R.id.notification_rv);
            readAllTextView = v.findViewById(R.id.tvReadAll);
            refreshLayout = v.findViewById(R.id.srlNotification);
            noVideoCard = v.findViewById(R.id.no_video_bytes);
            dateOfBirthLayout = v.findViewById(R.id.date_of_birth);
            genderLayout = v.findViewById(R.id.gender);

            dateOfBirthLayout.setVisibility(View.GONE);
            genderLayout.setVisibility(View.GONE);

            downloadProgressLayout = v.findViewById(R.id.download_progress);
            retryLayout = v.findViewById(R.id.retry_ll);
            retryTextView = v.findViewById(R.id.tv_retry);
            closeButton = v.findViewById(R.id.close);
            retryUploadButton = v.findViewById(R.id.retry_upload);
            upperTitleView = v.findViewById(R.id.upper_title);
            badgeImage = v.findViewById(R.id.vb_image);
            uploadProgressBar = v.findViewById(R.id.progress_uploading);

            readAllTextView.setOnClickListener(new ReadAllClickListener(this));
            closeButton.setOnClickListener(new PanelClickListener(this));
            retryUploadButton.setOnClickListener(new ShowViewsClickListener(this));

            String userIdsString = (String) Paper.book().read("follow_user");
            if (userIdsString != null) {
                // Example: a stored "a,b" gives ["a", "b"]; a stored empty string gives one empty
                // entry, since "".split(",") returns a single-element array. Copying into a new
                // ArrayList makes the fixed-size Arrays.asList result resizable.
                followedUserIds = new ArrayList<>(Arrays.asList(userIdsString.split(",")));
            }

            if (followedUserIds == null) {
                followedUserIds = new ArrayList<>();
            }

            Volley.newRequestQueue(getContext());
            notifications = new ArrayList<>();
            videoItems = new ArrayList<>();
            notificationAdapter = new NotificationAdapter(notifications, context,
                    followedUserIds, new ProfileListClickHandler(this));
            notificationRecyclerView
                    .setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // Stable ids must be switched on before setAdapter, since RecyclerView.Adapter throws
            // once it has observers.
            notificationAdapter.setHasStableIds(true);
            notificationRecyclerView.setAdapter(notificationAdapter);
            refreshLayout.setOnRefreshListener(new FollowUserRefreshListener(this));

            retryTextView.setOnClickListener(new HideViewClickListener(this));

            // The first load runs as soon as the views are wired, without waiting for a swipe.
            loadNotifications();
        }
        return v;
    }

    /**
     * Sends the inbox request for the current user; the spinner is switched on first and is
     * switched off by whichever of the response or error listener runs.
     */
    public final void loadNotifications() {
        // This check also guards the null refreshLayout of a logged-out view, because nothing
        // below runs without a user id.
        if (!"".equals(GlobalClass.getUserId(context))) {
            refreshLayout.setRefreshing(true);
            // With no network no request is sent and the spinner is stopped at once, so the shown
            // list stays as it was.
            if (!GlobalClass.isNetworkAvailable(getContext())) {
                refreshLayout.setRefreshing(false);
            } else {
                final HashMap<String, String> params = new HashMap<>();
                params.put("NativeId", GlobalClass.getUserId(getContext()));
                // The method code 1 is the same value as Volley's Request.Method.POST; the only
                // parameter is the user id under "NativeId".
                CommentRequest request =
                        new CommentRequest(1,
                                GlobalClass.getnl(), params,
                                new NotificationsResponseListener(this), new InboxErrorListener(this));
                AppController.getInstance().addToRequestQueue(request);
            }
        }
    }

    /**
     * Posts the given profile URL, name and bio to the address from GlobalClass.getnr(); success
     * and errors go to the ReadNotification listeners, not to this fragment.
     */
    public final void markNotificationRead(final String userProfileUrl, final String userName, final String userBio) {
        final String url = GlobalClass.getnr();
        Request stringRequest = new ReadNotificationRequest(Request.Method.POST, url,
                new ReadNotificationSuccessListener(), new ReadNotificationErrorListener(), userProfileUrl, userName,
                userBio);
        // 75000 ms timeout with one retry and backoff multiplier 1.0, so a retry waits another
        // 75000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(75000, 1, 1.0f));
        // The "readNotification" tag is passed with the request when it joins AppController's
        // queue.
        AppController.getInstance().addToRequestQueue(stringRequest, "readNotification");
    }

    public InboxFragment() {
        new Handler();
        // videoItems stays null until onCreateView's logged-in branch assigns a new list.
        videoItems = null;
    }

    @Override
    public void onDestroy() {
        // The banner goes with the fragment, so it stops loading and lets go of its listener.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Toast.makeText(getActivity(), "Ad Clicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

}
