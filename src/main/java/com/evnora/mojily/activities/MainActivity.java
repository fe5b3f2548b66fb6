/*
 * Hosts the app's main screen, a six-page pager driven by a bottom navigation bar, and sends a set
 * of startup network calls through AppController. onCreate prepares preferences and media
 * directory paths, registers the user once, and creates a notification channel. It then queues
 * install, ads, update and follow-list requests and wires up navigation. Several views and the
 * page list are held in static fields, so they are shared through the class rather than through an
 * instance. The record tab does not change pages: it asks for permissions, and the permission
 * result opens the recorder and creates the media directories from the stored paths.
 */
package com.evnora.mojily.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evnora.mojily.R;
import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;
import com.evnora.mojily.utilities.NoScrollViewPager;

import app.callbacks.ExitDialogClickListener;
import app.callbacks.UpdateDialogListener;
import app.callbacks.AdsResponseListener;
import app.callbacks.MainErrorListener;
import app.fragments.BlankFragment;
import app.fragments.LoginFragment;
import app.fragments.HomeFragment;
import app.fragments.ProfileFragment;
import app.fragments.SearchFragment;
import app.fragments.InboxFragment;
import app.ui.list.TabFragmentPagerAdapter;
import app.ads.CommentRequest;
import app.ads.SharedPrefsHelper;
import app.core.StringResponseListener;
import app.core.MediaPaths;
import app.core.ErrorListener;
import app.core.IdentityRequest;
import app.core.LoginResponseListener;
import app.core.NoOpErrorListener;
import app.core.MultiParamRequest;
import app.core.AppRequests;

import io.paperdb.Paper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
{

    /**
     * Set to this activity in onCreate and read later by the follow-list response callbacks when
     * they write to Paper storage.
     */
    public Context context;
    /**
     * Static, so the navigation listener and back handling act on the pager set by the latest
     * setupViewPager call.
     */
    public static NoScrollViewPager viewPager;
    public static TabFragmentPagerAdapter pagerAdapter;
    public SharedPrefsHelper prefs;
    /**
     * Page order fixes the navigation indexes: 0 home, 1 search, 4 inbox, 5 profile.
     */
    public static List<Fragment> fragments;
    /**
     * Id of the notification channel created on API 26 and above; notifications posted to this
     * channel must use the same id.
     */
    public String channelId = "123";
    public static String packageName = "";
    /**
     * Label for the update dialog's negative button. A forced update changes it to Exit, and it is
     * never changed back on this instance.
     */
    public String exitButtonText = "Later";

    /**
     * All three are requested together when the record tab is tapped; the result handler checks
     * only the first entry.
     */
    public static final String[] requiredPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.RECORD_AUDIO","android.permission.CAMERA"};

    /**
     * These paths are set in onCreate, but the directories are created on disk only after the
     * record permissions are granted.
     */
    public String rawVideoPath;
    public String finalVideoPath;
    public String soundPath;
    public String finalAudioVideoPath;
    public String rawAudioPath;
    public String processedAudioPath;
    public String processedVideoPath;
    public String pbOnePath;
    public String cutFilterPath;
    public String geetVibhagPath;


    public static BottomNavigationView bottomNav;
    public FrameLayout blankFragmentContainer;
    /**
     * When non-null, back press closes this overlay instead of handling pager pages.
     */
    public static LoginFragment pendingFragment;
    public static boolean isActive;

    static{
        // Runs once when the class loads; if the library cannot be found, loading the class fails
        // with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }
    /**
     * The dialog cannot be cancelled, so the user must pick a button. Update goes to
     * UpdateDialogListener with the URL, and the other button goes to ExitDialogClickListener.
     */
    public static void showUpdateDialog(final MainActivity mainActivity, final String url, final String isForceUpdate) {

        // Only the text 1, in any letter case, marks a forced update; any other value keeps the
        // current label.
        if (isForceUpdate.equalsIgnoreCase("1"))
        {
            mainActivity.exitButtonText = "Exit";
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle("Update Available...");
        builder.setMessage("Want To Update App...?");
        builder.setCancelable(false);
        builder.setIcon(R.drawable.update);
        UpdateDialogListener updateListener = new UpdateDialogListener(mainActivity, url);
        builder.setPositiveButton("Update", updateListener);
        builder.setNegativeButton(mainActivity.exitButtonText, new ExitDialogClickListener(mainActivity));
        builder.create().show();
    }

    /**
     * Sends a one-time user entry when the device is online, a user id is stored, and IsRegistered
     * is still false. LoginResponseListener handles the reply, and errors are dropped.
     */
    public void registerUser(){
        if (GlobalClass.isNetworkAvailable(this))
        {
            if (!prefs.getUserId().equalsIgnoreCase("") && !prefs.prefs.getBoolean("IsRegistered", false)) {
                String UserId = prefs.getUserId();
                String UserName = prefs.prefs.getString("UserName", "");
                String UserEmail = prefs.prefs.getString("UserEmail", "");
                String url = GlobalClass.getuserentry();
                String profileurl = prefs.prefs.getString("UserProfileURL", "");
                Request<String> request1 = new MultiParamRequest(Request.Method.POST, url, new LoginResponseListener(this), new NoOpErrorListener(), UserId, UserName, UserEmail,profileurl, "GMail");
                // Timeout is 75000 ms with one retry and backoff 1.0, so the retry waits up to
                // 75000 + 75000 × 1.0 = 150000 ms.
                request1.setRetryPolicy(new DefaultRetryPolicy(75000, 1, 1.0f));
                AppController.getInstance().addToRequestQueue(request1, "userEntry");
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Default back handling runs on the home page or while an overlay is pending; from any
        // other page, back first returns to home.
        if(viewPager.getCurrentItem() == 0 || pendingFragment != null)
        {
            if(pendingFragment != null)
            {
                // The overlay's arguments must carry a Command string. A DoComment command keeps
                // the bottom bar hidden after closing.
                if(!pendingFragment.getArguments().getString("Command").equalsIgnoreCase("DoComment"))
                {
                    bottomNav.setVisibility(View.VISIBLE);
                }
                // Cleared before super.onBackPressed so the next back press goes through the page
                // check again.
                pendingFragment = null;
            }
            super.onBackPressed();
        }
        else
        {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // If any step below throws, the remaining setup is skipped and a toast is shown instead.
        try
        {
            context = this;
            Paper.init(this);
            packageName = getApplicationContext().getPackageName();
            // Must exist before registerUser and the preference reads below.
            prefs = new SharedPrefsHelper(this);

            rawVideoPath = MediaPaths.getRawVideoDir(this);
            finalVideoPath = MediaPaths.getFinalVideoDir(this);
            soundPath = MediaPaths.getSoundDir(this);
            // Two of the paths are built directly under internal app storage; the others come from
            // MediaPaths.
            finalAudioVideoPath = getFilesDir().getPath() + File.separator + "finalaudiovideo";
            rawAudioPath = MediaPaths.getRawAudioDir(this);
            processedAudioPath = getFilesDir().getPath() + File.separator + "processedaudio";
            processedVideoPath = MediaPaths.getProcessedVideoDir(this);
            pbOnePath = MediaPaths.getPbOneDir(this);
            cutFilterPath = MediaPaths.getCutFilterDir(this);
            geetVibhagPath = MediaPaths.getGeetVibhagDir(this);

            registerUser();
            if (Build.VERSION.SDK_INT >= 26)
            {
                CharSequence name = getString(R.string.channel_name);
                String description = getString(R.string.channel_description);
                // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. Creating a channel that
                // already exists does not change its importance.
                NotificationChannel mChannel = new NotificationChannel(this.channelId, name, 3);
                mChannel.setDescription(description);
                getSystemService(NotificationManager.class).createNotificationChannel(mChannel);
            }
            try
            {
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Clears the image disk cache; only allowed off the main thread
                        Glide.get(MainActivity.this).clearDiskCache();
                    }
                }).start();
            }
            catch (Exception e)
            {
            }
            try
            {
                // The completion callback is empty, so nothing waits for ad setup to finish.
                MobileAds.initialize(this, new OnInitializationCompleteListener()
                {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus)
                    {
                    }
                });
            }
            catch (Exception e2)
            {

            }
            // Must run before the navigation listener below uses viewPager.
            setupViewPager();
            bottomNav = (BottomNavigationView) findViewById(R.id.bottom_nav);
            blankFragmentContainer = (FrameLayout) findViewById(R.id.fragment_blank);

            bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener()
            {
                @Override
                public boolean onNavigationItemSelected(MenuItem item)
                {
                    switch (item.getItemId())
                    {
                        case R.id.navigation_home:
                            viewPager.setCurrentItem(0);
                            break;
                        case R.id.navigation_search:
                            viewPager.setCurrentItem(1);
                            break;
                        case R.id.navigation_record:
                            // The result (request code 0) opens the recorder.
                            ActivityCompat.requestPermissions(MainActivity.this, requiredPermissions, 0);
                            // Returning false leaves the record tab unselected and the current
                            // page unchanged.
                            return false;
                        case R.id.navigation_inbox:
                            viewPager.setCurrentItem(4);
                            break;
                        case R.id.navigation_profile:
                            viewPager.setCurrentItem(5);
                            break;
                    }
                    return true;
                }
            });
            // The installation report is sent only while IsDownloaded is false, and the flag is
            // set to false again if building the request throws.
            if (!prefs.prefs.getBoolean("IsDownloaded", false))
            {
                if (GlobalClass.isNetworkAvailable(this))
                {
                    try
                    {
                        StringResponseListener responseListener = new StringResponseListener();

                        String url = GlobalClass.appInstallationurl();
                        String packageName2 = getPackageName();
                        // Sets the static session that AppRequests shares before the request is
                        // queued.
                        AppRequests.userSession = new SharedPrefsHelper(this);
                        IdentityRequest stringrequestaction = new IdentityRequest(Request.Method.POST, url, responseListener, new ErrorListener(), packageName2);
                        AppController.getInstance().addToRequestQueue(stringrequestaction, "string_req");
                    }
                    catch (Exception e3)
                    {
                        prefs.setDownloaded(false);
                    }
                }
            }
            HashMap<String, String> params = new HashMap<>();
            {
                // The ads request is sent with empty parameters, and both callbacks receive this
                // activity.
                CommentRequest stringrequestaction = new CommentRequest(Request.Method.POST, GlobalClass.getmca(), params, new AdsResponseListener(this), new MainErrorListener(this));

                AppController.getInstance().addToRequestQueue(stringrequestaction);
            }
            checkAppUpdate();
            loadFollowers();
            loadFollowing();


            // Launch timestamp in milliseconds, compared with the stored one to decide when to run
            // the update check again.
            long PreviousTime = System.currentTimeMillis();
            long StoredTime = prefs.prefs.getLong("PreviouseTime", 0);

            // On first launch or after a reset, the current time is stored and the update check
            // runs a second time in this onCreate.
            if (StoredTime == 0)
            {
                prefs.editor.putLong("PreviouseTime", PreviousTime);
                prefs.editor.commit();
                checkAppUpdate();
            }
            else
            {
                // SetDiff is in seconds, so SetDiff / 60 is whole minutes. For example, 30 minutes
                // later gives 1800 / 60 = 30, which reaches 24, so the stored time is cleared and
                // the next launch takes the branch above.
                long SetDiff = (PreviousTime - StoredTime) / 1000;
                if ((SetDiff / 60) >= 24)
                {
                    prefs.editor.putLong("PreviouseTime", 0);
                    prefs.editor.commit();
                }
            }

        }
        catch (Exception e4)
        {
            Toast.makeText(this, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
        }
    }





    /**
     * Posts the package name and a fixed version of 18, then shows one update dialog for each
     * entry in the reply's appconfig array. An empty array shows no dialog, and parse or network
     * errors are ignored.
     */
    public final void checkAppUpdate()
    {
        if (GlobalClass.isNetworkAvailable(this))
        {
            String AppVersion = Integer.toString(18);

            HashMap<String, String> params = new HashMap<>();
            params.put(GlobalClass.uap1(), getPackageName());
            params.put(GlobalClass.uap2(), AppVersion);

            // Method 1 is Volley's Request.Method.POST.
            CommentRequest stringrequestaction = new CommentRequest(
                    1,
                    GlobalClass.appupdate(),
                    params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject obj) {
                            JSONObject Response = (JSONObject) obj;
                            try {
                                JSONArray appconfig = Response.getJSONArray("appconfig");
                                for (int i = 0; i < appconfig.length(); i++) {

                                    // If either key is missing, the loop stops, and dialogs
                                    // already opened for earlier entries stay shown.
                                    String Url = appconfig.getJSONObject(i).getString("UpdateUrl");
                                    String IsForceUpdate = appconfig.getJSONObject(i).getString("IsForceUpdate");
                                    MainActivity.showUpdateDialog(MainActivity.this, Url, IsForceUpdate);
                                }
                            } catch (JSONException e) {

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            AppController.getInstance().addToRequestQueue(stringrequestaction);
        }
    }

    /**
     * Requests the Followers list, passing the stored user id in two parameters, and saves the ids
     * from the reply's ProfileList array under follower_user.
     */
    public final void loadFollowers()
    {
        String userId = GlobalClass.getUserId(this);

        if(userId != "")
        {
            HashMap<String, String> params = new HashMap<>();
            params.put(GlobalClass.ffulp1(), userId);
            params.put(GlobalClass.ffulp2(), userId);
            params.put(GlobalClass.ffulp3(), "Followers");

            CommentRequest stringrequestaction = new CommentRequest(1,
                    GlobalClass.getuserlist(),
                    params,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject object)
                        {
                            JSONObject Response = (JSONObject) object;
                            try
                            {
                                saveUserIds(context, "follower_user",Response,"ProfileList");

                            }
                            catch (Exception e)
                            {

                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                        }
                    });
            AppController.getInstance().addToRequestQueue(stringrequestaction);
        }
    }

    /**
     * Sends the same request as loadFollowers with Following as the list type. The ids are stored
     * under follow_user, so the two lists never overwrite each other.
     */
    public final void loadFollowing()
    {
        String userId = GlobalClass.getUserId(this);

        if(userId != "")
        {
            HashMap<String, String> params = new HashMap<>();
            params.put(GlobalClass.ffulp1(), userId);
            params.put(GlobalClass.ffulp2(), userId);
            params.put(GlobalClass.ffulp3(), "Following");

            CommentRequest stringrequestaction = new CommentRequest(1,
                    GlobalClass.getuserlist(),
                    params,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject object)
                        {
                            JSONObject Response = (JSONObject) object;
                            try
                            {
                                saveUserIds(context,"follow_user",Response,"ProfileList");
                            }
                            catch (Exception e)
                            {

                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                        }
                    });
            AppController.getInstance().addToRequestQueue(stringrequestaction);
        }
    }
    /**
     * Appends each UID in the named array followed by a comma, then replaces the Paper entry under
     * name. For [{UID: a}, {UID: b}] the stored text is a,b, and an empty array stores an empty
     * string.
     */
    public static void saveUserIds(Context context, String name, JSONObject Response, String profilelist)
    {
        StringBuilder stringBuilder = new StringBuilder();
        try
        {
            JSONArray profileList = Response.getJSONArray(profilelist);
            for (int i = 0; i < profileList.length(); i++)
            {
                stringBuilder.append(profileList.getJSONObject(i).getString("UID").toString());
                stringBuilder.append(",");
            }
        }
        catch (Exception e)
        {
            // A missing array or UID stops the loop, but the ids appended before that point are
            // still written.
            e.printStackTrace();
        }
        // Paper is initialised again here so this static method works with whatever context is
        // passed in.
        Paper.init(context);
        Paper.book().delete(name);
        Paper.book().write(name, stringBuilder.toString());
    }

    /**
     * Builds the six pages in navigation-index order and attaches them to the pager. The page list
     * and adapter are static and are replaced on each call.
     */
    public final void setupViewPager()
    {
        GlobalClass.getUserId(context);
        fragments = new ArrayList<>();


        fragments.add(new HomeFragment());
        fragments.add(new SearchFragment());
        fragments.add(new ProfileFragment());
        // The navigation listener never selects index 3; the record tab opens an activity instead.
        fragments.add(new BlankFragment());
        fragments.add(new InboxFragment());
        fragments.add(new ProfileFragment());
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Acts only on request code 0, which the record tab uses. A grant code of 0 is
     * PackageManager.PERMISSION_GRANTED, and only the first permission's result is checked.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i != 0) {
            return;
        }
        if (iArr.length <= 0 || iArr[0] != 0) {
        } else {
            // Opens the recorder first, then creates all ten media directories from the paths set
            // in onCreate. A failure while creating them is caught, and the recorder has already
            // been opened.
            GlobalClass.openActivity(this, VideoMaker2Activity.class);
            try {
                GlobalClass.createDirectories(new String[]{rawVideoPath,finalVideoPath,soundPath,finalAudioVideoPath,rawAudioPath,processedAudioPath,processedVideoPath,pbOnePath,cutFilterPath,geetVibhagPath});
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
