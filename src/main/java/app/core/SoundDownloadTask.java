/*
 * Downloads one sound file from a URL into the app's sound directory. It saves the file as
 * "mysound." plus the extension GlobalClass derives from the remote name, showing a spinner dialog
 * meanwhile. The phases share fields: doInBackground fills extension and remoteName, and
 * onPostExecute uses them. On success, the hosting activity gets result code 1 with the title and
 * extension and is finished. Any exception cancels the task, which dismisses the dialog and shows
 * a toast.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.evnora.mojily.activities.SoundPickerActivity;
import com.evnora.mojily.helper.GlobalClass;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class SoundDownloadTask extends AsyncTask<String, String, String> {

    public InputStream in;
    public int bytesRead;

    public String outputPath = "";
    public ProgressDialog progressDialog;
    public String fileName = "";
    /**
     * Remote file name kept before fileName is replaced with the fixed local name; onPostExecute
     * derives the title from it.
     */
    public String remoteName = "";
    public String extension = "";
    public Context context;

    public SoundDownloadTask(Context context) {
        this.context = context;
    }

    /**
     * Unwraps nested ContextThemeWrapper contexts recursively until an AppCompatActivity is found; returns null for a
     * null context or when the chain ends elsewhere.
     */
    public static AppCompatActivity findActivity(Context context) {
        if (context == null) return null;
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return findActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Built from the given context, so that context must be able to show a dialog.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();


    }

    @Override
    public void onProgressUpdate(String... values) {
    }

    @Override
    public String doInBackground(String... urls) {
        try {
            // Only the first URL argument is used.
            URL url = new URL(urls[0]);
            this.extension = GlobalClass.getFileExtension(url.toString());
            this.fileName = GlobalClass.getFileName(url);
            this.remoteName = this.fileName;
            URLConnection connection = url.openConnection();
            connection.connect();
            // Read from its own connection, while openStream below opens another; this is -1 when
            // the server gives no length.
            int contentLength = connection.getContentLength();
            this.in = new BufferedInputStream(url.openStream(), 8192);
            MediaPaths.getSoundDir(context);
            File soundDir = new File(MediaPaths.getSoundDir(context));
            if (!soundDir.exists()) {
                soundDir.mkdirs();
            }
            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append("mysound.");
            // The fixed base name means each download replaces the previous file that has the same
            // extension.
            nameBuilder.append(GlobalClass.getFileExtension(this.fileName));
            this.fileName = nameBuilder.toString();
            this.outputPath = new File(soundDir, this.fileName).getPath();
            File outputFile = new File(this.outputPath);
            // Any earlier file at this path is deleted before writing.
            if (outputFile.exists()) {
                outputFile.delete();
            }
            OutputStream output = new FileOutputStream(this.outputPath);
            byte[] buffer = new byte[1024];
            long total = 0L;
            while (true) {
                this.bytesRead = this.in.read(buffer);
                if (this.bytesRead != -1) {
                    total += this.bytesRead;
                    StringBuilder progressBuilder = new StringBuilder();
                    progressBuilder.append("");
                    // Percent done: for example 4096 of 8192 bytes gives 50. A content length of 0
                    // makes the long division throw ArithmeticException, which the catch turns
                    // into a cancel.
                    progressBuilder.append((int) ((total * 100) / ((long) contentLength)));
                    publishProgress(new String[]{progressBuilder.toString()});
                    output.write(buffer, 0, this.bytesRead);
                } else {
                    output.flush();
                    output.close();
                    this.in.close();
                    // The null result is ignored; onPostExecute relies on the fields set above.
                    return null;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // A failed download ends in onCancelled, not onPostExecute.
            cancel(false);
            return null;
        }
    }

    @Override
    public void onCancelled(String result) {
        // Runs on the main thread after the failure cancel; it closes the dialog opened in
        // onPreExecute.
        progressDialog.dismiss();
        Toast.makeText(context, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPostExecute(String result) {
        // Strips the last extension from the remote name: "track.mp3" becomes "track" and
        // "a.b.mp3" becomes "a.b". The result is also stored in the static searchText.
        SoundPickerActivity.searchText = remoteName.replaceFirst("[.][^.]+$", "");
        Intent intent = new Intent();
        intent.putExtra("SoundTitle", SoundPickerActivity.searchText);
        intent.putExtra("ext", extension);
        // Runs only after a download that did not fail. Result code 1
        // carries "SoundTitle" and "ext".
        findActivity(context).setResult(1, intent);
        findActivity(context).finish();
        // The dialog is dismissed only if it is still showing, after the activity has been told to
        // finish.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
