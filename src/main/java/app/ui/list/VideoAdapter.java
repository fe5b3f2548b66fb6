/*
 * Feed adapter whose data is a static list shared with the feed's response listeners and with the
 * static like helper, so edits made anywhere show on the next bind. Binding splits by view type:
 * ad rows request a fresh native ad, while video rows fill text, avatar and like state and attach
 * listener classes given this adapter, the position and the clip. Comment counts return through
 * CommentCallback into updateViewCount, which rewrites the clip and redraws the list.
 * VideoWatermarkTask downloads a clip, watermarks it and passes the result to
 * VideoDownloadCompleteListener.
 */
package app.ui.list;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evnora.mojily.R;
import com.evnora.mojily.helper.GlobalClass;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ads.AdViewHolder;
import app.ads.CommentCallback;
import app.core.AppRequests;
import app.filter.composer.VideoUploadTask;
import app.filter.effects.FilterType;
import app.filter.overlay.WatermarkOptions;
import app.fragments.ProfileOpener;
import app.model.SortableClip;
import app.ui.progress.ProgressDialogBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The home feed: one full-screen row per clip. Layer-0 clips are videos with like, comment, share
 * and sound controls; other layers are native ad rows. It is its own CommentCallback, so comment
 * counts come back into updateViewCount.
 */
public class VideoAdapter extends RecyclerView.Adapter implements CommentCallback {
    public Context context;
    /**
     * Always this adapter, set in the constructor; code given this field reaches callback and,
     * through it, updateViewCount.
     */
    public CommentCallback callbackListener;
    /**
     * Handed to the avatar and user-name listeners of every video row.
     */
    public ProfileOpener profileOpener;
    /**
     * The native ad shown last. NativeAdLoadedListener destroys it when the next one arrives.
     */
    public UnifiedNativeAd adLoaderOptions;
    /**
     * Static, so every instance shares one list. The constructor replaces it with the caller's
     * list, which the feed's response listeners then edit in place.
     */
    public static List<SortableClip> videos = null;
    /**
     * Static and empty to start; VideoWatermarkTask reads whatever it holds when its download
     * finishes.
     */
    public static String watermarkText = "";

    public VideoAdapter(Context context, ArrayList<SortableClip> videos, ProfileOpener profileOpener) {
        this.context = context;
        callbackListener = this;
        this.videos = videos;
        this.profileOpener = profileOpener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 for a video, 1 for the ad slot the feed parsers put before a flagged video.
        return videos.get(position).layer;
    }

    /**
     * Sends the like/unlike request first, then toggles the video locally, as
     * UserVideoAdapter.updateLike does: with flag 0 the count goes up by 1 and flag becomes 1,
     * otherwise the count goes down by 1 and flag becomes 0. Exceptions are swallowed.
     */
    public static void updateLikeState(int position, SortableClip video, String action) {
        try {
            int likeCount = 0;
            // Counting starts from 0 when isInteger rejects the text.
            if (GlobalClass.isInteger(video.videoLikes))
                likeCount = Integer.parseInt(video.videoLikes);
            // The request goes out before the local change and carries action as given; the toggle
            // below follows only video.flag, not action. sortKey is sent as text.
            AppRequests.sendVideoLikeUnlike(GlobalClass.getluvn(), video.userId, action, String.valueOf(video.sortKey));
            int flag = 0;
            // For example flag 0 with "41" becomes flag 1 with "42", and flag 1 with "42" becomes
            // flag 0 with "41".
            if (video.flag == 0) {
                likeCount = likeCount + 1;
                flag = 1;
            } else {
                likeCount = likeCount - 1;
            }
            // An out-of-range position throws here, after the request but before the clip changes,
            // and the catch ends the call.
            videos.remove(position);
            video.flag = flag;
            video.videoLikes = String.valueOf(likeCount);
            // Putting the same object back at its index leaves the list's order and size
            // unchanged; nothing here notifies an adapter, so the row shows the new state on its
            // next bind.
            videos.add(position, video);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, ad rows too, fills the list, because the feed pages one row per screen.
        View v;
        // viewType is the clip's layer; only 1 gets the ad layout, and any other value gets the
        // video layout.
        if (viewType == 1) {
            // A null parent means the layout's own root params are dropped, which is why full-size
            // LayoutParams are set below.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native_ad, null);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_video_list_adapter_view, null);
        }
        v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (viewType == 1)
            return new AdViewHolder(v);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            // A new native ad is requested each time the ad row is bound.
            AdLoader adLoader = new AdLoader.Builder(context, "YOUR_AD_UNIT_ID")
                    .forUnifiedNativeAd(new NativeAdLoadedListener(this, holder))
                    .withAdListener(new BannerAdListener(this))
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                            .build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
            // Returning here keeps the ad holder away from the VideoViewHolder cast below, which
            // would throw.
            return;
        }
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        SortableClip video = videos.get(position);
        // Listeners are made per bind and keep this position and clip, so a click after recycling
        // refers to the row now shown.
        viewHolder.userPic.setOnClickListener(new ActionClickListener2(viewHolder, profileOpener, position, video));
        viewHolder.usernameText.setOnClickListener(new ItemActionClickListener(viewHolder, profileOpener, position, video));
        viewHolder.soundNameText.setText(video.soundTitle);
        viewHolder.descriptionText.setText(video.videoDescription);
        viewHolder.usernameText.setText(video.userName);
        // Both counts must be plain integer text, or parseInt throws.
        viewHolder.commentText.setText(GlobalClass.formatCount(Integer.parseInt(video.videoComments)));
        viewHolder.likeText.setText(GlobalClass.formatCount(Integer.parseInt(video.videoLikes)));
        viewHolder.soundNameText.setSelected(true);

        // With both caches off, every bind downloads the avatar again, so a changed picture shows
        // at once.
        Glide.with(context)
                .load(video.profileUrl)
                .placeholder(R.drawable.profile_image_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(viewHolder.userPic);
        // flag 0 is unliked and gets the outline heart; any other value gets the filled one.
        if (video.flag == 0)
            viewHolder.likeImage.setBackgroundResource(R.drawable.ic_heart);
        else
            viewHolder.likeImage.setBackgroundResource(R.drawable.ic_heart_fill);
        viewHolder.soundNameText.setOnClickListener(new MusicUseClickListener(this, video));
        viewHolder.likeLayout.setOnClickListener(new LikeClickListener(this, position, video, viewHolder));
        viewHolder.commentLayout.setOnClickListener(new ReportClickListener(this, video, position));
        viewHolder.sharedLayout.setOnClickListener(new DownloadClickListener(this, video));
    }

    /**
     * Writes the given text into the video's videoComments. With isFormat, text longer than 3
     * characters is parsed and formatted. It then redraws the whole list.
     */
    public void updateViewCount(String viewCount, boolean isFormat, int position) {
        String countString = viewCount;
        // With isFormat, "1500" becomes formatCount(1500), while "999" or shorter stays as given;
        // text over 3 characters that is not an integer throws before anything is stored. Without
        // isFormat the text goes in unchanged.
        if (isFormat) {
            countString = viewCount.length() > 3 ?
                    GlobalClass.formatCount(Integer.parseInt(viewCount)) :
                    viewCount;
        }
        SortableClip video = videos.get(position);
        video.videoComments = String.valueOf(countString);
        videos.remove(position);
        // Removing and re-adding the same object at position leaves the list as it was; the field
        // write above is the real change.
        videos.add(position, video);
        // Every row is rebound, ad rows too, so each visible ad row starts a new ad request.
        notifyDataSetChanged();
    }

    @Override
    public void callback(String resultText, boolean needFormat, int position) {
        updateViewCount(resultText, needFormat, position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static String getFileName(URL extUrl) {
        // Names the downloaded file in VideoWatermarkTask.
        return GlobalClass.getFileName(extUrl);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView usernameText;
        public ImageView userPic;
        public TextView soundNameText;
        public TextView descriptionText;
        public LinearLayout likeLayout;
        public ImageView likeImage;
        public TextView likeText;
        public LinearLayout commentLayout;
        public TextView commentText;
        public LinearLayout sharedLayout;

        public VideoViewHolder(View v) {
            super(v);
            this.usernameText = v.findViewById(R.id.username);
            this.userPic = v.findViewById(R.id.user_pic);
            this.soundNameText = v.findViewById(R.id.sound_name);
            this.likeLayout = v.findViewById(R.id.like_layout);
            this.likeImage = v.findViewById(R.id.like_image);
            this.likeText = v.findViewById(R.id.like_txt);
            this.descriptionText = v.findViewById(R.id.desc_txt);
            this.commentLayout = v.findViewById(R.id.comment_layout);
            this.commentText = v.findViewById(R.id.comment_txt);
            this.sharedLayout = v.findViewById(R.id.shared_layout);
        }
    }

    /**
     * Duet is under development (MusicUseClickListener says so before its dialog), so the task
     * does no work.
     */
    public class DuetTask extends AsyncTask {

        public DuetTask(String action, String videoId, int type, String tag) {
        }

        @Override
        public Object doInBackground(Object[] params) {
            return null;
        }
    }

    // Downloads a video, then adds the watermark to it and shares the result.
    public class VideoWatermarkTask extends AsyncTask {

        /**
         * The enclosing adapter, held so listeners given this task can reach it.
         */
        public final VideoAdapter adapter = VideoAdapter.this;
        /**
         * Bytes from the latest read; -1 once the stream ends.
         */
        public int bytesRead;
        public InputStream inputStream;
        public File outputDir = null;
        public String folderPath = "";
        public String fileName = "";
        /**
         * Set in doInBackground to the download target under GlobalClass.getDownloadPath; this
         * file is the watermark step's input, and folderPath becomes its output.
         */
        public String outputFilePath = "";
        /**
         * This dialog is for the download. The watermark step shows a separate dialog.
         */
        public ProgressDialogBuilder progressDialog = new ProgressDialogBuilder(context, 50);

        @Override
        public Object doInBackground(Object[] param) {

            try {
                // execute(url) on the raw task passes an Object[], so the element is cast, not
                // the array.
                URL url = new URL((String) param[0]);
                fileName = getFileName(url);
                // This connection only supplies the content length; openStream below opens a
                // second connection to the same URL for the data.
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();
                inputStream = new BufferedInputStream(url.openStream(), 8192);
                // The file name is appended directly, so the download path must end with a
                // separator.
                outputFilePath = GlobalClass.getDownloadPath(context) + fileName;
                // An existing file of the same name is replaced.
                OutputStream output = new FileOutputStream(outputFilePath);

                // Each read of up to 1024 bytes publishes a percentage, so a 10,240,000-byte file
                // gives at least 10,000 updates.
                byte data[] = new byte[1024];
                long total = 0;

                while ((bytesRead = inputStream.read(data)) != -1) {
                    // total is long so total * 100 stays exact past int range; 512,000 of
                    // 1,024,000 bytes gives 50.
                    total += bytesRead;

                    // Whole-number percent; an unknown length (-1) gives negative values.
                    int percent = (int) (total * 100 / fileLength);
                    // Sent as a String; onProgressUpdate parses it back.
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
            // The result is not used; onPostExecute works from the task's fields.
            return null;
        }

        @Override
        public void onCancelled(Object result) {
            // AsyncTask calls this instead of onPostExecute after cancel, so the download dialog
            // is closed here as well.
            progressDialog.cancel();
            Toast.makeText(context, "Something Went Wrong...!!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPostExecute(Object result) {

            // folderPath already ends with "/" from onPreExecute, so this yields the full output
            // path, such as .../watermarkedvideo/clip.mp4, which VideoDownloadCompleteListener shares.
            folderPath = folderPath + fileName;
            progressDialog.cancel();
            // A second, smaller dialog covers the watermark step; VideoDownloadCompleteListener
            // receives it.
            ProgressDialogBuilder watermarkDialog = new ProgressDialogBuilder(context, 20);
            watermarkDialog.setSize(50, 50);
            watermarkDialog.show();

            // watermarkText is static, so its value is read here, not when the task was created.
            WatermarkOptions options = FilterType.createFilter(FilterType.WATERMARK, context, watermarkText);
            // The downloaded file at outputFilePath is the source and folderPath the destination.
            VideoUploadTask task = new VideoUploadTask(outputFilePath, folderPath);
            task.options = options;
            task.listener = new VideoDownloadCompleteListener(this, watermarkDialog);
            // options and listener are plain fields, so both are set before start.
            task.start();

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // max is set before the progress so onProgressUpdate's percentages fill the ring from
            // 0 to 100.
            progressDialog.setStyle(ProgressDialogBuilder.ProgressStyle.ANNULAR_DETERMINATE);
            progressDialog.max = 100;
            progressDialog.setProgress(0);
            progressDialog.show();
            // Inside the app's private files directory, which needs no storage permission.
            outputDir = new File(context.getFilesDir().getPath() + "/watermarkedvideo");
            if (!outputDir.exists())
                outputDir.mkdirs();
            folderPath = outputDir.getPath() + "/";
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            // Runs on the main thread, so the dialog is updated directly.
            progressDialog.setProgress(Integer.parseInt((String) values[0]));
        }
    }
}
