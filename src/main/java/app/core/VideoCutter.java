package app.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.evnora.mojily.activities.kapca;

import app.callbacks.VideoProcessTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public abstract class VideoCutter {

    /**
     * Cuts inFile down to startMs..endMs, writes the result to path, then posts the callback 500
     * ms later if one is given.
     */
    public static void cutVideo(File inFile, String path, long startMs, long endMs, EmptyMarker vid_process_call) throws IOException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        String timeStamp = sdf.format(new Date());

        String cuttedVideoPath = path;

        File cuttedVideoFile = new File(cuttedVideoPath);

        // Parent directories must exist before the output stream opens the file.
        cuttedVideoFile.getParentFile().mkdirs();


        Movie movie = MovieCreator.build(new FileDataSourceImpl(inFile.getAbsolutePath()));
        List<Track> tracks = movie.getTracks();
        // The original tracks are detached here and re-added below in cropped form.
        movie.setTracks(new LinkedList<Track>());

        // remove all tracks we will create new tracks from the old

        double startTime = startMs / 1000.0;
        double endTime = endMs / 1000.0;

        boolean timeCorrected = false;


        // Moves both times to the sync samples of the one track that has them, so that the cut
        // starts on a keyframe. Throws if more than one track has sync samples.
        for (Track track : tracks) {
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                if (timeCorrected) {

                    throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                }
                startTime = correctTimeToSyncSample(track, startTime, false);
                endTime = correctTimeToSyncSample(track, endTime, true);
                timeCorrected = true;
            }
        }



        for (Track track : tracks) {

            long currentSample = 0;
            double currentTime = 0;
            double lastTime = -1;
            long startSample1 = -1;
            long endSample1 = -1;

            for (int i = 0; i < track.getSampleDurations().length; i++) {
                long delta = track.getSampleDurations()[i];

                // Keeps the last sample starting at or before each bound, or -1 if there is none.
                // With 1 s samples, startTime 2.5 gives sample 2 and endTime 4.0 gives sample 4.
                if (currentTime > lastTime && currentTime <= startTime) {
                    // current sample is still before the new starttime
                    startSample1 = currentSample;
                }
                if (currentTime > lastTime && currentTime <= endTime) {
                    // current sample is after the new start time and still before the new endtime
                    endSample1 = currentSample;
                }
                lastTime = currentTime;
                // The currentTime > lastTime checks skip zero-length deltas, so the first of
                // several samples with equal times is kept.
                currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
                currentSample++;
            }

            movie.addTrack(new AppendTrack(new CroppedTrack(track, startSample1, endSample1)));

        }


        Container out = new DefaultMp4Builder().build(movie);


        FileOutputStream fos = new FileOutputStream(new File(cuttedVideoPath));
        FileChannel fc = fos.getChannel();


        out.writeContainer(fc);

        // The channel is closed before the stream that owns it.
        fc.close();
        fos.close();

        if (vid_process_call != null) {

            Uri resultUri = Uri.parse(cuttedVideoFile.toString());

            // vid_process_call must be a kapca.VideoProcessCallback, or this cast throws.
            kapca.VideoProcessCallback callback = (kapca.VideoProcessCallback) vid_process_call;

            File mPhotoFile = new File(resultUri.toString());

            // The callback is posted to the main looper, whichever thread did the cut.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new VideoProcessTask(callback, mPhotoFile), 500);


        }
    }

    /**
     * The time of the track's last sync sample at or before cutHere or, with next, of its first
     * sync sample after cutHere (cutHere itself when none comes after it).
     */
    private static double correctTimeToSyncSample(Track track, double cutHere, boolean next) {
        long[] syncSamples = track.getSyncSamples();
        double previous = 0;
        double currentTime = 0;
        for (int i = 0; i < track.getSampleDurations().length; i++) {
            // Sync samples are numbered from 1.
            if (Arrays.binarySearch(syncSamples, i + 1) >= 0) {
                if (currentTime > cutHere) {
                    return next ? currentTime : previous;
                }
                previous = currentTime;
            }
            currentTime += (double) track.getSampleDurations()[i] / (double) track.getTrackMetaData().getTimescale();
        }
        return next ? cutHere : previous;
    }
}
