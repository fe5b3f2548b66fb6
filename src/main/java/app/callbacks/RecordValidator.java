/*
 * Transcoder validator that stores in ssa.audioTrackKept whether the video track is not being
 * transcoded, then leaves the decision on whether to proceed to DefaultValidator.
 */
package app.callbacks;

import com.otaliastudios.transcoder.common.TrackStatus;
import com.otaliastudios.transcoder.validator.DefaultValidator;
import com.evnora.mojily.activities.ssa;

/**
 * RecordValidator — DefaultValidator for video transcoding.
 */
public class RecordValidator extends DefaultValidator {

    public final ssa activity;

    public RecordValidator(ssa activity) {
        this.activity = activity;
    }

    @Override
    public boolean validate(TrackStatus videoStatus, TrackStatus audioStatus) {
        activity.audioTrackKept = !videoStatus.isTranscoding();
        return super.validate(videoStatus, audioStatus);
    }
}
