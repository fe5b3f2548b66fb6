/*
 * Copies part of a media file into a new MP4 without re-encoding. remux selects the audio tracks,
 * the video tracks or both, as the flags ask, and adds each to a MediaMuxer. It carries over the
 * source's rotation, seeks to a sync sample near startSec, then writes samples until the source
 * ends or a sample falls after endSec.
 */
package app.core;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

public abstract class VideoTrimmer {

    @SuppressLint("NewApi")
    public static void remux(String src, String dst, int startSec, int endSec, boolean saveAudio, boolean saveVideo) throws IOException {

        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(src);

        int tracks = extractor.getTrackCount();
        MediaMuxer muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

        // Maps each source track number to its muxer track number; the map is read when each
        // sample is written.
        HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>(tracks);
        // lastIndex holds the largest KEY_MAX_INPUT_SIZE among the selected tracks, and that value
        // sizes the single read buffer.
        int lastIndex = -1;

        for (int i = 0; i < tracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            boolean selectCurrentTrack = false;

            if (mime.startsWith("audio/") && saveAudio) {
                selectCurrentTrack = true;
            } else if (mime.startsWith("video/") && saveVideo) {
                selectCurrentTrack = true;
            }

            if (selectCurrentTrack) {
                extractor.selectTrack(i);
                int dstIndex = muxer.addTrack(format);
                indexMap.put(i, dstIndex);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    int newSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                    lastIndex = newSize > lastIndex ? newSize : lastIndex;
                }
            }
        }


        if (lastIndex < 0) {
            // No selected track gave a size, so a buffer of 1,048,576 bytes is used.
            lastIndex = 1048576;
        }

        boolean sawEOS = false;
        int offset = 0;
        int sampleSize = lastIndex;
        ByteBuffer dstBuf = ByteBuffer.allocate(sampleSize);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();


        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(src);
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

        if (rotation != null) {
            int _rotation = Integer.parseInt(rotation);
            if (_rotation >= 0) {
                muxer.setOrientationHint(_rotation);
            }
        }


        if (startSec > 0) {
            // Seconds become microseconds, so startSec 3 seeks to 3,000,000. SEEK_TO_CLOSEST_SYNC
            // lands on the sync sample nearest that time, so output can start slightly before or
            // after it.
            extractor.seekTo(startSec * 1000000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }

        muxer.start();
        while (!sawEOS) {
            // offset stays 0, so each sample is read into the buffer from its start and is written
            // before the next read.
            bufferInfo.offset = offset;
            bufferInfo.size = extractor.readSampleData(dstBuf, offset);

            if (bufferInfo.size < 0) {
                sawEOS = true;
                bufferInfo.size = 0;
            } else {
                bufferInfo.presentationTimeUs = extractor.getSampleTime();

                // Example: endSec 5 stops at the first sample later than 5,000,000 µs, and endSec
                // 0 or less copies to the end. After break, the muxer is still stopped and
                // released.
                if (endSec > 0 && bufferInfo.presentationTimeUs > (endSec * 1000000L)) {
                    break;
                }

                bufferInfo.flags = extractor.getSampleFlags();
                int trackIndex = extractor.getSampleTrackIndex();

                // The extractor returns samples only from selected tracks, so indexMap always
                // holds the track index looked up here.
                muxer.writeSampleData(indexMap.get(trackIndex), dstBuf, bufferInfo);

                // advance moves to the next sample across all selected tracks, in the extractor's
                // order.
                extractor.advance();
            }
        }

        muxer.stop();
        muxer.release();

    }

}
