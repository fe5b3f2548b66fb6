/*
 * Forwards a tap on a sound row's favourite button to the selection listener, together with the
 * tapped view and the position and clip fixed at bind time. The holder argument is never stored.
 */
package app.ui.list;

import android.view.View;

import app.model.ClipDetail;

public class SoundFavoriteClickListener implements View.OnClickListener {
    public final SoundListAdapter.SoundSelectionListener listener;
    public final int position;
    public final ClipDetail sound;

    public SoundFavoriteClickListener(SoundListAdapter.SoundViewHolder holder, SoundListAdapter.SoundSelectionListener parentListener, int position, ClipDetail sound) {
        this.listener = parentListener;
        this.position = position;
        this.sound = sound;
    }

    @Override
    public void onClick(View view) {
        listener.onSoundAction(view, position, sound);
    }
}
