/*
 * Opens ProfileViewActivity for a clip's author, but only when the tapped view is the avatar or
 * the username. Taps on other views do nothing. Before leaving, it sets
 * HomeFragment.openingProfile and pauses the fragment's current player if there is one.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evnora.mojily.R;
import com.evnora.mojily.activities.ProfileViewActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;

import app.model.SortableClip;

public class ProfileOpener {
    public final HomeFragment fragment;

    public ProfileOpener(HomeFragment fragment) {
        this.fragment = fragment;
    }
    public void openProfile(SortableClip clip, View view) {
        if (view.getId() == R.id.user_pic || view.getId() == R.id.username) {
            fragment.openingProfile = true;
            SimpleExoPlayer player = fragment.player;
            if (player != null) {
                // The player is only paused, not released, so HomeFragment still holds it.
                player.setPlayWhenReady(false);
            }
            String host_user_id = clip.userId;

            fragment.getContext().getSharedPreferences("shortvideomojly", Context.MODE_PRIVATE).edit();
            // The extras carry the author's id, picture URL, profile name, username and bio, all
            // taken from the clip.
            Intent profileIntent = new Intent(fragment.getContext(), ProfileViewActivity.class);
            profileIntent.putExtra("userid", host_user_id);
            profileIntent.putExtra("profilepicurl", clip.profileUrl);
            profileIntent.putExtra("profilename", clip.profileName);
            profileIntent.putExtra("username", clip.userName);
            profileIntent.putExtra("userbio", clip.userBio);

            fragment.getContext()
                    .startActivity(profileIntent);
        }
    }
}
