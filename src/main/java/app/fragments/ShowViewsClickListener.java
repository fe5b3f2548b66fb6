/*
 * Click handler that makes InboxFragment's retry-upload button, close button and download progress
 * layout visible. Each one is checked for null separately, so a missing view does not stop the
 * others.
 */
package app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class ShowViewsClickListener implements View.OnClickListener {

    public final InboxFragment owner;

    public ShowViewsClickListener(InboxFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        Button button = owner.retryUploadButton;
        if ( button != null) {
            button.setVisibility(View.VISIBLE);
        }
        Button button1 = owner.closeButton;
        if(button1 != null){
            button1.setVisibility(View.VISIBLE);
        }
        RelativeLayout layout = owner.downloadProgressLayout;
        if ( layout != null ) {
            layout.setVisibility(View.VISIBLE);
        }

    }
}
