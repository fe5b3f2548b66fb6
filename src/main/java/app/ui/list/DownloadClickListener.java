/*
 * Handles the download button on a video row. With write permission granted and a user logged in,
 * it clears any earlier copy of the file and starts the adapter's VideoWatermarkTask on the clip's
 * URL. With no stored user id it instead swaps in a LoginFragment marked for sharing and hides the
 * bottom navigation. Without write permission nothing happens.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evnora.mojily.R;
import com.evnora.mojily.activities.MainActivity;
import com.evnora.mojily.helper.GlobalClass;

import app.fragments.LoginFragment;
import app.model.SortableClip;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadClickListener implements View.OnClickListener {

    public final VideoAdapter fragment;
    public final SortableClip video;

    public DownloadClickListener(VideoAdapter fragment, SortableClip video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // Only the write-permission check below decides whether to go on.
        GlobalClass.checkReadStoragePermission(fragment.context, "Storage Permission Needed To Download Video...!!");
        if (GlobalClass.checkWriteStoragePermission(fragment.context,
                "Storage Permission Needed To Download Video...!!")) {

            // True when no user id is stored, that is, when nobody is logged in.
            boolean isShared = (GlobalClass.getUserId(fragment.context)
                    .equalsIgnoreCase(""));
            if (isShared) {
                // The fragment is kept in MainActivity's static field as well as placed in the
                // container, and it carries Command set to ForShare in its arguments.
                MainActivity.pendingFragment = new LoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("Command", "ForShare");
                MainActivity.pendingFragment.setArguments(bundle);
                FragmentManager manager = GlobalClass.getAppCompatActivity(fragment.context).getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top, R.anim.in_from_top, R.anim.out_from_bottom);
                MainActivity.bottomNav.setVisibility(View.INVISIBLE);
                transaction.addToBackStack(null);
                transaction.replace(R.id.fragment_blank, MainActivity.pendingFragment);
                transaction.commit();
                return;
            }

            String videoUrl = video.videoPath;
            // The uploader's name is stored in a static field of VideoAdapter before the task
            // starts.
            VideoAdapter.watermarkText = video.userName;
            URL url = null;
            try {
                url = new URL(videoUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            String fileName = VideoAdapter.getFileName(url);
            final File file = new File(GlobalClass.getDownloadPath(fragment.context) + fileName);
            // An existing copy is deleted first; if the deletion fails the file still exists and
            // no task is started.
            if (file.exists())
                file.delete();
            if (!file.exists())
                fragment.new VideoWatermarkTask().execute(videoUrl);
        }
    }
}
