/*
 * Downloads a sound from a URL into the app's private "sound" folder under a fixed name, then
 * returns its title and extension to the hosting activity. onPreExecute shows a spinner dialog.
 * doInBackground runs off the main thread, records the extension on the fragment and streams the
 * file to disk. onPostExecute treats a null result as success and any string as an error, and
 * either shows a toast or sets the activity result and finishes. It expects findActivity to find
 * an AppCompatActivity behind fragment.context.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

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
    public final FavoriteSoundFragment fragment;
    public ProgressDialog progressDialog;
    public InputStream inputStream;
    public String filePath = "";
    public String fileName = "";
    public int bytesRead;
    public String originalName = "";

    public SoundDownloadTask(FavoriteSoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(fragment.context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public void onProgressUpdate(String... progress) {

    }

    @Override
    public void onPostExecute(String result) {
        // A non-null result is the exception text from doInBackground.
        if (result != null) {
            progressDialog.dismiss();
            Toast.makeText(fragment.context, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Strips the last extension: "rain.mp3" becomes "rain", "a.b.mp3" becomes "a.b", and a
        // name without a dot stays unchanged.
        String searchText = originalName.replaceFirst("[.][^.]+$", "");
        SoundPickerActivity.searchText = searchText;

        Intent intent = new Intent();
        intent.putExtra("SoundTitle", searchText);
        intent.putExtra("ext",fragment.extension);
        // Result code 1 carries the title and extension extras, and the activity is then finished.
        FavoriteSoundFragment.findActivity(fragment.context).setResult(1, intent);
        FavoriteSoundFragment.findActivity(fragment.context).finish();

        // The dialog is dismissed after finish is requested. The guard avoids dismissing a dialog
        // that is no longer showing.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public String doInBackground(String... arg0) {
        try {
            // Only the first argument is used as the URL.
            URL url = new URL(arg0[0]);
            fragment.extension=GlobalClass.getFileExtension(url.toString());
            fileName = GlobalClass.getFileName(url);

            originalName = fileName;
            // This connection is used only for the content length. The bytes are read through a
            // separate stream from url.openStream().
            URLConnection connection = url.openConnection();
            connection.connect();

            int filesize = connection.getContentLength();
            inputStream = new BufferedInputStream(url.openStream(), 8192);

            File directory = fragment.context.getFilesDir();
            File soundDirectory = new File(directory + "/sound");
            if (!soundDirectory.exists())
                soundDirectory.mkdirs();

            // Every download is saved as "mysound." plus its extension, so "song.mp3" becomes
            // "mysound.mp3" and replaces the earlier file with the same extension.
            fileName = "mysound." + GlobalClass.getFileExtension(fileName);
            File file = new File(soundDirectory, fileName);
            filePath = file.getPath();

            File videoFile = new File(filePath);
            if (videoFile.exists()) {
                videoFile.delete();
            }
            OutputStream output = new FileOutputStream(filePath);
            byte[] data = new byte[1024];
            long total = 0;

            while ((bytesRead = inputStream.read(data)) != -1) {
                total += bytesRead;
                // The percentage is total*100/filesize, so 512 of 2048 bytes gives 25. When the
                // content length is 0, the long division throws ArithmeticException, and the catch
                // turns that into the error result.
                publishProgress("" + (int) ((total * 100) / filesize));
                output.write(data, 0, bytesRead);
            }
            output.flush();
            output.close();
            inputStream.close();

        } catch (Exception e) {
            // A failure returns the error, so onPostExecute shows a toast instead of finishing the
            // activity.
            e.getMessage();
            // The exception text is returned, so onPostExecute shows the toast instead of
            // finishing the activity.
            return e.toString();
        }
        return null;
    }
}
