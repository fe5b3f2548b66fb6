package app.fragments;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.evnora.mojily.R;

import f.g.b.a.p0;
import f.g.b.a.c1.w;
import f.g.b.a.e1.h_2;
import f.g.b.a.g1.v;
import f.g.b.a.g1.y;
import f.g.b.a.h1.m0;
import f.g.b.a.y0.k_2;

import app.model.SortableClip;

/**
 * Plays the clip that fills the viewport. Each item is one RecyclerView height, so the index is
 * the vertical offset divided by that height.
 */
public class VideoScrollListener extends RecyclerView.t {
    public final HomeFragment fragment;

    public VideoScrollListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        int RVsize = recyclerView.getHeight();
        int scrollingOffset = recyclerView.computeVerticalScrollOffset();
        // Example: height 1920 and offset 3900 give index 2. Integer division means the index
        // changes only when the offset passes a full multiple, such as 3840.
        int newIndex = (scrollingOffset / RVsize);
        int oldIndex = fragment.lastPlayedIndex;

        // Work runs only when the index changes, so small scrolls within one item do not recreate
        // the player.
        if (newIndex != oldIndex) {
            // The index is recorded before the range checks, so an out-of-range index is
            // remembered too. FeedRefreshListener sets it to -1 to force a rebuild.
            fragment.lastPlayedIndex = newIndex;
            p0 oldPlayer = fragment.player;
            // The previous player is handled before the bounds checks. This happens even when no
            // new clip will play.
            if (oldPlayer != null) {
                oldPlayer.p();
                oldPlayer.c.h.remove(fragment);
                fragment.player.g();
            }

            // For an out-of-range index, or an empty list, no new player is created.
            if (newIndex < 0 || fragment.videos.size() <= 0
                    || newIndex > fragment.videos.size() - 1) {
                return;
            }

            final SortableClip model = fragment.videos.get(newIndex);

            // Only layer 0 clips, the normal videos, get a player.
            if (model.layer != 0) {
                return;
            }

            p0 player = d.w.t0.o0(fragment.context,
                    new h_2());

            v dataSourceFactory = new v(fragment.context,
                    m0.G(fragment.context, "Mojily"));
            y loadErrorPolicy = new y();
            k_2 extractorsFactory = new k_2();
            // the extractor flag is written under the factory's own lock
            synchronized (extractorsFactory) {
                extractorsFactory.a = 1;
            }
            f.a.b.d0.n.g(true);
            Uri uri = Uri.parse(model.videoPath);

            player.f(new w(uri, dataSourceFactory, extractorsFactory, loadErrorPolicy,
                    null, 1048576, null, null));
            player.Y(2);
            player.p();
            player.c.h.add(fragment);

            View view = fragment.layoutManager.t(newIndex);
            final PlayerView playerView = view.findViewById(R.id.playerview);
            // resize mode 0 (fit) for landscape clips, 3 (fill) otherwise
            playerView.setResizeMode(model.isLandscape.equals("1") ? 0 : 3);
            playerView.setPlayer(player);
            player.O(fragment.userVisible);

            // From here, fragment.player points at the new player. The next index change and
            // ProfileOpener act on it.
            fragment.player = player;

            final RelativeLayout mainLayout = view.findViewById(R.id.mainlayout);
            // The touch listener is rebound on every switch with the current player, clip and
            // index.
            playerView.setOnTouchListener(
                    new LongClickListener(fragment, player, model, mainLayout, newIndex));
        }
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
    }
}
