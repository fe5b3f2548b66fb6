/*
 * Shows the following and followers lists of the user named in the launching intent as two
 * swipeable tabs, opening on the tab given by "TabIndex". setupViewPager builds both fragments
 * from userId and userName, so the intent extras must be read before it runs. The tab strip and
 * pager are then linked in both directions. Any exception during setup only shows a toast.
 */
package com.evnora.mojily.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evnora.mojily.R;

import app.ui.list.TabFragmentPagerAdapter;
import app.fragments.FollowersFragment;
import app.fragments.FollowingsFragment;

import java.util.ArrayList;
import java.util.List;

public class UsersListOfFollowingsFollowersActivity extends AppCompatActivity {
    public String userName = "";
    public String userId = "";
    /**
     * Replaced on every setupViewPager call and shared by all instances of this activity.
     */
    public static List<Fragment> fragments;
    public static TabFragmentPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public Bundle bundle;
    public ViewPager viewPager;
    public int tabIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_list_of_followings_followers);

        try {
            Intent intent = getIntent();
            userName = intent.getStringExtra("UserName");
            userId = intent.getStringExtra("userid");
            // 0 opens Following and 1 opens Followers, matching the fragment order in
            // setupViewPager.
            tabIndex = intent.getIntExtra("TabIndex", 0);
            bundle = new Bundle();
            bundle.putString("userName", userName);
            bundle.putString("userid", userId);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(userName);
            tabLayout = findViewById(R.id.tlFollowingFollowers);
            setupViewPager();
            tabLayout.addTab(tabLayout.newTab().setText("Following"));
            tabLayout.addTab(tabLayout.newTab().setText("Followers"));
            // 0 = fill gravity
            tabLayout.setTabGravity(0);

            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            // Set after the tabs and their listeners exist, so the selected tab follows the page.
            // Needs viewPager, which only exists after setupViewPager.
            viewPager.setCurrentItem(tabIndex);
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
        }
    }

    public final void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new FollowingsFragment(userId, userName, "Following"));
        fragments.add(new FollowersFragment(userId, userName, "Followers"));

        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager = findViewById(R.id.vpFollowingFollowers);
        // ViewPager raises a limit below 1 to 1, so with two pages the neighbouring page stays
        // loaded.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
    }
}
