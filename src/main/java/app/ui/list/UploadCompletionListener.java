/*
 * Receives the outcome of the VideoUploadTask started by a WatermarkTask and closes that task's
 * second progress dialog in both cases; progress reports are ignored. On completion it reads
 * task.outputDirPath, which by then holds the full path of the watermarked file. It turns that
 * path into a content Uri and passes a one-element list to GlobalClass.shareVideos.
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

/**
 * Shares the watermarked video once the task completes; a failure closes the dialog and says so.
 */
public class UploadCompletionListener implements VideoUploadTask.UploadListener {
    public final UserVideoAdapter.WatermarkTask task;
    public final ProgressDialogBuilder progressDialog;

    public UploadCompletionListener(UserVideoAdapter.WatermarkTask task, ProgressDialogBuilder progressDialog) {
        this.task = task;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onCompleted() {
        File file = new File(task.outputDirPath);
        ArrayList<Uri> outputFileUris = new ArrayList<>();
        // FileProvider can map only files under the paths configured for that authority and throws
        // IllegalArgumentException for any other file.
        outputFileUris.add(FileProvider.getUriForFile(task.adapter.context, "com.evnora.mojily", file));
        progressDialog.cancel();
        GlobalClass.shareVideos(outputFileUris, task.adapter.context);
    }

    @Override
    public void onFailed(Exception error) {
        progressDialog.cancel();
        Toast.makeText(task.adapter.context, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
    }
}
