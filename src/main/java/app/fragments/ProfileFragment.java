/*
 * Shows the logged-in user's profile, or only a login prompt when no user id is stored. In the
 * logged-in case it fills the header from GlobalClass values and the image stored under
 * "user_image" in Paper, posts a profile-detail request answered by ProfileStatsResponseListener
 * or ProfileStatsErrorListener, and sets up two tabs, MyVideosFragment and LikedVideosFragment,
 * kept in step with a ViewPager. onClick routes taps to login, the menu, follower and following
 * lists or the full-screen image, and onActivityResult refreshes the header when a result with
 * request code 0 comes back. The tab list, pager adapter and image URL are static, so they are
 * shared across instances.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.evnora.mojily.R;
import com.evnora.mojily.activities.FullScreenImageActivity;
import com.evnora.mojily.activities.MainActivity;
import com.evnora.mojily.activities.UsersListOfFollowingsFollowersActivity;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;
import de.hdodenhof.circleimageview.CircleImageView;

import app.ads.CommentRequest;
import app.ads.SharedPrefsHelper;
import app.ui.list.TabFragmentPagerAdapter;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    public TextView followingsCountView, followersCountView, likesCountView, postedVideoCountView, userIdView;

    public TabLayout tabLayout;
    /**
     * Static, so each logged-in onCreateView replaces the list for every instance; order must
     * match the tab order, index 0 for MyVideo and 1 for LikedVideo.
     */
    public static List<Fragment> profileTabFragments;
    public ViewPager viewPager;
    public static TabFragmentPagerAdapter profilePagerAdapter;

    public LinearLayout loginLayout, profileLayout, nameBadgeLayout;
    public Button loginButton;

    public String userId = "";
    public CircleImageView profileImage;
    public RelativeLayout progressLayout;
    public TextView usernameView;
    /**
     * Static URL of the shown profile image, set when the image is loaded and passed to
     * FullScreenImageActivity when the picture is tapped; stays "" when no image is stored.
     */
    public static String profileImageUrl = "";
    public Context context;

    public SharedPrefsHelper loader;

    public ImageView menuButton;
    public LinearLayout followingLayout, followersLayout;
    public TextView bioView;
    public LinearLayout topLayout;

    public ProfileFragment() {
    }

    /**
     * The request code 0 branch uses usernameView, userIdView, bioView and profileImage, which are
     * only assigned in onCreateView's logged-in branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            // The sign-in result is read for request code RC_SIGN_IN; getResult throws
            // ApiException when sign-in failed, and the account it returns is not kept.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                task.getResult(ApiException.class);
            } catch (ApiException e) {
            }
        } else if (requestCode == 0) {

            // Request code 0 re-reads name, handle, bio and image from GlobalClass so the header
            // matches values that may have changed meanwhile.
            String bio = GlobalClass.getUserBio(context);
            String url = GlobalClass.getUserImage(context);
            usernameView.setText(GlobalClass.getUserName(context));
            userIdView.setText("@" + GlobalClass.getUserHandle(context));

            // An empty bio hides the bio view and clears its text instead of leaving an empty
            // line.
            if (!bio.equalsIgnoreCase("")) {
                bioView.setVisibility(View.VISIBLE);
                bioView.setText(bio);
            } else {
                bioView.setVisibility(View.GONE);
                bioView.setText("");
            }

            if (!url.equalsIgnoreCase("") && profileImageUrl != url) {
                profileImageUrl = url;
                // Both disk and memory caches are skipped, so an image at an unchanged address is
                // still fetched fresh.
                Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(profileImage);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // keep this fragment instance across configuration changes
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        loader = new SharedPrefsHelper(getContext());
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);

        context = getContext();

        Paper.init(context);

        //get references here
        loginLayout = view.findViewById(R.id.llLoginViewFragemnt);
        profileLayout = view.findViewById(R.id.Profile_F);

        // Login state is judged only by whether GlobalClass holds a non-empty user id; the
        // logged-out branch wires nothing but the login button.
        if (GlobalClass.getUserId(context).equalsIgnoreCase("")) {
            //its not login in case
            loginLayout.setVisibility(View.VISIBLE);
            loginButton = view.findViewById(R.id.btnLogin);
            loginButton.setOnClickListener(this);
        } else {
            //its login case
            profileLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);

            profileImage = view.findViewById(R.id.profile);
            usernameView = view.findViewById(R.id.tvusername_fgmt);
            userIdView = view.findViewById(R.id.tvUserId);
            bioView = view.findViewById(R.id.tvBio);

            // The header views get this fragment as click listener, and onClick switches on the
            // view id.
            profileImage.setOnClickListener(this);

            loader = new SharedPrefsHelper(context);

            userId = GlobalClass.getUserId(context);

            usernameView.setText(GlobalClass.getUserName(context));
            userIdView.setText("@" + GlobalClass.getUserHandle(context));

            CircleImageView imagin_image_circle = profileImage;

            // The image URL comes from Paper storage here, while onActivityResult reads it from
            // GlobalClass; a null or empty value falls back to the bundled ic_profile_red
            // drawable.
            String imageUrl = (String) Paper.book().read("user_image");
            if (imageUrl != null && !imageUrl.isEmpty()) {
                try {
                    // Stored before loading so a tap on the picture opens this URL even if the
                    // load fails.
                    profileImageUrl = imageUrl;
                    Glide.with(ProfileFragment.this).load(imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .into(imagin_image_circle);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Glide.with(ProfileFragment.this)
                        .load(R.drawable.ic_profile_red).into(imagin_image_circle);
            }

            if (!GlobalClass.getUserBio(context).equalsIgnoreCase("")) {
                bioView.setVisibility(View.VISIBLE);
                bioView.setText(GlobalClass.getUserBio(context));
            } else {
                bioView.setVisibility(View.GONE);
                bioView.setText("");
            }

            //get reference of other than login view.

            likesCountView = view.findViewById(R.id.tvVideoLikesCount_fgmt);
            postedVideoCountView = view.findViewById(R.id.tvPostedVideoCnt);

            followersCountView = view.findViewById(R.id.tvfollowers_count_fgmt);
            menuButton = view.findViewById(R.id.ivMenu);
            menuButton.setOnClickListener(this);

            followingsCountView = view.findViewById(R.id.tvfollowings_count_fgmt);

            progressLayout = view.findViewById(R.id.rlprofileProgressbar);
            followingLayout = view.findViewById(R.id.llfollowing_layout);
            followersLayout = view.findViewById(R.id.llfollowers_layout);

            nameBadgeLayout = view.findViewById(R.id.ll_name_and_badge);

            followingLayout.setOnClickListener(this);
            followersLayout.setOnClickListener(this);

            // The progress layout is shown before the stats request; with no network it is hidden
            // at once and no request is sent.
            progressLayout.setVisibility(View.VISIBLE);

            if (!GlobalClass.isNetworkAvailable(getContext())) {
                progressLayout.setVisibility(View.GONE);
            } else {
                final HashMap<String, String> params = new HashMap<>();
                // Both parameters carry the same user id under the keys from GlobalClass.pvafdp1()
                // and pvafdp2(); method code 1 is the same value as Volley's Request.Method.POST.
                params.put(GlobalClass.pvafdp1(), userId);
                params.put(GlobalClass.pvafdp2(), userId);
                CommentRequest request = new CommentRequest(1, GlobalClass.getprofiledetail(),
                        params, new ProfileStatsResponseListener(ProfileFragment.this),
                        new ProfileStatsErrorListener(ProfileFragment.this));
                AppController.getInstance().addToRequestQueue(request);
            }

            tabLayout = view.findViewById(R.id.tlProfileTabs);
            TabLayout.Tab tabMyVideo = tabLayout.newTab();
            tabMyVideo.setText("MyVideo");
            tabLayout.addTab(tabMyVideo);
            TabLayout.Tab tabLikedVideo = tabLayout.newTab();
            tabLikedVideo.setText("LikedVideo");
            tabLayout.addTab(tabLikedVideo);
            // Gravity 0 is TabLayout.GRAVITY_FILL, so the two tabs share the full width.
            tabLayout.setTabGravity(0);

            profileTabFragments = new ArrayList<>();
            Fragment myVideoFragment = new MyVideosFragment();
            Bundle bundle = new Bundle();
            // Each tab fragment gets the same user id under "UserId" so both list this profile's
            // videos.
            bundle.putString("UserId", userId);
            myVideoFragment.setArguments(bundle);

            Fragment likedVideoFragment = new LikedVideosFragment();
            Bundle likeBundle = new Bundle();
            likeBundle.putString("UserId", userId);
            likedVideoFragment.setArguments(likeBundle);

            profileTabFragments.add(myVideoFragment);
            profileTabFragments.add(likedVideoFragment);

            profilePagerAdapter =
                    new TabFragmentPagerAdapter(getChildFragmentManager(), profileTabFragments);

            viewPager = (ViewPager) view.findViewById(R.id.vpProfilePager);
            viewPager.setOffscreenPageLimit(0);
            viewPager.setAdapter(profilePagerAdapter);
            // Page swipes move the tab indicator, and the listener added below makes tab taps
            // switch pages, so tabs and pages stay in step by index.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // select pages when a tab is picked
            TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener =
                    new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
            tabsMainLayout = view.findViewById(R.id.tabs_main_layout);
            topLayout = view.findViewById(R.id.top_layout);
            // HeaderLayoutListener gets this fragment and runs on every global layout pass of the
            // top header.
            topLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new HeaderLayoutListener(this));
        }
        return view;
    }

    public RelativeLayout tabsMainLayout;

    public static void navigateBack() {
        MainActivity mainActivity = new MainActivity();
        mainActivity.onBackPressed();
    }

    /**
     * Checked first in onActivityResult, so a result with code 1 never reaches the header refresh.
     */
    private static final int RC_SIGN_IN = 1;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        String targetActivityUid = "";
        Intent intent;
        switch (i) {
            case R.id.btnLogin:
                MainActivity.pendingFragment = new LoginFragment();
                Bundle loginBundle = new Bundle();
                // "FromProfile" marks the login screen as opened from here; the inbox uses "Inbox"
                // for the same flow.
                loginBundle.putString("Command", "FromProfile");
                MainActivity.pendingFragment.setArguments(loginBundle);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top,
                        R.anim.out_from_bottom);
                // The bottom navigation is hidden while the login screen covers the container, and
                // the back-stack entry lets Back return here.
                MainActivity.bottomNav.setVisibility(View.INVISIBLE);
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment_blank, MainActivity.pendingFragment);
                transaction.commit();
                break;
            case R.id.ivMenu:
                PopupMenu popup = new PopupMenu(getContext(), v);
                popup.setOnMenuItemClickListener(new ProfileMenuItemListener(this));
                MenuInflater inflater2 = popup.getMenuInflater();
                inflater2.inflate(R.menu.profile_frag_menu, popup.getMenu());
                popup.show();
                break;
            case R.id.llfollowers_layout:
                intent = new Intent(getContext(), UsersListOfFollowingsFollowersActivity.class);
                // TabIndex 1 opens the followers tab of the list activity; the followings case
                // below uses 0.
                intent.putExtra("TabIndex", 1);
                // The name is read from the header view and the id is this profile's userId, so
                // the list activity shows this user's connections.
                intent.putExtra("UserName", usernameView.getText().toString());
                targetActivityUid = userId;
                intent.putExtra("userid", targetActivityUid);
                startActivity(intent);
                break;
            case R.id.llfollowing_layout:
                intent = new Intent(getContext(), UsersListOfFollowingsFollowersActivity.class);
                intent.putExtra("TabIndex", 0);
                intent.putExtra("UserName", usernameView.getText().toString());
                targetActivityUid = userId;
                intent.putExtra("userid", targetActivityUid);
                startActivity(intent);
                break;
            case R.id.profile:
                intent = new Intent(getContext(), FullScreenImageActivity.class);
                intent.putExtra("profilename", usernameView.getText().toString());
                // The static profileImageUrl may be "" when no image was stored, and that value is
                // passed on as is.
                targetActivityUid = profileImageUrl;
                intent.putExtra("profilepicurl", targetActivityUid);
                startActivity(intent);
                break;
        }
    }
}
