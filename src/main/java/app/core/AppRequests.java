/*
 * Static helpers that build Volley POST requests and add them to the shared queue from
 * AppController.getInstance(), each under its own tag. registerUser packs six user fields into a
 * map and pairs a UserEntryRequest with UserDetailsListener, which on success replaces the shared
 * userSession and stores the user's profile. The two like/unlike helpers send fire-and-forget
 * requests with their own listeners and a long timeout.
 */
package app.core;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.evnora.mojily.app.AppController;
import com.evnora.mojily.helper.GlobalClass;

import app.ads.SharedPrefsHelper;

import java.util.HashMap;

public abstract class AppRequests {
    /**
     * Shared session helper that LoginResponseListener and UserDetailsListener replace with a new
     * instance before they mark the user registered.
     */
    public static SharedPrefsHelper userSession;

    public static String requestTag = "";

    public static void registerUser(Context context, String url, String userId,
                                    String userName, String checkAuthority, String value4,
                                    String value5, String mojilyUserId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(GlobalClass.uep1(), userId);
        params.put(GlobalClass.uep2(), userName);
        params.put(GlobalClass.uep3(), checkAuthority);
        params.put(GlobalClass.uep4(), value4);
        params.put(GlobalClass.uep5(), value5
                );
        // This key is a plain literal, unlike the five keys above, which come from GlobalClass.
        params.put("UserUid", mojilyUserId);
        // checkAuthority is passed as the listener's last argument, stored there as its extra
        // field.
        UserDetailsListener userDetailsListener = new UserDetailsListener(context, userId, userName, mojilyUserId, checkAuthority);
        UserEntryErrorListener userEntryErrorListener = new UserEntryErrorListener();
        UserEntryRequest mPostCommentResponse = new UserEntryRequest(1, url, params, userDetailsListener, userEntryErrorListener, params);
        // 2500 ms for the first try and one retry; Volley grows the timeout by the multiplier, so
        // the retry gets 5000 ms.
        mPostCommentResponse.setRetryPolicy(new DefaultRetryPolicy(2500, 1, 1f));
        AppController.getInstance().addToRequestQueue(mPostCommentResponse, "userEntry");
    }

    public static void sendSoundLikeUnlike(String videoId, String like_Unlike, String userId){
        Request VideoRequest = new VideoRequest(Request.Method.POST, videoId, new ResponseListener(), new LogErrorListener(), like_Unlike, userId);
        // 75000 ms timeout with a single retry, so a slow server can take up to about two and a
        // half minutes before the error listener runs.
        VideoRequest.setRetryPolicy(new DefaultRetryPolicy(75000, 1, 1));
        AppController.getInstance().addToRequestQueue(VideoRequest, "soundlikeUnlike");
    }
    public static void sendVideoLikeUnlike(String videoId, String like_Unlike, String userId, String userNamePosted) {
        Request userRequest = new UserRequest(Request.Method.POST, videoId, new LikeResponseListener(), new ErrorMessageListener(), like_Unlike, userId, userNamePosted);
        userRequest.setRetryPolicy(new DefaultRetryPolicy(75000, 1, 1));
        AppController.getInstance().addToRequestQueue(userRequest, "videolikeUnlike");
    }
}
