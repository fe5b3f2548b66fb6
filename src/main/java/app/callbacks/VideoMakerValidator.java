/*
 * Transcoder validator for VideoMakerActivity that adds nothing to DefaultValidator: validate
 * passes both track statuses straight to the superclass, which decides whether transcoding
 * proceeds.
 */
package app.callbacks;

import com.otaliastudios.transcoder.common.TrackStatus;
import com.otaliastudios.transcoder.validator.DefaultValidator;
import com.evnora.mojily.activities.VideoMakerActivity;

/**
 * VideoMakerValidator — DefaultValidator for video maker transcoding.
 */
public class VideoMakerValidator extends DefaultValidator {

    public final VideoMakerActivity activity;

    public VideoMakerValidator(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(TrackStatus videoStatus, TrackStatus audioStatus) {
        return super.validate(videoStatus, audioStatus);
    }
}
