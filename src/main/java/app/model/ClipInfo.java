/*
 * Pairs a path with a selected flag, both public and mutable.
 */
package app.model;

public class ClipInfo {
    public String path;
    public boolean selected;
}
