/*
 * Shows a list of user videos. Each row has the uploader, the sound, a description, like and
 * comment counts, a comment box and action buttons, and the adapter keeps the like and comment
 * counts up to date on the shared list. The video list is static, so all adapters share whichever
 * list was last passed to a constructor, and the static updateLike works on it too. Clicks go to
 * listener objects that capture the row's position and video at bind time. WatermarkTask downloads
 * a video, shows the download progress, then starts a VideoUploadTask that adds watermarkText and
 * hands the result to UploadCompletionListener for sharing.
 */
package app.ui.list;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evnora.mojily.R;
import com.evnora.mojily.helper.GlobalClass;

import app.ads.CommentCallback;
import app.core.AppRequests;
import app.filter.composer.VideoUploadTask;
import app.ui.progress.ProgressDialogBuilder;
import app.filter.effects.FilterType;
import app.filter.overlay.WatermarkOptions;
import app.model.SortableClip;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class UserVideoAdapter extends RecyclerView.Adapter implements CommentCallback {
    /**
     * Every VideoViewHolder constructor assigns this field, so it refers to the progress layout of
     * the most recently created row.
     */
    public RelativeLayout profileProgress;
    public CommentCallback callbackHandler;
    public VideoActionListener actionListener;
    public Context context;
    /**
     * Holds the VideoUploadTask started by the latest WatermarkTask.
     */
    public VideoUploadTask watermarkTask;
    /**
     * Static, so every instance reads and writes this one list, and each constructor replaces it.
     */
    public static List<SortableClip> videos = null;
    public static String watermarkText = "";
    /**
     * Reset to "" after each bind; while it holds any other value, the next bind skips loading the
     * uploader picture.
     */
    public static String pendingImageUrl = "";

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    /**
     * Flips the like state of the video at position locally, after calling
     * AppRequests.sendVideoLikeUnlike with GlobalClass.getluvn(), the video's userId, the action
     * and the id. With flag 0 and videoLikes "12", the count becomes "13" and the flag 1; with
     * flag 1, it becomes "11" and the flag 0. A count that is not an integer starts from 0. Any
     * exception is swallowed, and the list is left as far as the method got.
     */
    public static void updateLike(int position, SortableClip video, String action) {
        try {
            int likeCount = 0;
            if (GlobalClass.isInteger(video.videoLikes))
                likeCount = Integer.parseInt(video.videoLikes);
            AppRequests.sendVideoLikeUnlike(GlobalClass.getluvn(), video.userId, action, String.valueOf(video.sortKey));
            int flag = 0;
            if (video.flag == 0) {
                likeCount = likeCount + 1;
                flag = 1;
            } else {
                likeCount = likeCount - 1;
            }
            video.videoLikes = String.valueOf(likeCount);
            // The same object is removed and reinserted at its own index, so the order does not
            // change, and nothing here notifies the adapter.
            videos.remove(position);
            video.flag = flag;
            video.videoLikes = String.valueOf(likeCount);
            videos.add(position, video);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        SortableClip video = videos.get(position);
        int sequence = video.sortKey;
        VideoActionListener listener = this.actionListener;
        viewHolder.itemView.setOnClickListener(new VideoRootClickListener(viewHolder, listener, position, video));
        viewHolder.userPicView.setOnClickListener(new VideoUserClickListener(viewHolder, listener, position, video));
        viewHolder.usernameView.setOnClickListener(new PostedVideoClickListener(viewHolder, listener, position, video));
        viewHolder.soundNameView.setText(video.soundTitle);
        viewHolder.descriptionView.setText(video.videoDescription);
        viewHolder.usernameView.setText(video.userName);
        // Both counts must parse as plain integers here, or parseInt throws NumberFormatException
        // during binding.
        viewHolder.commentCountView.setText(GlobalClass.formatCount(Integer.parseInt(video.videoComments)));
        viewHolder.likeCountView.setText(GlobalClass.formatCount(Integer.parseInt(video.videoLikes)));
        viewHolder.soundNameView.setSelected(true);
        viewHolder.messageEdit.setVisibility(View.VISIBLE);
        viewHolder.sendButtonLayout.setVisibility(View.VISIBLE);

        if (pendingImageUrl == "") {

            // Glide is told to use neither the disk cache nor the memory cache, so the picture is
            // fetched again on every bind.
            Glide.with(context)
                    .load(video.profileUrl)
                    .placeholder(R.drawable.profile_image_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(viewHolder.userPicView);
        }
        pendingImageUrl = "";
        // A flag of 0 shows the empty heart; any other value shows the filled one.
        if (video.flag == 0)
            viewHolder.likeImageView.setBackgroundResource(R.drawable.ic_heart);
        else
            viewHolder.likeImageView.setBackgroundResource(R.drawable.ic_heart_fill);
        viewHolder.soundNameView.setOnClickListener(new UnderDevelopmentClickListener(this));
        viewHolder.commentLayout.setOnClickListener(new LikeRequestClickListener(this, video, position));
        viewHolder.likeLayout.setOnClickListener(new LikeToggleClickListener(this, position, video, viewHolder));
        viewHolder.sharedLayout.setOnClickListener(new DownloadClickListener2(this, video));
        viewHolder.sendButtonLayout.setOnClickListener(new CommentSubmitListener(this, viewHolder, video, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_video_list_adapter_view, null);
        // The row is inflated without a parent, so it is given MATCH_PARENT in both directions
        // here and each item fills the whole list viewport.
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new VideoViewHolder(v);
    }

    /**
     * Despite its name, this writes the given text into the video's videoComments. With isFormat,
     * text longer than 3 characters is parsed and formatted: "1500" becomes formatCount(1500),
     * while "999" stays as it is. It then redraws the whole list.
     */
    public void updateViewCount(String viewCount, boolean isFormat, int position) {
        String countString = viewCount;
        if (isFormat) {
            countString = viewCount.length() > 3 ?
                    GlobalClass.formatCount(Integer.parseInt(viewCount)) :
                    viewCount;
        }
        SortableClip video = videos.get(position);
        video.videoComments = String.valueOf(countString);
        videos.remove(position);
        videos.add(position, video);
        notifyDataSetChanged();
    }


    public interface VideoActionListener {
        void onVideoAction(int position, SortableClip video, View view);
    }

    /**
     * The adapter acts as its own CommentCallback, and the given list becomes the shared static
     * list for every instance.
     */
    public UserVideoAdapter(Context context, ArrayList<SortableClip> videos, VideoActionListener actionListener) {
        this.context = context;
        callbackHandler = this;
        this.videos = new ArrayList<SortableClip>();
        this.videos = videos;
        this.actionListener = actionListener;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView usernameView;
        public ImageView userPicView;
        public TextView soundNameView;
        public TextView descriptionView;
        public ImageView soundImageView;
        public LinearLayout likeLayout;
        public ImageView likeImageView;
        public TextView likeCountView;
        public LinearLayout commentLayout;
        public EditText messageEdit;
        public TextView commentCountView;
        public LinearLayout sharedLayout;
        public ImageView commentImageView;
        public RelativeLayout sendButtonLayout;

        public VideoViewHolder(View v) {
            super(v);
            this.usernameView = (TextView) v.findViewById(R.id.username);
            this.userPicView = (ImageView) v.findViewById(R.id.user_pic);
            this.soundNameView = (TextView) v.findViewById(R.id.sound_name);
            this.soundImageView = (ImageView) v.findViewById(R.id.sound_image);
            this.likeLayout = (LinearLayout) v.findViewById(R.id.like_layout);
            this.likeImageView = (ImageView) v.findViewById(R.id.like_image);
            this.likeCountView = (TextView) v.findViewById(R.id.like_txt);
            this.descriptionView = (TextView) v.findViewById(R.id.desc_txt);
            this.commentLayout = (LinearLayout) v.findViewById(R.id.comment_layout);
            this.commentImageView = (ImageView) v.findViewById(R.id.comment_image);
            this.commentCountView = (TextView) v.findViewById(R.id.comment_txt);
            this.sharedLayout = (LinearLayout) v.findViewById(R.id.shared_layout);
            this.sendButtonLayout = (RelativeLayout) v.findViewById(R.id.send_btn_layout);
            profileProgress = (RelativeLayout) v.findViewById(R.id.rlprofileProgressbar);
            this.messageEdit = (EditText) v.findViewById(R.id.message_edit);
        }
    }

    /**
     * Takes the part of the URL's file after the last '/' and then cuts it at the first '?' and
     * the first '#', so a file of "/media/clip.mp4?t=5" gives "clip.mp4". An empty file part gives
     * an empty name.
     */
    public static String getFileName(URL extUrl) {
        String filename = "";
        String path = extUrl.getFile();
        filename = path.substring(path.lastIndexOf('/') + 1);
        path = filename.split("\\?")[0];
        filename = path.split("#")[0];
        return filename;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void callback(String resultText, boolean needFormat, int position) {
        // Forwards to updateViewCount, so results that arrive through CommentCallback rewrite the
        // video's comment text and redraw the list.
        updateViewCount(resultText, needFormat, position);
    }

    // Downloads a video, then adds the watermark to it and shares the result.
    public class WatermarkTask extends AsyncTask {

        public final UserVideoAdapter adapter = UserVideoAdapter.this;
        public int bytesRead;
        public InputStream inputStream;
        public File outputDir = null;
        public String outputDirPath = "";
        public String fileName = "";
        public String outputFilePath = "";
        /**
         * Created with the adapter's context when the task is constructed. It shows the download
         * progress and is closed in onPostExecute or onCancelled.
         */
        public ProgressDialogBuilder progressDialog = new ProgressDialogBuilder(context, 50);

        @Override
        public Object doInBackground(Object[] param) {

            // This cast needs the task to have been executed with a String[] array whose element 0
            // is the video URL. The cast sits outside the try, so any other array type fails here
            // instead of cancelling the task.
            String[] objParam = (String[]) param;
            try {
                URL url = new URL(objParam[0]);
                fileName = getFileName(url);
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();
                inputStream = new BufferedInputStream(url.openStream(), 8192);
                // The download is saved under GlobalClass.getDownloadPath with the URL's file
                // name, overwriting any existing file of that name.
                outputFilePath = GlobalClass.getDownloadPath(context) + fileName;
                OutputStream output = new FileOutputStream(outputFilePath);

                byte data[] = new byte[1024];
                long total = 0;

                while ((bytesRead = inputStream.read(data)) != -1) {
                    total += bytesRead;

                    // The percentage is taken of the length the server reports, so 4096 of 8192
                    // bytes gives 50. It is published as a String array, which arrives in
                    // onProgressUpdate as the values array itself.
                    int percent = (int) (total * 100 / fileLength);
                    publishProgress(new String[]{"" + percent});

                    output.write(data, 0, bytesRead);
                }

                output.flush();
                output.close();
                inputStream.close();
            } catch (Exception e) {

                e.getMessage();
                // A failed download ends in onCancelled, so nothing is watermarked or shared.
                cancel(false);

            }
            return null;
        }

        /**
         * Runs instead of onPostExecute once cancel has been called.
         */
        @Override
        public void onCancelled(Object result) {
            progressDialog.cancel();
            Toast.makeText(context, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onPostExecute(Object result) {

            File file = new File(outputFilePath);
            // outputDirPath now becomes the full output file path: the folder set in onPreExecute
            // plus the downloaded file's name. UploadCompletionListener reads it from this field.
            outputDirPath = outputDirPath + fileName;
            progressDialog.cancel();
            // A second dialog covers the watermarking step and is handed to
            // UploadCompletionListener, which closes it.
            ProgressDialogBuilder progressDialog1 = new ProgressDialogBuilder(context, 20);
            progressDialog1.setSize(50, 50);
            progressDialog1.show();

            // watermarkTask is cleared before the new task is built and is set only after start,
            // so it is null in between.
            watermarkTask = null;
            // The watermark filter is built from watermarkText at this moment, so later changes to
            // that text do not affect a task already running.
            WatermarkOptions options = FilterType.createFilter(FilterType.WATERMARK, context, watermarkText);
            VideoUploadTask task = new VideoUploadTask(outputFilePath, outputDirPath);
            task.options = options;
            task.listener = new UploadCompletionListener(this, progressDialog1);
            task.start();
            watermarkTask = task;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setStyle(ProgressDialogBuilder.ProgressStyle.ANNULAR_DETERMINATE);
            progressDialog.max = 100;
            progressDialog.setProgress(0);
            progressDialog.show();
            // Output goes to a watermarkedvideo folder in the app's internal files directory,
            // which is created if absent. outputDirPath keeps the folder path with a trailing '/'
            // so that onPostExecute can append the file name.
            outputDir = new File(context.getFilesDir().getPath() + "/watermarkedvideo");
            if (!outputDir.exists()) //check exists
                outputDir.mkdirs(); //create folder
            outputDirPath = outputDir.getPath() + "/";
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            String[] param = (String[]) values;
            // Parses the percentage that doInBackground published.
            progressDialog.setProgress(Integer.parseInt(param[0]));
        }
    }


}
