/*
 * Snapshot of one recorded clip that MediaPaths.recordClip fills and undoLastClip reads to roll
 * the recorder back.
 */
package app.model;

public class RecordedClip {

    public String filePath;
    public long startTime;
    public int index = 0;
    public Boolean muted;

    public float speed;
    public float volume;

    public Boolean reversed;

    public long endTime, trimStart, trimEnd, duration, position;
    public int rotation;

}
