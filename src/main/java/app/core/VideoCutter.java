package app.core;

import android.net.Uri;
import android.os.Handler;

import com.coremedia.iso.boxes.Container;
import com.evnora.mojily.activities.kapca;

import app.callbacks.VideoProcessTask;

import f.g.b.b.g.a.ng;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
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


        f.h.a.i.e_2 movie = ng.h(new f.h.a.g_2(inFile.getAbsolutePath()));
        List<f.h.a.i.i_2> tracks = movie.b;
        // The original tracks are detached here and re-added below in cropped form.
        movie.b = new LinkedList<f.h.a.i.i_2>();

        // remove all tracks we will create new tracks from the old

        double startTime = startMs / 1000.0;
        double endTime = endMs / 1000.0;

        boolean timeCorrected = false;


        // Throws if more than one track returns a non-empty array from C().
        for (f.h.a.i.i_2 track : tracks) {
            if (track.C() != null && track.C().length > 0) {
                if (timeCorrected) {

                    throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                }
                timeCorrected = true;
            }
        }



        for (f.h.a.i.i_2 track : tracks) {

            long currentSample = 0;
            double currentTime = 0;
            double lastTime = -1;
            long startSample1 = -1;
            long endSample1 = -1;

            for (int i = 0; i < track.P().length; i++) {
                long delta = track.P()[i];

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
                currentTime += (double) delta / (double) track.u().b;
                currentSample++;
            }

            movie.a(new f.h.a.i.m.c_2(new f.h.a.i.m.f_2(track, startSample1, endSample1)));

        }


        f.h.a.i.k.e_2 builder = new f.h.a.i.k.e_2();


        Container out = builder.a(movie);


        FileOutputStream fos = new FileOutputStream(new File(cuttedVideoPath));
        FileChannel fc = fos.getChannel();


        ((f.h.a.e_2) out).writeContainer(fc);

        // The channel is closed before the stream that owns it.
        fc.close();
        fos.close();

        if (vid_process_call != null) {

            Uri resultUri = Uri.parse(cuttedVideoFile.toString());

            // vid_process_call must be a VideoProcessCallback, or this cast throws.
            com.evnora.mojily.activities.VideoProcessCallback callback = (com.evnora.mojily.activities.VideoProcessCallback) vid_process_call;

            File mPhotoFile = new File(resultUri.toString());

            // new Handler() binds to the calling thread's looper, so that thread must have one.
            Handler handler = new Handler();
            handler.postDelayed(new VideoProcessTask(callback, mPhotoFile), 500);


        }
    }
}
