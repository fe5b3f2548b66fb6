package app.callbacks;

import com.otaliastudios.transcoder.engine.TrackStatus;
import com.otaliastudios.transcoder.validator.DefaultValidator;
import com.evnora.mojily.activities.VideoTranscodeActivity;

/**
 * RecordValidator — DefaultValidator for video transcoding.
 */
public class RecordValidator extends DefaultValidator {

    public final VideoTranscodeActivity activity;

    public RecordValidator(VideoTranscodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(TrackStatus videoStatus, TrackStatus audioStatus) {
        // audioTrackKept is true only when the video track is not being transcoded, and it is set
        // before the default decision runs.
        activity.audioTrackKept = !videoStatus.isTranscoding();
        return super.validate(videoStatus, audioStatus);
    }
}
