/*
 * One String in and one String out, so a lambda can implement it.
 */
package app.core;

/**
 * Callback that receives a saved media path.
 */
public interface PathCallback {
    String getSavedPath(String path);
}
