/*
 * Responds to the end of the watermark task's work. On completion it exposes the file at the
 * task's folderPath through a FileProvider content URI and shares it through GlobalClass. On
 * failure it only closes the progress dialog and shows a toast.
 */
package app.ui.list;

import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evnora.mojily.helper.GlobalClass;

import app.filter.composer.VideoUploadTask;
import app.ui.progress.ProgressDialogBuilder;

import java.io.File;
import java.util.ArrayList;

public class VideoDownloadCompleteListener implements VideoUploadTask.UploadListener {

    public final VideoAdapter.VideoWatermarkTask pending;
    public final ProgressDialogBuilder progressDialog;

    public VideoDownloadCompleteListener(VideoAdapter.VideoWatermarkTask pending, ProgressDialogBuilder progressDialog) {
        this.pending = pending;
        this.progressDialog = progressDialog;
    }

    /**
     * Progress is ignored. A failure closes the progress dialog, says so, and
     * nothing is shared.
     */
    @Override
    public void onProgress(double progress) {

    }

    @Override
    public void onFailed(Exception e) {
        progressDialog.cancel();
        Toast.makeText(pending.adapter.context, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompleted() {
        final File file = new File(pending.folderPath);
        ArrayList<Uri> uris = new ArrayList<>();
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths; the dialog is cancelled only after this returns.
        Uri uri = FileProvider
                .getUriForFile(pending.adapter.context,
                        "com.evnora.mojily",
                        file);
        // The share call takes a list, and here it holds just this one file.
        uris.add(uri);
        progressDialog.cancel();
        GlobalClass.shareVideos(uris, pending.adapter.context);
    }
}
