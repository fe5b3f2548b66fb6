/*
 * Concatenates MP4 clips with mp4parser. Each clip is parsed, and its tracks are sorted by handler
 * into a video list and a sound list. Each list is then wrapped in a single AppendTrack, and the
 * resulting movie is written to the shared output path before the callback fires. Everything,
 * including file I/O, runs synchronously on the caller's thread.
 */
package app.core;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.evnora.mojily.app.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public abstract class ClipMerger {

    /**
     * Joins the clips end to end, in the order given, into pbone/pvideo.mp4 (the recorders'
     * output path), then hands that path to callback. The video tracks are appended into one
     * track and the sound tracks into another; a clip without sound adds none.
     */
    public static void merge(String[] paths, TextTransformer callback) throws IOException {
        List<Track> videoTracks = new ArrayList<>();
        List<Track> audioTracks = new ArrayList<>();
        for (String path : paths) {
            Movie movie = MovieCreator.build(new FileDataSourceImpl(path));
            for (Track track : movie.getTracks()) {
                // "vide" and "soun" are the MP4 handler types for video and sound. Tracks with any
                // other handler, such as text or hint tracks, are dropped.
                if (track.getHandler().equals("vide")) {
                    videoTracks.add(track);
                } else if (track.getHandler().equals("soun")) {
                    audioTracks.add(track);
                }
            }
        }

        Movie result = new Movie();
        // An empty list adds no track. With an empty paths array both lists stay empty, so a movie
        // with no tracks is still built and written.
        if (!videoTracks.isEmpty()) {
            result.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
        }
        if (!audioTracks.isEmpty()) {
            result.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
        }
        Container out = new DefaultMp4Builder().build(result);

        String outputPath = MediaPaths.getPvideoPath(AppController.appContext);
        // Parent directories must exist before the output stream opens the file.
        new File(outputPath).getParentFile().mkdirs();
        // FileOutputStream truncates an existing file, so each merge replaces the previous output
        // at the same path.
        FileOutputStream fos = new FileOutputStream(outputPath);
        FileChannel fc = fos.getChannel();
        out.writeContainer(fc);
        // The channel is closed before the stream that owns it.
        fc.close();
        fos.close();

        // Reached only after both closes succeed; any IOException above skips the callback. The
        // String it returns is not used.
        callback.onValueSelected(outputPath);
    }
}
