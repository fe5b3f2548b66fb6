package app.fragments;

import android.view.View;

public class ErrorHideListener implements f.a.b.w.a {
    public final MyVideosFragment fragment;

    public ErrorHideListener(MyVideosFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * On a request error only the progress overlay is hidden, and the list stays as it was.
     */
    @Override
    public void a(f.a.b.z error) {
        this.fragment.progressLayout.setVisibility(View.INVISIBLE);
    }
}
