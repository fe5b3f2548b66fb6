/*
 * A VideoView that registers itself as its own prepared, completion and error listener, keeps the
 * prepared MediaPlayer, and gives it a logarithmic volume that mute and unmute set.
 */
package com.evnora.mojily.utilities;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ramadnar extends VideoView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	
	public MediaPlayer mediaPlayer;
	// The level last asked for by mute or unmute, applied again to each newly prepared player.
	public int volumeLevel = 100;
	
    public ramadnar(Context context, AttributeSet attrs) {
    	
    	super(context, attrs);
    	
    	setOnPreparedListener(this);
        setOnCompletionListener(this);
        setOnErrorListener(this);
    }
    
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		
		this.mediaPlayer = mediaPlayer;
		// Applies the last level asked for, so a mute issued before preparation takes effect now.
		setVolume(volumeLevel);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		
		// Returning false lets VideoView go on with its own error handling.
		return false;
	}

	// Maps a 0-100 level to a logarithmic player volume
	private void setVolume(int level) {
		
		volumeLevel = level;
		int inverse_level = 100-level;

		// Before onPrepared mediaPlayer is null; the exception is swallowed, but volumeLevel is
		// already stored for onPrepared to apply.
		try {
			// Level 100 gives inverse 0 and volume 1; level 0 gives log 100 / log 100, so volume
			// 0; level 50 gives 1 - log 50 / log 100, about 0.15.
			final float volume=(float)(1-(inverse_level>0?Math.log(inverse_level):0)/Math.log(100));
			mediaPlayer.setVolume(volume, volume);
			
		} catch(Exception e) { e.getMessage(); }
	}

	public void mute() {

		setVolume(0);
	}
	
	public void unmute() {
		
		setVolume(100);
	}
}
