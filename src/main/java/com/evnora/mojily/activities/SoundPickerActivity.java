/*
 * Lets the user browse, preview, favourite and pick sounds: two tab pages (discover and
 * favourites) sit in a pager, while a search panel shows server results held in one shared list.
 * Focusing the search box swaps the pager for the results panel. searchSounds posts the trimmed
 * query, rebuilds sounds from the JSON reply and redraws soundListAdapter. Taps on a result row
 * all go through one listener, which previews the sound through AudioPlayer, toggles its favourite
 * flag, or starts a SoundDownloadTask for it. currentPlayingView and currentSoundPath track the
 * row being previewed, so stopPlayback and resetPlayButtons can return that row to idle.
 */
package com.evnora.mojily.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;
import com.evnora.mojily.utilities.ClearableEditText;
import com.evnora.mojily.utilities.NoScrollViewPager;

import app.ui.list.SoundListAdapter;
import app.ui.list.TabFragmentPagerAdapter;
import app.ui.progress.ProgressDialogBuilder;
import app.fragments.SoundDiscoverFragment;
import app.fragments.FavoriteSoundFragment;
import app.ads.CommentRequest;
import app.model.ClipDetail;
import app.core.AudioPlayer;
import app.core.SoundDownloadTask;
import app.core.AppRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoundPickerActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Both static fields are replaced on every setupViewPager call and are shared by all instances
     * of this activity.
     */
    public static List<Fragment> fragments;
    public static TabFragmentPagerAdapter pagerAdapter;
    public static String searchText = "";
    public Context context;
    public ClearableEditText searchEditText;
    public TabLayout tabLayout;
    public TextView searchCancelText;
    public NoScrollViewPager viewPager;
    public RelativeLayout soundListLayout;
    public RelativeLayout searchResultLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ArrayList<ClipDetail> sounds;
    public SoundListAdapter soundListAdapter;
    public RecyclerView searchRecyclerView;
    /**
     * Row view of the last result tapped for preview; resetPlayButtons acts on it, so it is
     * reassigned only after stopPlayback has reset the previous row.
     */
    public View currentPlayingView;
    public Thread downloadThread;
    /**
     * Path of the sound being previewed, or the sentinel "none" when nothing is; tapping the row
     * whose path matches it again stops the preview instead of restarting it.
     */
    public String currentSoundPath = "none";
    /**
     * Spinner shown while the first search is pending; searchSounds cancels it on entry.
     */
    public ProgressDialogBuilder loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_picker);

        try {

            // Assigned first because setupViewPager and the list adapter both read context.
            context = this;

            loader = new ProgressDialogBuilder(this, 20);
            loader.setSize(50, 50);

            searchEditText = findViewById(R.id.etSearchMusic);
            searchCancelText = findViewById(R.id.tvSearchCancel);

            tabLayout = findViewById(R.id.groups_tab);

            soundListLayout = findViewById(R.id.rlSoundList);
            searchResultLayout = findViewById(R.id.rlSearchMusicList);

            swipeRefreshLayout = findViewById(R.id.srlSearchSoundVideo);

            // Creates viewPager, so it must run before the pager listeners below use it.
            setupViewPager();

            tabLayout.addTab(tabLayout.newTab().setText("Discover"));
            tabLayout.addTab(tabLayout.newTab().setText("Favorites"));

            findViewById(R.id.Goback).setOnClickListener(this);

            // The two listeners keep the tab strip and the pager in step in both directions:
            // swiping selects the tab, and tapping a tab moves the page.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

            searchCancelText.setOnClickListener(this);
            searchEditText.setOnFocusChangeListener(this);

            sounds = new ArrayList<>();

            soundListAdapter = new SoundListAdapter(context, sounds, new SoundListAdapter.SoundSelectionListener() {
                @Override
                public void onSoundAction(View v, int pos, ClipDetail sound) {
                    // The done button stops any preview and hands the sound's path to a
                    // SoundDownloadTask.
                    if (v.getId() == R.id.done) {
                        stopPlayback();
                        SoundDownloadTask dt = new SoundDownloadTask(context);
                        dt.execute(sound.path);

                    } else if (v.getId() == R.id.fav_btn) {

                        // The server is told about the toggle first, and the local flag and icon
                        // below flip without waiting for its reply. Example: caption "0" becomes
                        // "1" and shows ic_unfavourite, while "1" or any other number becomes "0"
                        // and shows ic_favourite.
                        AppRequests.sendSoundLikeUnlike(GlobalClass.getfavunfavsound(), GlobalClass.getUserId(context), sound.order.toString());
                        ImageView imageView = v.findViewById(R.id.fav_btn);
                        // throws if the favourite flag is not numeric
                        Integer.parseInt(sound.caption);
                        if (sound.caption.equals("0")) {
                            sound.caption = "1";
                            imageView.setImageResource(R.drawable.ic_unfavourite);
                        } else {
                            sound.caption = "0";
                            imageView.setImageResource(R.drawable.ic_favourite);
                        }
                        // The same object is put back at pos, then every row is redrawn.
                        sounds.set(pos, sound);
                        soundListAdapter.notifyDataSetChanged();
                    } else if (downloadThread != null && !downloadThread.isAlive()) {
                        stopPlayback();
                    } else if (downloadThread == null) {
                        // Resets the previously tapped row before currentPlayingView is pointed at
                        // this one.
                        stopPlayback();

                        currentPlayingView = v;

                        AudioPlayer.pausePlayer();

                        // Worked example: tap row A while currentSoundPath is "none", so A starts
                        // and the path becomes A's; tap A again, the paths match and the preview
                        // ends with "none" restored; tap B while A plays, and stopPlayback
                        // releases the player and resets A before B starts.
                        if (currentSoundPath.equals(sound.path)) {
                            /* reset stuff to pause the sound streaming*/
                            resetPlayButtons();
                            currentSoundPath = "none";
                        } else {
                            // The row first shows the loading spinner in place of the play button,
                            // then switches to pause and done once play returns.
                            currentPlayingView.findViewById(R.id.play_btn).setVisibility(View.GONE);
                            currentPlayingView.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);

                            ImageView play_btn = v.findViewById(R.id.play_btn);
                            ImageView pause_btn = v.findViewById(R.id.pause_btn);
                            play_btn.setVisibility(View.GONE);
                            pause_btn.setVisibility(View.VISIBLE);

                            currentSoundPath = String.valueOf(sound.path);

                            try {

                                AudioPlayer.play(SoundPickerActivity.this, sound.path, sound.order);
                                if (currentPlayingView != null) {
                                    currentPlayingView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
                                    currentPlayingView.findViewById(R.id.pause_btn).setVisibility(View.VISIBLE);
                                    currentPlayingView.findViewById(R.id.done).setVisibility(View.VISIBLE);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            });

            searchRecyclerView = findViewById(R.id.rvSearchSoundList);

            // 1 = vertical orientation
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            searchRecyclerView.setLayoutManager(layoutManager);
            // Scrolling stays inside this list instead of being passed on to a scrolling parent.
            searchRecyclerView.setNestedScrollingEnabled(false);
            // Tells RecyclerView that changes to the items do not change the list's own size, so
            // it need not re-measure itself for them.
            searchRecyclerView.setHasFixedSize(true);
            searchRecyclerView.getLayoutManager().setAutoMeasureEnabled(false);
            searchRecyclerView.setAdapter(soundListAdapter);

            // The loader stays up until the delayed first search calls searchSounds, which cancels
            // it.
            loader.show();

            // The first search runs one second after creation with the box's current text, which
            // is empty unless the user has typed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runSearch(SoundPickerActivity.this);
                }
            }, 1000);

            // Pull-to-refresh reruns the search with whatever the box holds.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    runSearch(SoundPickerActivity.this);
                }
            });

            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action runs a query; other actions return false
                    // so their default handling proceeds.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        runSearch(SoundPickerActivity.this);
                        return true;
                    }
                    return false;
                }
            });

            searchEditText.addTextChangedListener(new TextWatcher() {

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The cancel label doubles as an action button, reading "Search" while there
                    // is text and "Cancel" when the box is empty; onClick reads this label to
                    // decide what a tap does.
                    if (searchEditText.length() > 0) {
                        searchCancelText.setText("Search");
                    } else {
                        searchCancelText.setText("Cancel");
                    }

                }

                public void afterTextChanged(Editable editable) {
                }
            });
        } catch (Exception e) {
            // Any failure during setup hides the loader and shows a toast, and the activity stays
            // open.
            loader.cancel();
            Toast.makeText(this, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs one search round: it stops the initial loader, shows the pull-to-refresh spinner and,
     * only when a network is available, queues a request through AppController. Each path stops
     * the spinner again, either here when offline or in the response and error listeners.
     */
    public final void searchSounds() {
        loader.cancel();
        swipeRefreshLayout.setRefreshing(true);
        if (GlobalClass.isNetworkAvailable(this)) {

            String search = searchEditText.getText().toString().trim();

            HashMap<String, String> params = new HashMap<>();
            // The trimmed query is sent under the key returned by GlobalClass.ssp1(); an empty
            // query is still sent.
            params.put(GlobalClass.ssp1(), search);

            // 1 = POST
            CommentRequest commentRequest = new
                    CommentRequest(1, GlobalClass.getsearchedsound(), params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONObject response1 = (JSONObject) response;

                            // The list is cleared before parsing. If parsing throws, the catch
                            // stops the spinner and notifies the adapter, and the list
                            // keeps just the rows added before the failure.
                            sounds.clear();
                            try {

                                // Each element must carry every key read below, because getInt and
                                // getString throw on a missing key, which ends parsing at that
                                // row.
                                JSONArray soundArray = response1.getJSONArray("SoundTrackList");

                                for (int i = 0; i < soundArray.length(); i++) {

                                    ClipDetail soundTrack = new ClipDetail();

                                    // SoundId goes into order, the title into id, the path into
                                    // path, the description into thumbnail and IsFavouriteSound
                                    // into caption; the favourite toggle later reads and flips
                                    // caption.
                                    soundTrack.order = soundArray.getJSONObject(i).getInt("SoundId");
                                    // UserId, SoundHashTag and SoundType are read and discarded,
                                    // but a row without them still fails.
                                    soundArray.getJSONObject(i).getString("UserId");
                                    soundTrack.id = soundArray.getJSONObject(i).getString("SoundTrackTitle");
                                    soundTrack.path = soundArray.getJSONObject(i).getString("SoundTrackPath");
                                    soundArray.getJSONObject(i).getString("SoundHashTag");
                                    soundArray.getJSONObject(i).getString("SoundType");
                                    soundTrack.thumbnail = soundArray.getJSONObject(i).getString("SoundDescription");
                                    soundTrack.caption = soundArray.getJSONObject(i).getString("IsFavouriteSound");

                                    sounds.add(soundTrack);
                                }

                                swipeRefreshLayout.setRefreshing(false);

                                soundListAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                swipeRefreshLayout.setRefreshing(false);
                                soundListAdapter.notifyDataSetChanged();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server error only stops the spinner, so the list keeps the
                    // previous results.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            AppController.getInstance().addToRequestQueue(commentRequest);
        } else {
            // Offline, nothing is sent and the current results stay.
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Static entry point used by the delayed start, pull-to-refresh and the keyboard search
     * action; it calls searchSounds on the given activity.
     */
    public static void runSearch(SoundPickerActivity soundPickerActivity) {
        soundPickerActivity.searchSounds();
    }

    /**
     * Returns the tracked row to idle, with play shown and the spinner, pause and done hidden; it
     * does nothing before any row has been tapped.
     */
    public void resetPlayButtons() {
        if (currentPlayingView != null) {
            currentPlayingView.findViewById(R.id.play_btn).setVisibility(View.VISIBLE);
            currentPlayingView.findViewById(R.id.loading_progress).setVisibility(View.GONE);
            currentPlayingView.findViewById(R.id.pause_btn).setVisibility(View.GONE);
            currentPlayingView.findViewById(R.id.done).setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Goback) {
            onBackPressed();
        } else if (v.getId() == R.id.tvSearchCancel) {
            // The label set by the text watcher picks the action: "Cancel" (empty box) leaves
            // search and shows the pager again, and "Search" shows the results panel and runs the
            // query.
            if (searchCancelText.getText().toString().equalsIgnoreCase("Cancel")) {
                searchEditText.clearFocus();
                soundListLayout.setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.GONE);
            } else {
                soundListLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
                searchSounds();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sound used from a category's full list (SoundCategoryListActivity) goes on to the
        // activity that opened the picker.
        if (requestCode == 1 && resultCode == 1) {
            setResult(1, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared AudioPlayer so a preview does not outlive the picker.
        AudioPlayer.releasePlayer();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus swaps the tab pages for the results panel and shows the cancel/search
        // label in red; losing focus swaps back and hides the label.
        if (hasFocus) {
            soundListLayout.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
            searchCancelText.setVisibility(View.VISIBLE);
            searchCancelText.setTextColor(getResources().getColor(R.color.redcolor));
        } else {
            searchEditText.clearFocus();
            soundListLayout.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
            searchCancelText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar's up button closes the picker.
            case android.R.id.home:

                finish();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    public void stopPlayback() {

        // The player is released only while it is playing, but the row buttons are reset in every
        // case.
        if (AudioPlayer.isPlayerPlaying()) {
            AudioPlayer.releasePlayer();
        }
        resetPlayButtons();
    }

    public final void setupViewPager() {
        // Builds the two pages, discover first and favourites second, matching the order in which
        // onCreate adds the tabs.
        fragments = new ArrayList<>();
        fragments.add(new SoundDiscoverFragment(context));
        fragments.add(new FavoriteSoundFragment());

        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager = findViewById(R.id.viewpager);
        // A limit of 2 keeps both pages alive while the other one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
    }
}
