package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.evnora.mojily.R;
import app.ui.list.FragmentSlidePagerAdapter;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, AdListener {

    /**
     * These fields are static, so all instances share them and they outlive any one view.
     */
    public static List<Fragment> pages;
    public static FragmentSlidePagerAdapter pagerAdapter;
    public EditText searchInput;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * The object for facebook ad.
     */
    public AdView adView;

    /**
     * RelativeLayout for ads.
     */
    public RelativeLayout adContainer;

    public SearchFragment() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_search, container, false);

        searchInput = (EditText)v.findViewById(R.id.etSearch);

        String fb_bannerId = getResources().getString(R.string.fb_banner);

        // Find the Ad Container.
        adContainer = (RelativeLayout) v.findViewById(R.id.bannerAdContainer);
        // Destroy previous ad view if it is not removed from the container yet.
        if (adView != null) {
            // adView is an instance field, so when the view is made again for the same fragment,
            // the old banner is still held here.
            adView.destroy();
            adView = null;
        }
        // Add the adview.
        adView = new AdView(getActivity(), fb_bannerId, AdSize.BANNER_HEIGHT_50);
        // The banner is added to its container before the listener is set and the ad is loaded.
        adContainer.addView(adView);
        // Set the listener and load an ad in the adContainer.
        adView.setAdListener(this);
        adView.loadAd();

        tabLayout = (TabLayout)v.findViewById(R.id.tlsearchTabs);

        // Tabs are added in the order Video, Users, Sound, which must match the page order built
        // in SearchEditorActionListener.
        TabLayout.Tab videoTab = tabLayout.newTab();
        videoTab.setText("Video");
        tabLayout.addTab(videoTab);
        TabLayout.Tab usersTab = tabLayout.newTab();
        usersTab.setText("Users");
        tabLayout.addTab(usersTab);
        TabLayout.Tab soundTab = tabLayout.newTab();
        soundTab.setText("Sound");
        tabLayout.addTab(soundTab);
        // 0 is TabLayout.GRAVITY_FILL.
        tabLayout.setTabGravity(0);

        searchInput.setOnEditorActionListener(
            new SearchEditorActionListener(this, v)
        );
        return v;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ibSearch){
            if (searchInput.getText().toString().trim().equalsIgnoreCase("")) {

            }
        }
    }

    /**
     * The banner is destroyed before super.onDestroy(), and the field is cleared so it is not destroyed a
     * second time.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

    /**
     * Takes the banner out of its container before super.onDestroyView().
     */
    @Override
    public void onDestroyView() {
        // Remove the AdView from its container.
        adContainer.removeView(adView);
        super.onDestroyView();
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    /**
     * Only shows a short toast. Nothing else reacts to the click.
     */
    @Override
    public void onAdClicked(Ad ad) {
        Toast.makeText(getActivity(), "Ad Clicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
