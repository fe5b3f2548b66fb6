package app.fragments;

import android.view.View;

/**
 * On a failed liked-videos request this only hides the progress overlay. videos stays as it was.
 */
public class LikedVideosErrorListener implements f.a.b.w.a {
    public final LikedVideosFragment fragment;

    public LikedVideosErrorListener(LikedVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(f.a.b.z error) {
        fragment.progressLayout.setVisibility(View.INVISIBLE);
    }
}
