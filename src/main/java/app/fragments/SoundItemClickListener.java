package app.fragments;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.evnora.mojily.R;
import app.core.AppRequests;
import app.model.ClipDetail;
import app.ui.list.SoundListAdapter;
import com.evnora.mojily.helper.GlobalClass;

/**
 * Handles three kinds of tap on a favourite-sound row: done, the favourite toggle, and a tap on
 * the row to preview the sound.
 */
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
        // Playback is stopped before the download starts.
        if (v.getId() == R.id.done) {
            owner.releasePlayer();

            SoundDownloadTask sdt = new SoundDownloadTask(owner);
            sdt.execute(ap.path);

        } else if (v.getId() == R.id.fav_btn) {
            // The request is sent before the icon changes, and the UI does not wait for the
            // response.
            AppRequests.sendRequest(GlobalClass.getfavunfavsound(), GlobalClass.getUserId(owner.context), ap.order.toString());
            ImageView fav = (ImageView) v.findViewById(R.id.fav_btn);
            // caption must hold an integer string. If it does not, this throws after the request
            // has already been sent.
            int lc = Integer.parseInt(ap.caption);
            // "0" changes to "1" and shows the unfavourite icon. Any other value changes to "0".
            if (ap.caption.equals("0")) {
                fav.setImageResource(R.drawable.ic_unfavourite);
                ap.caption = "1";
            } else {
                fav.setImageResource(R.drawable.ic_favourite);
                ap.caption = "0";
            }

            owner.soundList.set(pos, ap);
            owner.adapter.a_3.b();
        } else {
            // If the loader thread has finished, the tap only stops playback. If it is still
            // running, the tap does nothing.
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

                    // A second tap on the same sound only clears the selection, after playback was
                    // stopped above.
                    if (owner.selectedSoundId.equals(ap.path)) {

                        owner.selectedSoundId = "none";
                        return;

                    }

                    owner.selectedSoundId = ap.path;

                    Integer cid = ap.order;

                    String s = String.valueOf(cid);

                    f.g.b.a.e1.h_2 trackSelector = new f.g.b.a.e1.h_2();
                    owner.player = d.w.t0.o0(owner.context, trackSelector);


                    String userAgent = f.g.b.a.h1.m0.G(owner.context, "Mojily");


                    f.g.b.a.g1.v ds = new f.g.b.a.g1.v(owner.context, userAgent);
                    f.g.b.a.y0.k_2 ef = new f.g.b.a.y0.k_2();
                    f.g.b.a.g1.y lehp = new f.g.b.a.g1.y();

                    String videoURL = ap.path;
                    Uri vd = Uri.parse(videoURL);
                    f.g.b.a.c1.w videoSource = new f.g.b.a.c1.w(vd, ds, ef, lehp, null, 1048576, null, null);

                    owner.player.f(videoSource);
                    owner.player.p();
                    owner.player.c.h.add(owner);
                    owner.player.O(true);

                }



            }
        }
    }
}
