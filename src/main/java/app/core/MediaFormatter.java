/*
 * Reads the device's video library through MediaStore and builds paths inside the app's private
 * files directory. from() wraps a single ContentResolver query in an Observable that emits one
 * list and then completes. buildPath is plain string joining.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.model.TimeInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public abstract class MediaFormatter {

    /**
     * Lists the device's videos, newest first, as one ArrayList: name is the file path and
     * duration the length in millis. The query runs on the io scheduler and the list arrives on
     * the main thread.
     */
    public static Observable<ArrayList<TimeInfo>> from(Context context) {
        // Observable.create runs subscribe once per subscriber, so each subscription runs a fresh
        // query.
        return Observable.create(new ObservableOnSubscribe<ArrayList<TimeInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<TimeInfo>> emitter) {
                ArrayList<TimeInfo> videos = new ArrayList<>();
                // The order of this array fixes the cursor indexes read below: 0 is the file path
                // and 1 is the duration.
                String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
                Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
                // A null cursor (no media provider) gives an empty list.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        TimeInfo video = new TimeInfo();
                        video.name = cursor.getString(0);
                        video.duration = cursor.getLong(1);
                        videos.add(video);
                    }
                    cursor.close();
                }
                // Exactly one list is emitted, even when it is empty, and then the stream
                // completes.
                emitter.onNext(videos);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The path of name under the app's files directory, e.g. "small_video/trimmedVideo" gives
     * files/small_video/trimmedVideo. Nothing is created.
     */
    public static String buildPath(Context context, String name) {
        // For example, if getFilesDir is /data/user/0/pkg/files, the name "a.mp4" gives
        // /data/user/0/pkg/files/a.mp4.
        return context.getFilesDir().getPath() + File.separator + name;
    }
}
