/*
 * Routes taps on a favorite-sound row of FavoriteSoundFragment by the id of the tapped view: done
 * stops playback and starts a SoundDownloadTask for the clip's path, fav_btn sends the like
 * request and then toggles the favorite flag locally, and any other view starts or stops preview
 * playback. The playback branch builds the player into owner.player, stores the row in
 * owner.playerView and registers the fragment as player listener, all state the fragment's
 * releasePlayer also uses.
 */
package app.fragments;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.evnora.mojily.R;
import app.core.AppRequests;
import app.model.ClipDetail;
import app.ui.list.SoundListAdapter;
import com.evnora.mojily.helper.GlobalClass;

public class SoundItemClickListener implements SoundListAdapter.SoundSelectionListener {

    /**
     * The enclosing FavoriteSoundFragment.
     */
    public final FavoriteSoundFragment owner;

    public SoundItemClickListener(FavoriteSoundFragment owner) { this.owner = owner; }

    @Override
    public void onSoundAction(View v, int pos, ClipDetail ap)
    {
        String id = ap.path;
        if (v.getId() == R.id.done) {
            // Playback is stopped first so the preview does not keep playing during the download.
            owner.releasePlayer();

            SoundDownloadTask sdt = new SoundDownloadTask(owner);
            sdt.execute(ap.path);

        } else if (v.getId() == R.id.fav_btn) {
            // The request goes out before the local toggle, using the sound's numeric order as its
            // id.
            AppRequests.sendSoundLikeUnlike(GlobalClass.getfavunfavsound(), GlobalClass.getUserId(owner.context), ap.order.toString());
            ImageView fav = (ImageView) v.findViewById(R.id.fav_btn);
            // caption holds the IsFavouriteSound flag as text; a value that is not an integer
            // throws NumberFormatException here, before the icon changes.
            int lc = Integer.parseInt(ap.caption);
            // "0" switches to the unfavourite icon and stores "1"; any other value switches to the
            // favourite icon and stores "0".
            if (ap.caption.equals("0")) {
                fav.setImageResource(R.drawable.ic_unfavourite);
                ap.caption = "1";
            } else {
                fav.setImageResource(R.drawable.ic_favourite);
                ap.caption = "0";
            }

            owner.soundList.set(pos, ap);
            owner.adapter.notifyDataSetChanged();
        } else {
            // A finished loader thread only stops playback, a running one makes the tap do
            // nothing, and a sound plays only when no loader thread exists.
            if (owner.loaderThread != null
                            && !owner.loaderThread.isAlive()
            ){
                owner.releasePlayer();
            }
            else {
                // Nothing is played while the loader thread is still running.
                if (owner.loaderThread == null){
                    owner.releasePlayer();

                    owner.playerView = v;

                    // Tapping the row whose path is already selected clears the selection after
                    // releasePlayer, so the tap acts as a stop.
                    if (owner.selectedSoundId.equals(ap.path)) {

                        owner.selectedSoundId = "none";
                        return;

                    }

                    owner.selectedSoundId = ap.path;

                    Integer cid = ap.order;

                    String s = String.valueOf(cid);

                    DefaultTrackSelector trackSelector = new DefaultTrackSelector();
                    owner.player = new SimpleExoPlayer.Builder(owner.context).setTrackSelector(trackSelector).build();


                    String userAgent = Util.getUserAgent(owner.context, "Mojily");


                    DefaultDataSourceFactory ds = new DefaultDataSourceFactory(owner.context, userAgent);
                    DefaultExtractorsFactory ef = new DefaultExtractorsFactory();
                    DefaultLoadErrorHandlingPolicy lehp = new DefaultLoadErrorHandlingPolicy();

                    String videoURL = ap.path;
                    Uri vd = Uri.parse(videoURL);
                    MediaSource videoSource = new ProgressiveMediaSource.Factory(ds, ef)
                            .setLoadErrorHandlingPolicy(lehp).createMediaSource(MediaItem.fromUri(vd));

                    owner.player.prepare(videoSource);
                    // The owning fragment receives this player's events.
                    owner.player.addListener(owner);
                    owner.player.setPlayWhenReady(true);

                }



            }
        }
    }
}
