/*
 * Drives one shared MediaPlayer for sound previews through static methods. play compares the
 * tapped position with SoundListAdapter.sequence: a new position releases the old player and
 * prepares a fresh one, and the same position toggles between pause and start. prepare builds and
 * prepares the player synchronously, then registers the prepared and completion listeners. The
 * other methods act on the shared field, and all but getPosition tolerate it being null.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import app.ui.list.SoundListAdapter;

import java.io.IOException;

public abstract class AudioPlayer extends MediaPlayer {


    /**
     * The single player that every static method shares; it is null before any prepare, after a
     * failed prepare and after releasePlayer.
     */
    public static MediaPlayer mediaPlayer = null;

    //Prepare Audio
    public static void prepare(Context applicationContext, String url) {
        // prepare() is synchronous and blocks the calling thread until the source is ready.
        // Failures are printed and swallowed, and the unprepared player is released.
        try {
            Uri myUri = Uri.parse(url);
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepare();
            } catch (IllegalArgumentException e) {
                url = e.getMessage();
                e.printStackTrace();
                releasePlayer();
                return;
            } catch (SecurityException e) {
                url = e.getMessage();
                e.printStackTrace();
                releasePlayer();
                return;
            } catch (IllegalStateException e) {
                url = e.getMessage();
                e.printStackTrace();
                releasePlayer();
                return;
            } catch (IOException e) {
                url = e.getMessage();
                e.printStackTrace();
                releasePlayer();
                return;
            }
            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener());
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener());
        } catch (Exception e) {
            url = e.getMessage();

        }
    }

    //get playback position of song
    public static int getPosition() {
        // Throws NullPointerException when no player exists, unlike isPlayerPlaying and
        // pausePlayer.
        return mediaPlayer.getCurrentPosition();
    }

    public static boolean isPlayerPlaying() {

        return mediaPlayer != null && mediaPlayer.isPlaying();
    }


    //release audio player
    public static void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                // reset returns the player to idle before release; clearing the field afterwards
                // lets later calls see that no player exists.
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public static void pausePlayer() {
        try {
            if (mediaPlayer != null)
                mediaPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void play(final Context context, String url, int position) {

        //if current sound clicked is not equal to previous click... mean another sound playing... release the player

        if (position != SoundListAdapter.sequence) {
            SoundListAdapter.sequence = position;
            AudioPlayer.releasePlayer();
        } else if (mediaPlayer != null) {
            if (AudioPlayer.isPlayerPlaying()) {
                AudioPlayer.pausePlayer();
                return;
            } else {
                try {
                    if (mediaPlayer != null)
                        mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        //if not prepare else play

        AudioPlayer.prepare(context, url);

    }

}
