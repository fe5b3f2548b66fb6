package app.fragments;

import android.view.View;

/**
 * On a failed video search this only hides the progress overlay.
 */
public class VideoSearchErrorListener implements f.a.b.w.a {
    public final VideoSearchFragment fragment;

    public VideoSearchErrorListener(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(f.a.b.z error) {
        fragment.progressLayout.setVisibility(View.INVISIBLE);
    }
}
