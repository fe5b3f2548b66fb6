/*
 * Opens a MediaMetadataRetriever on a file path at construction, so a path it cannot open makes
 * the constructor throw. The only query it offers is the duration.
 */
package lib.video.app.util.effect;

import android.media.MediaMetadataRetriever;

/**
 * Reads a video's metadata. The caller releases retriever when it is done.
 */
public class VideoMetadataLoader {
    public MediaMetadataRetriever retriever;

    public VideoMetadataLoader(String path) {
        retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
    }

    /**
     * The duration in milliseconds, as the retriever gives it (null when unknown).
     */
    public String getDuration() {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }
}
