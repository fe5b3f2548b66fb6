/*
 * Starts playback on the player it is given once that player reports it is prepared.
 */
package app.core;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
