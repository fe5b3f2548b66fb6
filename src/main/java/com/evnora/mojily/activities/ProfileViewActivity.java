/*
 * Shows another user's profile: intent extras fill the shared static fields and the header views,
 * a request carrying the viewed and signed-in user ids is sent when a network is available, and a
 * two-tab pager holds that user's video lists. Tapping the follow control posts the current button
 * label to the server and updates the locally stored follow list to match. The followers and
 * followings counts open a list screen, and the picture opens full screen. Once the top section is
 * first laid out, its height is passed on so the tabs area can be resized.
 */
package com.evnora.mojily.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;
import de.hdodenhof.circleimageview.CircleImageView;

import app.callbacks.ProfileErrorListener;
import app.callbacks.ProfileRequest;
import app.callbacks.ProfileFollowListener;
import app.callbacks.ResizeLayoutListener;
import app.callbacks.ProfileCountsResponseHandler;
import app.callbacks.ProfileViewErrorHandler;
import app.ui.list.TabFragmentPagerAdapter;
import app.fragments.MyVideosFragment;
import app.fragments.LikedVideosFragment;
import app.ads.CommentRequest;
import app.ads.SharedPrefsHelper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ProfileViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are static, so every instance shares them, and the most recently created profile
     * screen, or the one returned to (onRestart), sets the values that all instances read.
     */
    public static String userId = "";
    public static String profilePicUrl = "";
    public static String username = "";
    public static String userBio = "";
    public static String profileName = "";
    public LinearLayout llFollowUnfollow;
    public CircleImageView profileImage;
    public ImageButton btnBack;
    public TextView tvFollowersCount;
    public TextView tvFollowingsCount;
    public TextView tvPostedVideoCount;
    public TextView tvBio;
    public TextView tvLikesCount;
    public TextView tvUsername;
    public TextView tvUserId;
    public TextView tvFollowUnfollow;
    public String placeholder = "";
    public RelativeLayout rlProfileProgressBar;
    public LinearLayout llFollowingLayout, llFollowersLayout;
    /**
     * The signed-in user's id from the session helper, sent with the profile request and the
     * follow request.
     */
    public String currentUserId = "";
    public SharedPrefsHelper sessionHelper;
    /**
     * Ids of followed users, loaded at the end of onCreate from the comma-separated "follow_user"
     * entry in Paper storage and edited in place by the follow click.
     */
    public ArrayList<String> followedUsers;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Static like the profile fields, so each onCreate replaces the adapter and fragment list that
     * every instance sees.
     */
    public static TabFragmentPagerAdapter pagerAdapter;
    public static List<Fragment> fragments;
    public RelativeLayout tabsMainLayout;
    public LinearLayout topLayout;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Tab index 0 opens the followings list and 1 (below) the followers list; either opens
            // only when the login check passes.
            case R.id.llfollowing_layout:
                if (GlobalClass.checkLogin(this)) {
                    intent = new Intent(this, UsersListOfFollowingsFollowersActivity.class);
                    intent.putExtra("TabIndex", 0);
                    intent.putExtra("UserName", username);
                    intent.putExtra("userid", userId);
                    startActivity(intent);
                }
                break;
            case R.id.llfollowers_layout:
                if (GlobalClass.checkLogin(this)) {
                    intent = new Intent(this, UsersListOfFollowingsFollowersActivity.class);
                    intent.putExtra("TabIndex", 1);
                    intent.putExtra("UserName", username);
                    intent.putExtra("userid", userId);
                    startActivity(intent);
                }
                break;
            case R.id.llFollowing_Follow:
                if (GlobalClass.checkLogin(this)) {
                    // The current label, Follow or Unfollow, tells both the request and its
                    // listener which action is taken, and it is read before anything here changes
                    // it. Volley.newRequestQueue builds and starts a fresh queue on every tap,
                    // unlike the shared AppController queue used in onCreate.
                    ProfileRequest followRequest = new ProfileRequest(this, Request.Method.POST, GlobalClass.addfollowingdetail(),
                            new ProfileFollowListener(this, tvFollowUnfollow.getText().toString()),
                            new ProfileErrorListener(this),
                            userId, currentUserId, tvFollowUnfollow.getText().toString());
                    Volley.newRequestQueue(this).add(followRequest);

                    // This is the same list object as followedUsers, not a copy, so the edit below
                    // also changes the field.
                    ArrayList<String> followedPref = followedUsers;

                    // An Unfollow label means the user is followed now, so the id is removed; any
                    // other label adds it. remove drops only the first match, and add does not
                    // check for an existing entry.
                    if (tvFollowUnfollow.getText().toString().equalsIgnoreCase("Unfollow")) {
                        followedPref.remove("" + userId);
                    } else {
                        followedPref.add("" + userId);
                    }
                    // The edited list is stored at once, without waiting for the server's answer.
                    GlobalClass.saveFollowList(this, followedPref);
                }
                break;
            case R.id.profile_Act:
                Intent in = new Intent(this, FullScreenImageActivity.class);
                in.putExtra("profilename", profileName);
                in.putExtra("profilepicurl", profilePicUrl);
                startActivity(in);
                break;
            case R.id.btnBack_Act:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_view);
        sessionHelper = new SharedPrefsHelper(this);
        currentUserId = sessionHelper.getUserId();
        Intent i = getIntent();
        // These overwrite the static fields, so screens still open from earlier now read this
        // user's values until their onRestart puts theirs back.
        profilePicUrl = i.getStringExtra("profilepicurl");
        username = i.getStringExtra("username");
        userId = i.getStringExtra("userid");
        profileName = i.getStringExtra("profilename");
        userBio = i.getStringExtra("userbio");
        profileImage = findViewById(R.id.profile_Act);
        profileImage.setOnClickListener(this);
        tvLikesCount = findViewById(R.id.tvVideoLikesCount_act);
        tvFollowersCount = findViewById(R.id.tvfollowers_count_Act);
        tvPostedVideoCount = findViewById(R.id.tvPostedVideoCnt);
        tvFollowUnfollow = findViewById(R.id.tvfollow_unfollow);
        tvUserId = findViewById(R.id.tvMojilyUserId);
        tvBio = findViewById(R.id.tvBio);
        tvUsername = findViewById(R.id.tvusername_Act);
        tvUsername.setText(profileName);
        tvUserId.setText("@" + username);

        // An empty bio hides the text view so it takes no space.
        if (!userBio.equals("")) {
            tvBio.setVisibility(View.VISIBLE);
        } else {
            tvBio.setVisibility(View.GONE);
        }
        tvBio.setText(userBio);
        tvFollowingsCount = findViewById(R.id.tvfollowings_count_Act);
        llFollowUnfollow = findViewById(R.id.llFollowing_Follow);
        btnBack = findViewById(R.id.btnBack_Act);
        btnBack.setOnClickListener(this);
        Glide.with(this).load(profilePicUrl).into(profileImage);
        rlProfileProgressBar = findViewById(R.id.rlprofileProgressbar);
        llFollowersLayout = findViewById(R.id.llfollowers_layout);
        llFollowingLayout = findViewById(R.id.llfollowing_layout);

        llFollowUnfollow.setOnClickListener(this);
        llFollowersLayout.setOnClickListener(this);
        llFollowingLayout.setOnClickListener(this);

        new ArrayList<>();
        // The progress bar starts visible; without a network it is hidden at once and no request
        // is sent, otherwise this method does not hide it.
        rlProfileProgressBar.setVisibility(View.VISIBLE);

        if (!GlobalClass.isNetworkAvailable(this)) {
            rlProfileProgressBar.setVisibility(View.GONE);
        } else {
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put(GlobalClass.pvp1(), userId);
            parameter.put(GlobalClass.pvp2(), currentUserId);
            CommentRequest profile_request = new CommentRequest(1, GlobalClass.getprofiledetail(), parameter,
                    new ProfileCountsResponseHandler(this),
                    new ProfileViewErrorHandler(this));
            AppController.getInstance().addToRequestQueue(profile_request);
        }

        tabLayout = (TabLayout) findViewById(R.id.tlProfileTabs);
        tabLayout.addTab(tabLayout.newTab().setText("MyVideo"));
        tabLayout.addTab(tabLayout.newTab().setText("LikedVideo"));
        // 0 is TabLayout.GRAVITY_FILL, so the two tabs share the full width.
        tabLayout.setTabGravity(0);
        fragments = new ArrayList<>();
        Fragment myVideosFragment = new MyVideosFragment();
        // Each fragment gets its own Bundle holding the viewed user's id under "UserId".
        Bundle bundle = new Bundle();
        bundle.putString("UserId", userId);
        myVideosFragment.setArguments(bundle);
        Fragment likedVideos = new LikedVideosFragment();
        Bundle b = new Bundle();
        b.putString("UserId", userId);
        likedVideos.setArguments(b);

        fragments.add(myVideosFragment);
        fragments.add(likedVideos);

        // View pager adapter for listing fragments
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        //Set view pager adapter
        viewPager = (ViewPager) findViewById(R.id.vpProfilePager);
        // With two pages and a limit of one, both fragments stay alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // The two listeners link pager and tabs both ways: swiping selects the tab, and tapping a
        // tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        tabsMainLayout = (RelativeLayout) findViewById(R.id.tabs_main_layout);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ProfileViewLayoutHelper());


        ArrayList<String> followedArray = new ArrayList<>();
        // Paper must be initialised before book() is read; a missing entry leaves the list empty.
        Paper.init(this);
        String followPref = Paper.book().read("follow_user");
        if (followPref != null)
            followedArray = new ArrayList(Arrays.asList(followPref.split(",")));

        followedUsers = followedArray;

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A profile opened from this screen replaced the static fields; back here, they are this
        // screen's user again.
        Intent i = getIntent();
        // userBio is not restored here, so it keeps the value set by the most recently created
        // screen.
        profilePicUrl = i.getStringExtra("profilepicurl");
        username = i.getStringExtra("username");
        userId = i.getStringExtra("userid");
        profileName = i.getStringExtra("profilename");
    }

    /**
     * Adjusts the shown followers count by one, reading the number back from the text view;
     * Unfollow never takes it below zero, and any status other than Follow or Unfollow leaves it
     * unchanged. For example "12" with Unfollow gives 11, "0" with Unfollow stays 0, and "12" with
     * Follow gives 13.
     */
    public void updateFollowersCount(String status) {
        int followersCount = GlobalClass.parseInteger(tvFollowersCount.getText().toString());
        if (status.equalsIgnoreCase("Unfollow")&&followersCount!=0) {
            followersCount = followersCount-1;
        }
        if (status.equalsIgnoreCase("Follow")) {
            followersCount = followersCount + 1;
        }
        tvFollowersCount.setText(followersCount + "");
    }

    /**
     * Runs once the top section has been laid out: it reads the section's height and hands it to
     * a ResizeLayoutListener on the tabs area.
     */
    public class ProfileViewLayoutHelper implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Gives code that holds only this helper a way to reach the outer activity.
         */
        public final ProfileViewActivity activity = ProfileViewActivity.this;

        @Override
        public void onGlobalLayout() {
            int topLayoutHeight = topLayout.getMeasuredHeight();
            // Removing the listener makes this run once; otherwise every later layout pass would
            // add another ResizeLayoutListener to the tabs area.
            topLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            //now measure the tabs layout
            tabsMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this, topLayoutHeight));
        }
    }
}
