/*
 * Starts a watermarked download of a clip when its download control is tapped, after storage
 * permission checks through GlobalClass. Before the adapter's WatermarkTask runs on the video URL,
 * the clip's user name is written to UserVideoAdapter's static watermarkText.
 */
package app.ui.list;

import android.view.View;

import com.evnora.mojily.helper.GlobalClass;

import app.model.SortableClip;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadClickListener2 implements View.OnClickListener {
    public final UserVideoAdapter adapter;
    public final SortableClip item;

    public DownloadClickListener2(UserVideoAdapter adapter, SortableClip item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The result of the read-permission check is not used; only the write-permission check
        // gates the download.
        GlobalClass.checkReadStoragePermission(adapter.context,
                "Storage Permission Needed To Download Video...!!");

        if (GlobalClass.checkWriteStoragePermission(adapter.context,
                "Storage Permission Needed To Download Video...!!")){

            String videourl = item.videoPath;
            UserVideoAdapter.watermarkText = item.userName;

            URL url = null;
            try {
                url = new URL(videourl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            String fileName = UserVideoAdapter.getFileName(url);
            String filePath= GlobalClass.getDownloadPath( adapter.context) + fileName;
            File file = new File(filePath);

            // A file already at the target path is deleted first, and the task then runs only if
            // no file is left at that path.
            if(file.exists()) file.delete();

            if (!file.exists()){
                adapter.new WatermarkTask().execute(new String[]{videourl});
            }
        }

    }
}
