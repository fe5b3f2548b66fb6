/*
 * Routes clicks inside a sound row by the clicked view's id, acting on the category screen reached
 * through the owner adapter's listener. The done button stops playback and starts a
 * SoundDownloadTask for the clip's path; the favourite button sends a like or unlike request with
 * the clip's order value, flips the caption between "0" and "1", swaps the heart icon and
 * refreshes the sound list. Play restarts playback of this clip and pause stops it.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;

import com.evnora.mojily.R;
import com.evnora.mojily.helper.GlobalClass;

import app.core.AppRequests;
import app.core.SoundDownloadTask;
import app.fragments.CategoryHolder;
import app.model.ClipDetail;

public class PlayerButtonListener implements SoundListAdapter.SoundSelectionListener {
  public final SoundCategoryAdapter owner;

  public PlayerButtonListener(SoundCategoryAdapter owner) {
    this.owner = owner;
  }


  @Override
  public void onSoundAction(View view, int position, final ClipDetail mSoundModel) {
    String path = mSoundModel.path;
    CategoryHolder listener = owner.listener;

    if (view.getId() == R.id.done) {
      listener.category.releasePlayer();
      new SoundDownloadTask(listener.category.context).execute(path);

    } else if (view.getId() == R.id.fav_btn) {
          AppRequests.sendSoundLikeUnlike(GlobalClass.getfavunfavsound(),
                  GlobalClass.getUserId( listener.category.context),mSoundModel.order.toString());

      ImageView obj = (ImageView) view.findViewById(R.id.fav_btn);
      // caption must hold a decimal integer here, or parseInt throws before the toggle runs.
      int likeCount  = Integer.parseInt(mSoundModel.caption);
      String likeNewCount;
      if (mSoundModel.caption.equals("0")) {
        likeNewCount = "1";
        obj.setImageResource(R.drawable.ic_unfavourite);
      }else{
        likeNewCount = "0";
        obj.setImageResource(R.drawable.ic_favourite);
      }
      mSoundModel.caption = likeNewCount;
      listener.category.soundAdapter.notifyDataSetChanged();
    } else if (view.getId() == R.id.play_btn) {
      listener.category.releasePlayer();
      listener.category.playSound(view, mSoundModel);
    } else if (view.getId() == R.id.pause_btn) {
      listener.category.releasePlayer();
    } else {

      // With a finished loadingThread the click only stops playback, with one still running it
      // does nothing, and with none it restarts playback of this clip.
      if (!(listener.category.loadingThread != null && !listener.category.loadingThread.isAlive())) {
        if (listener.category.loadingThread != null) {
          return;
        }
      } else {
        listener.category.releasePlayer();
        return;
      }
      listener.category.releasePlayer();
      listener.category.playSound(view, mSoundModel);
    }
  }
}
